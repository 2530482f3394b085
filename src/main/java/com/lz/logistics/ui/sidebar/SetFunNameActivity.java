/*
 * Lets the user edit their display name and saves it to the server. The field is prefilled from
 * the shared AppUser; on save the trimmed text is sent, and on a state "1" reply the name goes
 * back to PersonCenterActivity in a result Intent under the NAME key and this screen closes.
 * PersonCenterActivity then updates its views and the shared AppUser with it.
 */
package com.lz.logistics.ui.sidebar;

import android.content.Intent;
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

public class SetFunNameActivity extends BaseActivity {
    @BindView(R.id.nickname_edit)
    EditText nickname_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_funname);
        ButterKnife.bind(this);

        // Requires login info with an AppUser to be present when this screen opens.
        nickname_edit.setText(AppContext.getInstance().getLoginInfoEntity().getAppUser().getName());
    }

    /**
     * ONCLICK事件
     *
     * @param view
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.save_name_edit:
                // The text is trimmed, so input of only spaces counts as empty and is rejected by
                // updateName.
                updateName(nickname_edit.getText().toString().trim());
                break;
            default:
                break;
        }
    }



    /**
     * name is final so the callback can send the same value back once the server confirms it.
     */
    private void updateName(final String name) {

        if (StringUtil.isEmpty(name)) {
            showToast("昵称不能为空！");
        } else {

            AppApi.getInstance().updateName(name, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    Log.i("tag", "updateName: error=" + e.toString());
                    showToast("登录失败！请稍后再试！");
                }

                @Override
                public void onResponse(String response) {
                    Log.i("tag", "updateName: onResponse=" + response.toString());
                    // Every failure keeps the screen open: a reply that doesn't parse or has a
                    // blank state gives a communication error, and any state other than "1" is
                    // shown as unknown.
                    StateResponseEntity entity=GsonUtil.fromJson(response, new TypeToken<StateResponseEntity>() {});
                    if(entity!=null&&!StringUtil.isEmpty(entity.getState())){
                        String state=entity.getState();
                        if(state.equals("1")){
                            showToast("昵称保存成功！");
                            Bundle bundle=new Bundle();
                            bundle.putString(PersonCenterActivity.NAME,name);
                            Intent intent=new Intent(SetFunNameActivity.this,PersonCenterActivity.class);
                            intent.putExtras(bundle);
                            // NAME_ID is passed as the result code; PersonCenterActivity matches
                            // on its request code, which is also NAME_ID, and reads the name from
                            // the extras.
                            setResult(PersonCenterActivity.NAME_ID,intent);
                            SetFunNameActivity.this.finish();
                        }else{
                            showToast("未知状态："+state);
                        }
                    }else{
                        showToast("通讯错误！");
                    }


                }
            });
        }

    }
}
