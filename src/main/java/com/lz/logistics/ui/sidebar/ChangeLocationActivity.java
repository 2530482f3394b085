package com.lz.logistics.ui.sidebar;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
 * 修改地址。extra "entity"：要修改的 LocationEntity。保存后，若勾选了默认而原来不是默认地址，再设为默认。
 * 列表在 onResume 里重新加载。
 */
public class ChangeLocationActivity extends BaseActivity {

    private EditText etName;
    private EditText etMobile;
    private EditText etProvince;
    private EditText etCity;
    private EditText etArea;
    private EditText etDetail;
    private ImageView imgDefault;

    private LocationEntity entity;
    /** 原来就是默认地址时，勾选不能取消（没有取消默认的接口） */
    private boolean wasDefault = false;
    private boolean isDefault = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_location);
        ((TextView) findViewById(R.id.tv_title)).setText("修改地址");
        etName = (EditText) findViewById(R.id.et_name);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etProvince = (EditText) findViewById(R.id.et_province);
        etCity = (EditText) findViewById(R.id.et_city);
        etArea = (EditText) findViewById(R.id.et_area);
        etDetail = (EditText) findViewById(R.id.et_detail);
        imgDefault = (ImageView) findViewById(R.id.img_default);

        if (getIntent().getExtras() != null) {
            entity = (LocationEntity) getIntent().getExtras().getSerializable("entity");
        }
        if (entity == null) {
            showToast("地址信息获取失败");
            finish();
            return;
        }
        etName.setText(entity.getName());
        etMobile.setText(entity.getMobile());
        etProvince.setText(entity.getProvince());
        etCity.setText(entity.getCity());
        etArea.setText(entity.getArea());
        etDetail.setText(entity.getDetail());
        wasDefault = "1".equals(entity.getIsDefault());
        isDefault = wasDefault;
        imgDefault.setImageResource(isDefault ? R.mipmap.gou : R.mipmap.weigou);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_default://设为默认
                if (!wasDefault) {
                    isDefault = !isDefault;
                    imgDefault.setImageResource(isDefault ? R.mipmap.gou : R.mipmap.weigou);
                }
                break;
            case R.id.tv_save://保存
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        String name = etName.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        String province = etProvince.getText().toString().trim();
        String city = etCity.getText().toString().trim();
        String area = etArea.getText().toString().trim();
        String detail = etDetail.getText().toString().trim();
        if (StringUtil.isEmpty(name) || StringUtil.isEmpty(mobile) || StringUtil.isEmpty(province)
                || StringUtil.isEmpty(city) || StringUtil.isEmpty(area) || StringUtil.isEmpty(detail)) {
            showToast("请完善地址信息");
            return;
        }

        entity.setName(name);
        entity.setMobile(mobile);
        entity.setProvince(province);
        entity.setCity(city);
        entity.setArea(area);
        entity.setDetail(detail);

        showKProgress();
        AppApi.getInstance().updateAddress(entity, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("tag", "updateAddress: error=" + e.toString());
                hidKprogress();
                showToast("通讯错误！请稍后再试！");
            }

            @Override
            public void onResponse(String response) {
                Log.i("tag", "updateAddress: onResponse=" + response.toString());
                StateResponseEntity ent = GsonUtil.fromJson(response, new TypeToken<StateResponseEntity>() {
                });
                if (ent == null || !"1".equals(ent.getState())) {
                    hidKprogress();
                    showToast("保存失败");
                    return;
                }
                if (isDefault && !wasDefault) {
                    setDefault();
                } else {
                    hidKprogress();
                    showToast("保存成功");
                    finish();
                }
            }
        });
    }

    private void setDefault() {
        AppApi.getInstance().setDefault(entity.getId(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("tag", "setDefault: error=" + e.toString());
                hidKprogress();
                showToast("通讯错误！请稍后再试！");
            }

            @Override
            public void onResponse(String response) {
                Log.i("tag", "setDefault: onResponse=" + response.toString());
                hidKprogress();
                StateResponseEntity ent = GsonUtil.fromJson(response, new TypeToken<StateResponseEntity>() {
                });
                if (ent != null && "1".equals(ent.getState())) {
                    showToast("保存成功");
                    finish();
                } else {
                    showToast("设置默认地址失败");
                }
            }
        });
    }
}
