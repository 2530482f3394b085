/*
 * Feeds a ListView with simpler order rows from OrderEntity objects, inflating order_list_item2
 * for every row. getView copies five text fields straight from the entity at the position and
 * picks one status icon from its status id. The list is held by reference and must be non-null,
 * since getCount calls size on it.
 */
package com.lz.logistics.ui.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.logistics.R;
import com.lz.logistics.entity.OrderEntity;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter2 extends BaseAdapter{
	
	private Context mContext;
	private int sendType=100;
	/**
	 * The initial empty list is replaced by whatever the only constructor receives, including
	 * null.
	 */
	private List<OrderEntity> datas=new ArrayList<OrderEntity>();
	public OrderAdapter2(Context context,List<OrderEntity> data){
		this.mContext=context;
		this.datas=data;
	}
	
	public List<OrderEntity> getDatas() {
		return datas;
	}

	public void setDatas(List<OrderEntity> datas) {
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
			// A new row and holder are built on each call, so no icon visibility from an earlier
			// row carries over.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.order_list_item2, null);
			holder = new ViewHolder();
			holder.tvLocation = (TextView) convertView.findViewById(R.id.tv_one);
			holder.tvPerson = (TextView) convertView.findViewById(R.id.tv_two);
			holder.tvOrderNum = (TextView) convertView.findViewById(R.id.tv_three);
			holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_four);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_five);
			holder.imgSend = (ImageView) convertView.findViewById(R.id.img_send);
			holder.imgUnseleted = (ImageView) convertView.findViewById(R.id.img_unselected);
			holder.imgSelected = (ImageView) convertView.findViewById(R.id.img_selected);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Each setter reads datas.get(position) again; tv_one through tv_five receive location,
		// person, order number, status text and time, in that order.
		holder.tvLocation.setText(datas.get(position).getLocation());
		holder.tvPerson.setText(datas.get(position).getPerson());
		holder.tvOrderNum.setText(datas.get(position).getOrderNum());
		holder.tvStatus.setText(datas.get(position).getStatus());
		holder.tvTime.setText(datas.get(position).getTime());
		// Status id 0 shows imgSend, 1 shows imgSelected and 2 shows imgUnseleted, each time
		// hiding the other two; other ids keep the layout's defaults.
		if (datas.get(position).getStatusId()==0) {
			holder.imgSend.setVisibility(View.VISIBLE);
			holder.imgUnseleted.setVisibility(View.GONE);
			holder.imgSelected.setVisibility(View.GONE);
		}else if(1==datas.get(position).getStatusId()){
			holder.imgSend.setVisibility(View.GONE);
			holder.imgUnseleted.setVisibility(View.GONE);
			holder.imgSelected.setVisibility(View.VISIBLE);
		}else if(2==datas.get(position).getStatusId()){
			holder.imgSend.setVisibility(View.GONE);
			holder.imgUnseleted.setVisibility(View.VISIBLE);
			holder.imgSelected.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tvLocation;
		TextView tvPerson;
		TextView tvOrderNum;
		TextView tvStatus;
		TextView tvTime;
		ImageView imgSend;
		ImageView imgUnseleted;
		ImageView imgSelected;
	}

}
