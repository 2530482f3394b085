/*
 * Shows the order list as three fragment pages in a ViewPager with a sliding tab strip, and picks
 * the starting page from intent extras. img_edit and tv_edit toggle edit mode, post EditEvent or
 * NoEditEvent on the default EventBus, and record the mode in isImgEdit. The page listener reads
 * isImgEdit to decide which control page 2 shows. Back navigation finishes and opens MainActivity.
 */
package com.lz.logistics.ui.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lz.logistics.R;
import com.lz.logistics.entity.event.EditEvent;
import com.lz.logistics.entity.event.NoEditEvent;
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.ui.main.MainActivity;
import com.lz.logistics.ui.order.fragment.AlreadySignFrg;
import com.lz.logistics.ui.order.fragment.HasFailedFrg;
import com.lz.logistics.ui.order.fragment.TobeTakenFrg;
import com.lz.logistics.widget.slidingtablayout.SlidingTabLayout;
import com.lz.logistics.widget.slidingtablayout.ViewFindUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity2 extends BaseActivity {
    /**
     * Titles by page position, read by the adapter's getPageTitle.
     */
    private String[] tabTitles = new String[]{"待办理", "已办理", "已失效"};
    /**
     * The adapter keeps this same list, not a copy, so its contents decide the page count.
     */
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.img_edit)
    ImageView imgEdit;
    private TextView tvEdit;
    private int index = 0;
    /**
     * True while not in edit mode; it lets page 2 show the right control when the user pages back
     * to it.
     */
    private boolean isImgEdit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order2);
        ButterKnife.bind(this);
        // tv_edit has no ButterKnife binding, so it is looked up directly.
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        imgEdit = (ImageView) findViewById(R.id.img_edit);
        ViewPager mViewPager = ViewFindUtils.find(getWindow().getDecorView(), R.id.mviewpager);
        // A limit of 3 exceeds the two neighbours any page can have, so all three fragments stay
        // alive while paging.
        mViewPager.setOffscreenPageLimit(3);
        AboutCoAdapter pagerAdapter = new AboutCoAdapter(getSupportFragmentManager(), context);
        fragments.add(new TobeTakenFrg());
        fragments.add(new AlreadySignFrg());
        fragments.add(new HasFailedFrg());
        // The list must be set before setAdapter, because getCount reads datas.size().
        pagerAdapter.setDatas(fragments);
        mViewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(mViewPager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 2 shows whichever edit control matches isImgEdit, and other pages hide
                // both. Example: tapping img_edit on page 2, going to page 0 and coming back shows
                // tv_edit.
                if (position == 2) {
                    if (isImgEdit) {
                        imgEdit.setVisibility(View.VISIBLE);
                        tvEdit.setVisibility(View.GONE);
                    } else {
                        imgEdit.setVisibility(View.GONE);
                        tvEdit.setVisibility(View.VISIBLE);
                    }
                } else {
                    imgEdit.setVisibility(View.GONE);
                    tvEdit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        Bundle b = getIntent().getExtras();
        // Same order as MyOrderActivity: "index" first, then "key" (0 if the value is absent),
        // otherwise page 0.
        if (b != null && b.containsKey("index")) {
            index = getIntent().getExtras().getInt("index");
            mViewPager.setCurrentItem(index);
        } else if (b != null) {
            int index = b.getInt("key");
            mViewPager.setCurrentItem(index);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                readyGoCleanTop(MainActivity.class);
                break;
            case R.id.img_edit:
                tvEdit.setVisibility(View.VISIBLE);
                imgEdit.setVisibility(View.GONE);
                EventBus.getDefault().post(new EditEvent("EditEvent"));
                // Recorded so that onPageSelected restores tv_edit when page 2 is shown again.
                isImgEdit = false;
                break;
            case R.id.tv_edit:
                tvEdit.setVisibility(View.GONE);
                imgEdit.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new NoEditEvent("NoEditEvent"));
                isImgEdit = true;
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the list that the adapter shares.
        fragments.clear();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        readyGoCleanTop(MainActivity.class);
    }

    /**
     * Pager adapter over the shared fragment list, with titles taken from tabTitles.
     */
    class AboutCoAdapter extends FragmentPagerAdapter {

        /**
         * Two slots are shared by three pages through position % 2: pages 0 and 2 use slot 0, and
         * page 1 uses slot 1. A true slot makes instantiateItem replace that page's fragment once.
         */
        public boolean[] fragmentsUpdateFlag = {false, false};
        private List<Fragment> datas;
        private Context context;

        public void setDatas(List<Fragment> datas) {
            this.datas = datas;
        }

        private FragmentManager fm;

        public AboutCoAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
            this.fm = fm;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Fragment getItem(int position) {
            return datas.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment the manager already holds for this position, or else adds
            // the one from getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container,
                    position);
            String fragmentTag = fragment.getTag();
            if (fragmentsUpdateFlag[position % fragmentsUpdateFlag.length]) {

                // Swaps in datas.get(position) under the old tag so that later lookups find the
                // new fragment, then clears the slot.
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(fragment);
                fragment = datas.get(position);
                ft.add(container.getId(), fragment, fragmentTag);
                ft.attach(fragment);
                ft.commit();

                fragmentsUpdateFlag[position % fragmentsUpdateFlag.length] = false;
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
