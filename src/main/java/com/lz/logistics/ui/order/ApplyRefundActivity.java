/*
 * Shows the refund-application screen: the back control closes it, and the apply button pops a
 * confirmation dialog whose OK button leads back to the order list.
 */
package com.lz.logistics.ui.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.lz.logistics.R;
import com.lz.logistics.ui.BaseActivity;

public class ApplyRefundActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_refund);
    }

    /**
     * Dispatches by view id. img_back only finishes, and btn_apply only shows the dialog; the
     * navigation happens later, in the dialog button's callback.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_apply:
                new AlertDialog.Builder(this).setMessage("退订申请已提交，等待我们的工\n作人员处理").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int id) {
                        dialogInterface.dismiss();
                        finish();
                        // Sends 3 under "key"; MyOrderActivity2 uses "key" as the page to select
                        // when no "index" extra is present.
                        Bundle b =new Bundle();
                        b.putInt("key",3);
                        readyGoCleanTop(MyOrderActivity2.class,b);
                    }
                }).show();
                break;
            default:
                break;
        }
    }

}
