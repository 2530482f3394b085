package com.lz.logistics.entity;

import java.io.Serializable;

/**
 * Stock left on one trip day (GET_STOCK, GET_ROUTE_SCHEDULE), for the booking calendar.
 */
public class DatePosEntity implements Serializable{

    private String leftCount;
    private String tripTime;

    public String getLeftCount() {
        return leftCount;
    }

    public void setLeftCount(String leftCount) {
        this.leftCount = leftCount;
    }

    public String getTripTime() {
        return tripTime;
    }

    public void setTripTime(String tripTime) {
        this.tripTime = tripTime;
    }
}
