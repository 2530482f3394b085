/*
 * Backs a list of image cells, one per PositionEntity, choosing each cell's drawable from the
 * entity's status code. The list is held by reference and can be swapped through setDatas;
 * getCount, getItem and getView all read that same list, so the list and the positions the view
 * asks for must stay in step.
 */
package com.lz.logistics.ui.scheduledpos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lz.logistics.R;
import com.lz.logistics.entity.PositionEntity;

import java.util.ArrayList;
import java.util.List;

public class ReservePosAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 until a list is supplied; setDatas replaces it with the
     * caller's own list instead of copying it.
     */
    private List<PositionEntity> mDatas = new ArrayList<>();

    public List<PositionEntity> getDatas() {
        return mDatas;
    }

    /**
     * The adapter does not refresh itself here; the caller has to call notifyDataSetChanged
     * afterwards for the view to pick up the new list.
     */
    public void setDatas(List<PositionEntity> datas) {
        mDatas = datas;
    }

    public ReservePosAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public PositionEntity getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids are not stable when rows are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as is; only a null one causes a fresh inflation of the
        // imgcan layout, which must have an ImageView as its root for the cast to succeed.
        ImageView imgView = convertView == null ? (ImageView) LayoutInflater.from(mContext).inflate(R.layout.imgcan, null) : (ImageView) convertView;

        // Padding is applied only on first inflation; a recycled view already carries it from that
        // earlier pass.
        if (convertView==null){
            imgView.setPadding(0,8,0,8);
        }
            // Statuses 0 through 6 each map to one drawable; any other value sets nothing, so a
            // recycled view keeps whatever image it last showed.
            int type = getItem(position).getStatus();
            if (type == 0) {
                imgView.setImageResource(R.drawable.huochetou);
            } else if (type == 1) {
                imgView.setImageResource(R.drawable.s_hong);
            } else if (type == 2) {
                imgView.setImageResource(R.drawable.s_bai);
            } else if (type == 3) {
                imgView.setImageResource(R.drawable.b_peng);
            } else if (type == 4) {
                imgView.setImageResource(R.drawable.ji40);
            } else if (type == 5) {
                imgView.setImageResource(R.drawable.ji20);
            } else if (type == 6) {
                imgView.setImageResource(R.drawable.tianjia);
            }

        return imgView;
    }
}
