/*
 * Shared behaviour of the app's activities. Each activity registers with the AppContext singleton
 * in onCreate and unregisters in onDestroy, so that list holds only live screens. The readyGo
 * family wraps an Intent with optional Bundle extras for plain, clear-top and for-result launches.
 * One ProgressDialog per activity is created on the first showKProgress, reused afterwards and
 * dismissed in onDestroy.
 */
package com.lz.logistics.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.lz.logistics.common.AppContext;

/**
 * Base of every screen: {@code context}, navigation helpers, toasts and a progress dialog. It
 * registers itself with AppContext so that exitApp() can finish it. No ButterKnife.bind here.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context context;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Code in inner or anonymous classes of subclasses can use context, since this there names
        // the inner object.
        context = this;
        AppContext.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed first, because a dialog still showing when its activity is destroyed leaks its
        // window.
        hideKProgress();
        AppContext.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // A null bundle adds no extras; every readyGo variant keeps this rule.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void readyGoCleanTop(Class<?> clazz) {
        readyGoCleanTop(clazz, null);
    }

    /** Brings clazz back to the top, finishing the screens above it (it is created anew). */
    public void readyGoCleanTop(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void readyGoForResult(Class<?> clazz, int requestCode) {
        readyGoForResult(clazz, requestCode, null);
    }

    public void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back through onActivityResult carrying this requestCode.
        startActivityForResult(intent, requestCode);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showKProgress() {
        // Nothing is created or shown once the activity is finishing, for example when a request
        // started before finish() calls back.
        if (isFinishing()) {
            return;
        }
        // Built once and then reused; a touch outside the dialog does not close it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // If the dialog is already visible, nothing happens. Two overlapping loads share the one
        // dialog, and a single hideKProgress closes it.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /** Harmless when nothing is shown. */
    public void hideKProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
