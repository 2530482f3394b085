/*
 * Event carrying one text message, fixed at construction and returned by getMsg.
 */
package com.lz.logistics.entity.event;

public class EditEvent extends BaseEvent {

    private String mMsg;

    public EditEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
