/*
 * Drives the login screen. It prefills the stored mobile number and password, checks the input,
 * and sends the login request. On a state "1" reply it saves the auto-login flag and the login
 * state to preferences, and puts the user, with the entered password, into the app context. It may
 * also start a separate auth-info request, then posts a LoginEvent carrying the user's name and
 * closes. The back key and the back image both go through exit, which posts a LoginEvent too, so
 * listeners get a name whether or not login happened.
 */
package com.lz.logistics.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.common.AppContext;
import com.lz.logistics.entity.AuthInfoEntity;
import com.lz.logistics.entity.LoginInfoEntity;
import com.lz.logistics.entity.event.LoginEvent;
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.util.GsonUtil;
import com.lz.logistics.util.SharePreferenceUtil;
import com.lz.logistics.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

public class LoginActivity extends BaseActivity {

	@BindView(R.id.et_mobile)
	EditText etMobile;

	@BindView(R.id.save_image)
	ImageView save_image;

	@BindView(R.id.et_pwd)
	EditText etPwd;


	/**
	 * Flipped by the remember control; it reaches preferences only when a login succeeds, so
	 * toggling and leaving changes nothing stored.
	 */
	private boolean mAutoLogin = true;				// 自动登录
	private AuthInfoEntity mAuthInfoEntity = null;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login);
		ButterKnife.bind(this);

		// 初始化手机号码和密码
		String mobile = SharePreferenceUtil.getInstance().getMobile();
		String pwd = SharePreferenceUtil.getInstance().getPwd();

		etMobile.setText(mobile);
		etPwd.setText(pwd);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		// 判断是否按键为Back键，且为按下时触发
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			exit();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_image:		// 退出
				exit();
				break;

			case R.id.login_button:		// 登录
				// Both values are trimmed, so surrounding spaces never count toward the password
				// length.
				login(etMobile.getText().toString().trim(), etPwd.getText().toString().trim());
				break;

			case R.id.regist_text:		// 进入注册界面
				// Finishing after starting the next screen removes the login screen from the back
				// stack.
				readyGo(RegistActivity.class);
				finish();
				break;

			case R.id.forget_pwd_text:	// 忘记密码
				readyGo(ResetPwdActivity.class);
				finish();
				break;

			case R.id.save_text:			// 记住密码
			case R.id.save_image:		// 记住密码
				// Both the label and the image toggle the same flag; the image then shows the new
				// state.
				mAutoLogin = !mAutoLogin;

				if (mAutoLogin) {
					save_image.setImageResource(R.mipmap.gou);
				} else {
					save_image.setImageResource(R.mipmap.weigou);
				}
				break;

			default:

				break;
		}
	}

	/**
	 * 用户登录
	 * @param mobile
	 * @param pwd
     */
	private void login(String mobile, String pwd) {
		// Checks run in order and stop at the first failure: phone format, empty password, then
		// length.
		if (!StringUtil.isPhone(mobile)) {
			showToast("手机号错误！请重新输入！");
			return;
		}

		if (StringUtil.isEmpty(pwd)) {
			showToast("密码不能为空！请重新输入！");
			return;
		}

		// The range is inclusive: 6 to 12 characters pass, while 5 or 13 show the length message.
		if (pwd.length() < 6 || pwd.length() > 12) {
			showToast("密码长度不能少于6位大于12位！请重新输入！");
			return;
		}

		// 请求登录结果
		AppApi.getInstance().login(mobile, pwd, new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
				Log.i("tag", "login: error=" + e.toString());
				showToast("通讯错误！请稍后再试！");
			}

			@Override
			public void onResponse(String response) {
				Log.i("tag", "login: onResponse=" + response.toString());
				LoginInfoEntity ent = GsonUtil.fromJson(response, new TypeToken<LoginInfoEntity>() {});
				// An unparseable body and a reply without a state both count as a communication
				// error.
				if (ent == null || ent.getState() == null) {
					showToast("通讯错误！请稍后再试！");
					return;
				}

				String state = ent.getState();
				// The server replies "0" for unknown user, "1" for success and "2" for wrong
				// password; any other value is shown as is.
				if ("0".equals(state)) {
					showToast("用户不存在！请注册！");
				} else if ("1".equals(state)) {
					showToast("登录成功！");

					// 获取认证信息
					if (!ent.getAppUser().getAuthentic().equals("0")) {
						getAuthInfo();
					}

					// 记录登录信息
					SharePreferenceUtil.getInstance().setAutoLogin(mAutoLogin);
					SharePreferenceUtil.getInstance().setLoginState(true);

					// The entered password is copied onto the user object before it goes into the
					// app context.
					ent.getAppUser().setLoginPassword(pwd);
					AppContext.getInstance().setLoginInfoEntity(ent);

					// 发送事件并结束当前界面
					EventBus.getDefault().post(new LoginEvent(ent.getAppUser().getName()));
					finish();
				} else if ("2".equals(state)) {
					showToast("密码错误！请重新输入！");
				} else {
					showToast("未知状态: " + state);
				}
			}
		});
	}


	/**
	 * 认证信息
	 */
	private void getAuthInfo() {
		AppApi.getInstance().getAuthInfo(new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
				Log.i("tag", "getAuthInfo: error=" + e.toString());
				showToast("通讯错误！");
			}

			@Override
			public void onResponse(String response) {
				Log.i("tag", "getAuthInfo: onResponse=" + response.toString());
				// The result is kept in the field and, once parsed, also published to the app
				// context.
				mAuthInfoEntity = GsonUtil.fromJson(response, new TypeToken<AuthInfoEntity>() {});
				if (mAuthInfoEntity == null) {
					showToast("Json解析错误！请稍后再试！");
					return;
				}

				AppContext.getInstance().setAuthInfoEntity(mAuthInfoEntity);
			}
		});
	}


	/**
	 * 关闭登录界面
	 */
	private void exit() {
		// This default label is used when nobody is logged in; otherwise the logged-in user's name
		// replaces it.
		String name = "登录/注册";
		if (AppContext.getInstance().isLogin()) {
			name = AppContext.getInstance().getLoginInfoEntity().getAppUser().getName();
		}

		// 发送事件并关闭当前界面
		EventBus.getDefault().post(new LoginEvent(name));
		finish();
	}
}
