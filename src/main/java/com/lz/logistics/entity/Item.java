package com.lz.logistics.entity;

/**
 * One direction picture in the cover flow of the schedule screen.
 */
public class Item {

    private String imgUrl;
    private boolean selected;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
