/*
 * Feeds a RecyclerView with order rows from OrderInfoEntity objects and opens OrderDetailActivity
 * for a tapped row. onCreateViewHolder inflates order_list_item, points the adapter's own
 * ButterKnife-bound view fields at that row and gives the new holder a click listener.
 * onBindViewHolder then has the holder fill those fields from the entity and tag its item view
 * with it. A tap goes from the holder's onClick to that listener, which shifts the position down
 * by one and passes the matching entity to the detail screen in a Bundle. The view fields belong
 * to the adapter, so all holders write through one shared set.
 */
package com.lz.logistics.ui.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lz.logistics.R;
import com.lz.logistics.common.AppContext;
import com.lz.logistics.entity.OrderInfoEntity;
import com.lz.logistics.ui.order.OrderDetailActivity;
import com.lz.logistics.util.DateUtil;
import com.lz.logistics.widget.cycleviewpager.MyItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 订单列表适配器
 *
 */
public class OrderReclAdapter extends RecyclerView.Adapter<OrderReclAdapter.OrderViewHolder> {
    private List<OrderInfoEntity> mDatas = new ArrayList<>();
    private Context mContext;
    //布局加载器
    private LayoutInflater inflater;
    
    /**
     * One set of view references for the whole adapter, rebound by ButterKnife to each row as
     * onCreateViewHolder creates it.
     */
    @BindView(R.id.tv_start_station)TextView tvStartStation;
    @BindView(R.id.tv_end_station)TextView tvEndStation;
    @BindView(R.id.tv_start_name)TextView tvStartName;
    @BindView(R.id.tv_end_name)TextView tvEndName;
    @BindView(R.id.tv_trainno)TextView tvTrainNo;
    @BindView(R.id.tv_date)TextView tvDate;
    @BindView(R.id.tv_order_status)TextView tvStatus;
    @BindView(R.id.ll_person)LinearLayout llPerson;
    @BindView(R.id.img_send)ImageView imgSend;
    @BindView(R.id.img_unselected)ImageView imgUnseleted;
    @BindView(R.id.img_selected)ImageView imgSelected;
    
