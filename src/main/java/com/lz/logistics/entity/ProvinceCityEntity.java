/*
 * Getters only: a province name and its list of cities, where each city entry holds just a name
 * and nothing else.
 */
package com.lz.logistics.entity;

import java.util.List;

/**
 * A province and its cities (START_LIST).
 */
public class ProvinceCityEntity {

    private String name;
    private List<ListBean> list;

    public String getName() {
        return name;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
