/*
 * Holds the fields of one demo order row, each with a plain getter and setter. flag has only a
 * setter.
 */
package com.lz.logistics.entity;

/**
 * Demo order row (Constants.getDatas, OrderAdapter2); not filled from the server.
 */
public class OrderEntity {

    /**
     * Starts true on every new row.
     */
    private boolean flag = true;
    private String person;
    private String location;
    private String orderNum;
    /**
     * Kept separately from the int statusId, so changing one leaves the other unchanged.
     */
    private String status;
    private int statusId;
    private String time;

    /**
     * There is no getter for flag here, so only code that reads the field directly could see this
     * value.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
