/*
 * A calendar day decorator whose shouldDecorate always returns false, so its empty decorate is
 * never applied to any day.
 */
package com.lz.logistics.ui.scheduledpos.decorators;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class DayViewWordDecorator implements DayViewDecorator {


    public DayViewWordDecorator() {
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return false;
    }

    @Override
    public void decorate(DayViewFacade view) {
    }
}
