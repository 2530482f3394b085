/*
 * Mutable bean carrying one order request: a comment, a box count, a trip id, fetch and send
 * address ids with their type ids, a name and a total amount. Every field, including the box count
 * and the money, is a String. Whoever builds the request must format numbers as text, and whoever
 * reads them must parse them. Fields start null, and each setter replaces one value with no check
 * that ids exist or that the amount matches anything.
 */
package com.lz.logistics.entity;

/**
 * Holds the values for an order request.
 */
public class OrderQuestEntity{

    private String comment;
    /**
     * Kept as text, so a value like "3" is never checked to be a number here.
     */
    private String boxes;
    private String fetchAddressId;
    private String tripId;
    private String name;
    private String sendTypeId;
    private String sendAddressId;
    private String fetchTypeId;
    /**
     * Stored exactly as given, for example "120.50", with no rounding or currency handling in this
     * class.
     */
    private String orderTotalMoney;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getFetchAddressId() {
        return fetchAddressId;
    }

    public void setFetchAddressId(String fetchAddressId) {
        this.fetchAddressId = fetchAddressId;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSendTypeId() {
        return sendTypeId;
    }

    public void setSendTypeId(String sendTypeId) {
        this.sendTypeId = sendTypeId;
    }

    public String getSendAddressId() {
        return sendAddressId;
    }

    public void setSendAddressId(String sendAddressId) {
        this.sendAddressId = sendAddressId;
    }

    public String getFetchTypeId() {
        return fetchTypeId;
    }

    public void setFetchTypeId(String fetchTypeId) {
        this.fetchTypeId = fetchTypeId;
    }

    public String getOrderTotalMoney() {
        return orderTotalMoney;
    }

    public void setOrderTotalMoney(String orderTotalMoney) {
        this.orderTotalMoney = orderTotalMoney;
    }

    public String getBoxes() {
        return boxes;
    }

    public void setBoxes(String boxes) {
        this.boxes = boxes;
    }
}
