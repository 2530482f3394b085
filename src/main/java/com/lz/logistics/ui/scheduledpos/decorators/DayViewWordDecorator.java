package com.lz.logistics.ui.scheduledpos.decorators;

import com.lz.logistics.view.materialcalendar.CalendarDay;
import com.lz.logistics.view.materialcalendar.DayViewDecorator;
import com.lz.logistics.view.materialcalendar.DayViewFacade;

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