    /**
     * @param context  上下文对象
     */
    public OrderReclAdapter(Context context) {
        mContext=context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * @param context  上下文对象
     * @param dataList 要填充的数据
     */
    public OrderReclAdapter(Context context, List<OrderInfoEntity> dataList) {
        mContext=context;
        inflater = LayoutInflater.from(context);
        // Keeps the caller's list itself, so later edits to it, or removeAllDataList, affect both
        // sides.
        mDatas = dataList;
    }

    
    public List<OrderInfoEntity> getDatas() {
		return mDatas;
	}

	public void setDatas(List<OrderInfoEntity> datas) {
		this.mDatas = datas;
	}

	/**
     * 移除数据源
     */
    public void removeAllDataList() {
        if (mDatas != null) {
            // removeAll with the list as its own argument empties it in place rather than swapping
            // in a new list, so the list the caller holds is emptied too; a null list is left
            // alone.
            mDatas.removeAll(mDatas);
        }
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the XML root's layout params are
        // resolved for the RecyclerView, which adds the view itself.
        View itemView = inflater.inflate(R.layout.order_list_item, parent, false);
        // Binds the adapter's fields, not the holder's, to this row; setData later writes through
        // these fields.
        ButterKnife.bind(this,itemView);
        //此处可以拿到Recycler添加自定义点击事件左右,需要在OrderViewHolder的构造函数添加对应回调
        return new OrderViewHolder(itemView, new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Shifts the reported position down by one: position 3 opens index 2 and position
                // 1 opens index 0, while position 0 also opens index 0.
                int positionNew = position > 0 ? position - 1 : position;
                Intent intent=new Intent(mContext, OrderDetailActivity.class);
                Bundle bundle=new Bundle();
    			// The cast needs the entity to be Serializable at runtime, or it throws
    			// ClassCastException; the detail screen gets it under the key "entity".
    			bundle.putSerializable("entity", (Serializable) mDatas.get(positionNew));
    			intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // setData fills the views and bind stores the entity as the item view's tag; both read the
        // same list element.
        if (mDatas != null) {
        	holder.setData(mDatas.get(position));
            holder.bind(mDatas.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas != null ? mDatas.size() : 0;
    }


    /**
     * Holds the row view and the click listener handed in at creation; it implements
     * OnClickListener so that the row view reports its own taps.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View mItemView;
        private MyItemClickListener mListener;

        /**
         * 设置数据绑定
         * @param orderInfo
         */
        public void setData(@NonNull OrderInfoEntity orderInfo) {
        	// The type picks how the row is filled: whole orders hide the person row and read map
        	// values, while book orders show it and read the nested booking. Any other type leaves
        	// the views untouched.
        	if (orderInfo!=null) {
        		if ("whole".equals(orderInfo.getType())) {
    				llPerson.setVisibility(View.GONE);
    				tvStartStation.setText((CharSequence) orderInfo.getWholeOrder().get("startCity"));
    				tvEndStation.setText((CharSequence) orderInfo.getWholeOrder().get("endCity"));
    				tvTrainNo.setText((CharSequence) orderInfo.getWholeOrder().get("orderNo"));
    				// A Double such as 1.5E12 becomes 1500000000000 milliseconds for the Date.
    				Double createTime=(Double) orderInfo.getWholeOrder().get("createTime");
    				Long time=createTime.longValue();
    				String date=DateUtil.getStringDate2(new Date(time));
    				tvDate.setText(date);
    				imgSend.setBackground(mContext.getResources().getDrawable(R.drawable.zheng));
    				// Status id 0 shows imgSend, 1 shows imgSelected and 2 shows imgUnseleted,
    				// each time hiding the other two.
    				if (orderInfo.getStatusId()==0) {
    					imgSend.setVisibility(View.VISIBLE);
    					imgUnseleted.setVisibility(View.GONE);
    					imgSelected.setVisibility(View.GONE);
    				}else if(1==orderInfo.getStatusId()){
    					imgSend.setVisibility(View.GONE);
    					imgUnseleted.setVisibility(View.GONE);
    					imgSelected.setVisibility(View.VISIBLE);
    				}else if(2==orderInfo.getStatusId()){
    					imgSend.setVisibility(View.GONE);
    					imgUnseleted.setVisibility(View.VISIBLE);
    					imgSelected.setVisibility(View.GONE);
    				}
    			} else if("book".equals(orderInfo.getType())) {
    				llPerson.setVisibility(View.VISIBLE);
    				tvStartStation.setText(orderInfo.getBookOrder().getTrip().getLine().getStart().getName());
    				tvEndStation.setText(orderInfo.getBookOrder().getTrip().getLine().getEnd().getName());
    				tvTrainNo.setText(orderInfo.getBookOrder().getOrderNo());
    				tvStartName.setText(orderInfo.getBookOrder().getTrip().getLine().getStart().getCity());
    				tvEndName.setText(orderInfo.getBookOrder().getTrip().getLine().getEnd().getCity());
    				tvDate.setText(DateUtil.getStringDate2(new Date(orderInfo.getCreateTime())));
    				imgSend.setBackground(mContext.getResources().getDrawable(R.drawable.send_log));
    				
    				// Only booking orders get a status label: the map's keys are scanned for one
    				// equal to the booking status string, and if none matches the label keeps its
    				// current text.
    				Map<String, String> map = AppContext.getInstance().getOrderStatusMap();
    				Set<String> keySet = map.keySet();
    				for (String key : keySet) {
    					if (key.equals(orderInfo.getBookOrder().getStatus())) {
    						tvStatus.setText(map.get(key));
    					}
    				}
    				
    				// Same icon choice by status id as for whole orders.
    				if (orderInfo.getStatusId()==0) {
    					imgSend.setVisibility(View.VISIBLE);
    					imgUnseleted.setVisibility(View.GONE);
    					imgSelected.setVisibility(View.GONE);
    				}else if(1==orderInfo.getStatusId()){
    					imgSend.setVisibility(View.GONE);
    					imgUnseleted.setVisibility(View.GONE);
    					imgSelected.setVisibility(View.VISIBLE);
    				}else if(2==orderInfo.getStatusId()){
    					imgSend.setVisibility(View.GONE);
    					imgUnseleted.setVisibility(View.VISIBLE);
    					imgSelected.setVisibility(View.GONE);
    				}
    			}
        	}
        }

        /**
         * @param itemView 每一个集合中的itemview
         */
        public OrderViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            mItemView = itemView;
            mListener = listener;
            // Registering this holder as the row's click handler is what routes taps into onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only taps on the row view itself are forwarded, with the position getPosition
            // reports.
            if (itemView.equals(v)) {
                mListener.onItemClick(v, getPosition());
            }
        }

        private void bind(OrderInfoEntity orderInfo) {
            // Tags the row with its entity, so code that holds only the view can reach its data.
            mItemView.setTag(orderInfo);
        }
    }

}
