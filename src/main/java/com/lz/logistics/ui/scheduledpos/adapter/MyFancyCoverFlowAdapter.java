/*
 * Gives each Item one fixed-size ImageView and lets Universal Image Loader fill it from the item's
 * image URL. Display options are built once in the constructor and shared by every load. Recycled
 * views are reused as they are; only their picture is replaced.
 */
package com.lz.logistics.ui.scheduledpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.lz.logistics.R;
import com.lz.logistics.entity.Item;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One direction picture per item for the cover flow of the schedule screen. Positions map one to
 * one onto the list, because ScheduledActivity indexes its direction list with them.
 */
public class MyFancyCoverFlowAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The empty list is only a default. The constructor replaces it with the caller's list, which
     * is kept by reference.
     */
    private List<Item> mDatas = new ArrayList<>();
    private DisplayImageOptions options;

    public MyFancyCoverFlowAdapter(Context context, List<Item> datas) {
        mContext = context;
        mDatas = datas;
        // A stub shows while loading, and separate pictures cover an empty URI and a failed load.
        // Bitmaps are kept in memory, so scrolling back does not fetch them again.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_stub)
                .showImageForEmptyUri(R.drawable.icon_empty)
                .showImageOnFail(R.drawable.icon_error)
                .cacheInMemory(true)
                .build();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Item getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imgView;
        if (convertView == null) {
            imgView = new ImageView(mContext);
            // The size is 160 x 110 dp turned into pixels, with any fraction dropped by the cast.
            // At density 2.0 the view is 320 x 220 px; at 1.5 it is 240 x 165 px.
            float density = mContext.getResources().getDisplayMetrics().density;
            imgView.setLayoutParams(new Gallery.LayoutParams((int) (160 * density), (int) (110 * density)));
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imgView = (ImageView) convertView;
        }
        // Unless the image is already in the memory cache, a recycled view shows the loading stub
        // rather than the previous item's picture until the new image arrives.
        ImageLoader.getInstance().displayImage(getItem(position).getImgUrl(), imgView, options);
        return imgView;
    }
}
