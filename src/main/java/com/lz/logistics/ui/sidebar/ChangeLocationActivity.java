/*
 * Reuses the add-address form to edit an existing address. onCreate replaces the fresh entity with
 * the one passed in and fills the inputs from it. send posts the address with
 * AppApi.updateAddress. When the tick was newly set, a setDefault request follows before the
 * screen closes.
 */
package com.lz.logistics.ui.sidebar;

import android.os.Bundle;
import android.widget.TextView;

import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.entity.LocationEntity;

/**
 * 修改地址。extra "entity"：要修改的 LocationEntity。保存后，若勾选了默认而原来不是默认地址，再设为默认。
 * 列表在 onResume 里重新加载。
 */
public class ChangeLocationActivity extends AddLocationActivity {

    /** 原来就是默认地址时，勾选不能取消（没有取消默认的接口） */
    private boolean wasDefault = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("修改地址");
        // Replaces the entity made in the parent's onCreate, so the id and type come from the
        // passed address.
        entity = getIntent().getExtras() == null ? null
                : (LocationEntity) getIntent().getExtras().getSerializable("entity");
        // Without an address the screen toasts and closes. The return stops the form filling below
        // from reading a null entity.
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

    @Override
    protected void toggleDefault() {
        if (!wasDefault) {
            super.toggleDefault();
        }
    }

    @Override
    protected void send() {
        AppApi.getInstance().updateAddress(entity, new SaveCallback() {
            @Override
            protected void saved() {
                // The dialog stays shown across both requests. Only the second callback's default
                // saved(), or an error, hides it.
                if (isDefault && !wasDefault) {
                    AppApi.getInstance().setDefault(entity.getId(), new SaveCallback());
                } else {
                    super.saved();
                }
            }
        });
    }
}
