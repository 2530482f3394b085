package com.lz.logistics.entity;

/**
 * One way of fetching goods (LOAD_FETCH_LIST); deposit is a plain number.
 */
public class FetchListEntity {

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
