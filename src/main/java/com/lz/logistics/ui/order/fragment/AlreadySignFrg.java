/*
 * Shows a paged order list fetched through dealtList and opens an order's detail screen when a row
 * is tapped. onActivityCreated wires the list and requests page 1, onRefresh restarts at page 1,
 * and onLoadMore asks for the next page unless the end was reached. A page-1 response replaces the
 * rows and later pages append to them, while an empty page marks the end. Each callback finishes
 * through onLoad, which stops the list's refresh and load-more indicators.
 */
package com.lz.logistics.ui.order.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.entity.OrderInfoEntity;
import com.lz.logistics.ui.BaseFragment;
import com.lz.logistics.ui.order.OrderDetailActivity;
import com.lz.logistics.ui.order.adapter.OrderAdapter;
import com.lz.logistics.util.DateUtil;
import com.lz.logistics.util.JsonUtil;
import com.lz.logistics.widget.xlistview.XListView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/*
已收货
 */
public class AlreadySignFrg extends BaseFragment implements
        XListView.IXListViewListener {
	@BindView(R.id.xrecyclerView)
	XListView xListView ;
	@BindView(R.id.ll_dingdan)
	LinearLayout llDingdan ;
    private View v ;
    private OrderAdapter orderAdapter ;
    /**
     * Rows backing the adapter; a page-1 response replaces this list object outright, and later
     * pages append to it.
     */
    private List<OrderInfoEntity> mDatas = new ArrayList<>();
    /**
     * Last page requested, kept so that load-more can step to the next one.
     */
    private int mPageIndex = 1 ;
    /**
     * Set when a page comes back empty; it stops onLoadMore from requesting more pages and is
     * passed to stopLoadMore.
     */
    private boolean mEnd = false ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.already_sign_frg, container,false) ;
        ButterKnife.bind(this, v);
        return v ;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                Log.i("tag", "pos =" + position);
                Bundle b = new Bundle() ;
                // The list position is one ahead of the mDatas index, so tapping position 1 opens
                // mDatas entry 0.
                b.putSerializable("entity", (Serializable) mDatas.get(position-1));
                readyGo(OrderDetailActivity.class,b);
            }
        });
        loadDatas(mPageIndex);
    }

    private void onLoad() {
        xListView.stopRefresh();
        Log.i("tag", "mEnd = " + mEnd);
        xListView.stopLoadMore(mEnd);
        xListView.setRefreshTime(DateUtil.getStringDate2(new Date()));
    }

    private void loadDatas(final int pageIndex) {
        // Each request starts out assuming more pages exist; only an empty response sets the end
        // flag again, and the empty-state layout stays hidden unless page 1 fails or is empty.
        mEnd = false ;
        llDingdan.setVisibility(View.GONE);
        AppApi.getInstance().dealtList(pageIndex, new StringCallback() {
            @Override
            public void onError(Call arg0, Exception e) {
                Log.e("tag", "onError: "+e.toString());
                if(pageIndex == 1){
                	llDingdan.setVisibility(View.VISIBLE);
                }
                mPageIndex = pageIndex - 1 ; // the next load-more asks for the failed page again
                onLoad();
            }

            @Override
            public void onResponse(String response) {
                Log.i("tag","pageIndex: "+pageIndex);
                List<OrderInfoEntity> datas = JsonUtil.fromJson(response,new TypeToken<List<OrderInfoEntity>>() {});
                if(datas != null && datas.size() > 0){
                    if(pageIndex == 1){
                        Log.i("tag", "11 pageIndex = 1");
                        // Clearing first empties the old list that the previous adapter held; a
                        // new adapter is then built over the response list.
                        mDatas.clear();
                        mDatas = datas;
                        orderAdapter = new OrderAdapter(getActivity(),mDatas);
                        xListView.setAdapter(orderAdapter);
                    }else{
                        Log.i("tag","pageIndex = "+pageIndex);
                        // Later pages are appended in place, so earlier rows keep their positions.
                        mDatas.addAll(datas);
                        orderAdapter.setDatas(mDatas);
                        orderAdapter.notifyDataSetChanged();
                    }
                }else{
                    // A null or empty result ends paging; on page 1 it also shows the empty-state
                    // layout.
                    mEnd = true;
                    if(pageIndex == 1){
                    	llDingdan.setVisibility(View.VISIBLE);
                    	mDatas.clear(); // a refresh that finds none drops the rows shown before
                    	if (orderAdapter != null) orderAdapter.notifyDataSetChanged();
                    }
                }
                onLoad();
            }
        });
    }

    @Override
    public void onRefresh() {
        mEnd = false ;
        // A refresh clears the end flag and goes back to page 1, whose response replaces every
        // row.
        mPageIndex = 1 ;
        loadDatas(mPageIndex);
    }

    @Override
    public void onLoadMore() {
        if(!mEnd){
            // If page 3 failed, onError set mPageIndex back to 2, so this increment requests page
            // 3 again.
            mPageIndex ++ ;
            loadDatas(mPageIndex);
        }
    }
}
