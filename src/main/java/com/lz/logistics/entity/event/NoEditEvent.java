/*
 * Event carrying one message string, fixed at construction and read back through getMsg.
 */
package com.lz.logistics.entity.event;

public class NoEditEvent extends BaseEvent {

    private String mMsg;

    public NoEditEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
