package com.lz.logistics.entity;

/**
 * No accessors are declared, so the private fields can only be reached from inside this class or
 * by reflection.
 */
public class GetLineEntity{

    private String id;
    private String company;
    private String status;
    private String updateUser;
    private String createUser;
    private String updateTime;
    private String createTime;
}
