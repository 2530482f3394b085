/*
 * Shows a confirmation of a placed order, filled from two sources. onCreate binds the views and
 * starts a request for the order named by the "orderid" extra. It then fills the date, the three
 * counts, the train number and the prices straight from the extras and from values kept in
 * SharePreferenceUtil. When the order response arrives, loadData fills the stations, order number,
 * product name, creation date, volume and weight. Leaving by the back key, the back image or the
 * edit button closes this screen and opens another one through readyGoCleanTop.
 */
package com.lz.logistics.ui.scheduledpos;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.entity.OrderInfoEntity;
import com.lz.logistics.entity.RouteInfoEntity;
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.ui.main.MainActivity;
import com.lz.logistics.ui.order.MyOrderActivity2;
import com.lz.logistics.util.DateUtil;
import com.lz.logistics.util.JsonUtil;
import com.lz.logistics.util.SharePreferenceUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Date;

import okhttp3.Call;

public class PlaceOrderSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_date)
    TextView tvData;
    @BindView(R.id.tv_originating)
    TextView tvOrigination;
    @BindView(R.id.tv_destination)
    TextView tvDestination;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_trainNum)
    TextView tvTrainNum;
    @BindView(R.id.tv_transaction_amount)
    TextView tvAmount;
    @BindView(R.id.tv_pengNum)
    TextView tvPengNum;
    @BindView(R.id.tv_fourty_num)
    TextView tvFourtyNum;
    @BindView(R.id.tv_twenty_num)
    TextView tvTwentyNum;
    @BindView(R.id.tv_total_price)
    TextView tvToatalPrice;
    @BindView(R.id.tv_create_date)
    TextView tvCreateDate;
    @BindView(R.id.tv_cur)
    TextView tvCur;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_dingjin)
    TextView tvDingjin;


    /**
     * Trip date from the "date" extra; when it is absent, the route's trip time is shown.
     */
    private Date mDate;
    /**
     * These three counts come from the "peng", "fourty" and "twenty" extras; Bundle.getInt gives 0
     * for a missing key.
     */
    private int pengNum;
    private int twentyNum;
    private int fourtyNum;
    /**
     * Route passed under "entity"; when it is null, only the fields filled by the order request
     * get values.
     */
    private RouteInfoEntity entity;
    @BindView(R.id.tv_train_no)
    TextView tvTrainNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.place_order_success);
        // Must run after setContentView, because binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        if (getIntent().getExtras() != null) {
            String orderId = getIntent().getExtras().getString("orderid");
            // When the response arrives it also sets the product name, replacing the value taken
            // from SharePreferenceUtil below.
            loadData(orderId);
            pengNum = getIntent().getExtras().getInt("peng");
            fourtyNum = getIntent().getExtras().getInt("fourty");
            twentyNum = getIntent().getExtras().getInt("twenty");
            entity = (RouteInfoEntity) getIntent().getExtras().get("entity");
            if (entity != null) {
                mDate = (Date) getIntent().getExtras().get("date");

                if (mDate != null) {
                    tvData.setText(DateUtil.getMonthAndDay2(mDate.getTime()));
                } else {
                    // Falls back to the route's trip time when no date extra was given.
                    tvData.setText(DateUtil.getMonthAndDay2(entity.getTripTime()));
                }

                tvProductName.setText(SharePreferenceUtil.getInstance().getProductName());
                // The train number comes from the route's line; tvTrainNo later gets the order
                // number from the response.
                tvTrainNum.setText(entity.getLine().getTrainNumber() + "");
                tvPengNum.setText(pengNum + "");
                tvFourtyNum.setText(fourtyNum + "");
                tvTwentyNum.setText(twentyNum + "");
                // The transaction amount is the stored deposit with a leading minus sign, while
                // tvDingjin shows the same value without a sign.
                tvAmount.setText("-" + SharePreferenceUtil.getInstance().getDingJin());
                tvDingjin.setText(SharePreferenceUtil.getInstance().getDingJin()+"");
                tvToatalPrice.setText(SharePreferenceUtil.getInstance().getTotalPrice());

            }
        }
    }

    /**
     * finish runs before readyGoCleanTop starts the next screen; the back image leads to
     * MainActivity and tv_edit to MyOrderActivity2.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                readyGoCleanTop(MainActivity.class, null);
                break;
            case R.id.tv_edit:
                finish();
                readyGoCleanTop(MyOrderActivity2.class, null);
                break;
        }
    }

    private void loadData(String orderId) {
        // The progress indicator is hidden in both callbacks, so a failed request does not leave
        // it showing; an error is only logged.
        showKProgress();
        AppApi.getInstance().getOrder(orderId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("tag", "getOrder: error=" + e.toString());
                hideKProgress();
            }

            @Override
            public void onResponse(String s) {
                Log.i("tag", "getOrder: response=" + s.toString());
                // The nested getters expect the order to have a book order with a trip, a line and
                // both stations; only a null parse result is skipped.
                OrderInfoEntity orderInfoEntity = JsonUtil.fromJson(s, new TypeToken<OrderInfoEntity>() {
                });
                hideKProgress();
                if (orderInfoEntity != null) {
                    tvOrigination.setText(orderInfoEntity.getBookOrder().getTrip().getLine().getStart().getName());
                    tvDestination.setText(orderInfoEntity.getBookOrder().getTrip().getLine().getEnd().getName());
                    tvTrainNo.setText(orderInfoEntity.getBookOrder().getOrderNo());
                    tvProductName.setText(orderInfoEntity.getBookOrder().getName());
                    tvCreateDate.setText(DateUtil.getStringDate3(orderInfoEntity.getCreateTime()));
                    // Volume and weight come from SharePreferenceUtil, not from the order
                    // response, with m³ and ton units appended.
                    tvCur.setText(SharePreferenceUtil.getInstance().getCurValue() + "m³");
                    tvWeight.setText(SharePreferenceUtil.getInstance().getWeightValue() + "吨");
                }
            }
        });
    }

    /**
     * The back key leads to MainActivity through readyGoCleanTop instead of just returning to the
     * previous screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        readyGoCleanTop(MainActivity.class, null);
    }
}
