/*
 * A Serializable holder for the nine string fields that AppApi.customPlaceOrder sends, each with a
 * plain getter and setter. Nothing in it checks or converts values.
 */
package com.lz.logistics.entity;

import java.io.Serializable;

/**
 * A whole-train (custom) order as sent to CUSTOM_PLACE_ORDER; also shown on the success screen.
 * tripTime is a "yyyy-MM-dd" date.
 */
public class CustomOrderEntity implements Serializable {

    private String name;
    private String person;
    private String startCity;
    private String endCity;
    /**
     * Stored as text, not a number, so it goes into the form exactly as it was set.
     */
    private String boxCount;
    private String tripTime;
    private String comment;
    private String mobile;
    /**
     * Also a string, sent without any rounding or currency formatting applied here.
     */
    private String totalMoney;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getBoxCount() {
        return boxCount;
    }

    public void setBoxCount(String boxCount) {
        this.boxCount = boxCount;
    }

    public String getTripTime() {
        return tripTime;
    }

    public void setTripTime(String tripTime) {
        this.tripTime = tripTime;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }
}
