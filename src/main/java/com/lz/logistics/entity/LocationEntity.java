/*
 * Holds one address-book entry. Its fields are filled from the server reply or set before
 * AppApi.addAddress and updateAddress send them. The server fields travel in those requests.
 * statusId and flag only drive selection in lists and are never included in a request.
 */
package com.lz.logistics.entity;

import java.io.Serializable;

/**
 * An address of the address book (GET_DELIVER / GET_PICKUP). type "1" sender, "2" receiver;
 * isDefault "1" marks the default address. statusId (0 normal, 1 selected, 2 unselected) and
 * flag (true = unselected) are kept on the client only.
 */
public class LocationEntity implements Serializable {

    /**
     * Has no setter, so it is only filled from a server reply. AppApi sends it with updateAddress
     * but not with addAddress.
     */
    private String id;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String detail;
    /**
     * Sent only by addAddress; the default on an existing address is changed through
     * AppApi.setDefault using the id.
     */
    private String isDefault;
    private String type;
    /**
     * Starts at 0, the normal state, on every new object.
     */
    private int statusId;
    /**
     * An object made through the no-argument constructor starts unselected (true) unless the reply
     * sets flag.
     */
    private boolean flag = true;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
