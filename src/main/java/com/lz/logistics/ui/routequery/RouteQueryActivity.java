/*
 * A screen that queries logistics routes between a departure station and an arrival station for a
 * chosen departure date. Tapping a station row opens a two-wheel province/city picker. mType
 * records which side the picker fills, mStartList and mEndList hold the province lists fetched
 * from AppApi, and showCity loads one of them into the wheels. Confirming a pick, getting a date
 * back from CalenderActivity, or launching with a HotRouteEntity extra posts GET_ROUTE to
 * mHandler. The handler queries routes by station names and date and fills the ListView, and
 * tapping a route leads to FreightEstimateActivity, a login screen or a full-route dialog. Station
 * labels use the form "name(city)", and every request cuts the name off at the first "(".
 */
package com.lz.logistics.ui.routequery;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.common.AppContext;
import com.lz.logistics.entity.HotRouteEntity;
import com.lz.logistics.entity.RouteInfoEntity;
import com.lz.logistics.entity.RouteQueryEndEntity;
import com.lz.logistics.entity.RouteQueryStartEntity;
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.ui.login.LoginActivity;
import com.lz.logistics.ui.routequery.adapter.RouteQueryAdapter;
import com.lz.logistics.ui.scheduledpos.CalenderActivity;
import com.lz.logistics.ui.scheduledpos.FreightEstimateActivity;
import com.lz.logistics.ui.sidebar.UserfeedbackActivity;
import com.lz.logistics.util.DateUtil;
import com.lz.logistics.util.JsonUtil;
import com.lz.logistics.util.StringUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.lz.logistics.view.wheel.OnWheelScrollListener;
import com.lz.logistics.view.wheel.WheelView;
import com.lz.logistics.view.wheel.adapters.ArrayWheelAdapter;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * The picker buttons and the date row register this activity as their click listener in
 * setUpListener, and the single onClick dispatches on view id.
 */
