package com.lz.logistics.entity;

/**
 * One cell of the slot grid. status: 0 head, 1 booked, 2 free, 3 棚车 picked, 4 40 ft picked,
 * 5 20 ft pair picked, 6 tail.
 */
public class PositionEntity {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
