/*
 * Shows a paged order list fetched through invalidList and adds an edit mode, switched on and off
 * by EditEvent and NoEditEvent from EventBus, in which rows can be selected and the selected
 * orders deleted. Each row's statusId holds its state: 0 outside edit mode, 2 shown but
 * unselected, and 1 selected, alongside a flag the code sets true for unselected and false for
 * selected rows. Row taps, the select button and loaded pages update these values and then set the
 * select and delete buttons to match. Deleting sends the selected ids joined by commas and, on a
 * state of "1", removes those rows locally.
 */
package com.lz.logistics.ui.order.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.entity.OrderInfoEntity;
import com.lz.logistics.entity.ResultEntity;
import com.lz.logistics.entity.event.BaseEvent;
import com.lz.logistics.entity.event.EditEvent;
import com.lz.logistics.entity.event.NoEditEvent;
import com.lz.logistics.ui.BaseFragment;
import com.lz.logistics.ui.order.OrderDetailActivity;
import com.lz.logistics.ui.order.adapter.OrderAdapter;
import com.lz.logistics.util.DateUtil;
import com.lz.logistics.util.GsonUtil;
import com.lz.logistics.util.JsonUtil;
import com.lz.logistics.widget.xlistview.XListView;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/*
失败
 */
public class HasFailedFrg extends BaseFragment implements
		View.OnClickListener, XListView.IXListViewListener {
	@BindView(R.id.xrecyclerView)
	XListView xListView;
	@BindView(R.id.ll_dingdan)
	LinearLayout llDingdan;
	/**
	 * Created by the first non-empty page 1 and reused after that; later pages and edits only hand
	 * it new data.
	 */
	private OrderAdapter orderAdapter = null;
	private View v;
	private List<OrderInfoEntity> mDatas = new ArrayList<>();
	private int mPageIndex = 1;
	private boolean mEnd = false;
	/**
	 * Holds the tapped row's flag before the toggle; true means the row was unselected and is now
	 * being selected.
	 */
	private boolean tappedRowUnselected = true;
	/**
	 * Set by EditEvent and cleared by NoEditEvent. It decides whether a row tap toggles selection
	 * or opens the detail screen.
	 */
	private boolean isEdit = false;
	/**
	 * Edit bar holding the select and delete buttons; it is found by id on the inflated view
	 * rather than bound, and is visible only in edit mode.
	 */
	private LinearLayout lledit;
	private Button btnSelect;
	private Button btnDelete;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.has_failed_frg, container, false);
		ButterKnife.bind(this, v);
		return v;
	}

	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore(mEnd);
		xListView.setRefreshTime(DateUtil.getStringDate2(new Date()));
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registered here and unregistered in onDestroyView, so edit events reach the fragment
		// while its view exists.
		EventBus.getDefault().register(this);
		lledit = (LinearLayout) v.findViewById(R.id.ll_edit);
		btnSelect = (Button) v.findViewById(R.id.btn_selete);
		btnSelect.setOnClickListener(this);
		btnDelete = (Button) v.findViewById(R.id.btn_delete);
		btnDelete.setOnClickListener(this);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Log.i("tag", "pos =" + position);
				// The list position is one ahead of the mDatas index, so position 1 maps to entry
				// 0.
				int index = position - 1;
				if (isEdit) {
					// A flag of true means the row was unselected, so the tap selects it (status
					// 1); otherwise the row goes back to unselected (status 2).
					tappedRowUnselected = mDatas.get(index).isFlag();
					if (tappedRowUnselected) {
						mDatas.get(index).setStatusId(1);
						mDatas.get(index).setFlag(false);
					} else {
						mDatas.get(index).setStatusId(2);
						mDatas.get(index).setFlag(true);
					}
					orderAdapter.setDatas(mDatas);
					orderAdapter.notifyDataSetChanged();
					// Recomputed from all rows after each toggle. Any selected row enables delete,
					// and the select button offers deselect-all only while no row is left unselected.
					final List<Integer> statusIds = new ArrayList<>() ;
					for(OrderInfoEntity entity : mDatas){
						statusIds.add(entity.getStatusId());
					}
					if(statusIds.contains(1)){
						btnDelete.setEnabled(true);
						btnDelete.setTextColor(getResources().getColor(R.color.app_word_color));
					}else{
						btnDelete.setEnabled(false);
						btnDelete.setTextColor(getResources().getColor(android.R.color.darker_gray));
					}
					if(!statusIds.contains(2)){
						btnSelect.setText("全不选");
					} else {
						btnSelect.setText("全选");
					}
				} else {
					Bundle b = new Bundle();
					b.putSerializable("entity", (Serializable) mDatas.get(index));
					readyGo(OrderDetailActivity.class, b);
				}
			}
		});
		loadDatas(mPageIndex);
	}

	private void loadDatas(final int pageIndex) {
		mEnd = false;
		llDingdan.setVisibility(View.GONE);
		AppApi.getInstance().invalidList(pageIndex, new StringCallback() {
			@Override
			public void onError(Call arg0, Exception e) {
				Log.e("tag", "onError: " + e.toString());
				if (pageIndex == 1) {
					llDingdan.setVisibility(View.VISIBLE);
				}
				mPageIndex = pageIndex - 1; // the next load-more asks for the failed page again
				onLoad();
			}

			@Override
			public void onResponse(String response) {
				Log.i("tag", "onResponse: " + response.toString());
				List<OrderInfoEntity> datas = JsonUtil.fromJson(response,new TypeToken<List<OrderInfoEntity>>() {});
				if (datas != null && datas.size() > 0) {
					if (pageIndex == 1) {
						Log.i("tag", "11 pageIndex = 1");
						// On a refresh in edit mode the new rows are shown unselected; outside
						// edit mode their statuses are left as received.
						if(isEdit){
							for (int i = 0; i < datas.size(); i++) {
								datas.get(i).setStatusId(2);// 显示，未选中状态
							}
						}
						// The response list replaces mDatas; the adapter is created only if none
						// exists yet, otherwise it is just given the new list.
						mDatas = datas;
						if (orderAdapter == null) {
							orderAdapter = new OrderAdapter(getActivity(), mDatas);
							xListView.setAdapter(orderAdapter);
						} else {
							orderAdapter.setDatas(mDatas);
							orderAdapter.notifyDataSetChanged();
						}
					} else {
						Log.i("tag", "pageIndex = " + pageIndex);
						// Appending a page in edit mode also drops any selection already made, so
						// every row, old and new, ends up unselected.
						if(isEdit){
							// 编辑状态下，新旧数据都显示为未选中状态
							for (int i = 0; i < datas.size(); i++) {
								datas.get(i).setStatusId(2);// 显示，未选中状态
							}
							for (int j = 0; j < mDatas.size(); j++) {
								mDatas.get(j).setStatusId(2);// 显示，未选中状态
							}
						}else{
							for (int j = 0; j < mDatas.size(); j++) {
								mDatas.get(j).setStatusId(0);//不显示，不是编辑状态
							}
						}
						// 统一设置为未选中标记
						for (int z = 0; z < mDatas.size(); z++) {
							mDatas.get(z).setFlag(true);
						}
						mDatas.addAll(datas);
						orderAdapter.setDatas(mDatas);
						orderAdapter.notifyDataSetChanged();
					}
					// In edit mode no row is selected after a non-empty page, so the select button
					// offers select-all again and delete stays disabled until a row is picked.
					btnSelect.setText("全选");
					btnSelect.setEnabled(true);
					btnSelect.setTextColor(getResources().getColor(R.color.app_word_color));
					btnDelete.setEnabled(false);
					btnDelete.setTextColor(getResources().getColor(android.R.color.darker_gray));
				} else {
					// A null or empty result ends paging; on page 1 it also shows the empty-state
					// layout.
					mEnd = true;
					if (pageIndex == 1) {
						llDingdan.setVisibility(View.VISIBLE);
						mDatas.clear(); // a refresh that finds none drops the rows shown before
						if (orderAdapter != null) orderAdapter.notifyDataSetChanged();
					}
				}
				onLoad();
			}
		});
	}

	/**
	 * Delivered on the main thread by EventBus. EditEvent enters edit mode with every row
	 * unselected, and NoEditEvent leaves it and hides the selection state.
	 */
	public void onEventMainThread(BaseEvent event) {
		if (event instanceof EditEvent) {
			lledit.setVisibility(View.VISIBLE);
			btnDelete.setEnabled(false);
			btnDelete.setTextColor(getResources().getColor(android.R.color.darker_gray));
			// Every row starts edit mode unselected, at status 2 with its flag true, which is why
			// delete starts disabled.
			int size = mDatas.size();
			for (int i = 0; i < size; i++) {
				mDatas.get(i).setStatusId(2);
				mDatas.get(i).setFlag(true);
			}
			// The adapter is still null if no non-empty page 1 has arrived yet.
			if (orderAdapter != null) {
				orderAdapter.setDatas(mDatas);
				orderAdapter.notifyDataSetChanged();
			}
			isEdit = true;
		} else if (event instanceof NoEditEvent) {
			lledit.setVisibility(View.GONE);
			// Leaving edit mode resets every row to status 0 and drops any selection.
			int size = mDatas.size();
			for (int i = 0; i < size; i++) {
				mDatas.get(i).setStatusId(0);
				mDatas.get(i).setFlag(true);
			}
			if (orderAdapter != null) {
				orderAdapter.setDatas(mDatas);
				orderAdapter.notifyDataSetChanged();
			}
			isEdit = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_delete:
			// Collects the ids of rows at status 1, the selected ones, and sends them as one
			// delete request.
			if (mDatas != null && mDatas.size() > 0) {
				List<String> list = new ArrayList<>() ;
				for (int i = 0; i < mDatas.size(); i++) {
					OrderInfoEntity ent =  mDatas.get(i) ;
					if(ent.getStatusId() == 1){
						list.add(ent.getId()) ;
					}
				}
				deleteOrderByIds(list);
			}
			break;
		case R.id.btn_selete:
			if (mDatas != null && mDatas.size() > 0) {
				final List<Integer> list = new ArrayList<>();
				for(OrderInfoEntity entity : mDatas){
					list.add(entity.getStatusId());
				}
				// With no row at status 2 the list counts as fully selected, so the tap clears
				// every row; otherwise it selects every row. For example, two selected rows and
				// one unselected row lead to selecting all three.
				boolean allSelected = false;
				//全部选中
				if(!list.contains(2)){
					allSelected = true ;
				}
				if (allSelected) {
					for (int i = 0; i < mDatas.size(); i++) {
						mDatas.get(i).setStatusId(2);
						mDatas.get(i).setFlag(true);
					}
					orderAdapter.setDatas(mDatas);
					orderAdapter.notifyDataSetChanged();
					btnSelect.setText("全选");
					btnDelete.setEnabled(false);
					btnDelete.setTextColor(getResources().getColor(android.R.color.darker_gray));
				} else {
					for (int j = 0; j < mDatas.size(); j++) {
						mDatas.get(j).setStatusId(1);
						mDatas.get(j).setFlag(false);
					}
					orderAdapter.setDatas(mDatas);
					orderAdapter.notifyDataSetChanged();
					btnSelect.setText("全不选");
					btnDelete.setEnabled(true);
					btnDelete.setTextColor(getResources().getColor(R.color.app_word_color));
				}
			}
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the register call in onActivityCreated.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onRefresh() {
		mEnd = false;
		mPageIndex = 1;
		loadDatas(mPageIndex);
	}

	@Override
	public void onLoadMore() {
		if (!mEnd) {
			// When every row was deleted or none has loaded, load-more restarts at page 1 instead
			// of stepping past it.
			if (mDatas.size() == 0) {
				mPageIndex = 1;
			} else {
				mPageIndex++;
			}
			loadDatas(mPageIndex);
		}
	}
	
	public void deleteOrderByIds(final List<String> list){
		// With nothing selected, no request is sent and no progress indicator is shown.
		if(list == null || list.isEmpty()){
			return ;
		}
		// Joins the ids with commas, so a, b and c become "a,b,c".
		String ids = list.get(0) ;
		for(int i = 1 ; i < list.size() ; i ++){
			ids += ("," + list.get(i)) ;
		}
		// Both callbacks hide the progress indicator again before showing their toast.
		showKProgress();
		AppApi.getInstance().deleteOrderByIds(ids, new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
				Log.i("tag", "onError: " + e.toString());
				hideKProgress();
				showToast("通讯错误！");
			}
			@Override
			public void onResponse(String response) {
				Log.i("tag", "onResponse: " + response.toString());
				ResultEntity res = GsonUtil.fromJson(response,new TypeToken<ResultEntity>() {});
				hideKProgress();
				if(res != null && res.getState() != null){
					String state = res.getState() ;
					// Only a state of "1" counts as success; any other state is shown in the
					// failure toast.
					if("1".equals(res.getState())){
						showToast("删除成功！");
						// Deleting as many ids as there are rows leaves the list empty, so both
						// buttons are disabled and greyed out.
						if(list.size() == mDatas.size()){
							btnDelete.setEnabled(false);
							btnDelete.setTextColor(getResources().getColor(android.R.color.darker_gray));
							btnSelect.setText("全选");
							btnSelect.setEnabled(false);
							btnSelect.setTextColor(getResources().getColor(android.R.color.darker_gray));
						}
						// For each deleted id, removes the first row with that id; the break
						// leaves the inner loop right after the removal, so the shifted indices
						// are never read.
						for(int i = 0 ; i < list.size() ; i ++ ){
							for(int j = 0 ; j < mDatas.size() ; j ++){
								OrderInfoEntity ent = mDatas.get(j) ;
								if(ent.getId().equals(list.get(i))){
									mDatas.remove(j);
									break ;
								}
							}
						}
						orderAdapter.setDatas(mDatas);
						orderAdapter.notifyDataSetChanged();
					}else{
						showToast("删除失败: " + state);
					}
				}else{
					// A null result, or one without a state, shows the empty-data toast.
					showToast("返回空数据！");
				}
			}
		}) ;
	}
}
