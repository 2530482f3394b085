/*
 * Fragment that only inflates person_ident and exposes the trimmed text of its two inputs; it
 * sends nothing itself.
 */
package com.lz.logistics.ui.sidebar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lz.logistics.R;
import com.lz.logistics.ui.BaseFragment;

/**
 * 个人认证。提交按钮 personal_auth_text 的点击由布局交给宿主 TrueNameActivity.onClick，
 * 它再通过 getPersonName / getPersonId 取输入。
 */
public class PersonIdentiFrg extends BaseFragment {

    private EditText etName;   // 真实姓名
    private EditText etId;     // 身份证号

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.person_ident, container, false);
        etName = (EditText) v.findViewById(R.id.personal_name_edit);
        etId = (EditText) v.findViewById(R.id.personal_id_edit);
        return v;
    }

    /**
     * Returns "" before onCreateView has run, while the field is still null. Otherwise it returns
     * the trimmed input, so spaces alone read as empty.
     */
    public String getPersonName() {
        if (etName == null) {
            return "";
        }
        return etName.getText().toString().trim();
    }

    /**
     * Follows the same rule as getPersonName, applied to the ID number field.
     */
    public String getPersonId() {
        if (etId == null) {
            return "";
        }
        return etId.getText().toString().trim();
    }
}
