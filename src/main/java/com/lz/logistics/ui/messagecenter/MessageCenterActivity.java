/*
 * Lists notice messages. On creation it binds the list view and at once requests the messages from
 * AppApi, showing a progress indicator until a callback arrives. A reply is parsed into
 * MessageInfoEntity objects and shown through a MessageAdapter. Failures and empty results only
 * hide the indicator and show a toast.
 */
package com.lz.logistics.ui.messagecenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.entity.MessageInfoEntity;
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.ui.messagecenter.adapter.MessageAdapter;
import com.lz.logistics.util.JsonUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class MessageCenterActivity extends BaseActivity {

    /**
     * The activity itself, kept so the anonymous network callback can build the adapter.
     */
    private Context context;
    private ListView listView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_center);
        context = this;
        listView = (ListView) findViewById(R.id.listView);
        loadData();


    }

    private void loadData() {
        showKProgress();
        AppApi.getInstance().getNoticeMessage(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("tag", "getNoticeMessage: error=" + e.toString());
                hideKProgress();
                showToast("获取数据失败");
            }

            @Override
            public void onResponse(String response) {
                Log.i("tag", "getNoticeMessage: onResponse=" + response.toString());
                hideKProgress();
                // The check below treats a null parse result the same as an empty list.
                List<MessageInfoEntity> datas = JsonUtil.fromJson(response, new TypeToken<List<MessageInfoEntity>>() {
                });
                if (datas != null && datas.size() > 0) {
                    listView.setAdapter(new MessageAdapter(context, datas));
                } else {
                    showToast("获取数据为空");
                }
            }
        });
    }

    /**
     * Dispatches clicks by view id; only the back image acts, and it closes the screen.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
