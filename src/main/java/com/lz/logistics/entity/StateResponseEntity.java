package com.lz.logistics.entity;

/**
 * State-only reply of registration, password reset and change, name change and personal
 * verification.
 */
public class StateResponseEntity {

    private String state;

    public String getState() {
        return state;
    }
}
