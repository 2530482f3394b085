package com.lz.logistics.entity;

/**
 * One way of delivering goods (LOAD_SEND_LIST); deposit is a plain number.
 */
public class SendListEntity {

    private String id;
    private String name;
    private double deposit;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getDeposit() {
        return deposit;
    }
}
