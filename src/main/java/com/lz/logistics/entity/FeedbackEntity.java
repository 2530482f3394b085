package com.lz.logistics.entity;

/**
 * State-only reply ("1" = success) of the feedback and enterprise verification uploads.
 */
public class FeedbackEntity {

    private String state;

    public String getState() {
        return state;
    }
}
