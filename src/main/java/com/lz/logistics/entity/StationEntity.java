package com.lz.logistics.entity;

import java.io.Serializable;

/**
 * A station: those of a direction (GET_STATION), and the start and end of a line.
 */
public class StationEntity implements Serializable {

    private String name;
    private String city;
    private String address;
    private String phone;

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }
}
