package com.lz.logistics.entity;

/**
 * One notice of the message center (GET_NOTICE_MESSAGE). createTime in ms, isRead "0"/"1".
 */
public class MessageInfoEntity {

    private String id;
    private String title;
    private String content;
    private long createTime;
    private String isRead;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
