/*
 * Event carrying one LocationEntity, stored by the constructor and returned by getEntity rather
 * than getLocation.
 */
package com.lz.logistics.entity.event;

import com.lz.logistics.entity.LocationEntity;

public class OrderLocationEvent extends BaseEvent {

    private LocationEntity mEntity;

    public OrderLocationEvent(LocationEntity entity) {
        mEntity = entity;
    }

    public LocationEntity getEntity() {
        return mEntity;
    }
}
