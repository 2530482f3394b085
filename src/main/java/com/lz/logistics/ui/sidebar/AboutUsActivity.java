/*
 * Static screen: it inflates about_us and handles no click but the back arrow.
 */
package com.lz.logistics.ui.sidebar;

import android.os.Bundle;
import android.view.View;

import com.lz.logistics.R;
import com.lz.logistics.ui.BaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Finishing this screen returns to the one that started it.
            case R.id.img_back:
                finish();
                break;
            // Any other view id routed here is ignored.
            default:
                break;
        }
    }
}
