/*
 * Shows a fixed layout whose clicks, dispatched by view id in onClick, either close the screen or
 * open the phone dialer with a set number filled in.
 */
package com.lz.logistics.ui.traincustom;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lz.logistics.R;
import com.lz.logistics.ui.BaseActivity;

public class TrainCustomActivity2 extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_custom2);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            case R.id.ll_call:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:95306");
                intent.setData(data);
                startActivity(intent);
                break;
        }
    }
}
