/*
 * Hosts one of two address list fragments in ll_content and switches between them with the two tab
 * buttons. onCreate picks the starting fragment from the intent's type extra and passes isOrder to
 * it. tv_edit and tv_complet toggle each other's visibility and post EditLocationEvent or
 * NoEditLocationEvent on the default EventBus, and switching tabs returns to the non-edit state.
 * The activity stays registered on the bus from onCreate to onDestroy and resets its edit controls
 * when a NoEditLocationEvent arrives.
 */
package com.lz.logistics.ui.sidebar;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lz.logistics.R;
import com.lz.logistics.entity.event.BaseEvent;
import com.lz.logistics.entity.event.EditLocationEvent;
import com.lz.logistics.entity.event.NoEditLocationEvent;
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.ui.sidebar.fragment.DeliverlocationFrg;
import com.lz.logistics.ui.sidebar.fragment.ReceivelocationFrg;

import de.greenrobot.event.EventBus;

public class CommonAddressAcitivity extends BaseActivity {

    @BindView(R.id.btn_songhuo)
    Button btnSong;
    @BindView(R.id.btn_shouhuo)
    Button btnShou;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_complet)
    TextView tvComplet;
    private FragmentManager fragmentManager;
    /**
     * Read from the "type" extra. Only 101 and 102 are acted on, and an absent key reads as 0.
     */
    private int type;
    /**
     * Handed to every fragment this activity creates. It stays false when the intent has no extras
     * or no "isOrder" key.
     */
    private boolean isOrder = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_address);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events only
        // during that span.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
        // With extras present but a type other than 101 or 102, no fragment is added, and both
        // buttons stay enabled with their layout backgrounds.
        if (getIntent().getExtras() != null) {
            isOrder = getIntent().getExtras().getBoolean("isOrder");
            type = getIntent().getExtras().getInt("type");
            if (type == 101) {//101:发货
                // Disables the receive tab, so it cannot be clicked and the screen stays on the
                // deliver list.
                btnShou.setEnabled(false);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                DeliverlocationFrg frg = new DeliverlocationFrg();
                frg.setIsOrder(isOrder);
                transaction.replace(R.id.ll_content, frg);
                transaction.commit();
                btnSong.setBackground(getResources().getDrawable(R.drawable.xuan_songhuo));
                btnShou.setBackground(getResources().getDrawable(R.drawable.weixuan_shouhuo));
            } else if (type == 102) {//102:收货
                btnSong.setEnabled(false);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                ReceivelocationFrg frg = new ReceivelocationFrg();
                frg.setIsOrder(isOrder);
                transaction.replace(R.id.ll_content, frg);
                transaction.commit();
                btnSong.setBackground(getResources().getDrawable(R.drawable.weixuan_songhuo));
                btnShou.setBackground(getResources().getDrawable(R.drawable.xuan_shouhuo));
            }
        } else {//默认

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            DeliverlocationFrg frg = new DeliverlocationFrg();
            frg.setIsOrder(isOrder);
            transaction.replace(R.id.ll_content, frg);
            transaction.commit();
            btnSong.setBackground(getResources().getDrawable(R.drawable.xuan_songhuo));
            btnShou.setBackground(getResources().getDrawable(R.drawable.weixuan_shouhuo));
        }


    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_edit:
                tvEdit.setVisibility(View.GONE);
                tvComplet.setVisibility(View.VISIBLE);
                // Only the bar's visibility changes here; entering edit mode in the list is left
                // to whatever receives the event.
                EventBus.getDefault().post(new EditLocationEvent("EditLocationEvent"));
                break;
            case R.id.tv_complet:
                tvEdit.setVisibility(View.VISIBLE);
                tvComplet.setVisibility(View.GONE);
                EventBus.getDefault().post(new NoEditLocationEvent("NoEditLocationEvent"));
                break;
            case R.id.btn_songhuo:
                // replace discards the current fragment, so each tap builds a fresh list, even
                // when the same tab is tapped again.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                DeliverlocationFrg frg = new DeliverlocationFrg();
                frg.setIsOrder(isOrder);
                transaction.replace(R.id.ll_content, frg);
                transaction.commit();
                btnSong.setBackground(getResources().getDrawable(R.drawable.xuan_songhuo));
                btnShou.setBackground(getResources().getDrawable(R.drawable.weixuan_shouhuo));
                tvEdit.setVisibility(View.VISIBLE);
                tvComplet.setVisibility(View.GONE);
                EventBus.getDefault().post(new NoEditLocationEvent("NoEditLocationEvent"));
                break;
            case R.id.btn_shouhuo:
                FragmentTransaction transaction1 = fragmentManager.beginTransaction();
                ReceivelocationFrg frg1 = new ReceivelocationFrg();
                frg1.setIsOrder(isOrder);
                transaction1.replace(R.id.ll_content, frg1);
                transaction1.commit();
                btnSong.setBackground(getResources().getDrawable(R.drawable.weixuan_songhuo));
                btnShou.setBackground(getResources().getDrawable(R.drawable.xuan_shouhuo));
                tvEdit.setVisibility(View.VISIBLE);
                tvComplet.setVisibility(View.GONE);
                EventBus.getDefault().post(new NoEditLocationEvent("NoEditLocationEvent"));
                break;
        }
    }

    /**
     * Runs on the main thread for each BaseEvent posted while registered. Only NoEditLocationEvent
     * has an effect: it restores the edit button and hides the complete button.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof NoEditLocationEvent) {
            tvEdit.setVisibility(View.VISIBLE);
            tvComplet.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the bus from holding on to this finished activity and calling into
        // its views.
        EventBus.getDefault().unregister(this);
    }

}
