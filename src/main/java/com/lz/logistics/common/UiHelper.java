/*
 * Holds sample order text. getInstance builds the single instance on its first call and returns
 * that same object afterwards. orderInfo0 is reachable without any instance.
 */
package com.lz.logistics.common;

public class UiHelper {
    private static UiHelper mInstance;
    private String[] orderInfo1 = { "大理  —— 拉萨", "王五         赵六",
            "运单号：10002344992", "等待[订单确认]...", "2016-04-21 22:23" };

    private UiHelper(){

    }

    public static UiHelper getInstance(){
        if (mInstance == null){
            mInstance = new UiHelper();
        }
        return mInstance;
    }

    public static String[] orderInfo0 = { "武昌南  —— 襄阳", "张三          李四", "运单号：10002323992",
            "等待[订单确认]...", "2016-01-22 12:23" };
}
