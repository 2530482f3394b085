/*
 * Shows the VIP page: back closes the activity, and the call row opens the dialer with the service
 * number filled in, leaving the user to place the call.
 */
package com.lz.logistics.ui.sidebar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lz.logistics.R;
import com.lz.logistics.ui.BaseActivity;

/**
 * 微官网VIP
 *
 */
public class VipCustomActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_custom);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.ll_call:
			Intent intent = new Intent(Intent.ACTION_DIAL);
			Uri data = Uri.parse("tel:" + "95306");
			intent.setData(data);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
