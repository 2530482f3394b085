/*
 * Shows the orders currently in transit as a single unpaged list. onActivityCreated finds the
 * ListView by id, sets its click handler and calls getDatas, which shows a progress indicator and
 * requests the list. A non-empty response replaces mDatas and posts message 1 to mHandler, which
 * builds a new adapter over mDatas and hides the progress. An error or empty response hides the
 * progress and shows the empty-list panel instead.
 */
package com.lz.logistics.ui.order.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.entity.OrderInfoEntity;
import com.lz.logistics.ui.BaseFragment;
import com.lz.logistics.ui.order.OrderDetailActivity;
import com.lz.logistics.ui.order.adapter.OrderAdapter;
import com.lz.logistics.util.JsonUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 运输中列表
 */
public class TransportFrg extends BaseFragment {

    private View v;
    /**
     * Looked up with findViewById in onActivityCreated rather than bound like llDingdan, so it
     * stays null until that method runs.
     */
    private ListView listView;
    @BindView(R.id.ll_dingdan)LinearLayout llDingdan;
    private List<OrderInfoEntity> mDatas = new ArrayList<>();
    private OrderAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.transport_frg, container, false);
        ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = (ListView) v.findViewById(R.id.listview_order);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                // Here position is used directly as the index, with no header offset.
                b.putSerializable("entity",(Serializable) mDatas.get(position));
                readyGo(OrderDetailActivity.class,b);
            }
        });
        getDatas();
    }



    private void getDatas(){

        showKProgress();
        AppApi.getInstance().transitingList(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("tag","transitingList: onError=" +e.toString());
                hideKProgress();
                llDingdan.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response) {
                Log.i("tag","transitingList: onResponse=" +response.toString());
                // The parsed result replaces mDatas, and both the click handler and the adapter
                // built in mHandler read this new list.
                mDatas = JsonUtil.fromJson(response, new TypeToken<List<OrderInfoEntity>>() {});
                if(mDatas!=null && mDatas.size()>0){
                    // The adapter work is handed to mHandler as message 1, while the empty panel
                    // is hidden here straight away.
                    mHandler.sendEmptyMessage(1);
                    llDingdan.setVisibility(View.GONE);
                }else{
                    hideKProgress();
                    llDingdan.setVisibility(View.VISIBLE);
                }
            }
        });



    }

    /**
     * Only message code 1 is handled; any other code passes through with no effect.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    adapter = new OrderAdapter(getActivity(),mDatas);
                    listView.setAdapter(adapter);
                    hideKProgress();
                    break;
            }
        }
    };

}
