package com.lz.logistics.entity;

/**
 * Reply to the SMS code requests: state "1" sent, "0" too many requests, "2" phone already
 * registered (registration only); seq identifies the code and is sent back with it.
 */
public class AuthCodeEntity {

    private String state;
    private String seq;

    public String getState() {
        return state;
    }

    public String getSeq() {
        return seq;
    }
}
