/*
 * Flags calendar days whose trip entry reports no places left and disables them. A day matches
 * when some DatePosEntity's trip time equals that day and its left count is the string "0".
 */
package com.lz.logistics.ui.scheduledpos.decorators;

import android.content.Context;

import com.lz.logistics.R;
import com.lz.logistics.entity.DatePosEntity;
import com.lz.logistics.util.DateUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ManDecorator implements DayViewDecorator {

    private final Calendar calendar = Calendar.getInstance();
    private List<DatePosEntity> mDatas=new ArrayList<>();

    private Context mContext;

    public ManDecorator(Context context, List<DatePosEntity> datas) {
        mContext=context;
        mDatas=datas;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        day.copyTo(calendar);
        // Starts false, so days without any matching entry, and every day when the list is empty,
        // are left undecorated.
        boolean flag=false;
        for (int i = 0; i < mDatas.size(); i++) {
            Date date = DateUtil.StringToDate(mDatas.get(i).getTripTime());
            if (calendar.getTime().equals(date)){
                // The left count is compared as the string "0"; values such as "00" or a null
                // count do not trigger the decoration.
                if("0".equals(mDatas.get(i).getLeftCount())){
                    flag=true;
                }
            }
        }
        return flag;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.man));
        // Besides the man background, this makes the matched days unselectable.
        view.setDaysDisabled(true);
    }
}
