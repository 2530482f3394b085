/*
 * Fragment counterpart of BaseActivity's helpers, each routed through getActivity(). Toasts are
 * skipped while the fragment has no host. The dialog is not shown while there is no host or the
 * host is finishing. The dialog lives only as long as the fragment's view.
 */
package com.lz.logistics.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Base of the support fragments: navigation, toasts and a progress dialog on the host activity.
 */
public class BaseFragment extends Fragment {

    private ProgressDialog progressDialog;

    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showToast(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showKProgress() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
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

    @Override
    public void onDestroyView() {
        hideKProgress();
        // Cleared so the next view builds a fresh dialog on its current host, instead of reusing
        // one tied to an earlier activity.
        progressDialog = null;
        super.onDestroyView();
    }
}
