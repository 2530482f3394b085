package com.lz.logistics.ui.scheduledpos;

import android.os.Bundle;
import android.view.View;

import com.lz.logistics.R;
import com.lz.logistics.ui.BaseActivity;

/**
 * 快运条款: the transport terms opened from the freight estimate screen. The text is in the layout.
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
