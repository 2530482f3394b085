package com.lz.logistics.entity;

/**
 * One goods type (PRODUCT_CLASS).
 */
public class ProductClassEntity {

    private String name;

    public String getName() {
        return name;
    }
}
