/*
 * Read-only trip bean. It combines the trip's own fields, the LineBean it runs on and one seat
 * count per box type. The trip and all its nested types, StationEntity included, implement
 * Serializable, so a whole trip can be written as one Intent or Bundle extra.
 */
package com.lz.logistics.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A trip of a line on one day (GET_SCHEDULE, GET_BY_TIME). tripTime is the day; startTime and
 * endTime carry the time of day (ms). maxCount -1 = not running yet, leftCount 0 = sold out.
 * trainBoxes: [0] 20 ft, [1] 40 ft, [2] 棚车.
 */
public class RouteInfoEntity implements Serializable {

    private String id;
    private long tripTime;
    private long startTime;
    private long endTime;
    /**
     * Whole days by which arrival falls after departure. This is the count DateUtil.getCrossDays
     * renders: 0 gives "" and 2 gives "+2天".
     */
    private int crossDays;
    private int price;
    private int maxCount;
    /**
     * The trip's overall count. Each TrainBoxesBean keeps its own leftCount for its box type.
     */
    private int leftCount;
    private LineBean line;
    private List<TrainBoxesBean> trainBoxes;

    public String getId() {
        return id;
    }

    public long getTripTime() {
        return tripTime;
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

    public int getPrice() {
        return price;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public LineBean getLine() {
        return line;
    }

    public List<TrainBoxesBean> getTrainBoxes() {
        return trainBoxes;
    }

    public static class LineBean implements Serializable {

        private String trainNumber;
        /**
         * The line's own timetable values, held apart from the trip's fields of the same names.
         */
        private long startTime;
        private long endTime;
        private int crossDays;
        private StationEntity start;
        private StationEntity end;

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

        public StationEntity getStart() {
            return start;
        }

        public StationEntity getEnd() {
            return end;
        }
    }

    public static class TrainBoxesBean implements Serializable {

        private String id;
        /**
         * Seats left for this box type only; the list position tells which type it is.
         */
        private int leftCount;

        public String getId() {
            return id;
        }

        public int getLeftCount() {
            return leftCount;
        }
    }
}
