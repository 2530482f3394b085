/*
 * Lets a user reset a password by phone and then signs them in with the new one. The code button
 * asks the server to text a code and keeps the parsed reply in mAuthCodeEntity. The confirm button
 * checks the form against that reply and sends mobile, code, new password and the reply's seq to
 * the reset call. A successful reset chains into login, which stores the session and opens the
 * main screen. Each server call is asynchronous and reports its outcome through toasts, so a code
 * request must succeed before a reset is sent.
 */
package com.lz.logistics.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.common.AppContext;
import com.lz.logistics.entity.AuthCodeEntity;
import com.lz.logistics.entity.LoginInfoEntity;
import com.lz.logistics.entity.RegistRequestEntity;
import com.lz.logistics.entity.StateResponseEntity;
import com.lz.logistics.entity.event.LoginEvent;
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.ui.main.MainActivity;
import com.lz.logistics.util.GsonUtil;
import com.lz.logistics.util.SharePreferenceUtil;
import com.lz.logistics.util.StringUtil;
import com.lz.logistics.widget.TimeButton;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

public class ResetPwdActivity extends BaseActivity
{
    @BindView(R.id.auth_code_button)
    TimeButton auth_code_button;
    @BindView(R.id.phone_edit)
    EditText phone_edit;
    @BindView(R.id.auth_code_edit)
    EditText auth_code_edit;
    @BindView(R.id.pwd_edit)
    EditText pwd_edit;
    @BindView(R.id.pwd2_edit)
    EditText pwd2_edit;

