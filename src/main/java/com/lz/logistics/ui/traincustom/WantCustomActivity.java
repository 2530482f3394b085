/*
 * Screen for entering a custom shipping order. onCreate binds the views, fills the start, end and
 * date fields from the launching intent's extras, and wires the box-count buttons and the
 * agreement toggle. The count buttons parse tvCur, set price to the count times 500 and post
 * message 1 to mHandler, which writes price into tvTotalPrice. onClick closes the screen on
 * img_back. On ll_next it refuses to submit unless isGou is true, copies the form into a
 * CustomOrderEntity and sends it through AppApi.customPlaceOrder. A reply whose parsed state is
 * "1" opens CustomSuccessActivity with the order id, the entity and the date.
 */
package com.lz.logistics.ui.traincustom;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.entity.CustomOrderEntity;
import com.lz.logistics.entity.PlaceOrderRespEntity;
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.util.DateUtil;
import com.lz.logistics.util.JsonUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Date;

import okhttp3.Call;

public class WantCustomActivity extends BaseActivity {

    @BindView(R.id.tv_start_city)
    TextView tvStartCity;
    @BindView(R.id.tv_end_city)
    TextView tvEndCity;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.et_product_name)
    EditText tvProductName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_cur)
    TextView tvCur;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.ll_agree)
    LinearLayout llAgree;
    @BindView(R.id.img_gou)
    ImageView imgGou;
    /**
     * Last computed total, written by the count buttons and read by mHandler; it stays 0 until a
     * count button applies a change.
     */
    private int price;

    /**
     * Agreement flag toggled by llAgree; it starts true, and ll_next submits only while it is
     * true.
     */
    private boolean isGou = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.want_custom);
        // Must follow setContentView so the bound ids exist in the inflated layout; the bound
        // fields are null before this call.
        ButterKnife.bind(this);

        // Without extras, the city and date views keep their layout text, and date stays null when
        // it is later passed to DateUtil.getStringDate on submit.
        if (getIntent().getExtras() != null) {
            tvStartCity.setText(getIntent().getExtras().getString("start"));
            tvEndCity.setText(getIntent().getExtras().getString("end"));
            tvStart.setText(getIntent().getExtras().getString("start"));
            tvEnd.setText(getIntent().getExtras().getString("end"));
            // The extra is cast, so the sender must put a java.util.Date under "date"; the value
            // is kept for display, submission and the next screen.
            date = (Date) getIntent().getExtras().getSerializable("date");
            tvDate.setText(DateUtil.getDateResult(date));
        }


        // These buttons are looked up directly rather than through the binder, so its unbinder
        // does not clear them.
        btnCurAdd = (Button) findViewById(R.id.btn_add_cubage);
        btnCurDelete = (Button) findViewById(R.id.btn_delete_cubage);

        btnCurAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is re-read from tvCur on every click, so its text is what counts: for
                // example "2" becomes 3, tvCur shows "3", price is 1500 and tvTotalPrice then
                // shows "1500".
                curValue = Integer.valueOf(tvCur.getText().toString().trim());
                curValue++;
                tvCur.setText("" + curValue);
                price = curValue * 500;
                // The total is written through the handler's message queue rather than here, so
                // tvTotalPrice changes after this click handler returns.
                mHandler.sendEmptyMessage(1);
            }
        });
        btnCurDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                curValue = Integer.valueOf(tvCur.getText().toString().trim());
                curValue--;
                // A decrement below zero is dropped: at "0", curValue becomes -1, and tvCur, price
                // and the total stay unchanged.
                if (curValue >= 0) {
                    tvCur.setText("" + curValue);
                    price = curValue * 500;
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
        llAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each press flips isGou and swaps the image background to match, so the image and
                // the flag stay in step while only this listener changes them.
                if (isGou) {
                    imgGou.setBackgroundResource(R.mipmap.weigou);
                    isGou = false;
                } else {
                    imgGou.setBackgroundResource(R.mipmap.gou);
                    isGou = true;
                }
            }
        });
    }

    /**
     * Dispatches on the clicked view's id; any other id falls to the empty default and does
     * nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_next:
                // While the agreement is unchecked, a toast is shown and break leaves the switch
                // before any request is built.
                if (!isGou) {
                    showToast("请同意《快运条款》");
                    break;
                }
                // Declared final so the callback below can capture it and forward the same object
                // to the next screen.
                final CustomOrderEntity entity = new CustomOrderEntity();
                entity.setName(tvProductName.getText().toString().trim());
                entity.setPerson(etName.getText().toString().trim());
                entity.setStartCity(tvStartCity.getText().toString().trim());
                entity.setEndCity(tvEndCity.getText().toString().trim());
                // Box count and total are sent as the displayed strings, not as curValue or price.
                entity.setBoxCount(tvCur.getText().toString().trim());
                entity.setTripTime(DateUtil.getStringDate(date));
                entity.setComment(etComment.getText().toString().trim());
                entity.setMobile(etPhone.getText().toString().trim());
                entity.setTotalMoney(tvTotalPrice.getText().toString().trim());
                AppApi.getInstance().customPlaceOrder(entity, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.i("tag", "customPlaceOrder: error=" + e.toString());
                        showToast("通讯错误！请稍后再试！");
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("tag", "customPlaceOrder: response=" + response.toString());
                        PlaceOrderRespEntity placeOrderRespEntity = JsonUtil.fromJson(response, PlaceOrderRespEntity.class);
                        // Success needs both a parsed object and state "1"; a failed parse, any
                        // other state or a null state all show the failure toast.
                        if (placeOrderRespEntity != null && "1".equals(placeOrderRespEntity.getState())) {
                            showToast("下单成功");
                            Bundle bundle = new Bundle();
                            bundle.putString("orderid", placeOrderRespEntity.getOrderId());
                            bundle.putSerializable("entity", entity);
                            bundle.putSerializable("date", date);
                            readyGo(CustomSuccessActivity.class, bundle);
                        } else {
                            showToast("下单失败");
                        }
                    }
                });
                break;
            default:
        }
    }

    /**
     * Built during construction on the thread that creates the activity, so handleMessage runs on
     * that thread's looper; only what == 1 does anything.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    tvTotalPrice.setText("" + price);
                    break;
                default:
                    break;
            }
        }
    };

    private Button btnCurAdd;
    private Button btnCurDelete;
    private int curValue;
    private Date date;

}
