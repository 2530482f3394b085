/*
 * Casts findViewById's result, unchecked, to whatever view type the caller assigns it to.
 */
package com.lz.logistics.widget.slidingtablayout;

import android.view.View;

/**
 * findViewById 的泛型写法，省去强制转换。
 */
public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
