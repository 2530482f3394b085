/*
 * Shows a confirmation screen for a placed custom order. After binding its nine text views, it
 * reads an order id, a creation date and a serialized CustomOrderEntity from the launching
 * intent's extras and copies them into the views. Clicks are dispatched by view id: back closes
 * the screen and the edit entry opens MyOrderActivity2.
 */
package com.lz.logistics.ui.traincustom;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lz.logistics.R;
import com.lz.logistics.entity.CustomOrderEntity;
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.ui.order.MyOrderActivity2;
import com.lz.logistics.util.DateUtil;

import java.util.Date;

public class CustomSuccessActivity extends BaseActivity{

    @BindView(R.id.tv_create_date)
    TextView tvCreateDate;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_originating)
    TextView tvOriginating;
    @BindView(R.id.tv_destination)
    TextView tvDestination;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_dingjin)
    TextView tvDingjin;

    private CustomOrderEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_order_success);
        // Binding must follow setContentView, because the views are looked up in that layout, and
        // it must precede the setText calls below.
        ButterKnife.bind(this);

        // With no extras at all, the views keep what the layout shows; the caller supplies the
        // keys "orderid", "date" and "entity".
        if (getIntent().getExtras() != null){
            String orderId = getIntent().getExtras().getString("orderid");
            Date date = (Date) getIntent().getExtras().getSerializable("date");
            entity = (CustomOrderEntity) getIntent().getExtras().getSerializable("entity");

            tvOrderNo.setText(orderId);
            tvCreateDate.setText(DateUtil.getStringDate2(date));
            tvPerson.setText(entity.getPerson());
            tvProductName.setText(entity.getName());
            tvMobile.setText(entity.getMobile());
            tvDingjin.setText(entity.getTotalMoney());
            // The box count gets an "x " prefix, so 3 is shown as "x 3".
            tvNum.setText("x "+ entity.getBoxCount());
            tvOriginating.setText(entity.getStartCity());
            tvDestination.setText(entity.getEndCity());
        }
    }

    /**
     * Dispatches on the clicked view's id; any id other than img_back and tv_edit is ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            case R.id.tv_edit:
                //我的定制
                readyGo(MyOrderActivity2.class);
                break;
        }

    }

}
