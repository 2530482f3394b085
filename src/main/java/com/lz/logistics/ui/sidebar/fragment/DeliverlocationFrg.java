/*
 * Shows the user's saved addresses in a list. A row tap returns the address to an order, opens it
 * for changing, or, in edit mode, toggles its selection for deletion. getDeliverLocation loads
 * datas and the adapter when the activity is created and again on each resume, and
 * EditLocationEvent and NoEditLocationEvent from EventBus switch edit mode on and off. Each
 * entity's status id carries the state: 1 selected and 2 unselected in edit mode, and 0 after
 * leaving it. The tap handler, the select button and the delete button all read and rewrite these
 * ids, and delete results come back through mHandler, which reloads the list and posts
 * NoEditLocationEvent on success.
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

/**
 * 我的地址
 */
public class DeliverlocationFrg extends BaseFragment implements View.OnClickListener{
    //编辑状体、全选、全不选图标
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.ll_createlocation)
    LinearLayout llCreatelocation;
    @BindView(R.id.btn_selete)
    Button btnSelect;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.ll_dizhi)
    LinearLayout llDizhi;

    /**
     * Found by id in onActivityCreated rather than bound, and given the adapter only when a load
     * response arrives.
     */
    private ListView listView;
    private LocationAdapter adapter;

    /**
     * Root view from onCreateView, kept so onActivityCreated can find the list inside it.
     */
    private View v;

    /**
     * Chooses what a row tap does: toggle selection when true, open or return the address when
     * false. The two edit events set it, and a successful delete clears it.
     */
    private boolean isEdit = false;
    /**
     * Direction of the next btnSelect press: true selects all, false clears all. The tap handler
     * recomputes it from the status ids after each tap.
     */
    private boolean selectAllNext = true;

    /**
     * Replaced by a new list object on each successful load, so the entities edited by taps and
     * buttons are always those of the latest response.
     */
    private List<LocationEntity> datas = new ArrayList<>();
    /**
     * True when the tapped entity was not selected before this tap, so the tap selects it.
     */
    private boolean tappedRowUnselected = true;
    /**
     * When true, a tap outside edit mode posts the address as an OrderLocationEvent and finishes
     * the activity instead of opening it for change.
     */
    private boolean isOrder = false;

    public void setIsOrder(boolean isOrder) {
        this.isOrder = isOrder;
    }

    /**
     * Runs each time the fragment comes back to the foreground, for example after
     * AddLocationActivity or ChangeLocationActivity closes, so the list is fetched again. On first
     * display it follows the fetch in onActivityCreated, so two requests are made.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i("tag", "DeliverlocationFrg  == onResume()");
        if (datas != null && datas.size() > 0) {
            datas.clear();
        }
        getDeliverLocation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.deliver_location_frg, container, false);
        // Fills the @BindView fields from v; they must be set before onActivityCreated attaches
        // listeners to them.
        ButterKnife.bind(this, v);
        // Pairs with the unregister in onDestroyView, so edit events reach this fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        btnSelect.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        llCreatelocation.setOnClickListener(this);


        listView = (ListView) v.findViewById(R.id.listview_order);
        // The adapter is created here but attached to listView only in getDeliverLocation's
        // response handler.
        adapter = new LocationAdapter(getActivity());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (isEdit) {
                    tappedRowUnselected = datas.get(position).getStatusId() != 1;
                    // The flag is set opposite to selection: false for a selected row and true for
                    // an unselected one, matching the true that every loaded entity starts with.
                    if (tappedRowUnselected) {
                        datas.get(position).setStatusId(1);
                        datas.get(position).setFlag(false);
                    } else {
                        datas.get(position).setStatusId(2);
                        datas.get(position).setFlag(true);
                    }

                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                    // Button state is derived from all rows after the change. For example, with
                    // ids [1, 2], tapping the second row gives [1, 1]: a 1 is present, so delete
                    // is enabled, and no 2 remains, so the label becomes 全不选 and selectAllNext
                    // becomes false.
                    List<Integer> statusIds = new ArrayList<>();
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


                } else {
                    // The entity is read from the adapter at the same position rather than from
                    // datas.
                    LocationEntity entity = (LocationEntity) adapterView.getAdapter().getItem(position);
                    if (isOrder) {
                        EventBus.getDefault().post(new OrderLocationEvent(entity));
                        getActivity().finish();
                    } else {
                        // ChangeLocationActivity receives the entity serialized under the key
                        // "entity".
                        Bundle b = new Bundle();
                        b.putSerializable("entity", entity);
                        readyGo(ChangeLocationActivity.class, b);
                    }
                }
            }
        });
        // The first load runs only after listView and adapter exist, because the response handler
        // uses both.
        getDeliverLocation();
    }

    /**
     * EventBus calls this on the main thread for each posted BaseEvent, and subclasses other than
     * the two edit events are ignored. Entering edit mode marks every row 2 and disables delete.
     * Leaving it resets every row to 0 and shows the create entry again, but leaves selectAllNext
     * as it is.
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

    /**
     * Dispatches by view id among the three views given this listener in onActivityCreated.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                // Only mHandler's two messages hide this indicator.
                showKProgress();
                if (datas != null && datas.size() > 0) {
                    List<Integer> statusIds = new ArrayList<>();
                    for (LocationEntity entity : datas) {
                        statusIds.add(entity.getStatusId());
                    }
                    // No 2 among the ids, for example [1, 1, 1], makes this branch delete every
                    // address. Otherwise only the rows marked 1 are sent.
                    if (!statusIds.contains(2)) {
                        final int size = datas.size();
                        // Answers so far and deletions among them. The success message is
                        // scheduled once the last answer arrives, if any deletion succeeded.
                        final int[] answers = {0, 0};
                        // Example with three addresses, one failing and two succeeding: the
                        // failure schedules message 2, and whichever answer comes last sees
                        // answers[0] == 3 with answers[1] == 2, so message 1 is scheduled once. If
                        // all three fail, only message 2 is sent, three times.
                        for (int i = 0; i < size; i++) {
                            AppApi.getInstance().deleteAddress(datas.get(i).getId(), new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    Log.i("tag", "deleteAddress: error=" + e.toString());
                                    mHandler.sendEmptyMessageDelayed(2, 2000);
                                    if (++answers[0] == size && answers[1] > 0) {
                                        mHandler.sendEmptyMessageDelayed(1, 2000);
                                    }
                                }

                                @Override
                                public void onResponse(String response) {
                                    Log.i("tag", "deleteAddress: onResponse=" + response.toString());
                                    answers[1]++;
                                    if (++answers[0] == size) {
                                        mHandler.sendEmptyMessageDelayed(1, 2000);
                                    }
                                }
                            });
                        }
                        // These resets run as soon as the requests are issued, without waiting for
                        // any answer.
                        btnDelete.setTextColor(getResources().getColor(android.R.color.darker_gray));
                        btnDelete.setEnabled(false);
                        btnSelect.setText("全选");

                    } else {
                        // Partial selection: each row marked 1 gets its own request, and each
                        // answer schedules its own message 1 or 2, so every success triggers a
                        // reload and a success toast.
                        int size = datas.size();
                        for (int i = 0; i < size; i++) {
                            if (datas.get(i).getStatusId() == 1) {
                                AppApi.getInstance().deleteAddress(datas.get(i).getId(), new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        Log.i("tag", "deleteAddress: error=" + e.toString());
                                        mHandler.sendEmptyMessageDelayed(2, 2000);

                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        Log.i("tag", "deleteAddress: onResponse=" + response.toString());
                                        mHandler.sendEmptyMessageDelayed(1, 2000);

                                    }
                                });
                            }
                        }
                    }
                } else {
                    // With no addresses, both buttons are disabled and no request is sent.
                    btnSelect.setText("全选");
                    btnDelete.setTextColor(getResources().getColor(android.R.color.darker_gray));
                    btnDelete.setEnabled(false);
                    btnSelect.setEnabled(false);
                }
                // The adapter is refreshed at once with the unchanged datas; the list is reloaded
                // only when message 1 arrives.
                adapter.setDatas(datas);
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_selete:
                if (datas != null && datas.size() > 0) {
                    // The direction of this press depends on selectAllNext: select all sets 1 on
                    // every item, clear all sets 2.
                    if (selectAllNext) {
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
                    } else {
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
            // Opens AddLocationActivity with type "1"; the new address appears through the reload
            // in onResume.
            case R.id.ll_createlocation:
                Bundle b = new Bundle();
                b.putString("type","1");
                readyGo(AddLocationActivity.class,b);
                break;
        }
    }

    /**
     * Receives delete results 2000 ms after each answer. Message 1 leaves edit mode and reloads,
     * message 2 only reports failure, and both hide the progress indicator.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //删除成功
                    showToast("删除成功");
                    // The load is asynchronous, so the loop below resets the ids of the current
                    // list, which the response later replaces with fresh entities.
                    getDeliverLocation();
                    llEdit.setVisibility(View.GONE);
                    llCreatelocation.setVisibility(View.VISIBLE);
                    int size = datas.size();
                    for (int i = 0; i < size; i++) {
                        datas.get(i).setStatusId(0);
                    }
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                    isEdit = false;
                    // This fragment is registered too, so it runs the NoEditLocationEvent branch
                    // of onEventMainThread again after this reset, as does any other subscriber.
                    EventBus.getDefault().post(new NoEditLocationEvent("NoEditLocationEvent"));
                    hideKProgress();
                    break;
                case 2:
                    //删除失败
                    showToast("删除失败");
                    hideKProgress();
                    break;
            }
        }
    };


    /**
     * Fetches the addresses and replaces datas with a new list. If parsing yields null, the list
     * becomes empty. Every loaded entity starts with flag true (unselected). llDizhi is shown when
     * the list is empty or the request fails.
     */
    private void getDeliverLocation() {
        AppApi.getInstance().getDeliver(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("tag", "getDeliver: error=" + e.toString());
                // On failure, datas and the adapter keep whatever they held before, which is an
                // empty list after onResume cleared it.
                llDizhi.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response) {
                Log.i("tag", "getDeliver: onResponse=" + response.toString());
                datas = GsonUtil.fromJson(response,
                        new TypeToken<List<LocationEntity>>() {
                        });
                if (datas == null) {
                    datas = new ArrayList<>();
                }
                if (datas != null && datas.size() > 0) {
                    llDizhi.setVisibility(View.GONE);
                    int size = datas.size();
                    for (int i = 0; i < size; i++) {
                        datas.get(i).setFlag(true);
                    }
                } else {
                    llDizhi.setVisibility(View.VISIBLE);
                }

                // datas cannot be null after the replacement above, so the adapter is set and
                // attached on every response, whether empty or not.
                if (datas != null) {
                    adapter.setDatas(datas);
                    listView.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters together with the view, matching the register in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
