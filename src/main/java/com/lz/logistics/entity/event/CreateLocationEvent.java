/*
 * Event carrying one LocationEntity, set by the constructor and read back unchanged through
 * getLocation.
 */
package com.lz.logistics.entity.event;

import com.lz.logistics.entity.LocationEntity;

public class CreateLocationEvent extends BaseEvent {

    private LocationEntity mEntity;

    public CreateLocationEvent(LocationEntity entity) {
        mEntity = entity;
    }

    public LocationEntity getLocation() {
        return mEntity;
    }
}
