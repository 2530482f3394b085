/*
 * Plain bean carrying one string, content, read and written through its getter and setter.
 */
package com.lz.logistics.widget.cycleviewpager;

/**
 * 轮播图一页的信息。
 */
public class CycleViewPagerInfo {

    private String content;

    public CycleViewPagerInfo() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
