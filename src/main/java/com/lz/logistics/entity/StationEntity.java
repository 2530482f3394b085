package com.lz.logistics.entity;

/**
 * A station of a direction (GET_STATION).
 */
public class StationEntity {

    private String name;
    private String address;
    private String phone;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }
}
