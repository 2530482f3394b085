package com.lz.logistics.entity;

import java.util.List;

/**
 * A feedback to send: text, name, mobile and the local paths of the photos to upload.
 */
public class UserfeedBackEntity {

    private String content;
    private String name;
    private String mobile;
    private List<String> photos;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }
}
