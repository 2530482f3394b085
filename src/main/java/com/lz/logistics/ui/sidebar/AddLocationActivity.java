/*
 * Form screen that collects an address, requires text in every field and posts it through
 * AppApi.addAddress. A click on save runs readForm; if that passes, it shows the progress dialog
 * and calls send. In this class SaveCallback hides the dialog on every outcome and calls saved()
 * on success. The fields, entity, isDefault, send and saved() are protected so that
 * ChangeLocationActivity can swap the request and the success step.
 */
package com.lz.logistics.ui.sidebar;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.entity.LocationEntity;
import com.lz.logistics.entity.StateResponseEntity;
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.util.GsonUtil;
import com.lz.logistics.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 新增地址。extra "type"："1" 发货地址，"2" 收货地址。保存成功后关闭，列表在 onResume 里重新加载。
 */
public class AddLocationActivity extends BaseActivity {

    protected EditText etName;
    protected EditText etMobile;
    protected EditText etProvince;
    protected EditText etCity;
    protected EditText etArea;
    protected EditText etDetail;
    protected ImageView imgDefault;

    /**
     * Reused across saves. readForm overwrites its six text fields, send sets isDefault, and type
     * is set once in onCreate.
     */
    protected LocationEntity entity = new LocationEntity();
    protected boolean isDefault = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_location);
        etName = (EditText) findViewById(R.id.et_name);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etProvince = (EditText) findViewById(R.id.et_province);
        etCity = (EditText) findViewById(R.id.et_city);
        etArea = (EditText) findViewById(R.id.et_area);
        etDetail = (EditText) findViewById(R.id.et_detail);
        imgDefault = (ImageView) findViewById(R.id.img_default);

        // Defaults to "1". An extra "type" replaces it only when present and non-empty, so a
        // missing or blank extra keeps "1".
        entity.setType("1");
        if (getIntent().getExtras() != null && !StringUtil.isEmpty(getIntent().getExtras().getString("type"))) {
            entity.setType(getIntent().getExtras().getString("type"));
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_default://设为默认
                toggleDefault();
                break;
            case R.id.tv_save://保存
                // The dialog appears only after the form passes, so a failed check leaves the
                // screen usable at once.
                if (readForm()) {
                    showKProgress();
                    send();
                }
                break;
            default:
                break;
        }
    }

    protected void toggleDefault() {
        isDefault = !isDefault;
        imgDefault.setImageResource(isDefault ? R.mipmap.gou : R.mipmap.weigou);
    }

    /** Copies the form into entity; false, with a toast, when a field is empty. */
    private boolean readForm() {
        String name = etName.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        String province = etProvince.getText().toString().trim();
        String city = etCity.getText().toString().trim();
        String area = etArea.getText().toString().trim();
        String detail = etDetail.getText().toString().trim();
        // Values are trimmed first, so a field of spaces counts as empty. Nothing is copied into
        // entity until all six fields pass.
        if (StringUtil.isEmpty(name) || StringUtil.isEmpty(mobile) || StringUtil.isEmpty(province)
                || StringUtil.isEmpty(city) || StringUtil.isEmpty(area) || StringUtil.isEmpty(detail)) {
            showToast("请完善地址信息");
            return false;
        }
        entity.setName(name);
        entity.setMobile(mobile);
        entity.setProvince(province);
        entity.setCity(city);
        entity.setArea(area);
        entity.setDetail(detail);
        return true;
    }

    protected void send() {
        // The tick state is read at the moment of saving and sent as "1" or "0".
        entity.setIsDefault(isDefault ? "1" : "0");
        AppApi.getInstance().addAddress(entity, new SaveCallback());
    }

    /** Ends a save: on state "1" the next step runs, by default the toast and closing. */
    protected class SaveCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
            // On a network failure the dialog closes, so the user can tap save again.
            Log.i("tag", "saveAddress: error=" + e.toString());
            hideKProgress();
            showToast("通讯错误！请稍后再试！");
        }

        @Override
        public void onResponse(String response) {
            Log.i("tag", "saveAddress: onResponse=" + response);
            StateResponseEntity ent = GsonUtil.fromJson(response, new TypeToken<StateResponseEntity>() {
            });
            // A null parse result or any state other than "1" is treated as a failure.
            if (ent != null && "1".equals(ent.getState())) {
                saved();
            } else {
                hideKProgress();
                showToast("保存失败");
            }
        }

        /**
         * Success step that subclasses may override. An override that chains another request must
         * still end in this step or in onError, or the dialog stays up.
         */
        protected void saved() {
            hideKProgress();
            showToast("保存成功");
            finish();
        }
    }
}
