/*
 * Shows the receiver address list fetched with AppApi.getPickup and switches between a normal mode
 * and an edit mode announced over EventBus by EditLocationEvent and NoEditLocationEvent. In normal
 * mode a tap either opens ChangeLocationActivity with the tapped entity or, when setIsOrder(true)
 * was called, posts an OrderLocationEvent and finishes the host activity. In edit mode each
 * LocationEntity's statusId carries the selection, 1 for selected and 2 for unselected, with 0 set
 * when edit mode ends, and the select and delete buttons are recomputed from those values.
 * Deletions go out through AppApi.deleteAddress and their outcome returns through mHandler
 * messages 1 and 2. onCreateView binds views and registers for events, onActivityCreated builds
 * the adapter that later refreshes use, and onDestroyView unregisters.
 */
package com.lz.logistics.ui.sidebar.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.entity.LocationEntity;
import com.lz.logistics.entity.event.BaseEvent;
import com.lz.logistics.entity.event.EditLocationEvent;
import com.lz.logistics.entity.event.NoEditLocationEvent;
import com.lz.logistics.entity.event.OrderLocationEvent;
import com.lz.logistics.ui.BaseFragment;
import com.lz.logistics.ui.sidebar.AddLocationActivity;
import com.lz.logistics.ui.sidebar.ChangeLocationActivity;
import com.lz.logistics.ui.sidebar.adapter.LocationAdapter;
import com.lz.logistics.util.GsonUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ReceivelocationFrg extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;//编辑状态下的布局
    @BindView(R.id.ll_createlocation)
    LinearLayout llCreatelocation;//地址页面创建地址布局
    @BindView(R.id.btn_selete)
    Button btnSelect;//选择按钮
    @BindView(R.id.btn_delete)
    Button btnDelete;//删除按钮
    @BindView(R.id.ll_dizhi)
    LinearLayout llDizhi;//无地址显示的布局
    /**
     * Root view inflated in onCreateView; onActivityCreated finds the ListView inside it, so it
     * must be set first.
     */
    private View v;
    private ListView listView;
    private LocationAdapter adapter;
    private boolean isEdit = false;      //控制是否show编辑页面
    private boolean selectAllNext = true;       //控制全选全不选按钮样式的变化
    /**
     * Shared by the tap, button and handler code; each successful load replaces it with a new list
     * and hands that list to the adapter.
     */
    private List<LocationEntity> datas = new ArrayList<>();
    /**
     * Only written and read inside the edit-mode tap handler, where it is true when the tap
     * selects the row.
     */
    private boolean tappedRowUnselected = true;       //单选样式切换事件
    private boolean isOrder = false;//true 点击item选择地址并关闭当前页面  false 点击item会跳转到编辑界面
    /**
     * Bound to the looper of the thread that constructs the fragment; message 1 follows a
     * successful deletion and message 2 a failed one, each sent with a two-second delay from the
     * delete callbacks.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showToast("删除成功");
                    // The reload is asynchronous, so the status reset below works on the current
                    // list, which the reply later replaces with fresh entries.
                    getReceiveLocation();
                    llEdit.setVisibility(View.GONE);
                    llCreatelocation.setVisibility(View.VISIBLE);
                    int size = datas.size();
                    for (int i = 0; i < size; i++) {
                        datas.get(i).setStatusId(0);
                    }
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();

                    isEdit = false;
                    // Broadcasts the end of edit mode; this fragment also receives it in
                    // onEventMainThread, which repeats the reset above.
                    EventBus.getDefault().post(new NoEditLocationEvent("NoEditLocationEvent"));

                    hideKProgress();

                    break;
                case 2:
                    showToast("删除失败");
                    hideKProgress();
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // in a plain Handler.
            return false;
        }
    });

    public void setIsOrder(boolean isOrder) {
        this.isOrder = isOrder;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("tag", "ReceivelocationFrg  == onResume()");
        // Empties the shared list before requesting a fresh one, so the addresses are reloaded
        // each time the fragment resumes.
        if (datas != null && datas.size() > 0) {
            datas.clear();
        }
        getReceiveLocation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.receive_location_frg, container, false);
        ButterKnife.bind(this, v);
        // Registration here is paired with unregister in onDestroyView, so events are only handled
        // while the view exists.
        EventBus.getDefault().register(this);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        btnSelect.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        llCreatelocation.setOnClickListener(this);
        // The list is found by hand rather than bound, and the adapter is created here; the reply
        // handled in getReceiveLocation uses both.
        listView = (ListView) v.findViewById(R.id.listview_order);
        adapter = new LocationAdapter(getActivity());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isEdit) {   //进入编辑状态
                    // An entry not selected (status other than 1) is selected by this tap, and a
                    // selected one is unselected, also after 全选 or 全不选.
                    tappedRowUnselected = datas.get(position).getStatusId() != 1;
                    if (tappedRowUnselected) {
                        datas.get(position).setStatusId(1);      //改变单选的样式
                        datas.get(position).setFlag(false);
                    } else {
                        datas.get(position).setStatusId(2);      //改变单选的样式
                        datas.get(position).setFlag(true);
                    }
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                    // Buttons follow the whole list, not just the tapped row: with statuses 1, 2,
                    // 2 delete is enabled and the button reads 全选; once every status is 1 it reads
                    // 全不选 and the next press clears all.
                    List<Integer> statusIds = new ArrayList<Integer>();
                    for (LocationEntity entity : datas) {
                        statusIds.add(entity.getStatusId());
                    }
                    if (statusIds.contains(1)) {
                        btnDelete.setTextColor(getResources().getColor(R.color.app_word_color));
                        btnDelete.setEnabled(true);
                    } else {
                        btnDelete.setTextColor(getResources().getColor(android.R.color.darker_gray));
                        btnDelete.setEnabled(false);
                    }

                    if (!statusIds.contains(2)) {
                        btnSelect.setText("全不选");
                        selectAllNext = false;
                    } else {
                        btnSelect.setText("全选");
                        selectAllNext = true;
                    }

                } else {    //正常点击的item事件
                    // The entity comes from the adapter at the tapped position, not from datas.
                    LocationEntity entity = (LocationEntity) parent.getAdapter().getItem(position);
                    if (isOrder) {

                        EventBus.getDefault().post(new OrderLocationEvent(entity));
                        getActivity().finish();

                    } else {
                        Bundle b = new Bundle();
                        b.putSerializable("entity", entity);
                        // Opens the edit screen with the tapped entity stored under the key
                        // "entity".
                        readyGo(ChangeLocationActivity.class, b);
                    }
                }
            }
        });
        getReceiveLocation();
    }

    /**
     * Named for EventBus, which delivers events to this method on the main thread; entering edit
     * mode marks every entry 2, unselected, disables delete, and sets selectAllNext so the first
     * press of the select button selects all.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof EditLocationEvent) {
            llEdit.setVisibility(View.VISIBLE);
            llCreatelocation.setVisibility(View.GONE);
            btnDelete.setTextColor(getResources().getColor(android.R.color.darker_gray));
            btnDelete.setEnabled(false);
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                datas.get(i).setStatusId(2);
            }
            adapter.setDatas(datas);
            adapter.notifyDataSetChanged();
            isEdit = true;
            selectAllNext = true;
        } else if (event instanceof NoEditLocationEvent) {
            llEdit.setVisibility(View.GONE);
            llCreatelocation.setVisibility(View.VISIBLE);
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                datas.get(i).setStatusId(0);
            }
            adapter.setDatas(datas);
            adapter.notifyDataSetChanged();
            isEdit = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:     //删除按钮
                // The progress indicator is hidden by mHandler when a delete reply leads to
                // message 1 or 2.
                showKProgress();
                if (datas != null && datas.size() > 0) {
                    List<Integer> statusIds = new ArrayList<Integer>();
                    for (LocationEntity entity : datas) {
                        statusIds.add(entity.getStatusId());
                    }
                    // No entry is unselected, so every address is deleted. Only the last answer
                    // to arrive posts message 1, if any deletion succeeded, so the list reloads
                    // once. A failure at any index posts message 2.
                    if (!statusIds.contains(2)) {
                        final int size = datas.size();
                        // Held in an array so the callbacks can change the counts: with three
                        // addresses where one fails and two succeed, the failure posts message 2
                        // and the third reply, seeing answers[1] of 2, posts message 1; if all
                        // three fail only message 2 is posted.
                        final int[] answers = {0, 0};    //已回复数、删除成功数
                        for (int i = 0; i < size; i++) {
                            AppApi.getInstance().deleteAddress(datas.get(i).getId(), new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    Log.i("tag", "deleteAddress: error=" + e.toString());
                                    mHandler.sendEmptyMessageDelayed(2, 2 * 1000);
                                    if (++answers[0] == size && answers[1] > 0) {
                                        mHandler.sendEmptyMessageDelayed(1, 2 * 1000);
                                    }
                                }

                                @Override
                                public void onResponse(String response) {
                                    Log.i("tag", "deleteAddress: onResponse=" + response.toString());
                                    answers[1]++;
                                    if (++answers[0] == size) {
                                        mHandler.sendEmptyMessageDelayed(1, 2 * 1000);
                                    }
                                }
                            });
                        }
                        // Buttons reset at once, without waiting for the replies.
                        btnDelete.setTextColor(getResources().getColor(android.R.color.darker_gray));
                        btnDelete.setEnabled(false);
                        btnSelect.setText("全选");
                    } else {
                        // Only entries with status 1 are deleted, one request each, and each
                        // success posts message 1 on its own, so two successful deletions reload
                        // the list and post NoEditLocationEvent twice.
                        for (int i = 0; i < datas.size(); i++) {
                            if (datas.get(i).getStatusId() == 1) {
                                AppApi.getInstance().deleteAddress(datas.get(i).getId(), new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        Log.i("tag", "deleteAddress: error=" + e.toString());
                                        mHandler.sendEmptyMessageDelayed(2, 2 * 1000);
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        Log.i("tag", "deleteAddress: onResponse=" + response.toString());
                                        mHandler.sendEmptyMessageDelayed(1, 2 * 1000);
                                    }
                                });
                            }
                        }
                    }
                } else {
                    // With no addresses loaded both buttons are disabled.
                    btnSelect.setText("全选");
                    btnDelete.setTextColor(getResources().getColor(android.R.color.darker_gray));
                    btnDelete.setEnabled(false);
                    btnSelect.setEnabled(false);
                }
                adapter.setDatas(datas);
                adapter.notifyDataSetChanged();
                break;


            case R.id.btn_selete:     //选择按钮
                if (datas != null && datas.size() > 0) {
                    // selectAllNext tells what this press does; it is also set by taps in edit
                    // mode and by entering edit mode.
                    if (selectAllNext) {   //点击后全选     全选的时候 删除按钮变颜色了
                        btnSelect.setText("全不选");
                        btnDelete.setTextColor(getResources().getColor(R.color.app_word_color));
                        int size = datas.size();
                        for (int i = 0; i < size; i++) {
                            datas.get(i).setStatusId(1);
                        }
                        adapter.setDatas(datas);
                        adapter.notifyDataSetChanged();
                        btnDelete.setEnabled(true);
                        selectAllNext = false;
                    } else {//点击变全不选了
                        btnSelect.setText("全选");
                        btnDelete.setTextColor(getResources().getColor(android.R.color.darker_gray));
                        btnDelete.setEnabled(false);
                        int size = datas.size();
                        for (int i = 0; i < size; i++) {
                            datas.get(i).setStatusId(2);
                        }
                        adapter.setDatas(datas);
                        adapter.notifyDataSetChanged();
                        selectAllNext = true;
                    }
                }
                break;

            case R.id.ll_createlocation:
                // Opens the add screen with type "2" for a receiver address.
                Bundle b = new Bundle();
                b.putString("type", "2");       //收件人地址
                readyGo(AddLocationActivity.class, b);
                break;

        }
    }


    /**
     * 获取收件人地址列表
     */
    private void getReceiveLocation() {
        // Each reply replaces datas and reattaches the adapter, so it needs onActivityCreated to
        // have run first; an error only shows the empty layout and keeps the current list.
        AppApi.getInstance().getPickup(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("tag", "getPickup: error=" + e.toString());
                llDizhi.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response) {
                Log.i("tag", "getPickup: onResponse=" + response.toString());
                // Parses the JSON array into a new list, so datas no longer refers to the list the
                // adapter held before.
                datas = GsonUtil.fromJson(response, new TypeToken<List<LocationEntity>>() {
                });
                if (datas == null) {
                    datas = new ArrayList<>();
                }
                if (datas != null && datas.size() > 0) {
                    llDizhi.setVisibility(View.GONE);
                    for (int i = 0; i < datas.size(); i++) {
                        // Every loaded entry gets flag true, the same value an unselecting tap
                        // sets.
                        datas.get(i).setFlag(true);
                    }
                } else {
                    llDizhi.setVisibility(View.VISIBLE);
                }
                // A null parse result has become an empty list above, so the list empties.
                if (datas != null) {
                    adapter.setDatas(datas);
                    // Setting the adapter again on each reply makes the ListView rebuild its rows
                    // from the new list.
                    listView.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView; a view created again registers again.
        EventBus.getDefault().unregister(this);
    }
}
