/*
 * Fills schedule rows from RouteInfoEntity items: start and end station names, train number,
 * departure and arrival times, trip duration, price and a value derived from the price. Each row
 * also switches between a remaining-count layout and an alternative layout depending on the
 * entity's max count.
 */
package com.lz.logistics.ui.scheduledpos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.logistics.R;
import com.lz.logistics.entity.RouteInfoEntity;
import com.lz.logistics.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ScheduleAdapter extends BaseAdapter {
	private List<RouteInfoEntity> mDatas = new ArrayList<>();
	private Context mContext;

	/**
	 * The caller's list is kept by reference, so later changes to it show up here once the view is
	 * told to refresh.
	 */
	public ScheduleAdapter(Context context, List<RouteInfoEntity> datas) {
		mContext = context;
		mDatas = datas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {

		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are always inflated anew; recycled views are not reused
		if (true) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.schedule_list_item, null);
			holder = new ViewHolder();
			holder.tvStartName = (TextView) convertView.findViewById(R.id.tv_startname);
			holder.tvEndName = (TextView) convertView.findViewById(R.id.tv_endName);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tvWeight = (TextView) convertView.findViewById(R.id.tv_weight);
			holder.tvLeftCount = (TextView) convertView.findViewById(R.id.tv_leftcount);
			holder.tvTrainNum = (TextView) convertView.findViewById(R.id.tv_trainNumber);
			holder.tvStartTime = (TextView) convertView.findViewById(R.id.tv_startTime);
			holder.tvEndTime = (TextView) convertView.findViewById(R.id.tv_endTime);
			holder.tvDurTime = (TextView) convertView.findViewById(R.id.tv_dur_time);
			holder.llCangLeft = (LinearLayout) convertView.findViewById(R.id.ll_cangleft);
			holder.llNoTrain = (LinearLayout) convertView.findViewById(R.id.ll_notrain);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			// Every row needs getLine() and its start and end to be non-null, or the name lookups
			// below throw.
			RouteInfoEntity ent = mDatas.get(position);

			RouteInfoEntity.LineBean line = ent.getLine();

			holder.tvStartName.setText(line.getStart().getName());
			holder.tvEndName.setText(line.getEnd().getName());

			// A max count of -1 marks the special case: the remaining-count block is hidden and
			// ll_notrain is shown. Any other value shows the left count instead.
			if (mDatas.get(position).getMaxCount() == -1) {
				holder.llCangLeft.setVisibility(View.GONE);
				holder.llNoTrain.setVisibility(View.VISIBLE);
			} else {
				holder.llCangLeft.setVisibility(View.VISIBLE);
				holder.llNoTrain.setVisibility(View.GONE);
				holder.tvLeftCount.setText(ent.getLeftCount() + "");
			}

			holder.tvTrainNum.setText(line.getTrainNumber());
			// Times are formatted as hours and minutes by DateUtil. The arrival text gets the
			// cross-day suffix that DateUtil builds from getCrossDays.
			String start = DateUtil.getHMTime(line.getStartTime());
			String end = DateUtil.getHMTime(line.getEndTime());
			String cross = DateUtil.getCrossDays(ent.getCrossDays());

			holder.tvStartTime.setText(start);
			holder.tvEndTime.setText(end + cross);

			// Duration is arrival minus departure plus one day in milliseconds for each crossed
			// day. For example, departure 20:00 and arrival 06:00 with 1 cross day gives -14 h +
			// 24 h = 10 h.
			long dur = line.getEndTime() - line.getStartTime() + ent.getCrossDays() * 24 * 60 * 60 * 1000;
			// A zero or negative duration shows fixed placeholder text rather than a formatted
			// time.
			if (dur <= 0) {
				holder.tvDurTime.setText("待定");
			} else {
				holder.tvDurTime.setText(DateUtil.getDurationTime(dur));
			}

			holder.tvPrice.setText(ent.getPrice() + "");
			// Shown as price × 167 / 1000; for example, a price of 1000 gives 167.
			holder.tvWeight.setText(ent.getPrice() * 167 / 1000 + "");
		return convertView;
	}

	class ViewHolder {
		TextView tvStartName;
		TextView tvEndName;
		TextView tvPrice;
		TextView tvWeight;
		TextView tvLeftCount;
		TextView tvTrainNum;
		TextView tvStartTime;
		TextView tvEndTime;
		TextView tvDurTime;
		LinearLayout llCangLeft;
		LinearLayout llNoTrain;
	}
}
