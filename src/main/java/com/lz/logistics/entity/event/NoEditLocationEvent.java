/*
 * Event holding one message string, set in the constructor and returned by getMsg.
 */
package com.lz.logistics.entity.event;

public class NoEditLocationEvent extends BaseEvent {

    private String mMsg;

    public NoEditLocationEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
