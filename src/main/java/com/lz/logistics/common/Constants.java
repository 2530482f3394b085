/*
 * Builds in-memory lists of sample order and address entities. Each list holds the requested
 * number of separately constructed objects, all with the same field values. Changing one entity
 * therefore leaves the others alone. The private string arrays keep further sample order rows in
 * text form.
 */
package com.lz.logistics.common;

import com.lz.logistics.entity.LocationEntity;
import com.lz.logistics.entity.OrderEntity;

import java.util.ArrayList;
import java.util.List;

public class Constants {


    /**
     * Each row lists route, people, waybill, status text and time. Its last two entries hold, as
     * text, the same values that getDatas sets for statusId and flag.
     */
    private static String[] orderInfo0 = {"武昌南  —— 襄阳", "张三          李四",
            "运单号：10002323992", "等待[订单确认]...", "2016-01-22 12:23", "0", "true"};
    private static String[] orderInfo1 = {"大理  —— 拉萨", "王五         赵六",
            "运单号：10002344992", "[订单 运输中]", "2016-04-21 22:23", "0", "true"};
    private static String[] orderInfo2 = {"王家营西  —— 大朗", "孙七         钱八",
            "运单号：100020894992", "[订单运输中]", "2016-05-21 13:10", "0", "true"};
    private static String[] orderInfo3 = {"十堰 —— 恩施", "孙七         钱八",
            "运单号：100020894992", "[订单已签收]", "2016-05-21 13:10", "0", "true"};
    private static String[] orderInfo4 = {"金桥 —— 沈阳东", "吴九         郑十",
            "运单号：100020894992", "[订单已失效]", "2016-05-21 13:10", "0", "true"};
    private static String[] orderInfo5 = {"荆门 —— 白浪", "吴九         郑十",
            "运单号：100020894992", "[订单已失效]", "2016-05-21 13:10", "0", "true"};

    /**
     * Returns count orders that all carry the first sample row's values. If count is 0 or
     * negative, the loop never runs and the list is empty. For example, getDatas(3) gives three
     * distinct entities with equal fields.
     */
    public static List<OrderEntity> getDatas(int count){
        List<OrderEntity> datas = new ArrayList<>();
        for (int i = 0; i < count; i++){
            OrderEntity entity = new OrderEntity();
            entity.setFlag(true);
            entity.setPerson("张三          李四");
            entity.setLocation("武昌南  —— 襄阳");
            entity.setOrderNum("运单号：10002323992");
            entity.setStatus("等待[订单确认]...");
            entity.setStatusId(0);
            entity.setTime("2016-01-22 12:23");
            datas.add(entity);
        }
        return datas;
    }

    /**
     * Same pattern for addresses, each with statusId 0 and flag true. A count of 0 or less returns
     * an empty list.
     */
    public static List<LocationEntity> getLocationDatas(int count){
        List<LocationEntity> datas = new ArrayList<>();
        for (int i = 0; i < count; i++){
            LocationEntity entity = new LocationEntity();
            entity.setName("李嘉诚");
            entity.setFlag(true);
            entity.setProvince("湖北省");
            entity.setCity("武汉市");
            entity.setArea("洪山区");
            entity.setDetail("光谷广场");
            entity.setStatusId(0);
            datas.add(entity);
        }
        return datas;
    }

}
