/*
 * Holds only the reply's state text, readable through getState.
 */
package com.lz.logistics.entity;

/**
 * State-only reply ("1" = success).
 */
public class ResultEntity {

    private String state;

    public String getState() {
        return state;
    }
}
