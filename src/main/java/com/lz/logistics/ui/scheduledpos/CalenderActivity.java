/*
 * Lets the user pick a trip date on a month calendar, limited to days the server reports as having
 * stock. onCreate picks one of two stock requests from the intent extras and preselects any date
 * passed in. The response fills datas, the list of trip-time strings, and enableData, which holds
 * the trip times whose remaining count is not "0", and then attaches the calendar decorators.
 * onDateSelected reads that shared state: it returns the tapped day to the caller and closes only
 * when the day's string is in enableData, or always when the activity was opened without extras.
 * With extras, taps made before a response arrives, or after a failed parse, are ignored.
 */
package com.lz.logistics.ui.scheduledpos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.entity.DatePosEntity;
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.ui.scheduledpos.decorators.ManDecorator;
import com.lz.logistics.ui.scheduledpos.decorators.MySelectorDecorator;
import com.lz.logistics.ui.scheduledpos.decorators.TodayDecorator;
import com.lz.logistics.ui.scheduledpos.decorators.WuDecorator;
import com.lz.logistics.util.DateUtil;
import com.lz.logistics.util.JsonUtil;
import com.lz.logistics.util.StringUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

@SuppressWarnings("ALL")
public class CalenderActivity extends BaseActivity implements OnDateSelectedListener, OnMonthChangedListener {

    private Context mContext;
    private List<DatePosEntity> datas = new ArrayList<>();
    private List<String> tripTimes = new ArrayList<>();
    /**
     * Day strings that may be chosen; they are compared with DateUtil.getStringDate of the tapped
     * day, so both sides must use the same format.
     */
    private List<String> enableData = new ArrayList<>();
    private MaterialCalendarView widget;
    /**
     * Date passed in under the "date" extra; null when absent, and then no day is preselected.
     */
    private Date mSelectedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calender_layout);
        mContext = this;

        widget = (MaterialCalendarView) findViewById(R.id.calendarView);
        // The activity listens for both day taps and month changes, but only day taps do anything.
        widget.setOnDateChangedListener(this);
        widget.setOnMonthChangedListener(this);

        // A non-empty "direction" extra takes priority; otherwise the start and end stations are
        // used. With no extras at all (the whole-train date), nothing is loaded and any day is taken.
        if (getIntent().getExtras() != null) {
            if (!StringUtil.isEmpty(getIntent().getExtras().getString("direction"))) {
                getStock(getIntent().getExtras().getString("direction"));
            } else {
                String startStation = getIntent().getExtras().getString("startStation");
                String endStation = getIntent().getExtras().getString("endStation");
                getRouteStock(startStation, endStation);
            }
            // The cast expects a serialized java.util.Date; the stock request has already been
            // queued when this is read.
            mSelectedDate = (Date) getIntent().getExtras().getSerializable("date");
        }

        if (mSelectedDate != null) {
            widget.setSelectedDate(mSelectedDate);
        }
        // Days from neighbouring months stay visible in the grid.
        widget.setShowOtherDates(MaterialCalendarView.SHOW_ALL);
    }

    /**
     * Loads stock by direction. The callback runs later and appends to the shared lists, which are
     * never cleared.
     */
    private void getStock(String direction) {
        AppApi.getInstance().getStock(direction, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("tag", "getStock e =" + e.toString());
                showToast("通讯错误！请稍后再试！");
            }

            @Override
            public void onResponse(String s) {
                Log.i("tag", "getStock response =" + s.toString());
                // A parse failure leaves datas null, which onDateSelected checks before reading
                // it.
                datas = JsonUtil.fromJson(s, new TypeToken<List<DatePosEntity>>() {
                });
                if (datas == null) {
                    return;
                }

                for (int i = 0; i < datas.size(); i++) {
                    tripTimes.add(datas.get(i).getTripTime());
                }
                for (int i = 0; i < datas.size(); i++) {
                    // Only an exact "0" disables a day; a null or any other count string counts as
                    // available.
                    if (!"0".equals(datas.get(i).getLeftCount())) {
                        enableData.add(datas.get(i).getTripTime());
                    }
                }
                // Decorators are added only after a successful parse, so after an error or a null
                // result the calendar stays undecorated. WuDecorator and ManDecorator receive the
                // parsed list.
                widget.addDecorators(
                        new MySelectorDecorator(mContext),
                        new TodayDecorator(mContext),
                        new WuDecorator(mContext, datas),
                        new ManDecorator(mContext, datas)
                );
            }
        });
    }

    /**
     * Handled like getStock, but stock is looked up by start and end station; either one is null
     * when its extra is missing.
     */
    private void getRouteStock(String startStation, String endStation) {
        AppApi.getInstance().getRouteStock(startStation, endStation, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("tag", "getRouteStock e =" + e.toString());
                showToast("通讯错误！请稍后再试！");
            }

            @Override
            public void onResponse(String s) {
                Log.i("tag", "getRouteStock response =" + s.toString());
                datas = JsonUtil.fromJson(s, new TypeToken<List<DatePosEntity>>() {
                });
                if (datas == null) {
                    return;
                }

                for (int i = 0; i < datas.size(); i++) {
                    tripTimes.add(datas.get(i).getTripTime());
                }
                for (int i = 0; i < datas.size(); i++) {
                    if (!"0".equals(datas.get(i).getLeftCount())) {
                        enableData.add(datas.get(i).getTripTime());
                    }
                }
                widget.addDecorators(
                        new MySelectorDecorator(mContext),
                        new TodayDecorator(mContext),
                        new WuDecorator(mContext, datas),
                        new ManDecorator(mContext, datas)
                );
            }
        });
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @Nullable CalendarDay date, boolean selected) {
        // Opened without extras (the whole-train date), the tapped day is taken.
        if (getIntent().getExtras() == null) {
            Intent intent = new Intent();
            intent.putExtra("date", getSelectedDatesString());
            intent.putExtra("calendar", widget.getSelectedDate());
            // Result code 0, with the formatted selected date under "date" and the CalendarDay
            // under "calendar".
            setResult(0, intent);
            finish();
            return;
        }
        // With extras present, nothing is accepted until stock has loaded.
        if (datas == null || datas.size() == 0) {
            return;
        }
        for (int j = 0; j < datas.size(); j++) {
            // The tapped day is accepted only if its string is among the enabled trip times;
            // otherwise the calendar stays open.
            if (enableData.contains(DateUtil.getStringDate(date.getDate()))) {
                Intent intent = new Intent();
                intent.putExtra("date", getSelectedDatesString());
                intent.putExtra("calendar", widget.getSelectedDate());
                setResult(0, intent);
                finish();
                return;
            }
        }
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
    }

    /**
     * Falls back to the literal "No Selection" when no day is selected, so the "date" extra is
     * never null.
     */
    private String getSelectedDatesString() {
        CalendarDay date = widget.getSelectedDate();
        if (date == null) {
            return "No Selection";
        }
        return DateUtil.getDateResult(date.getDate());
    }

    /**
     * Tapping the back image closes the calendar without setting a result.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
