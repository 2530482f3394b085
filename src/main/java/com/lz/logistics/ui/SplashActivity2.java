/*
 * Splash screen that shows splash_layout and, each time it resumes, posts a message with what 2
 * delayed by 1520 ms. When that message arrives, the handler opens MainActivity and finishes this
 * activity.
 */
package com.lz.logistics.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.lz.logistics.R;
import com.lz.logistics.ui.main.MainActivity;

/**
 * 启动页面
 */
public class SplashActivity2 extends BaseActivity {
    private LinearLayout mLinearLayout;

    /**
     * No Looper is passed, so the handler binds to the thread that creates the activity, and
     * handleMessage runs on that thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 2:
                    readyGo(MainActivity.class);
                    finish();
                    break;
            }
        }

        ;
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        mLinearLayout = (LinearLayout) findViewById(R.id.start_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置消息 延时后跳转到主页
        mHandler.sendMessageDelayed(mHandler.obtainMessage(2), 1520);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending message here cancels the jump if the user leaves before 1520 ms,
        // and each resume starts the full delay again.
        mHandler.removeMessages(2);
    }
}
