/*
 * Event sent after login succeeds, holding one message string returned by getMsg.
 */
package com.lz.logistics.entity.event;

/**
 * 登录成功后发送
 */

public class LoginEvent extends BaseEvent {

    private String mMsg;

    public LoginEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
