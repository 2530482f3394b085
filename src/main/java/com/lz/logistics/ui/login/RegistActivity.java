/*
 * Drives the registration screen in two server steps. Requesting a code checks the phone number
 * and sends it; the parsed reply is kept in mAuthCodeEntity. Registering checks all fields locally
 * and then requires that kept reply to have state "1". It sends the mobile, password, code and the
 * reply's seq. A state "1" result starts an automatic login, which saves the user to the app
 * context, posts a LoginEvent carrying the mobile number and closes the screen.
 */
package com.lz.logistics.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.lz.logistics.util.GsonUtil;
import com.lz.logistics.util.SharePreferenceUtil;
import com.lz.logistics.util.StringUtil;
import com.lz.logistics.widget.TimeButton;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

public class RegistActivity extends BaseActivity {

	@BindView(R.id.phone_edit)
	EditText phone_edit;

	@BindView(R.id.auth_code_edit)
	EditText regist_code_edit;

	@BindView(R.id.auth_code_button)
	TimeButton auth_code_button;

	@BindView(R.id.regist_button)
	Button regist_button;

	@BindView(R.id.pwd_edit)
	EditText pwd_edit;

	@BindView(R.id.pwd2_edit)
	EditText pwd2_edit;


	/**
	 * Overwritten by each code request, even with null when parsing fails; registration reads both
	 * its seq and its state.
	 */
	private AuthCodeEntity mAuthCodeEntity;		// 验证码返回结果

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.regist);
		ButterKnife.bind(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back:			// 返回
				finish();
				break;

			case R.id.auth_code_button:	// 获取验证码
				sendRegistCode();
				break;

			case R.id.regist_button:		// 注册
				sendRegistQuest();
				break;

			default:
				break;
		}
	}

	/**
	 * 申请验证码
	 */
	private void sendRegistCode() {
		final String mobile = phone_edit.getText().toString().trim();
		if (!StringUtil.isPhone(mobile)) {
			// The code button's stop is called on every path that ends a code request: here, on
			// error, and on any response.
			auth_code_button.stop();
			showToast("手机号错误！请重新输入！");
			return;
		}

		AppApi.getInstance().sendRegistCode(mobile, new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
				Log.i("tag", "sendRegistCode: error=" + e.toString());
				auth_code_button.stop();
				showToast("通讯错误！请稍后再试！");
			}

			@Override
			public void onResponse(String response) {
				Log.i("tag", "sendRegistCode: response=" + response.toString());
				// A bad body leaves this null, which also throws away any earlier successful
				// reply.
				mAuthCodeEntity = GsonUtil.fromJson(response, new TypeToken<AuthCodeEntity>() {});

				// 校验验证码返回结果
				auth_code_button.stop();
				if (mAuthCodeEntity == null || mAuthCodeEntity.getState() == null) {
					showToast("Json解析错误！请稍后再试！");
					return;
				}

				String state = mAuthCodeEntity.getState();
				if (state.equals("1")) {
					showToast("验证码发送成功！请注意接收短信！");
				} else if (state.equals("0")) {
					showToast("获取验证码次数太多！请稍后再试！");
				} else if (state.equals("2")) {
					showToast("该手机号已注册！请重新输入！");
				} else {
					showToast("未知状态: " + state);
				}
			}
		});
	}


	/**
	 * 注册请求
	 */
	private void sendRegistQuest() {
		final String mobile = phone_edit.getText().toString().trim();
		String code = regist_code_edit.getText().toString().trim();
		String pwd = pwd_edit.getText().toString().trim();
		String pwd2 = pwd2_edit.getText().toString().trim();
		// Stays empty when no code reply has been received; in that case the check below rejects
		// registration anyway.
		String seq = "";

		if (mAuthCodeEntity != null) {
			seq = mAuthCodeEntity.getSeq();
		}

		// 参数校验
		if (!StringUtil.isPhone(mobile)) {
			showToast("手机号错误！请重新输入！");
			return;
		}

		if (StringUtil.isEmpty(code)) {
			showToast("验证码不能为空！请重新输入！");
			return;
		}

		if (StringUtil.isEmpty(pwd) || StringUtil.isEmpty(pwd2)) {
			showToast("密码不能为空！请重新输入！");
			return;
		}

		// Both entries must be 6 to 12 characters and equal, e.g. "abcdef" twice passes, "abcde"
		// fails here.
		if (pwd.length() < 6 || pwd2.length() < 6) {
			showToast("密码不能少于6位！请重新输入！");
			return;
		}

		if (pwd.length() > 12 || pwd2.length() > 12) {
			showToast("密码不能大于12位！请重新输入！");
			return;
		}

		if (!pwd.equals(pwd2)) {
			showToast("两次输入的密码不相同！请重新输入！");
			return;
		}

		// Even when the other fields are valid, registration is refused unless the latest code
		// request returned state "1".
		if (mAuthCodeEntity == null || !"1".equals(mAuthCodeEntity.getState())) {
			showToast("验证码错误！请重新获取！");
			return;
		}

		// 注册请求
		RegistRequestEntity req_ent = new RegistRequestEntity();
		req_ent.setMobile(mobile);
		req_ent.setLoginPassword(pwd);
		req_ent.setCode(code);
		req_ent.setSeq(seq);

		AppApi.getInstance().regist(req_ent, new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
				Log.i("tag", "sendRegistCode: error=" + e.toString());
				showToast("服务器返回错误！请稍候再试！");
			}

			@Override
			public void onResponse(String response) {
				Log.i("tag", "sendRegistCode: response=" + response.toString());
				StateResponseEntity res_ent = GsonUtil.fromJson(response, new TypeToken<StateResponseEntity>() {});

				// 验证返回结果
				if (res_ent == null || res_ent.getState() == null) {
					showToast("通讯错误！请稍后再试！");
					return;
				}

				String state = res_ent.getState();
				if (state.equals("1")) {
					showToast("注册成功！");
					// Success logs in at once with the same trimmed mobile number and password the
					// user entered.
					login(mobile, pwd);
				} else if (state.equals("0")) {
					// Code "0" means the number already exists, so this screen closes and the
					// login screen opens.
					finish();
					showToast("手机号已注册！请直接登录！");
					readyGo(LoginActivity.class);    // 跳转到登录界面
				} else if (state.equals("2")) {
					showToast("验证码错误！请重新输入！");
				} else if (state.equals("3")) {
					showToast("验证码已过期！请重新获取！");
				} else if (state.equals("4")) {
					showToast("验证码已更新！请重新输入！");
				} else if (state.equals("5")) {
					// Any state outside "0" to "5" gets no message at all.
					showToast("请先获取验证码！");
				}
			}
		});
	}


	/**
	 * 注册成功自动登录
	 * @param mobile
	 * @param pwd
     */
	private void login(final String mobile, final String pwd) {
		// 请求登录结果
		AppApi.getInstance().login(mobile, pwd, new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
				Log.i("tag", "login: error=" + e.toString());
				showToast("登录失败！请稍后再试！");
			}

			@Override
			public void onResponse(String response) {
				Log.i("tag", "login: onResponse=" + response.toString());
				LoginInfoEntity ent = GsonUtil.fromJson(response, new TypeToken<LoginInfoEntity>() {});
				if (ent == null || ent.getState() == null) {
					showToast("通讯错误！请稍后再试！");
					return;
				}

				String state = ent.getState();
				if ("0".equals(state)) {
					showToast("用户不存在！请注册！");
				} else if ("1".equals(state)) {
					showToast("登录成功！");

					// Unlike the login screen, this path does not save the auto-login flag, and
					// its event carries the mobile number instead of the user's name.
					ent.getAppUser().setLoginPassword(pwd);
					AppContext.getInstance().setLoginInfoEntity(ent);
					SharePreferenceUtil.getInstance().setLoginState(true);

					// 发送事件并结束当前界面
					EventBus.getDefault().post(new LoginEvent(mobile));
					finish();
				} else if ("2".equals(state)) {
					// Only states "0", "1" and "2" are handled; any other value is ignored
					// silently.
					showToast("密码错误！");
				}
			}
		});
	}
}
