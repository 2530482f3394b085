/*
 * Button that counts down after each click while keeping any click listener set from outside. It
 * registers itself as its own listener and stores the outside one in mOuterListener. A click runs
 * start, which saves the text, disables the button and posts mTick on a main-thread Handler each
 * second. The countdown runs until stop restores the text and re-enables the button.
 */
package com.lz.logistics.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * 获取验证码按钮。点击后自己变为不可用并倒数秒数（"60秒" .. "1秒"），倒数结束或 stop() 后恢复原来的文字。
 * 点击仍交给外部设置的监听（例如布局里的 android:onClick="onClick"），先开始倒数再转交。
 */
public class TimeButton extends Button implements View.OnClickListener {

    private static final int TOTAL_SECONDS = 60;

    // No initialisers on these two: View's constructor may call setOnClickListener before the
    // subclass's field initialisers would run, and an initialiser would wipe the value it set.
    private OnClickListener mOuterListener;
    private Handler mHandler;

    private CharSequence mOriginalText;
    private int mLeftSeconds;
    private boolean mCounting;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mLeftSeconds--;
            if (mLeftSeconds <= 0) {
                stop();
            } else {
                setText(mLeftSeconds + "秒");
                handler().postDelayed(this, 1000);
            }
        }
    };

    public TimeButton(Context context) {
        super(context);
        super.setOnClickListener(this);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(this);
    }

    public TimeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnClickListener(this);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Skipping this instance keeps the constructors' own registration from replacing the
        // outside listener; passing null clears the outside listener while this class stays
        // registered.
        if (l != this) {
            mOuterListener = l;
        }
        super.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Starting first means the outside listener already sees the button disabled and counting.
        start();
        if (mOuterListener != null) {
            mOuterListener.onClick(v);
        }
    }

    private Handler handler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    private void start() {
        if (mCounting) {
            return;
        }
        mCounting = true;
        mOriginalText = getText();
        mLeftSeconds = TOTAL_SECONDS;
        setEnabled(false);
        setText(mLeftSeconds + "秒");
        // The text reads 60 at the click and 59 after the first tick, down to 1 after the 59th
        // tick; the 60th tick calls stop.
        handler().postDelayed(mTick, 1000);
    }

    /**
     * 停止倒数，恢复文字和可点击状态。
     */
    public void stop() {
        // Called while not counting, it only re-enables the button.
        handler().removeCallbacks(mTick);
        if (mCounting) {
            mCounting = false;
            setText(mOriginalText);
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler().removeCallbacks(mTick);
    }
}
