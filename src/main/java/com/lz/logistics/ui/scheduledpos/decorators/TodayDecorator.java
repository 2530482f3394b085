/*
 * Calendar decorator that matches one day, fixed at construction to CalendarDay.today(), and adds
 * a bold span and a 1.2× size span to it.
 */
package com.lz.logistics.ui.scheduledpos.decorators;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Marks today's date: bold and a little larger, so it stays readable when the day is selected.
 */
public class TodayDecorator implements DayViewDecorator {

    private CalendarDay date;

    public TodayDecorator(Context context) {
        // Taken only once, so a calendar left open past midnight keeps marking the day it was
        // built.
        date = CalendarDay.today();
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return date != null && day.equals(date);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        // The size is relative to the normal label, so a 10 sp day number draws at 12 sp.
        view.addSpan(new RelativeSizeSpan(1.2f));
    }
}
