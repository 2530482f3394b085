package com.lz.logistics.entity;

/**
 * One FAQ entry (FAD_LIST). imgUrl may be a path on the server starting with "/".
 */
public class FadEntity {

    private String title;
    private String content;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
