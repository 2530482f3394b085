/*
 * Callback that takes the clicked view and its position in a list.
 */
package com.lz.logistics.widget.cycleviewpager;

import android.view.View;

/**
 * 列表条目点击回调。
 */
public interface MyItemClickListener {
    void onItemClick(View view, int position);
}
