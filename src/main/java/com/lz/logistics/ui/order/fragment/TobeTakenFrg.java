/*
 * Shows the paged list of orders awaiting pickup, with pull-to-refresh and load-more.
 * onActivityCreated wires up the list and requests page 1. onRefresh restarts at page 1 and
 * onLoadMore advances mPageIndex, and both go through loadDatas. Its callback replaces the rows
 * and the adapter for page 1, appends rows for later pages, and sets mEnd when a page comes back
 * empty so that load-more stops. Both callbacks finish in onLoad, which closes the list's
 * indicators.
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

/**
 * 待提取列表
 */
public class TobeTakenFrg extends BaseFragment implements XListView.IXListViewListener {

    private View v;
    @BindView(R.id.xrecyclerView)
    XListView xListView;
    @BindView(R.id.ll_dingdan)
    LinearLayout llDingdan;
    private List<OrderInfoEntity> mDatas = new ArrayList<>();
    private OrderAdapter orderAdapter;
    /**
     * Page last requested, starting at 1; onLoadMore increments it and a failed load steps it back
     * by one.
     */
    private int mPageIndex = 1;
    /**
     * Set when a page returns no rows; onLoadMore checks it, and onLoad passes it to the list's
     * load-more footer.
     */
    private boolean mEnd = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.tobe_taken_frg, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                // position - 1: the list's header occupies the first row
                b.putSerializable("entity", (Serializable) mDatas.get(position - 1));
                readyGo(OrderDetailActivity.class, b);
            }
        });
        loadDatas(mPageIndex);
    }

    /**
     * Called at the end of both callback paths to stop whichever indicator started the request and
     * to stamp the refresh time with the current date.
     */
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore(mEnd);
        xListView.setRefreshTime(DateUtil.getStringDate2(new Date()));
    }

    /**
     * Each call clears mEnd and hides the empty-list panel before the request, so a previous empty
     * result does not carry over. pageIndex is final because the callbacks read it later to tell a
     * refresh from a load-more.
     */
    private void loadDatas(final int pageIndex) {
        mEnd = false;
        llDingdan.setVisibility(View.GONE);
        AppApi.getInstance().waitTakenList(pageIndex, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.e("tag", "onError: " + e.toString());
                // A failed refresh shows the empty panel; a failure on a later page leaves the
                // rows already shown in place.
                if (pageIndex == 1) {
                    llDingdan.setVisibility(View.VISIBLE);
                }
                mPageIndex = pageIndex - 1; // the next load-more asks for the failed page again
                onLoad();
            }

            @Override
            public void onResponse(String response) {
                Log.i("tag", "onResponse: " + response.toString());
                List<OrderInfoEntity> datas = JsonUtil.fromJson(response, new TypeToken<List<OrderInfoEntity>>() {
                });
                if (datas != null && datas.size() > 0) {
                    if (pageIndex == 1) {//下拉刷新
                        Log.i("tag", "11 pageIndex = " + pageIndex);
                        mDatas.clear();
                        mDatas = datas;
                        orderAdapter = new OrderAdapter(getActivity(), mDatas);
                        xListView.setAdapter(orderAdapter);
                    } else {//上拉加载更多
                        Log.i("tag", "pageIndex = " + pageIndex);
                        mDatas.addAll(datas);
                        // Later pages are appended to the existing rows, and the adapter is handed
                        // the grown list before it is told to redraw.
                        orderAdapter.setDatas(mDatas);
                        orderAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A null or empty parse counts as the end of the data on any page.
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

    @Override
    public void onRefresh() {
        mEnd = false;
        mPageIndex = 1;
        loadDatas(mPageIndex);
    }

    @Override
    public void onLoadMore() {
        // Once mEnd is set, load-more does nothing until a refresh clears it.
        if (!mEnd) {
            mPageIndex++;
            loadDatas(mPageIndex);
        }
    }
}
