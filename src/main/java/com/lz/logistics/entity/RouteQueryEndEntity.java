package com.lz.logistics.entity;

/**
 * A province with its arrival stations: the same shape as RouteQueryStartEntity.
 */
public class RouteQueryEndEntity extends RouteQueryStartEntity {
}
