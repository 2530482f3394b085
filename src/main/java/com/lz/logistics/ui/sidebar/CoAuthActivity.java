/*
 * Shows the current account's enterprise authentication record. onCreate inflates the layout,
 * binds the views, prepares image options and then asks AppApi for the record. The response
 * callback parses it into ent, stores it in AppContext, syncs the login user's authentic value,
 * and fills the status icon, message, enterprise image and name. The back arrow and the hardware
 * back key both leave through readyGoCleanTop to PersonCenterActivity and then finish this screen.
 */
package com.lz.logistics.ui.sidebar;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.common.AppContext;
import com.lz.logistics.entity.AuthInfoEntity;
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.util.GsonUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class CoAuthActivity extends BaseActivity  {

    @BindView(R.id.name_text)
    TextView name_text;
    @BindView(R.id.img_status)
    ImageView img_status;
    @BindView(R.id.ent_img)
    ImageView ent_img;
    @BindView(R.id.tv_msg_status)
    TextView tvMsg;
    private DisplayImageOptions options;

    private AuthInfoEntity ent=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_auth);
        ButterKnife.bind(this);
        // Built before getAuthInfo so the response callback can use it: one placeholder while
        // loading, another on failure, with caching in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_empty)
                .showImageOnFail(R.drawable.icon_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        getAuthInfo();
    }

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                readyGoCleanTop(PersonCenterActivity.class);
                finish();
                break;
        }
    }

    private void getAuthInfo() {
        AppApi.getInstance().getAuthInfo(new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                Log.i("tag", "getAuthInfo: error="+e.toString());
                showToast("通讯错误！");
            }

            @Override
            public void onResponse(String response) {
                Log.i("tag", "getAuthInfo: onResponse="+response.toString());
                ent = GsonUtil.fromJson(response,new TypeToken<AuthInfoEntity>(){});

                // A parse that yields null only shows a toast and leaves every view untouched.
                if(ent==null) {
                    showToast("Json解析错误！请稍后再试！");
                    return;
                }else{
                    AppContext.getInstance().setAuthInfoEntity(ent);
                    // Copies the fresh authentic value onto the stored login user, so the login
                    // info holds the same value as the new auth record.
                    AppContext.getInstance().getLoginInfoEntity().getAppUser().setAuthentic(ent.getAppUser().getAuthentic());
                    // Only "-1" and "2" change the status icon and message. Any other value keeps
                    // what the layout shows, while the image and name below are still filled.
                    if(ent.getAppUser().getAuthentic().equals("-1")){

                        img_status.setImageResource(R.drawable.gantanhao);
                        tvMsg.setText("你的认证信息正在审核，请耐心等待！");
                    }else if(ent.getAppUser().getAuthentic().equals("2")){
                        img_status.setImageResource(R.mipmap.ok);
                        tvMsg.setText("你已完成企业实名认证");
                    }

                    ImageLoader.getInstance().displayImage(ent.getImgUrl(), ent_img, options);//将图片资源放入imageview对象中
                    name_text.setText(ent.getEnterprise());

                }

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts on the first back press only, not on key repeats, and returns true so the default
        // back handling does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            readyGoCleanTop(PersonCenterActivity.class);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
