package com.lz.logistics.entity;

/**
 * One way of delivering goods (LOAD_SEND_LIST): the same shape as FetchListEntity.
 */
public class SendListEntity extends FetchListEntity {
}
