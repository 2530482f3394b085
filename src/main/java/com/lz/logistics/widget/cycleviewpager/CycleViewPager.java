/*
 * Fragment that builds a ViewPager in code and pages through the ImageViews given to setData,
 * reporting taps with the matching info; setData and onCreateView may come in either order. In
 * cycle mode the page listener, mFixTask and fixCyclePosition move the pager off the end copies.
 * mWheelTask reposts itself on the main-thread handler to turn pages, skipping turns while
 * mDragging is set.
 */
package com.lz.logistics.widget.cycleviewpager;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图（framework Fragment，在布局里用 &lt;fragment class="...CycleViewPager"&gt; 声明）。
 * 循环模式下 views 为 [最后一张的副本, 0 .. n-1, 第一张的副本]，位置从 1 开始；
 * 滑到两端的副本时无动画地跳回对应的真实页。setWheel(true) 后每 setTime 毫秒自动翻页。
 */
public class CycleViewPager extends Fragment {

    /**
     * position is the pager position, with an end copy reported as its real page.
     */
    public interface ImageCycleViewListener {
        void onImageClick(CycleViewPagerInfo info, int position, View imageView);
    }

    private ViewPager mViewPager;
    private final List<ImageView> mViews = new ArrayList<>();
    private final List<CycleViewPagerInfo> mInfos = new ArrayList<>();
    private ImageCycleViewListener mListener;
    private boolean mCycle;
    private boolean mWheel;
    private int mTime = 5000;
    private boolean mDragging;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * While the user drags, the jump waits for the idle state, which also calls fixCyclePosition.
     */
    private final Runnable mFixTask = new Runnable() {
        @Override
        public void run() {
            if (!mDragging) {
                fixCyclePosition();
            }
        }
    };

    private final Runnable mWheelTask = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the loop: the wheel is off, the view is destroyed,
            // or there is one page or none.
            if (!mWheel || mViewPager == null || mViews.size() <= 1) {
                return;
            }
            if (!mDragging) {
                fixCyclePosition();
                // Cycle example with three infos and five views: from 3 the turn goes to 4, the
                // copy of the first page, and onPageSelected then schedules the jump to 1; past
                // the last view it wraps to 0.
                int next = mViewPager.getCurrentItem() + 1;
                if (next >= mViews.size()) {
                    next = 0;
                }
                mViewPager.setCurrentItem(next, true);
            }
            mHandler.postDelayed(this, mTime);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        mViewPager = new ViewPager(getActivity());
        mViewPager.setId(View.generateViewId());
        root.addView(mViewPager, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // a copy at either end: go to its real page once the page animation is over
                if (mCycle && mViews.size() > 2 && (position == 0 || position == mViews.size() - 1)) {
                    // Dropping an earlier pending jump keeps only one scheduled.
                    mHandler.removeCallbacks(mFixTask);
                    mHandler.postDelayed(mFixTask, 700);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    fixCyclePosition();
                }
            }
        });
        if (!mViews.isEmpty()) {
            showData();
        }
        // Restarts the loop for a setWheel(true) call made before the view existed, whose first
        // run found no pager and stopped.
        if (mWheel) {
            setWheel(true);
        }
        return root;
    }

    /**
     * Set it before setData, since showData reads it to pick the first page.
     */
    public void setCycle(boolean cycle) {
        mCycle = cycle;
    }

    public boolean isCycle() {
        return mCycle;
    }

    /**
     * @param views 循环模式下比 infos 多两张（首尾副本）
     */
    public void setData(List<ImageView> views, List<CycleViewPagerInfo> infos, ImageCycleViewListener listener) {
        // E.g. three infos need five views in cycle mode: a copy of the third, the three pages,
        // then a copy of the first.
        mViews.clear();
        mInfos.clear();
        if (views != null) {
            mViews.addAll(views);
        }
        if (infos != null) {
            mInfos.addAll(infos);
        }
        mListener = listener;
        for (int i = 0; i < mViews.size(); i++) {
            final int position = i;
            // Each view's click reports its own pager position; this replaces any listener set on
            // the view before.
            mViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPageClick(position, v);
                }
            });
        }
        if (mViewPager != null) {
            showData();
        }
    }

    private void showData() {
        mViewPager.setAdapter(new ViewsAdapter());
        // Cycle mode starts on 1, the first real page, and moves there without animation.
        mViewPager.setCurrentItem(mCycle && mViews.size() > 2 ? 1 : 0, false);
    }

    public void setWheel(boolean wheel) {
        mWheel = wheel;
        // Removing first keeps repeated calls from running two loops; the first turn comes one
        // full interval later.
        mHandler.removeCallbacks(mWheelTask);
        if (wheel) {
            mHandler.postDelayed(mWheelTask, mTime);
        }
    }

    public void setTime(int time) {
        mTime = time;
        // The new interval restarts the wait now; with the wheel off it is only stored.
        if (mWheel) {
            mHandler.removeCallbacks(mWheelTask);
            mHandler.postDelayed(mWheelTask, mTime);
        }
    }

    /**
     * In cycle mode the copies at both ends are replaced by the real page they show.
     */
    private void fixCyclePosition() {
        int size = mViews.size();
        if (!mCycle || mViewPager == null || size <= 2) {
            return;
        }
        // E.g. with five views, 0 jumps to 3 and 4 jumps to 1, both without animation.
        int current = mViewPager.getCurrentItem();
        if (current == 0) {
            mViewPager.setCurrentItem(size - 2, false);
        } else if (current == size - 1) {
            mViewPager.setCurrentItem(1, false);
        }
    }

    private void onPageClick(int position, View view) {
        if (mListener == null || mInfos.isEmpty()) {
            return;
        }
        int size = mViews.size();
        if (mCycle && size > 2) {
            // the copies stand for the real pages they show
            if (position == 0) {
                position = size - 2;
            } else if (position == size - 1) {
                position = 1;
            }
            // With five views, position 4 maps to 1 and so to info 0, and position 2 gives info 1;
            // Math.min keeps the index inside a shorter info list.
            int index = Math.min(position - 1, mInfos.size() - 1);
            mListener.onImageClick(mInfos.get(index), position, view);
        } else {
            int index = Math.min(position, mInfos.size() - 1);
            mListener.onImageClick(mInfos.get(index), position, view);
        }
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacks(mWheelTask);
        mHandler.removeCallbacks(mFixTask);
        // mWheel is kept, so a recreated view restarts the loop in onCreateView.
        mViewPager = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mWheel = false;
        // Clears every callback and message still posted on this handler.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private class ViewsAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = mViews.get(position);
            // A view still attached elsewhere is detached first, since addView rejects a child
            // that already has a parent.
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
