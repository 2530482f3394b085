/*
 * Shows one booked order passed in through the launching Intent and, for orders with status 3,
 * asks the server for the cargo's in-transit position. onCreate inflates the layout and binds the
 * views, then reads the "entity" extra and writes its route, times, container counts, deposit,
 * status text and delivery types into those views. getOrderState sends an asynchronous request
 * keyed by the trip's car number and, when the reply holds at least one record, fills the state
 * text and time. onClick closes the screen or opens the dialer with the number shown in tvDianhua.
 */
package com.lz.logistics.ui.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.common.AppContext;
import com.lz.logistics.entity.OrderInfoEntity;
import com.lz.logistics.entity.OrderStateEntity;
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.util.DateUtil;
import com.lz.logistics.util.JsonUtil;
import com.lz.logistics.util.SharePreferenceUtil;
import com.lz.logistics.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

public class OrderDetailActivity extends BaseActivity {

    /**
     * Every field below is null until ButterKnife.bind runs in onCreate, and the unbinder nulls
     * them again, so no view may be touched outside that window.
     */
    @BindView(R.id.tv_top_data)
    TextView tvTopDate;
    @BindView(R.id.tv_quhuo_type)
    TextView tvQuhuoType;
    @BindView(R.id.tv_songhuo_type)
    TextView tvSongHuoType;
    @BindView(R.id.tv_train_no)
    TextView tvTrainNo;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_trainNum)
    TextView tvTrainNum;
    @BindView(R.id.tv_trainNum2)
    TextView tvTrainNum2;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_originating)
    TextView tvOrigination;
    @BindView(R.id.tv_destination)
    TextView tvDestination;
    @BindView(R.id.tv_originating2)
    TextView tvOrigination2;
    @BindView(R.id.tv_destination2)
    TextView tvDestination2;
    @BindView(R.id.ll_songhuo_locat)
    LinearLayout llSonghuo;
    @BindView(R.id.ll_quhuo_locat)
    LinearLayout llQuhuo;

    @BindView(R.id.tv_creae_date)
    TextView tvCreateDate;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_twenty_num)
    TextView tvTwentyNum;
    @BindView(R.id.tv_fourty_num)
    TextView tvFourtyNum;
    @BindView(R.id.tv_peng_num)
    TextView tvPengNum;
    @BindView(R.id.tv_status_string)
    TextView tvStatus;
    @BindView(R.id.tv_dingjin_price)
    TextView tvDingjin;

    @BindView(R.id.tv_dingjin)
    TextView tvDingjinTop;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_state_time)
    TextView tvStateTime;
    @BindView(R.id.tv_dianhua)
    TextView tvDianhua;
    @BindView(R.id.ll_state)
    LinearLayout llState;
    @BindView(R.id.ll_shuoming)
    LinearLayout llShuoming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail);
        // This must follow setContentView, because the lookups search the inflated layout. A
        // missing id throws here.
        ButterKnife.bind(this);
        // Lets the user select and copy the order number, which is written into tvTrainNo at the
        // end of onCreate.
        tvTrainNo.setTextIsSelectable(true);
        if (getIntent().getExtras() != null) {
            // The extra is cast directly, so it must be an OrderInfoEntity stored under the key
            // "entity". When there are no extras at all, every view keeps the layout's own content
            // and no request is sent.
            OrderInfoEntity oie = (OrderInfoEntity) getIntent().getExtras().get("entity");
            final OrderInfoEntity.BookOrderBean bookOrderBean = oie.getBookOrder();
            //初始化详情列表
            OrderInfoEntity.BookOrderBean.TripBean trip = bookOrderBean.getTrip();
            OrderInfoEntity.BookOrderBean.TripBean.LineBean lineBean = trip.getLine();
            // The status string must be a decimal integer, or parseInt throws
            // NumberFormatException. Example: "3" shows the state panel and starts the request,
            // "2" shows the explanation panel, and any other value hides both.
            int orderState = Integer.parseInt(bookOrderBean.getStatus());

            if (orderState == 3) {
                llState.setVisibility(View.VISIBLE);
                // The call returns at once, and tvState and tvStateTime are filled later from the
                // callback.
                getOrderState(trip.getCarNo());
            } else {
                llState.setVisibility(View.GONE);
            }
            if (orderState == 2) {
                llShuoming.setVisibility(View.VISIBLE);
            } else {
                llShuoming.setVisibility(View.GONE);
            }
            // An empty train number leaves both train-number views with the layout's text.
            if (!StringUtil.isEmpty(trip.getTrainNumber())) {
                tvTrainNum.setText(trip.getTrainNumber());
                tvTrainNum2.setText(trip.getTrainNumber());
            }

            // The phone number comes from the line's start point. onClick reads it back from
            // tvDianhua to dial.
            String phone = trip.getLine().getStart().getPhone();

            tvDianhua.setText(phone);

            tvStartTime.setText(DateUtil.getHMTime(trip.getStartTime()));
            String endTime = DateUtil.getHMTime(trip.getEndTime());
            String crossTime = DateUtil.getCrossDays(trip.getCrossDays());
            // The arrival text is the hour-minute end time directly followed by the cross-days
            // text, with no separator.
            tvEndTime.setText(endTime + crossTime);

            tvOrigination.setText(lineBean.getStart().getCity());
            tvDestination.setText(lineBean.getEnd().getCity());
            tvOrigination2.setText(lineBean.getStart().getCity());
            tvDestination2.setText(lineBean.getEnd().getCity());
            // The comment shown comes from shared preferences, not from the order.
            tvComment.setText(SharePreferenceUtil.getInstance().getComment());
            tvProductName.setText(bookOrderBean.getName());
            tvCreateDate.setText(DateUtil.getStringDate3(oie.getCreateTime()));
            tvTopDate.setText(DateUtil.getMonthAndDay2(trip.getTripTime()));
            tvDate.setText(DateUtil.getMonthAndDay2(trip.getTripTime()));
            List<OrderInfoEntity.BookOrderBean.OrderItemsBean> orderItems = bookOrderBean.getOrderItems();

            // Each item sets the counter for its box type as "x" plus the count: "P" goes to
            // tvPengNum, "N" to tvFourtyNum and "N*2" to tvTwentyNum. Example: two "N" items with
            // counts 1 and 3 leave "x3", because the later item overwrites the earlier one. Other
            // types are ignored.
            for (int i = 0; i < orderItems.size(); i++) {
                OrderInfoEntity.BookOrderBean.OrderItemsBean orderItem = orderItems.get(i);
                //获取箱型数量
                int boxCount = bookOrderBean.getOrderItems().get(i).getBoxCount();
                if (orderItem.getTrainBox().getType().equals("P")) {
                    tvPengNum.setText("x" + boxCount);
                } else if (orderItem.getTrainBox().getType().equals("N")) {
                    tvFourtyNum.setText("x" + boxCount);
                } else if (orderItem.getTrainBox().getType().equals("N*2")) {
                    tvTwentyNum.setText("x" + boxCount);
                }
            }
            // ".00" is appended to the total's text form, so a total that prints as 150 shows
            // "150.00元" here and "150.00" in the top view.
            tvDingjin.setText(bookOrderBean.getOrderTotalMoney() + ".00" + "元");
            tvDingjinTop.setText(bookOrderBean.getOrderTotalMoney() + ".00");
            Map<String, String> orderStatusMap = AppContext.getInstance().getOrderStatusMap();
            Set<String> statusKeys = orderStatusMap.keySet();
            // The loop looks for a key equal to the raw status string. If no key matches, tvStatus
            // keeps its layout text.
            for (String key : statusKeys) {
                if (key.equals(bookOrderBean.getStatus())) {
                    tvStatus.setText(orderStatusMap.get(key));
                }
            }
            // Each panel is shown only when its type's name equals the fixed name in the check. A
            // null type leaves both the panel and its label as the layout set them.
            if (oie.getBookOrder().getFetchType() != null) {
                String quhuoType = bookOrderBean.getFetchType().getName();
                if ("铁路官方物流".equals(quhuoType)) {
                    llQuhuo.setVisibility(View.VISIBLE);
                } else {
                    llQuhuo.setVisibility(View.GONE);
                }
                tvQuhuoType.setText(quhuoType);
            }
            if (oie.getBookOrder().getSendType() != null) {
                String songhuoType = bookOrderBean.getSendType().getName();
                if ("铁路官方物流".equals(songhuoType)) {
                    llSonghuo.setVisibility(View.VISIBLE);
                } else {
                    llSonghuo.setVisibility(View.GONE);
                }

                tvSongHuoType.setText(songhuoType);
            }
            tvTrainNo.setText(bookOrderBean.getOrderNo());
        }
    }

    /**
     * 查询货物在途状态
     */
    private void getOrderState(String carNO) {

        AppApi.getInstance().getOrderState(carNO, new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                // Failures are only logged, so the state panel stays visible with its layout text.
                Log.i("tag", "getOrderState onError =" + e.toString());
            }

            @Override
            public void onResponse(String response) {
                Log.i("tag", "getOrderState onResponse =" + response.toString());
                // The anonymous TypeToken subclass keeps the full target type for parsing.
                OrderStateEntity orderStateEntity = JsonUtil.fromJson(response, new TypeToken<OrderStateEntity>() {
                });
                // A null parse result or a missing or empty list leaves the state views unchanged.
                // Otherwise only the first element of getObject() is read.
                if (orderStateEntity != null && orderStateEntity.getObject() != null && orderStateEntity.getObject().size() > 0) {
                    // The text joins fixed phrases with values from the first record, in this
                    // order: getArrDepId, getEventAdm with getEventStation, getEventProvince with
                    // getEventCity in parentheses, getDestStation, then getDzlc.
                    StringBuffer sb = new StringBuffer("您查询的货物");
                    sb.append(orderStateEntity.getObject().get(0).getArrDepId())
                            .append("在")
                            .append(orderStateEntity.getObject().get(0).getEventAdm())
                            .append(orderStateEntity.getObject().get(0).getEventStation());
                    sb.append("(").append(orderStateEntity.getObject().get(0).getEventProvince()).append(orderStateEntity.getObject().get(0).getEventCity()).append(")").append("距终点站")
                            .append(orderStateEntity.getObject().get(0).getDestStation()).append("站还有约").append(orderStateEntity.getObject().get(0).getDzlc()).append("公里");
                    tvState.setText(sb.toString());
                    // The event date is shown exactly as the server returned it, without
                    // reformatting.
                    tvStateTime.setText(orderStateEntity.getObject().get(0).getEventDate());

                }
            }
        });
    }

    /**
     * Dispatches on the clicked view's id. Any id other than the two cases does nothing.
     */
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_refund:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Dials the trimmed text of tvDianhua. ACTION_DIAL only opens the dialer with the
                // number prefilled and does not place the call.
                Uri data = Uri.parse("tel:" + tvDianhua.getText().toString().trim());
                intent.setData(data);
                startActivity(intent);
                break;
            default:
                break;
        }

    }
}
