/*
 * Lets the user look up orders in two ways from one screen. A value entered in etTitle is queried
 * by order id and shown as a one-row list; a value in etTrainNo is queried for its state and shown
 * as text in a panel. onClick dispatches on the clicked view's id. Each query branch first swaps
 * which of the list and the panel is visible, and sends a request only when its trimmed field is
 * non-blank. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.lz.logistics.ui.orderquery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.entity.OrderInfoEntity;
import com.lz.logistics.entity.OrderStateEntity;
import com.lz.logistics.entity.event.BaseEvent;
import com.lz.logistics.entity.event.OrderQueryEvent;
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.ui.order.OrderDetailActivity;
import com.lz.logistics.ui.order.adapter.OrderAdapter;
import com.lz.logistics.util.JsonUtil;
import com.lz.logistics.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class OrderQueryActivity extends BaseActivity {

    @BindView(R.id.listView) ListView listView;
    @BindView(R.id.et_title) EditText etTitle;
    @BindView(R.id.et_train_no) EditText etTrainNo;
    @BindView(R.id.tv_state) TextView tvState;
    @BindView(R.id.tv_state_time) TextView tvStateTime;
    @BindView(R.id.ll_state) LinearLayout llState;

    /**
     * Holds the getNum value from the most recent OrderQueryEvent.
     */
    private int num = 0;
    private OrderAdapter adapter;
    /**
     * Backing list for the by-order query; it holds at most one entity, and the item click handler
     * indexes into it.
     */
    private List<OrderInfoEntity> datas = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_query);

        // onDestroy undoes this registration, so the bus does not keep holding a finished
        // activity.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // The adapter starts empty and receives data only after a successful by-order query.
        adapter = new OrderAdapter(this);

    }


    /**
     * EventBus calls this on the main thread for each posted BaseEvent; only OrderQueryEvent
     * instances change num, and all others are ignored.
     */
    public void onEventMainThread(BaseEvent event){
        if(event instanceof OrderQueryEvent){
            num = ((OrderQueryEvent) event).getNum();
        }
    }

    /**
     * Ids other than the three handled cases do nothing.
     */
    public void onClick(View v){
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_query:
                llState.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // A blank field skips the request, but the list is still made visible and the
                // click listener below is still set.
                if(!StringUtil.isEmpty(etTitle.getText().toString().trim())){
                    showKProgress();
                    String id = etTitle.getText().toString().trim();
                    AppApi.getInstance().getByOrderId(id, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            Log.i("tag","getByOrderId: error=" +e.toString());
                            datas.clear();
                            adapter.notifyDataSetChanged();
                            hideKProgress();
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.i("tag","getByOrderId: response=" +response.toString());
                            // Clearing first means the list never shows a previous search's row in
                            // place of this result.
                            datas.clear();
                            OrderInfoEntity entity = JsonUtil.fromJson(response,new TypeToken<OrderInfoEntity>(){});
                            if(entity!=null){
                                datas.add(entity);
                                // Example: a successful lookup leaves datas with one row, so the
                                // only clickable position is 0.
                                adapter.setDatas(datas);
                                listView.setAdapter(adapter);
                                hideKProgress();
                            }else{
                                datas.clear();
                                adapter.notifyDataSetChanged();
                                hideKProgress();
                            }
                        }
                    });


                }
                // The listener is set again on every query click and replaces the previous one; it
                // reads datas only when tapped, so it sees whatever the latest response stored.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Bundle b = new Bundle();
                        b.putSerializable("entity",(Serializable) datas.get(position));
                        readyGo(OrderDetailActivity.class,b);
                    }
                });

                break;
            case R.id.btn_train_no:
                // The panel is shown before the request returns; the callbacks then either fill it
                // or hide it again.
                llState.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                if(!StringUtil.isEmpty(etTrainNo.getText().toString().trim())){

                    showKProgress();
                    AppApi.getInstance().getOrderState(etTrainNo.getText().toString().trim(), new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            Log.i("tag","getOrderState onError =" + e.toString());
                            // On error the panel is hidden, so an earlier answer does not stay on screen.
                            llState.setVisibility(View.GONE);
                            hideKProgress();
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.i("tag","getOrderState onResponse =" + response.toString());
                            OrderStateEntity entity = JsonUtil.fromJson(response,new TypeToken<OrderStateEntity>(){});
                            // Only the first element of the returned object list is shown; a null
                            // entity or an absent or empty list hides the panel instead.
                            if(entity!=null && entity.getObject()!=null && entity.getObject().size()>0){

                                // The sentence joins fields of that first record with fixed text:
                                // getArrDepId, the event's administrative area, station, province
                                // and city, the destination station, and getDzlc followed by a
                                // kilometre unit.
                                StringBuffer sbf = new StringBuffer("您查询的货物");
                                sbf.append(entity.getObject().get(0).getArrDepId()).append("在")
                                        .append(entity.getObject().get(0).getEventAdm())
                                        .append(entity.getObject().get(0).getEventStation());
                                sbf.append("(").append(entity.getObject().get(0).getEventProvince())
                                        .append(entity.getObject().get(0).getEventCity())
                                        .append(")距终点站")
                                        .append(entity.getObject().get(0).getDestStation()).append("站还有约")
                                        .append(entity.getObject().get(0).getDzlc()).append("公里");

                                tvState.setText(sbf.toString());
                                // The event date goes into its own TextView, apart from the
                                // sentence.
                                tvStateTime.setText(entity.getObject().get(0).getEventDate());

                                hideKProgress();

                            }else{
                                llState.setVisibility(View.GONE);
                                hideKProgress();
                            }

                        }
                    });

                }

                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
