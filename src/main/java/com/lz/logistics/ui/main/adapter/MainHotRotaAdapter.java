/*
 * Feeds a list view with hot route rows. Each HotRouteEntity in the supplied list becomes one row
 * showing the start and end station names, train number, departure and arrival clock times, and a
 * travel duration. Count, items and rows all read that one list, and item ids are simply
 * positions.
 */
package com.lz.logistics.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lz.logistics.R;
import com.lz.logistics.entity.HotRouteEntity;
import com.lz.logistics.util.DateUtil;

import java.util.List;

public class MainHotRotaAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * This is the caller's list itself, not a copy; getCount, getItem and getView all index it
     * directly.
     */
    private List<HotRouteEntity> datas;

    public MainHotRotaAdapter(Context context, List<HotRouteEntity> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public HotRouteEntity getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A new row view is always inflated; recycled views are not reused
        if (true) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hot_line_list_item2, null);
            holder = new ViewHolder();
            holder.tvStartStation = (TextView) convertView.findViewById(R.id.tv_start_station);
            holder.tvEndStation = (TextView) convertView.findViewById(R.id.tv_end_station);
            holder.tvTrainNum = (TextView) convertView.findViewById(R.id.tv_trainNumber);
            holder.start_time_text = (TextView) convertView.findViewById(R.id.start_time_text);
            holder.end_time_text = (TextView) convertView.findViewById(R.id.end_time_text);
            holder.tvDur = (TextView) convertView.findViewById(R.id.tv_dur_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HotRouteEntity ent = datas.get(position);
        holder.tvStartStation.setText(ent.getStart().getName());
        holder.tvEndStation.setText(ent.getEnd().getName());
        holder.tvTrainNum.setText(ent.getTrainNumber());

        holder.start_time_text.setText(DateUtil.getHMTime(ent.getStartTime()));
        // The arrival text is the clock time followed by DateUtil's text for the crossed-day
        // count.
        holder.end_time_text.setText(DateUtil.getHMTime(ent.getEndTime()) + DateUtil.getCrossDays(ent.getCrossDays()));

        // One day (86,400,000) is added per crossed day, so the times are handled as milliseconds.
        // For example, departing 22:00 and arriving 06:00 with one crossed day gives -8 h + 24 h =
        // 16 h.
        long dur = ent.getEndTime() - ent.getStartTime() + ent.getCrossDays() * 24 * 60 * 60 * 1000;
        // A zero or negative duration shows a fixed text instead of a formatted time.
        if (dur <= 0) {
            holder.tvDur.setText("待定");
        } else {
            holder.tvDur.setText(DateUtil.getDurationTime(dur));
        }
        return convertView;
    }

    /**
     * Holds the six row views found at inflation and is stored as the row's tag.
     */
    class ViewHolder {
        TextView tvStartStation;
        TextView tvEndStation;
        TextView tvTrainNum;
        TextView start_time_text;
        TextView end_time_text;
        TextView tvDur;
    }


}
