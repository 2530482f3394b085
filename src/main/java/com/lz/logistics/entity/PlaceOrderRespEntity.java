package com.lz.logistics.entity;

/**
 * Reply to placing an order: state "1" = ok, orderId the new order's id.
 */
public class PlaceOrderRespEntity {

    private String state;
    private String orderId;

    public String getState() {
        return state;
    }

    public String getOrderId() {
        return orderId;
    }
}
