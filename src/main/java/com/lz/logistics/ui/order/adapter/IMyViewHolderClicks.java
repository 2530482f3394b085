package com.lz.logistics.ui.order.adapter;

/**
 * Two click callbacks: one passes a single id, the other passes four row fields.
 */
public interface IMyViewHolderClicks {

    /**
     * @param objId
     */
    void onItemClick(String objId);

    /**
     * @param start
     * @param end
     * @param sendtype
     * @param realname
     */
    void onItemClick(String start, String end, String sendtype,String realname);
}
