package com.lz.logistics.entity;

import java.io.Serializable;

/**
 * Both values are held as strings, so any counting or time use needs parsing by the caller.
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
