/*
 * Lets a logged-in user change their password. onCreate inflates the form and binds the three
 * fields, and a click on the confirm view runs changePwd. That method checks the input against
 * local rules and the stored login password, then sends MD5 hashes of the mobile number joined
 * with the old and new passwords. A success response updates the cached password, sets the result
 * and closes the screen.
 */
package com.lz.logistics.ui.sidebar;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.common.AppContext;
import com.lz.logistics.entity.StateResponseEntity;
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.util.GsonUtil;
import com.lz.logistics.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ChangePwdActivity extends BaseActivity {
    @BindView(R.id.old_pwd_edit)
    EditText old_pwd_edit;
    @BindView(R.id.new_pwd_edit)
    EditText new_pwd_edit;
    @BindView(R.id.new_pwd_edit2)
    EditText new_pwd_edit2;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pwd);
        // Must run after setContentView, or the ids the binder looks up would not be found.
        ButterKnife.bind(this);
    }
    
    /**
     * Routes by view id: img_back closes the screen, ok_view starts the change, and any other id
     * is ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ok_view:
                changePwd();
                break;
            default:
                break;
        }
    }

    private void changePwd() {
        // Requires an active login: the cached login info and its app user must be non-null here.
        String mobile = AppContext.getInstance().getLoginInfoEntity().getAppUser().getMobile();
        String old_pwd = old_pwd_edit.getText().toString().trim();
        String new_pwd = new_pwd_edit.getText().toString().trim();
        String new_pwd2 = new_pwd_edit2.getText().toString().trim();
        // Checks run in a fixed order and only the first failure is shown. Each input is trimmed
        // first, so " abc12 " counts as 5 characters and fails the minimum of 6. A 13-character
        // entry fails the maximum of 12.
        if (StringUtil.isEmpty(old_pwd) || StringUtil.isEmpty(new_pwd) || StringUtil.isEmpty(new_pwd2)) {
            showToast("密码不能为空！请重新输入！");
        } else if (old_pwd.length() < 6 || new_pwd.length() < 6 || new_pwd2.length() < 6) {
            showToast("密码不能少于6位！请重新输入！");
        } else if (old_pwd.length() > 12 || new_pwd.length() > 12 || new_pwd2.length() > 12) {
            showToast("密码不能大于12位！请重新输入！");
        } else if (!new_pwd.equals(new_pwd2)) {
            showToast("新密码两次输入不相同！请重新输入！");
        } else if (!old_pwd.equals(AppContext.getInstance().getLoginInfoEntity().getAppUser().getLoginPassword())) {
            showToast("原密码错误！请重新输入！");
        } else {
            // Each hash covers the mobile number followed by the password, so the same password
            // gives a different hash for a different mobile number.
            String old_pwd_md5 = StringUtil.getMD5(mobile + old_pwd);
            String new_pwd_md5 = StringUtil.getMD5(mobile + new_pwd);
            
            AppApi.getInstance().changePassword(old_pwd_md5, new_pwd_md5, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    Log.i("tag", "changePassword: error=" + e.toString());
                    showToast("通讯错误！请稍后再试！");
                }
                
                @Override
                public void onResponse(String response) {
                    Log.i("tag", "changePassword: response=" + response.toString());
                    StateResponseEntity ent = GsonUtil.fromJson(response, new TypeToken<StateResponseEntity>() {
                    });
                    
                    // An unparsable reply or a missing state is reported as a communication error.
                    if (ent == null || ent.getState() == null) {
                        showToast("通讯错误！请稍后再试！");
                        return;
                    }
                    String state = ent.getState();
                    // State "0" means the server rejected the old password, "1" means success, and
                    // any other value is shown to the user as is.
                    if (state.equals("0")) {
                        showToast("原密码错误！请重新输入！");
                    } else if (state.equals("1")) {
                        showToast("密码修改成功！");
                        // The cache is updated with the plain new password so that later local
                        // checks compare against it.
                        AppContext.getInstance().getLoginInfoEntity().getAppUser().setLoginPassword(new_pwd);
                        // The caller receives CHANGE_PWD_ID as the result code before this screen
                        // finishes.
                        setResult(PersonCenterActivity.CHANGE_PWD_ID);
                        finish();
                    } else {
                        showToast("未知状态: " + state);
                    }
                }
            });
        }
        
        
    }
    
}
