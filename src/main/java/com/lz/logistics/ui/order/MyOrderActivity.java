/*
 * Hosts the three-tab order list in a FragmentTabHost with one fragment per tab. The tabs carry
 * the tags "0" to "2", which the tab-change listener parses back to indexes to recolour titles and
 * to show or hide the edit controls. Intent extras choose the starting tab. Clicking img_edit or
 * tv_edit toggles those controls and posts EditEvent or NoEditEvent on the default EventBus, and
 * back navigation finishes and opens MainActivity.
 */
package com.lz.logistics.ui.order;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lz.logistics.R;
import com.lz.logistics.entity.event.EditEvent;
import com.lz.logistics.entity.event.NoEditEvent;
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.ui.main.MainActivity;
import com.lz.logistics.ui.order.fragment.HasFailedFrg;
import com.lz.logistics.ui.order.fragment.TobeTakenFrg;
import com.lz.logistics.ui.order.fragment.TransportFrg;

import de.greenrobot.event.EventBus;

/**
 * 我的预约
 */

public class MyOrderActivity extends BaseActivity {
    @BindView(R.id.img_edit)
    ImageView imgEdit;
    private TextView tvEdit;
    private FragmentTabHost mTabHost;
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        imgEdit = (ImageView) findViewById(R.id.img_edit);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup binds the fragment manager and the realtabcontent container that addTab places
        // each fragment into, so it has to come before the tabs are added.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);
        mTabHost.addTab(mTabHost.newTabSpec("0").setIndicator(getTabView(0)), TobeTakenFrg.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("1").setIndicator(getTabView(1)), TransportFrg.class,null);
        mTabHost.addTab(mTabHost.newTabSpec("2").setIndicator(getTabView(2)), HasFailedFrg.class, null);
        // Tab 0 became current on the first addTab, before the listener below existed, so its
        // title is highlighted here by hand.
        TextView tv0 = (TextView) mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.tv_title);
        tv0.setTextColor(getResources().getColor(R.color.app_word_color));
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                Log.i("tag", "onTabChanged tabId = " + tabId);
                // Tags are the decimal strings given to newTabSpec; a non-numeric tag would throw
                // NumberFormatException here.
                int id = Integer.valueOf(tabId);
                for (int i = 0; i < 3; i++) {
                    TextView tv = (TextView) mTabHost.getTabWidget().getChildAt(i).findViewById(R.id.tv_title);
                    if (id == i) {
                        tv.setTextColor(getResources().getColor(R.color.app_word_color));
                    } else{
                        tv.setTextColor(getResources().getColor(android.R.color.black));
                    }
                    // This check does not depend on i, so each pass sets the same visibility.
                    // Selecting tab 2 shows img_edit but leaves tv_edit as it was, and any other
                    // tab hides both.
                    if(id == 2){
                        imgEdit.setVisibility(View.VISIBLE);
                    } else{
                        imgEdit.setVisibility(View.GONE);
                        tvEdit.setVisibility(View.GONE);
                    }
                }


            }
        });
        Bundle b = getIntent().getExtras();
        // An "index" extra wins over "key", and a bundle with neither yields getInt's default of
        // 0. Example: extras {key=1} select tab 1.
        if(b != null && b.containsKey("index")){
            index = getIntent().getExtras().getInt("index");
            mTabHost.setCurrentTab(index);
        } else if(b != null) {
            int index = b.getInt("key");
            mTabHost.setCurrentTab(index);
        } else
            mTabHost.setCurrentTab(0);

    }

    private View getTabView(int id) {
        String[] titles = new String[]{"待办理", "已办理", "已失效"};
        // Inflated with no parent, so the root layout params from the XML are not applied here.
        View v = LayoutInflater.from(this).inflate(R.layout.custom_tabview, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_title);
        tv.setTextColor(getResources().getColor(android.R.color.black));
        // id indexes titles, so only 0 to 2 are valid.
        tv.setText(titles[id]);
        // setFlags replaces every paint flag, which is why anti-aliasing is switched back on in
        // the next line.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv.getPaint().setAntiAlias(true);//抗锯齿
        return v;
    }
    /**
     * ButterKnife's generated binder forwards img_edit and tv_edit clicks here.
     */
    @OnClick({R.id.img_edit,R.id.tv_edit})
    public void Onclick(View v){
        switch (v.getId()){
        }
    }

    /**
     * img_edit enters edit mode and posts EditEvent. tv_edit leaves edit mode and posts
     * NoEditEvent. The two controls swap visibility each time.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // Like onBackPressed below, this finishes and then starts MainActivity via
            // readyGoCleanTop.
            case R.id.img_back:
                finish();
                readyGoCleanTop(MainActivity.class);
                break;
            case R.id.img_edit:
                tvEdit.setVisibility(View.VISIBLE);
                imgEdit.setVisibility(View.GONE);
                EventBus.getDefault().post(new EditEvent("EditEvent"));
                break;
            case R.id.tv_edit:
                tvEdit.setVisibility(View.GONE);
                imgEdit.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new NoEditEvent("NoEditEvent"));
                break;
            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        readyGoCleanTop(MainActivity.class);
    }
}
