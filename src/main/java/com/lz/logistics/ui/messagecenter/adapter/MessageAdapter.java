/*
 * Binds a list of MessageInfoEntity to rows of message_list_item. getView inflates a row once,
 * caches its three TextViews in a ViewHolder stored as the view's tag, and reads them back from
 * the tag when a row is recycled.
 */
package com.lz.logistics.ui.messagecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lz.logistics.R;
import com.lz.logistics.entity.MessageInfoEntity;
import com.lz.logistics.util.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * 消息列表：每行显示标题、内容和日期。
 */
public class MessageAdapter extends BaseAdapter {
    private Context mContext;
    private List<MessageInfoEntity> datas;

    public MessageAdapter(Context context, List<MessageInfoEntity> datas) {
        this.mContext = context;
        // The caller's list itself is kept, not a copy, so later edits to it appear once
        // notifyDataSetChanged is called.
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public MessageInfoEntity getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; rows have no stable ids here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent for its layout params but not attached (false), because
            // the list view attaches the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.message_list_item, parent, false);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses its cached holder, so findViewById runs only for newly
            // inflated rows.
            holder = (ViewHolder) convertView.getTag();
        }

        MessageInfoEntity ent = datas.get(position);
        holder.tvTitle.setText(ent.getTitle());
        holder.tvContent.setText(ent.getContent());
        // createTime is read as epoch milliseconds and shown as "yyyy-MM-dd HH:mm" in the device
        // time zone.
        holder.tvTime.setText(DateUtil.getStringDate2(new Date(ent.getCreateTime())));
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
    }
}
