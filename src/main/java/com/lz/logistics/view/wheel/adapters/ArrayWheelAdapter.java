/*
 * Array-backed source of wheel rows: the count is the array length, and each row is a TextView
 * showing the element's text, styled by configureTextView.
 */
package com.lz.logistics.view.wheel.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 以数组为数据的滚轮适配器，每项是一个 TextView（文字为 toString()）。items 为 null 时没有条目。
 */
public class ArrayWheelAdapter<T> {

    /**
     * Used to create TextViews and to read the screen density.
     */
    protected Context context;
    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    /**
     * @return the view showing item index, or null when index is out of range
     */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (items == null || index < 0 || index >= items.length) {
            return null;
        }
        // A passed TextView is reused; any other view, or null, gets a new one.
        TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
        T item = items[index];
        view.setText(item == null ? "" : item.toString());
        configureTextView(view);
        return view;
    }

    /**
     * 设置条目文字的样式，子类可以覆盖。
     */
    protected void configureTextView(TextView view) {
        // Six dp rounded, e.g. 18 px at density 3, above and below the text; this padding adds to
        // the row height WheelView measures.
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density + 0.5f);
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setPadding(0, padding, 0, padding);
    }
}
