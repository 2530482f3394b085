/*
 * Adapts a list of LocationEntity records to address rows showing a name, the joined province,
 * city and area, the detail and one status icon. setDatas must supply the list before the list
 * view asks for a count, because getCount reads its size directly. Each getView inflates a new
 * row, fills a ViewHolder and picks the icon from the entry's status id.
 */
package com.lz.logistics.ui.sidebar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.logistics.R;
import com.lz.logistics.entity.LocationEntity;

import java.util.List;

/**
 * 通讯录列表 联系人列表adapter
 */
public class LocationAdapter extends BaseAdapter {
	private List<LocationEntity> datas;

	private Context mContext;

	public List<LocationEntity> getDatas() {
		return datas;
	}

	public void setDatas(List<LocationEntity> datas) {
		this.datas = datas;
	}

	/**
	 * datas stays null until setDatas is called.
	 */
	public LocationAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public LocationEntity getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// rows are always inflated fresh, never recycled
		if (true) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.location_list_item, null);
			holder = new ViewHolder();

			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvLocation = (TextView) convertView.findViewById(R.id.tv_location);
			holder.tvDetailLocation = (TextView) convertView.findViewById(R.id.tv_detaillocation);
			holder.imgSend = (ImageView) convertView.findViewById(R.id.img_send);
			holder.imgUnseleted = (ImageView) convertView.findViewById(R.id.img_unselected);
			holder.imgSelected = (ImageView) convertView.findViewById(R.id.img_selected);

			// The else branch below is never taken, so this tag is never read back.
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LocationEntity ent = datas.get(position);

		// The default background is set only when isDefault is "1" and is never reset. Because
		// rows are never recycled, no row inherits another row's mark.
		if ("1".equals(ent.getIsDefault())) {
			holder.imgSend.setBackgroundResource(R.drawable.mo);
		}
		holder.tvName.setText(ent.getName());
		// The parts are joined with no separator: "A", "B", "C" shows "ABC". A null part appears
		// as the text "null".
		holder.tvLocation.setText(ent.getProvince() + ent.getCity() + ent.getArea());
		holder.tvDetailLocation.setText(ent.getDetail());

		// Status 0 shows imgSend, 1 shows the selected icon and 2 the unselected icon. Any other
		// value leaves all three as the layout inflates them.
		if (0 == datas.get(position).getStatusId()) {
			holder.imgSend.setVisibility(View.VISIBLE);
			holder.imgUnseleted.setVisibility(View.GONE);
			holder.imgSelected.setVisibility(View.GONE);
		} else if (1 == datas.get(position).getStatusId()) {
			holder.imgSend.setVisibility(View.GONE);
			holder.imgUnseleted.setVisibility(View.GONE);
			holder.imgSelected.setVisibility(View.VISIBLE);
		} else if (2 == datas.get(position).getStatusId()) {
			holder.imgSend.setVisibility(View.GONE);
			holder.imgUnseleted.setVisibility(View.VISIBLE);
			holder.imgSelected.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		/** 姓名TV **/
		TextView tvName;
		/** 地址TV **/
		TextView tvLocation;
		/** 详细地址TV **/
		TextView tvDetailLocation;
		/** 默认图片 **/
		ImageView imgSend;
		/** 未选中图片 **/
		ImageView imgUnseleted;
		/** 选中图片 **/
		ImageView imgSelected;
	}

}