    /**
     * Last parsed reply to a code request, kept whatever its state; ok() reads its seq and
     * requires its state to be "1", and it stays null until a reply parses.
     */
    private AuthCodeEntity mAuthCodeEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_pwd);
        // Must follow setContentView, since binding looks the views up in the layout just set.
        ButterKnife.bind(this);
    }

    /**
     * Dispatches by view id; any id other than back, code button and confirm is ignored.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.auth_code_button:
                sendAuthCode();
                break;
            case R.id.ok_button:
                ok();
                break;
            default:
                break;
        }
    }

    private void sendAuthCode()
    {
        String mobile = phone_edit.getText().toString().trim();
        if (!StringUtil.isPhone(mobile)) {
            // A number that fails isPhone, such as an empty field, calls stop on the button and
            // returns without sending a request.
            auth_code_button.stop();
            showToast("手机号错误！请重新输入！");
            return;
        }

        AppApi.getInstance().sendResetCode(mobile, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("tag", "sendResetCode: error="+e.toString());
                showToast("通讯错误！请稍后再试！");
            }

            @Override
            public void onResponse(String response) {
                Log.i("tag", "sendResetCode: response="+response.toString());
                // Stored before its state is checked, so a later "0" or unknown reply replaces an
                // earlier successful one and makes ok() reject the form until a new code is sent.
                mAuthCodeEntity = GsonUtil.fromJson(response, new TypeToken<AuthCodeEntity>(){});
                if ((mAuthCodeEntity != null) && mAuthCodeEntity.getState() != null) {
                    String state = mAuthCodeEntity.getState();
                    if (state.equals("1"))
                    {
                        showToast("验证码发送成功！请注意接收短信！");
                    }
                    else if (state.equals("0"))
                    {
                        showToast("获取验证码次数太多！请稍后再试！");
                    }
                    else {
                        showToast("未知状态: "+state);
                    }
                    return;
                }
                showToast("通讯错误！请稍后再试！");
            }
        });
    }

    private void ok()
    {
        // mobile and pwd are final because the reset callback captures them to sign in afterwards.
        final String mobile = phone_edit.getText().toString().trim();
        String code = auth_code_edit.getText().toString().trim();
        final String pwd = pwd_edit.getText().toString().trim();
        String pwd2 = pwd2_edit.getText().toString().trim();
        // Stays empty unless a code reply was parsed; the state check below blocks the request in
        // that case anyway.
        String seq="";
        if (mAuthCodeEntity != null) {
            seq = mAuthCodeEntity.getSeq();
        }

        if(StringUtil.isEmpty(code)){
            showToast("验证码不能为空！请重新输入！");
            return;
        }

        if(StringUtil.isEmpty(pwd)||StringUtil.isEmpty(pwd2)){
            showToast("密码不能为空！请重新输入！");
            return;
        }

        // Lengths are counted after trim, so "  abc12  " counts 5 and is rejected; 6 to 12
        // characters pass both length checks.
        if(pwd.length() <6 || pwd2.length()<6){
            showToast("密码不能少于6位！请重新输入！");
            return;
        }

        if(pwd.length() > 12 || pwd2.length()>12){
            showToast("密码不能大于12位！请重新输入！");
            return;
        }

        // Runs only after both lengths are in range, so a short, mismatched pair reports the
        // length error first.
        if(!pwd.equals(pwd2)){
            showToast("两次输入的密码不相同！请重新输入！");
            return;
        }

        // Checked after every form check, so form errors show even when no code was ever
        // requested.
        if ((mAuthCodeEntity == null) || !"1".equals(mAuthCodeEntity.getState())) {
            showToast("验证码错误！请重新获取！");
            return;
        }

        RegistRequestEntity req_ent = new RegistRequestEntity();
        req_ent.setMobile(mobile);
        req_ent.setLoginPassword(pwd);
        req_ent.setCode(code);
        req_ent.setSeq(seq);
        AppApi.getInstance().resetPassword(req_ent, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("tag", "sendRegistCode: error="+e.toString());
                showToast("服务器返回错误！请稍候再试！");
            }

            @Override
            public void onResponse(String response) {
                Log.i("tag", "sendRegistCode: response="+response.toString());
                StateResponseEntity res_ent = GsonUtil.fromJson(response, new TypeToken<StateResponseEntity>(){});
                if ((res_ent == null) || res_ent.getState()==null) {
                    showToast("通讯错误！请稍后再试！");
                    return;
                }

                String state = res_ent.getState();
                  if (state.equals("1"))
                  {
                      showToast("重置成功！");
                      login(mobile, pwd);
                  }
                  else if (state.equals("0"))
                  {
                      // State "0" closes this screen and opens the login screen instead of signing
                      // in.
                      finish();
                      showToast("手机号已注册！请直接登录！");
                      readyGo(LoginActivity.class);
                  }
                  else if (state.equals("2")) {
                      showToast("验证码错误！请重新输入！");
                  }
                  else if (state.equals("3")) {
                      showToast("验证码已过期！请重新获取！");
                  }
                  else if (state.equals("4")) {
                      showToast("验证码已更新！请重新输入！");
                  }
                else if (state.equals("5")) {
                    showToast("请先获取验证码！");
                }
            }
        });
    }

    private void login(final String mobile, final String pwd) {
        AppApi.getInstance().login(mobile, pwd, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("tag", "login: error=" + e.toString());
                showToast("登录失败！请稍后再试！");
            }

            @Override
            public void onResponse(String response) {
                Log.i("tag", "login: onResponse=" + response.toString());
                LoginInfoEntity ent = GsonUtil.fromJson(response, new TypeToken<LoginInfoEntity>() {
                });
                if (ent == null || ent.getState() == null) {
                    showToast("通讯错误！请稍后再试！");
                    return;
                }
                String state = ent.getState();
                if ("0".equals(state)) {
                    showToast("用户不存在！请注册！");
                } else if ("1".equals(state)) {
                    showToast("登录成功！");
                    // A state "1" reply must carry a user record, since it is dereferenced
                    // directly; the new password is kept on it before it is stored in AppContext.
                    ent.getAppUser().setLoginPassword(pwd);
                    SharePreferenceUtil.getInstance().setLoginState(true);
                    AppContext.getInstance().setLoginInfoEntity(ent);

                    // Posts the mobile to subscribers, opens the main screen, then finish removes
                    // this screen from the back stack.
                    EventBus.getDefault().post(new LoginEvent(mobile));
                    readyGo(MainActivity.class);
                    finish();
                } else if ("2".equals(state)) {
                    showToast("密码错误！");
                }
            }
        });
    }
}
