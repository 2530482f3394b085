package com.lz.logistics.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * An order in the order lists and detail. type is "book" or "whole"; a whole order also carries
 * wholeOrder (startCity, endCity, orderNo, createTime as a number) and a bookOrder built from it.
 * createTime is in ms. statusId (0 normal, 1 selected, 2 unselected) and flag (true = unselected)
 * are kept on the client only.
 */
public class OrderInfoEntity implements Serializable {

    private String id;
    private String type;
    private long createTime;
    private Map<String, Object> wholeOrder;
    private BookOrderBean bookOrder;
    private int statusId;
    private boolean flag = true;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Map<String, Object> getWholeOrder() {
        return wholeOrder;
    }

    public BookOrderBean getBookOrder() {
        return bookOrder;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * status is the status key as a decimal string.
     */
    public static class BookOrderBean implements Serializable {

        private String status;
        private String orderNo;
        private String name;
        private int orderTotalMoney;
        private TripBean trip;
        private List<OrderItemsBean> orderItems;
        private TypeBean fetchType;
        private TypeBean sendType;

        public String getStatus() {
            return status;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getName() {
            return name;
        }

        public int getOrderTotalMoney() {
            return orderTotalMoney;
        }

        public TripBean getTrip() {
            return trip;
        }

        public List<OrderItemsBean> getOrderItems() {
            return orderItems;
        }

        public TypeBean getFetchType() {
            return fetchType;
        }

        public TypeBean getSendType() {
            return sendType;
        }

        /**
         * tripTime is the trip's day; startTime and endTime carry the time of day (ms).
         */
        public static class TripBean implements Serializable {

            private String carNo;
            private String trainNumber;
            private long tripTime;
            private long startTime;
            private long endTime;
            private int crossDays;
            private LineBean line;

            public String getCarNo() {
                return carNo;
            }

            public String getTrainNumber() {
                return trainNumber;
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

            public LineBean getLine() {
                return line;
            }

            public static class LineBean implements Serializable {

                private StationEntity start;
                private StationEntity end;

                public StationEntity getStart() {
                    return start;
                }

                public StationEntity getEnd() {
                    return end;
                }
            }
        }

        public static class OrderItemsBean implements Serializable {

            private int boxCount;
            private TrainBoxBean trainBox;

            public int getBoxCount() {
                return boxCount;
            }

            public TrainBoxBean getTrainBox() {
                return trainBox;
            }

            /**
             * type: "P" 棚车, "N" 40 ft, "N*2" two 20 ft.
             */
            public static class TrainBoxBean implements Serializable {

                private String type;

                public String getType() {
                    return type;
                }
            }
        }

        /**
         * A fetch or send type.
         */
        public static class TypeBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
