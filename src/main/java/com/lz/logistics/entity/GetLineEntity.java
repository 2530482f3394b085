/*
 * Seven private string fields for a record's id, company, status, and creating and updating users
 * and times.
 */
package com.lz.logistics.entity;

public class GetLineEntity{

    private String id;
    private String company;
    private String status;
    private String updateUser;
    private String createUser;
    private String updateTime;
    private String createTime;
}
