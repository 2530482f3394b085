/*
 * Feeds a list view with route rows: each row shows start and end station names, price, a weight
 * figure derived from the price, remaining count, train number, departure and arrival clock times
 * with a cross-day suffix, and a travel duration. The list starts empty and is replaced as a whole
 * through setDatas. getView reads the entity at the requested position, and that entity's line, on
 * every call.
 */
package com.lz.logistics.ui.routequery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lz.logistics.R;
import com.lz.logistics.entity.RouteInfoEntity;
import com.lz.logistics.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class RouteQueryAdapter extends BaseAdapter {

    /**
     * Held by reference: getDatas hands out this same list, so a caller's changes to it appear in
     * the rows once the list view redraws.
     */
    private List<RouteInfoEntity> mDatas;
    private Context mContext;

    public RouteQueryAdapter(Context mContext) {
        this.mDatas = new ArrayList<RouteInfoEntity>();
        this.mContext = mContext;
    }

    public List<RouteInfoEntity> getDatas() {
        return mDatas;
    }

    /**
     * Swaps in the caller's list without copying it or calling notifyDataSetChanged; passing null
     * makes getCount throw.
     */
    public void setDatas(List<RouteInfoEntity> datas) {
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public RouteInfoEntity getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they shift when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (true) {
            // A new row is inflated on every call and its text views are looked up again, with the
            // holder stored as the row's tag.
            view = LayoutInflater.from(mContext).inflate(R.layout.route_list_item, null);
            holder = new ViewHolder();
            holder.tvStartName = (TextView) view.findViewById(R.id.tv_startname);
            holder.tvEndName = (TextView) view.findViewById(R.id.tv_endName);
            holder.tvPrice = (TextView) view.findViewById(R.id.tv_price);
            holder.tvLeftCount = (TextView) view.findViewById(R.id.tv_leftcount);
            holder.tvTrainNum = (TextView) view.findViewById(R.id.tv_trainNumber);
            holder.tvStartTime = (TextView) view.findViewById(R.id.tv_startTime);
            holder.tvEndTime = (TextView) view.findViewById(R.id.tv_endTime);
            holder.tvDurTime = (TextView) view.findViewById(R.id.tv_dur_time);
            holder.tvWeight = (TextView) view.findViewById(R.id.tv_weight);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();
        holder.tvStartName.setText(mDatas.get(i).getLine().getStart().getName());
        holder.tvEndName.setText(mDatas.get(i).getLine().getEnd().getName());
        holder.tvPrice.setText(mDatas.get(i).getPrice() + "");
        // The weight column is the price scaled by 167/1000, multiplying first: a price of 1000
        // shows 167.
        holder.tvWeight.setText(mDatas.get(i).getPrice()*167/1000+"");
        holder.tvLeftCount.setText(mDatas.get(i).getLeftCount() + "");
        holder.tvTrainNum.setText(mDatas.get(i).getLine().getTrainNumber());

        String startTime = DateUtil.getHMTime(mDatas.get(i).getLine().getStartTime());
        String endTime = DateUtil.getHMTime(mDatas.get(i).getLine().getEndTime());
        // The arrival label gets a suffix built from the line's cross-day count.
        String crossDay =  DateUtil.getCrossDays(mDatas.get(i).getLine().getCrossDays());

        holder.tvStartTime.setText(startTime);
        holder.tvEndTime.setText(endTime+crossDay);

        // The duration is in milliseconds and adds whole days from the entity's own cross-day
        // count: departing 20:00 and arriving 06:00 with one cross day gives -14h + 24h = 10h.
        long duration = mDatas.get(i).getLine().getEndTime()-mDatas.get(i).getLine().getStartTime()+mDatas.get(i).getCrossDays()*24*60*60*1000;
        // A zero or negative duration, such as equal times with no cross day, shows a placeholder
        // label instead of a formatted duration.
        if(duration<=0){
            holder.tvDurTime.setText("待定");
        }else {
            holder.tvDurTime.setText(DateUtil.getDurationTime(duration));
        }

        return view;
    }

    /**
     * Caches the nine text views of one row.
     */
    class ViewHolder {
        TextView tvStartName;
        TextView tvEndName;
        TextView tvPrice;
        TextView tvLeftCount;
        TextView tvTrainNum;
        TextView tvStartTime;
        TextView tvEndTime;
        TextView tvDurTime;
        TextView tvWeight;
    }

}
