package com.lz.logistics.entity.event;

public class EditEvent2 extends BaseEvent {

    private String mMsg;

    public EditEvent2(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
