package com.lz.logistics.entity;

/**
 * One box type and count of an order, sent as part of the JSON list in OrderQuestEntity.boxes.
 */
public class BoxesEntity {

    private String id;
    private String count;

    public void setId(String id) {
        this.id = id;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
