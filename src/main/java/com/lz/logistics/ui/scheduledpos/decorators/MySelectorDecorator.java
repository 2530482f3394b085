package com.lz.logistics.ui.scheduledpos.decorators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;

import com.lz.logistics.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Gives every day the same selection look: a filled circle in the app colour when the day is
 * checked, nothing otherwise. The calendar uses the drawable as the whole day background, so it
 * has to be a state list.
 */
public class MySelectorDecorator implements DayViewDecorator {

    private Context mContext;

    public MySelectorDecorator(Context context) {
        mContext = context;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(mContext.getResources().getColor(R.color.app_word_color));
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, circle);
        drawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        view.setSelectionDrawable(drawable);
    }
}
