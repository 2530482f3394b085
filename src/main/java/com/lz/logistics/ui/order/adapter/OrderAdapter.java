/*
 * Feeds a ListView with order rows built from OrderInfoEntity objects, inflating order_list_item
 * for every row it is asked for. getView takes the entity at the given position and fills the
 * route, order number, date and icons in one of two ways, chosen by the entity's type. "whole"
 * orders read loose values out of a map, and "book" orders walk a nested booking object. The
 * status label comes from the app-wide status map held by AppContext. The list is kept by
 * reference and not copied, so changes the caller makes to it show on the next redraw.
 */
package com.lz.logistics.ui.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.logistics.R;
import com.lz.logistics.common.AppContext;
import com.lz.logistics.entity.OrderInfoEntity;
import com.lz.logistics.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderAdapter extends BaseAdapter{
	
	private Context mContext;
	private int sendType=100;
	/**
	 * Starts as an empty list, so getCount returns 0 before any data is set; passing null through
	 * setDatas or the constructor would make getCount throw.
	 */
	private List<OrderInfoEntity> datas=new ArrayList<OrderInfoEntity>();
	public OrderAdapter(Context context){
		this.mContext=context;
	}
	
	public OrderAdapter(Context context,List<OrderInfoEntity> datas){
		this.mContext=context;
		this.datas=datas;
	}
	
	public List<OrderInfoEntity> getDatas() {
		return datas;
	}

	public void setDatas(List<OrderInfoEntity> datas) {
		this.datas = datas;
	}
	
	public int getSendType() {
		return sendType;
	}

	public void setSendType(int sendType) {
		this.sendType = sendType;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// 每次都重新加载布局，不复用convertView
		if (true) {
			// With a null root the inflated row gets no layout params from its XML root element.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.order_list_item, null);
			holder = new ViewHolder();
			// Every child view is looked up once and kept in the holder, which is stored as the
			// row's tag.
			holder.tvStartStation = (TextView) convertView.findViewById(R.id.tv_start_station);
			holder.tvEndStation = (TextView) convertView.findViewById(R.id.tv_end_station);
			holder.tvStartName = (TextView) convertView.findViewById(R.id.tv_start_name);
			holder.tvEndName = (TextView) convertView.findViewById(R.id.tv_end_name);
			holder.tvTrainNo = (TextView) convertView.findViewById(R.id.tv_trainno);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tvStatus=(TextView) convertView.findViewById(R.id.tv_order_status);
			holder.llPerson = (LinearLayout) convertView.findViewById(R.id.ll_person);
			holder.imgSend = (ImageView) convertView.findViewById(R.id.img_send);
			holder.imgUnseleted = (ImageView) convertView.findViewById(R.id.img_unselected);
			holder.imgSelected = (ImageView) convertView.findViewById(R.id.img_selected);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Skips all binding when the list is null or empty, leaving the freshly inflated row at
		// its layout defaults.
		if (datas!=null&&datas.size()>0) {
			OrderInfoEntity ent=datas.get(position);
			// For "whole" orders the person row is hidden and the texts come from the map by key,
			// so the values must be CharSequence for the names and Double for createTime or the
			// casts throw.
			if ("whole".equals(ent.getType())) {
				holder.llPerson.setVisibility(View.GONE);
				holder.tvStartStation.setText((CharSequence) ent.getWholeOrder().get("startCity"));
				holder.tvEndStation.setText((CharSequence) ent.getWholeOrder().get("endCity"));
				holder.tvTrainNo.setText((CharSequence) ent.getWholeOrder().get("orderNo"));
				// createTime arrives as a Double, e.g. 1.5E12, and longValue turns it into
				// 1500000000000 milliseconds for the Date constructor.
				Double createTime=(Double) ent.getWholeOrder().get("createTime");
				Long time=createTime.longValue();
				String date=DateUtil.getStringDate2(new Date(time));
				holder.tvDate.setText(date);
				holder.imgSend.setBackground(mContext.getResources().getDrawable(R.drawable.zheng));
				// The status id picks one of three icons: 0 shows imgSend, 1 shows imgSelected and
				// 2 shows imgUnseleted, each time hiding the other two. Any other id leaves the
				// icons as the layout declares them, because the row was just inflated.
				if (ent.getStatusId()==0) {
					holder.imgSend.setVisibility(View.VISIBLE);
					holder.imgUnseleted.setVisibility(View.GONE);
					holder.imgSelected.setVisibility(View.GONE);
				}else if(1==ent.getStatusId()){
					holder.imgSend.setVisibility(View.GONE);
					holder.imgUnseleted.setVisibility(View.GONE);
					holder.imgSelected.setVisibility(View.VISIBLE);
				}else if(2==ent.getStatusId()){
					holder.imgSend.setVisibility(View.GONE);
					holder.imgUnseleted.setVisibility(View.VISIBLE);
					holder.imgSelected.setVisibility(View.GONE);
				}
			} else if("book".equals(ent.getType())) {
				holder.llPerson.setVisibility(View.VISIBLE);
				holder.tvStartStation.setText(ent.getBookOrder().getTrip().getLine().getStart().getName());
				holder.tvEndStation.setText(ent.getBookOrder().getTrip().getLine().getEnd().getName());
				holder.tvTrainNo.setText(ent.getBookOrder().getOrderNo());
				holder.tvStartName.setText(ent.getBookOrder().getTrip().getLine().getStart().getCity());
				holder.tvEndName.setText(ent.getBookOrder().getTrip().getLine().getEnd().getCity());
				holder.tvDate.setText(DateUtil.getStringDate2(new Date(ent.getCreateTime())));
				holder.imgSend.setBackground(mContext.getResources().getDrawable(R.drawable.send_log));
				if (ent.getStatusId()==0) {
					holder.imgSend.setVisibility(View.VISIBLE);
					holder.imgUnseleted.setVisibility(View.GONE);
					holder.imgSelected.setVisibility(View.GONE);
				}else if(1==ent.getStatusId()){
					holder.imgSend.setVisibility(View.GONE);
					holder.imgUnseleted.setVisibility(View.GONE);
					holder.imgSelected.setVisibility(View.VISIBLE);
				}else if(2==ent.getStatusId()){
					holder.imgSend.setVisibility(View.GONE);
					holder.imgUnseleted.setVisibility(View.VISIBLE);
					holder.imgSelected.setVisibility(View.GONE);
				}
			}
			
			// Runs for both order types. Each key of the shared status map is compared with the
			// booking order's status string, and on a match the label is shown and the status is
			// parsed into the holder. A non-numeric status leaves nStatus at 0, because the
			// exception is dropped.
			Map<String, String> map = AppContext.getInstance().getOrderStatusMap();
			Set<String> keySet = map.keySet();
			for (String key : keySet) {
				if (key.equals(ent.getBookOrder().getStatus())) {
					holder.tvStatus.setText(map.get(key));
					try {
						holder.nStatus = Integer.parseInt(ent.getBookOrder().getStatus());
					} catch (Exception e) {

					}
				}
			}
		}
		
		return convertView;
	}

	/**
	 * Per-row cache of child views; nStatus holds the numeric booking status parsed in getView.
	 */
	class ViewHolder {
		TextView tvStartStation;
		TextView tvEndStation;
		TextView tvStartName;
		TextView tvEndName;
		TextView tvTrainNo;
		TextView tvDate;
		TextView tvStatus;
		int nStatus;
		LinearLayout llPerson;
		ImageView imgSend;
		ImageView imgUnseleted;
		ImageView imgSelected;
	}

}