public class RouteQueryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 路线查询
     */
    @BindView(R.id.ll_routequery_start)
    LinearLayout llStart;
    @BindView(R.id.ll_routequery_end)
    LinearLayout llEnd;

    @BindView(R.id.img_fankui)
    ImageView imgFankui;

    @BindView(R.id.tv_edit)
    TextView tvEdit;

    /**
     * Panel made visible when a station row is tapped and hidden again on confirm, cancel or
     * clear.
     */
    private LinearLayout llCity;

    // 省
    private WheelView mProvinceWheelView;
    // 市
    private WheelView mCityWheelView;

    /**
     * Rebuilt by every showCity call, and the city adapter also by every province scroll; each
     * adapter is given the index it was created for.
     */
    private MyArrayWheelAdapter mProvinceAdapter;
    private MyArrayWheelAdapter mCityAdapter;

    private TextView tvSure, tvCancle;

    /**
     * Hold the chosen stations as "name(city)" labels. Their text is the state that the route
     * query, the date row and the picker read, and an empty label means that side is not chosen
     * yet.
     */
    private TextView tvCityStart,tvCityEnd;
    private TextView tvStartTime;

    private ListView listView;

    private RouteQueryAdapter mRouteQueryAdapter;

    /**
     * Refills the city wheel when the province wheel settles, so the cities shown always belong to
     * the province shown.
     */
    OnWheelScrollListener mOnWheelScrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // current indexes whichever list mType selects, the same list that showCity last
            // loaded into the province wheel.
            int current = wheel.getCurrentItem();
            Province province;
            if (mType == 1) {
                province = mStartList.get(current);
            } else {
                province = mEndList.get(current);
            }

            // The new adapter starts at index 0. For example, scrolling from province 3 to
            // province 5 shows the first city of province 5 rather than keeping the old city
            // index.
            mCityAdapter = new MyArrayWheelAdapter(RouteQueryActivity.this, province.cities, 0);
            mCityWheelView.setViewAdapter(mCityAdapter);
            mCityWheelView.setCurrentItem(0);
        }
    };

    //1表示选择发站，2表示选择到站
    private int mType = 1;

    /**
     * Departure date for the query. setUpViews sets it to two days after today, the clear action
     * restores that value, and the calendar result replaces it.
     */
    private Date mDate = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_query);
        // Binding has to run before the extras branch, which uses the bound tvEdit, llStart and
        // llEnd fields.
        ButterKnife.bind(this);
        context = this;
        setUpViews();
        setUpListener();
        // Extras mean a HotRouteEntity was passed under "entity". Both labels are filled from it
        // and the query runs at once with the default date.
        if (getIntent().getExtras() != null) {
            showKProgress();
            // The clear action is hidden in this mode, so the passed stations cannot be wiped.
            tvEdit.setVisibility(View.GONE);
            HotRouteEntity entity = (HotRouteEntity) getIntent().getExtras().getSerializable("entity");
            // Labels are written as name(city) so that the GET_ROUTE handler can cut the station
            // name at the "(".
            tvCityStart.setText(entity.getStart().getName() + "(" + entity.getStart().getCity() + ")");
            tvCityEnd.setText(entity.getEnd().getName() + "(" + entity.getEnd().getCity() + ")");
            mHandler.sendEmptyMessage(GET_ROUTE);
            // Both station rows are made non-clickable in this mode, unlike a normal launch.
            llStart.setClickable(false);
            llEnd.setClickable(false);
        }
    }

    private void setUpViews() {
        mProvinceWheelView = (WheelView) findViewById(R.id.id_province);
        mCityWheelView = (WheelView) findViewById(R.id.id_city);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        tvCancle = (TextView) findViewById(R.id.tv_cancle);
        tvCityStart = (TextView) findViewById(R.id.tv_city_start);
        tvCityEnd = (TextView) findViewById(R.id.tv_city_end);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        // Default departure is today plus two days; for example, a launch on the 10th shows the
        // 12th.
        mDate = DateUtil.getDateAfter(new Date(),2);
        tvStartTime.setText(DateUtil.getDateResult2(mDate));
        llCity = (LinearLayout) findViewById(R.id.ll_city);
        listView = (ListView) findViewById(R.id.listView);
        mRouteQueryAdapter = new RouteQueryAdapter(this);
        listView.setAdapter(mRouteQueryAdapter);

        mProvinceWheelView.setVisibleItems(7);
        mCityWheelView.setVisibleItems(7);
    }

    private void setUpListener() {
        // Only the province wheel gets the scroll listener, because the city wheel is derived from
        // it and not the other way round.
        mProvinceWheelView.addScrollingListener(mOnWheelScrollListener);
        tvSure.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Login is checked before the row is read, so a guest goes to LoginActivity
                // without any route data.
                if (AppContext.getInstance().isLogin()) {
                    RouteInfoEntity entity = (RouteInfoEntity) parent.getAdapter().getItem(position);
                    // A route with zero seats left only shows a dialog that closes itself. Any
                    // other count passes the RouteInfoEntity to FreightEstimateActivity under
                    // "entity".
                    if (entity.getLeftCount() == 0) {
                        new AlertDialog.Builder(RouteQueryActivity.this).setMessage("该车仓位全部订完，请选择其他车次！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    } else {
                        Bundle b = new Bundle();
                        b.putSerializable("entity", entity);
                        readyGo(FreightEstimateActivity.class, b);
                    }
                } else {
                    readyGo(LoginActivity.class);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Neither requestCode nor resultCode is checked. Any result carrying a non-empty "date"
        // string and a CalendarDay with a date replaces mDate and reruns the query; any other
        // result leaves the date unchanged.
        if (intent != null) {
            String dateStr = intent.getStringExtra("date");
            if (!StringUtil.isNullOrEmpty(dateStr)) {
                CalendarDay calendarDay = intent.getParcelableExtra("calendar");
                if (calendarDay != null && calendarDay.getDate() != null) {
                    mDate = calendarDay.getDate();
                    tvStartTime.setText(DateUtil.getDateResult2(mDate));
                    showKProgress();
                    mHandler.sendEmptyMessage(GET_ROUTE);
                }
            }
        }
    }

    /**
     * The only what-code mHandler handles; the launch, date-result and confirm paths all post it.
     */
    private static final int GET_ROUTE = 1000;
    /**
     * 根据发站、到站和发车时间查询路线信息
     */
    private Handler mHandler = new Handler() {
        // Posting a message lets the hot-route launch, the date result and a confirmed pick share
        // one query path, run on the thread that created the handler.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_ROUTE:
                    {
                        // Both labels and mDate are read when the message is handled, so the query
                        // uses whatever is shown at that moment, not when the message was posted.
                        String stationStart = tvCityStart.getText().toString().trim();
                        String stationEnd = tvCityEnd.getText().toString().trim();
                        // If either station is empty or no date is set, no request is sent and
                        // only the progress shown by the caller is hidden.
                        if (!StringUtil.isEmpty(stationStart) && !StringUtil.isEmpty(stationEnd) && mDate != null) {
                            // Each label is cut at its first "(": for example, "StationA(CityB)"
                            // sends "StationA". Both labels must therefore contain "(". The date
                            // is sent in the DateUtil.getStringDate format.
                            AppApi.getInstance().getByStartEndAndTime(stationStart.substring(0, stationStart.indexOf("(")), stationEnd.substring(0,stationEnd.indexOf("(")), DateUtil.getStringDate(mDate), new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    Log.i("tag", "getByStartEndAndTime: error=" + e.toString());
                                    hideKProgress();
                                    showToast("该站点暂无路线");
                                }

                                @Override
                                public void onResponse(String response) {
                                    Log.i("tag", "getByStartEndAndTime: response=" + response.toString());
                                    hideKProgress();
                                    List<RouteInfoEntity> list = JsonUtil.fromJson(response, new TypeToken<List<RouteInfoEntity>>() {
                                    });
                                    // After the toast, the adapter still receives the returned
                                    // list, even when it is empty or null, so the old rows are
                                    // replaced.
                                    if (list == null || list.isEmpty()) {
                                        showToast("该站点暂无路线");
                                    }
                                    mRouteQueryAdapter.setDatas(list);
                                    mRouteQueryAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            hideKProgress();
                        }
                    }
                    break;
            }
        }
    };
    @Override
    public void onClick(View v) {
        // Dispatch is on the clicked view's id; ids with no case are ignored.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_edit:
                //点击清空已选的站点信息
                tvCityStart.setText("");
                tvCityEnd.setText("");
                llCity.setVisibility(View.GONE);
                // Clearing also empties the route list and restores the two-days-ahead date, so
                // the screen returns to its launch state with no stations chosen.
                mRouteQueryAdapter.setDatas(new ArrayList<RouteInfoEntity>());
                mRouteQueryAdapter.notifyDataSetChanged();
                mDate = DateUtil.getDateAfter(new Date(), 2);
                tvStartTime.setText(DateUtil.getDateResult2(mDate));
                break;
            // Cancel only hides the panel. The wheels keep their position and neither label
            // changes.
            case R.id.tv_cancle:
                llCity.setVisibility(View.GONE);
                break;
            // Copies the wheel selection into the label of the side chosen by mType, then queries
            // once both labels are filled.
            case R.id.tv_sure: {
                llCity.setVisibility(View.GONE);
                // Nothing to pick while this picker's list has not come.
                if ((mType == 1 ? mStartList : mEndList).isEmpty()) {
                    break;
                }
                // Both indexes come from wheels that showCity or the scroll listener filled from
                // the same list. For example, when picking the start, province 2 and city 4 read
                // cities[4] of mStartList.get(2).
                int province_id = mProvinceWheelView.getCurrentItem();
                int city_id = mCityWheelView.getCurrentItem();
                if (mType == 1) {
                    tvCityStart.setText(mStartList.get(province_id).cities[city_id]);
                } else {
                    tvCityEnd.setText(mEndList.get(province_id).cities[city_id]);
                }
                String start_city = tvCityStart.getText().toString().trim();
                String end_city = tvCityEnd.getText().toString().trim();
                // When only one side is filled, the pick is just recorded and the query waits for
                // the other station.
                if (!StringUtil.isEmpty(start_city) && !StringUtil.isEmpty(end_city)) {
                    showKProgress();
                    mHandler.sendEmptyMessage(GET_ROUTE);
                }
                break;
            }
            case R.id.tv_start_time:
                // The calendar needs both station names, sent without their "(city)" part, plus
                // the current date. Its answer comes back through onActivityResult with request
                // code 0.
                String start = tvCityStart.getText().toString().trim();
                String end = tvCityEnd.getText().toString().trim();
                if (!StringUtil.isEmpty(start) && !StringUtil.isEmpty(end)) {
                    Intent intent = new Intent(RouteQueryActivity.this, CalenderActivity.class);
                    Bundle b = new Bundle();
                    b.putString("startStation", start.substring(0, start.indexOf("(")));
                    b.putString("endStation", end.substring(0,end.indexOf("(")));
                    b.putSerializable("date", mDate);
                    intent.putExtras(b);
                    startActivityForResult(intent, 0);
                } else {
                    showToast("发站和到站都要选择才能更改发车时间！");

                }
                break;
            // Opens the picker for the departure side and shows the cached start list at once.
            // Which list is then fetched depends on which stations are already chosen.
            case R.id.ll_routequery_start: {
                llCity.setVisibility(View.VISIBLE);
                mType = 1;
                String start_city = tvCityStart.getText().toString().trim();
                String end_city = tvCityEnd.getText().toString().trim();
                // The wheels show this picker's own list (still the cached one while a request runs).
                showCity(mStartList, start_city);
                // Neither station is chosen, so the full departure list is loaded. If only the
                // start is chosen, neither branch runs and the cached list stays in the wheels.
                if (StringUtil.isEmpty(start_city) && StringUtil.isEmpty(end_city)) {
                    AppApi.getInstance().loadStartStation(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            Log.e("tag", "onError: " + e.toString());
                            showToast("通讯错误！请稍后再试！");
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.i("tag", "onResponse: " + response.toString());
                            List<RouteQueryStartEntity> list = JsonUtil.fromJson(response, new TypeToken<List<RouteQueryStartEntity>>() {
                            });
                            // Only a non-empty result replaces mStartList. An empty or unparsable
                            // one keeps the previous provinces and shows a toast.
                            if (list!=null&&list.size()>0) {
                                mStartList.clear();
                                //解析各个地区的数据
                                for (int i = 0; i < list.size(); i++) {
                                    RouteQueryStartEntity ent = list.get(i);
                                    String province = ent.getName();
                                    List<RouteQueryStartEntity.ListBean> beans = ent.getList();
                                    // Each province becomes one Province whose cities are labelled
                                    // name(city). For example, a bean named StationA in CityB
                                    // gives "StationA(CityB)", the format the query later cuts at
                                    // "(".
                                    int size = beans.size();
                                    String[] cities = new String[size];
                                    for (int n = 0; n < size; n++) {
                                        RouteQueryStartEntity.ListBean bean = beans.get(n);
                                        cities[n] = bean.getName() + "(" + bean.getCity() + ")";
                                    }
                                    mStartList.add(new Province(province, cities));
                                }
                                // start_city is empty in this branch, so showCity selects the
                                // first province and its first city.
                                showCity(mStartList, start_city);
                            } else {
                                showToast("数据为空！请稍后再试！");
                            }
                            hideKProgress();
                        }
                    });
                } else if (!StringUtil.isEmpty(end_city)) {
                    showKProgress();
                    AppApi.getInstance().getStation("end", end_city.substring(0, end_city.indexOf("(")), new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            Log.e("tag", "onError: " + e.toString());
                            showToast("通讯错误！请稍后再试！");
                            hideKProgress();
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.i("tag", "onResponse: " + response.toString());
                            List<RouteQueryStartEntity> list = JsonUtil.fromJson(response, new TypeToken<List<RouteQueryStartEntity>>() {
                            });
                            if (list!=null&&list.size()>0) {
                                mStartList.clear();
                                //解析各个地区的数据
                                for (int i = 0; i < list.size(); i++) {
                                    RouteQueryStartEntity ent = list.get(i);
                                    String province = ent.getName();
                                    List<RouteQueryStartEntity.ListBean> beans = ent.getList();
                                    int size = beans.size();
                                    String[] cities = new String[size];
                                    for (int n = 0; n < size; n++) {
                                        RouteQueryStartEntity.ListBean bean = beans.get(n);
                                        cities[n] = bean.getName() + "(" + bean.getCity() + ")";
                                    }
                                    mStartList.add(new Province(province, cities));
                                }
                                // start_city may be filled here. showCity preselects it if it
                                // appears in the new list, otherwise it finds no match.
                                showCity(mStartList, start_city);
                            } else {
                                showToast("数据为空！请稍后再试！");
                            }
                            hideKProgress();
                        }
                    });
                }
                break;
            }
            // Mirrors the start row for the arrival side: mType 2, mEndList, loadEndStation when
            // nothing is chosen, and getStation with "start" when a departure is chosen. If only
            // the end is chosen, no request runs.
            case R.id.ll_routequery_end: {
                llCity.setVisibility(View.VISIBLE);
                mType = 2;
                String start_city = tvCityStart.getText().toString().trim();
                String end_city = tvCityEnd.getText().toString().trim();
                showCity(mEndList, end_city);
                if (StringUtil.isEmpty(start_city) && StringUtil.isEmpty(end_city)) {
                    showKProgress();
                    AppApi.getInstance().loadEndStation(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            Log.e("tag", "onError: " + e.toString());
                            showToast("通讯错误！请稍后再试！");
                            hideKProgress();
                        }
                        @Override
                        public void onResponse(String response) {
                            Log.i("tag", "onResponse: " + response.toString());
                            List<RouteQueryEndEntity> list = JsonUtil.fromJson(response, new TypeToken<List<RouteQueryEndEntity>>() {
                            });
                            if (list!=null&&list.size()>0) {
                                mEndList.clear();
                                //解析各个地区的数据
                                for (int i = 0; i < list.size(); i++) {
                                    RouteQueryEndEntity ent = list.get(i);
                                    String province = ent.getName();
                                    List<RouteQueryEndEntity.ListBean> beans = ent.getList();
                                    int size = beans.size();
                                    String[] cities = new String[size];
                                    for (int n = 0; n < size; n++) {
                                        RouteQueryEndEntity.ListBean bean = beans.get(n);
                                        cities[n] = bean.getName() + "(" + bean.getCity() + ")";
                                    }
                                    mEndList.add(new Province(province, cities));
                                }
                                showCity(mEndList, end_city);
                            } else {
                                showToast("数据为空！请稍后再试！");
                            }
                            hideKProgress();
                        }
                    });
                } else if (!StringUtil.isEmpty(start_city)) {
                    showKProgress();
                    // Only the station name before "(" is sent as the departure to match against.
                    AppApi.getInstance().getStation("start", start_city.substring(0, start_city.indexOf("(")), new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            Log.e("tag", "onError: " + e.toString());
                            showToast("通讯错误！请稍后再试！");
                            hideKProgress();
                        }
                        @Override
                        public void onResponse(String response) {
                            Log.i("tag", "onResponse: " + response.toString());
                            List<RouteQueryEndEntity> list = JsonUtil.fromJson(response, new TypeToken<List<RouteQueryEndEntity>>() {
                            });
                            if (list!=null&&list.size()>0) {
                                // mEndList is replaced only when the response parses to a
                                // non-empty list.
                                mEndList.clear();
                                //解析各个地区的数据
                                for (int i = 0; i < list.size(); i++) {
                                    RouteQueryEndEntity ent = list.get(i);
                                    String province = ent.getName();
                                    List<RouteQueryEndEntity.ListBean> beans = ent.getList();
                                    int size = beans.size();
                                    String[] cities = new String[size];
                                    for (int n = 0; n < size; n++) {
                                        RouteQueryEndEntity.ListBean bean = beans.get(n);
                                        cities[n] = bean.getName() + "(" + bean.getCity() + ")";
                                    }
                                    mEndList.add(new Province(province, cities));
                                }
                                showCity(mEndList, end_city);
                            } else {
                                showToast("数据为空！请稍后再试！");
                            }
                            hideKProgress();
                        }
                    });
                }
                break;
            }
            case R.id.img_fankui:
                readyGo(UserfeedbackActivity.class);
                break;
        }
    }

    /**
     * Loads list into the province wheel and picks the first selection. With an empty city, it
     * selects the first province and its first city. Otherwise it selects the first province whose
     * cities contain an exact match of city: for example, "StationA(CityB)" found in province 2 at
     * index 3 selects 2 and 3. With no match, province_id and city_id stay -1 and cities stays
     * null.
     */
    private void showCity(List<Province> list, String city) {
        String provinces[];
        String[] cities = null;
        int province_id = -1;
        int city_id = -1;
        provinces = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            Province province = list.get(i);
            provinces[i] = province.province;
            String[] provinceCities = province.cities;

            // Only the first match counts. Once province_id is set, later provinces only add their
            // names to provinces.
            if (province_id == -1) {
                //设置默认地区的标识，如果没有默认地区则是第一个省的第一个市
                if (!StringUtil.isEmpty(city)) {
                    for (int j = 0; j < provinceCities.length; j++) {
                        if (provinceCities[j].equals(city)) {
                            cities = provinceCities;
                            province_id = i;
                            city_id = j;
                            break;
                        }
                    }
                } else {
                    cities = provinceCities;
                    province_id = 0;
                    city_id = 0;
                }
            }
        }
        // Passing true asks both wheels to drop cached item views, so items from the previous list
        // are not reused before the new adapters are set.
        mCityWheelView.invalidateWheel(true);
        mProvinceWheelView.invalidateWheel(true);
        // The city wheel is set first, from the matched province's cities, and the province wheel
        // follows with the full name array.
        mCityAdapter = new MyArrayWheelAdapter(this, cities, city_id);
        mCityWheelView.setViewAdapter(mCityAdapter);
        mCityWheelView.setCurrentItem(city_id);
        mProvinceAdapter = new MyArrayWheelAdapter(this, provinces, province_id);
        mProvinceWheelView.setViewAdapter(mProvinceAdapter);
        mProvinceWheelView.setCurrentItem(province_id);
    }
    /**
     * Province lists for each side. They start empty, only the station responses fill them, and
     * showCity, the scroll listener and the confirm action read them.
     */
    private List<Province> mStartList = new ArrayList<>();
    private List<Province> mEndList = new ArrayList<>();

    /**
     * String wheel adapter that draws its items in sans-serif, built with the index it is meant to
     * start at.
     */
    private class MyArrayWheelAdapter extends ArrayWheelAdapter<String> {

        private int currentValue;

        private int currentItem;

        public MyArrayWheelAdapter(Context context, String[] items, int current) {
            super(context, items);

            currentValue = current;
        }

        public void setCurrentValue(int value) {
            currentValue = value;
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * One province name with its station labels. The indexes of cities line up with the positions
     * on the city wheel.
     */
    private class Province {
        public String province;
        public String[] cities;

        public Province(String province, String[] cities) {
            this.province = province;
            this.cities = cities;
        }
    }

}
