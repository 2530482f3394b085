package com.lz.logistics.entity;

import java.io.Serializable;

/**
 * A hot route on the home screen (HOT_LIST). startTime and endTime are times of day in ms on the
 * same base date; crossDays is the number of days the arrival is later.
 */
public class HotRouteEntity implements Serializable {

    private StationEntity start;
    private StationEntity end;
    private String trainNumber;
    private long startTime;
    private long endTime;
    private int crossDays;

    public StationEntity getStart() {
        return start;
    }

    public StationEntity getEnd() {
        return end;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getCrossDays() {
        return crossDays;
    }
}
