package com.lz.logistics.entity;

/**
 * Reply to the avatar upload: state "1" = ok, imgUrl the new avatar URL.
 */
public class ImageUploadEntity {

    private String state;
    private String imgUrl;

    public String getState() {
        return state;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
