package com.lz.logistics.view.wheel.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的数据源。
 */
public interface WheelViewAdapter {
    int getItemsCount();

    /**
     * @return the view showing item index, or null when index is out of range
     */
    View getItem(int index, View cachedView, ViewGroup parent);
}
