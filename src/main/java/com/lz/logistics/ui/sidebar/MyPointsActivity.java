/*
 * Static screen: it inflates my_points and handles no click but the back arrow, which finishes it;
 * no data is requested here.
 */
package com.lz.logistics.ui.sidebar;

import android.os.Bundle;
import android.view.View;

import com.lz.logistics.R;
import com.lz.logistics.ui.BaseActivity;

/**
 * 我的积分。服务器没有积分接口，余额按布局显示为 0。
 */
public class MyPointsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_points);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Any other view id routed here is ignored.
            default:
                break;
        }
    }
}
