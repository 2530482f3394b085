/*
 * Event carrying one int count, fixed at construction and returned by getNum.
 */
package com.lz.logistics.entity.event;

public class OrderQueryEvent extends BaseEvent {

    private int num;

    public OrderQueryEvent(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
