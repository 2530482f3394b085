package com.lz.logistics.entity;

import java.util.List;

/**
 * A province with its stations (route query station lists).
 */
public class RouteQueryEndEntity {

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
        private String city;

        public String getName() {
            return name;
        }

        public String getCity() {
            return city;
        }
    }
}
