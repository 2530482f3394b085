/*
 * Runs a real-name verification screen with two tabs. Each tab button swaps either a personal or
 * an enterprise input fragment into ll_content and recolours both buttons to mark the active tab.
 * Submitting reads the active fragment's inputs and validates them locally before calling AppApi.
 * When the server answers with state "1", the code updates the shared auth info and the saved
 * preferences, and sets the login user's authentic flag ("1" personal, "2" enterprise). It then
 * opens the matching result screen and closes itself.
 */
package com.lz.logistics.ui.sidebar;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.common.AppContext;
import com.lz.logistics.entity.AuthInfoEntity;
import com.lz.logistics.entity.ResultEntity;
import com.lz.logistics.entity.StateResponseEntity;
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.ui.sidebar.fragment.CoIdentiFrg;
import com.lz.logistics.ui.sidebar.fragment.PersonIdentiFrg;
import com.lz.logistics.util.GsonUtil;
import com.lz.logistics.util.IdcardValidator;
import com.lz.logistics.util.SharePreferenceUtil;
import com.lz.logistics.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

public class TrueNameActivity extends BaseActivity
{
	/**
	 * Both fragments are created once in onCreate and reused on every tab switch; personalAuth and
	 * enterpriseAuth read their inputs from these same instances.
	 */
	private PersonIdentiFrg mPersonAuthFragment;
	private CoIdentiFrg mEnterpriseAuthFragment;
	private FragmentManager fragmentManager; 
	@BindView(R.id.btn_personident)
	Button btnPersonIdent;
	@BindView(R.id.btn_coident)
	Button btnCoident;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.true_name);
		ButterKnife.bind(this);
		// onClick relies on fragmentManager and both fragments, so they must be set up here before
		// any click arrives.
		fragmentManager = getSupportFragmentManager();
		mPersonAuthFragment = new PersonIdentiFrg(); //个人认证
		mEnterpriseAuthFragment = new CoIdentiFrg();  //企业认证
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The personal tab is shown first; the colours set below must match it so the highlighted
		// button agrees with the visible fragment.
		transaction.replace(R.id.ll_content, mPersonAuthFragment);
		transaction.commit();
		
		// The active tab gets an app_word_color background with white text, and the inactive one
		// gets white with black text; the two tab cases in onClick repeat this pairing.
		btnPersonIdent.setBackgroundColor(getResources().getColor(R.color.app_word_color));
		btnPersonIdent.setTextColor(getResources().getColor(R.color.white));
		btnCoident.setBackgroundColor(getResources().getColor(R.color.white));
		btnCoident.setTextColor(getResources().getColor(android.R.color.black));
	}
	
	public void onClick(View v)
	{
		switch (v.getId()){
		case R.id.img_back:
			finish();
			break;
		case R.id.enterprise_auth_text: //企业认证
			enterpriseAuth();
			break;
		case R.id.personal_auth_text:
			personalAuth();
			break;
		case R.id.btn_personident:
			// replace drops whichever fragment currently occupies ll_content, so switching works
			// from either tab.
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.ll_content, mPersonAuthFragment);
			transaction.commit();
			
			btnPersonIdent.setBackgroundColor(getResources().getColor(R.color.app_word_color));
			btnPersonIdent.setTextColor(getResources().getColor(R.color.white));
			
			btnCoident.setBackgroundColor(getResources().getColor(R.color.white));
			btnCoident.setTextColor(getResources().getColor(android.R.color.black));
			break;
		case R.id.btn_coident:
			FragmentTransaction transaction1 = fragmentManager.beginTransaction();
			transaction1.replace(R.id.ll_content, mEnterpriseAuthFragment);
			transaction1.commit();
			
			btnCoident.setBackgroundColor(getResources().getColor(R.color.app_word_color));
			btnCoident.setTextColor(getResources().getColor(R.color.white));
			
			btnPersonIdent.setBackgroundColor(getResources().getColor(R.color.white));
			btnPersonIdent.setTextColor(getResources().getColor(android.R.color.black));
			break;
		}
	}
	
	
	/**
	 * 
	 * 功能描述：执行个人认证的操作
	 *
	 */
	private void personalAuth()
	{
		// Captured before the request so the callback can update it. It may be null, in which case
		// only the preferences and the login user are updated.
		final AuthInfoEntity authInfoEntity = AppContext.getInstance().getAuthInfoEntity();
		final String name = mPersonAuthFragment.getPersonName();
		final String id = mPersonAuthFragment.getPersonId();
		// Emptiness is checked first, so a blank ID gets the empty-field message rather than the
		// format message.
		if (StringUtil.isEmpty(name) || StringUtil.isEmpty(id)){
			showToast("姓名或身份证不能为空！");
			return ;
		}
		// No request is sent unless the ID passes IdcardValidator.isValidate18Idcard.
		if (!IdcardValidator.isValidate18Idcard(id)){
			showToast("输入正确的身份证格式！");
			return ;
		}
		// The "1" sent here is the same value stored as the user's authentic flag on success.
		AppApi.getInstance().personalAuthenticate(name, id,"1", new StringCallback()
		{
			
			@Override
			public void onResponse(String response)
			{
				Log.i("tag", "personalAuthenticate: response=" + response.toString());
				StateResponseEntity responseEnt = GsonUtil.fromJson(response, new TypeToken<StateResponseEntity>(){});
				// A reply that does not parse, or that has no state, shows a toast and changes
				// nothing.
				if (responseEnt == null || responseEnt.getState() == null)
				{
					showToast("通讯失败！请稍后再试！");
					return ;
				}
				String state = responseEnt.getState();
				// Only state "1" counts as success; any other state is shown as-is and nothing is
				// stored.
				if (state.equals("1"))
				{
					showToast("个人认证成功！");
					if (authInfoEntity != null)
					{
						authInfoEntity.setIdCard(id);
						authInfoEntity.setName(name);
					}
					SharePreferenceUtil.getInstance().setPersonName(name);
					SharePreferenceUtil.getInstance().setIdCard(id);
					readyGo(RealAuthActivity.class);
					// This assumes login info with an app user is present at the time the reply
					// arrives.
					AppContext.getInstance().getLoginInfoEntity().getAppUser().setAuthentic("1");
					finish();
				}else{
					showToast("未知状态: " + state);
				}
			}
			
			@Override
			public void onError(Call call, Exception e)
			{
				Log.i("tag", "personalAuthenticate: error=" + e.toString());
				showToast("通讯错误！");
			}
		});
	}

	/**
	 * 
	 * 功能描述：执行企业认证的操作
	 * 
	 */
	private void enterpriseAuth()
	{
		final AuthInfoEntity authInfoEntity = AppContext.getInstance().getAuthInfoEntity();
		final String name = mEnterpriseAuthFragment.getEnterpriseName();
		// This is a file path; new File does not check that it exists, so the upload receives
		// whatever the fragment returns.
		String img_path = mEnterpriseAuthFragment.getEnterpriseCertificate();
		if (StringUtil.isEmpty(name) || StringUtil.isEmpty(img_path)){
			showToast("企业名称或证书不能为空！");
			return ;
		}
		File photo = new File(img_path);
		AppApi.getInstance().enterpriseAuthenticate(photo, name, "2", new StringCallback()
		{
			
			@Override
			public void onResponse(String response)
			{
				Log.i("tag", "enterpriseAuthenticate: onResponse=" + response.toString());
				// The enterprise reply is parsed as ResultEntity rather than StateResponseEntity;
				// only its state field is used.
				ResultEntity responseEntity = GsonUtil.fromJson(response, new TypeToken<ResultEntity>(){});
				if(responseEntity == null || responseEntity.getState() == null)
				{
					showToast("通讯错误！请稍后再试！");
					return ;
				}
				String state = responseEntity.getState();
				if (state.equals("1"))
				{
					showToast("企业认证成功！");
					if (authInfoEntity != null)
					{
						authInfoEntity.setEnterprise(name);
					}
					SharePreferenceUtil.getInstance().setCoName(name);
					readyGo(CoAuthActivity.class);
					// "2" marks enterprise verification, matching the type argument sent with the
					// upload.
					AppContext.getInstance().getLoginInfoEntity().getAppUser().setAuthentic("2");
					finish();
				}
				else
				{
					showToast("未知状态: " + state);
				}
			}
			
			@Override
			public void onError(Call call, Exception e)
			{
				Log.i("tag", "enterpriseAuthenticate: error=" + e.toString());
				showToast("通讯错误！");
			}
		});
	}
}
