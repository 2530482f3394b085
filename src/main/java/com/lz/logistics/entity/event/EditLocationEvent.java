/*
 * Event sent after an address edit succeeds; it carries one message string that getMsg returns.
 */
package com.lz.logistics.entity.event;

/**
 * 修改地址成功后发送
 */

public class EditLocationEvent extends BaseEvent {

    private String mMsg;

    public EditLocationEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
