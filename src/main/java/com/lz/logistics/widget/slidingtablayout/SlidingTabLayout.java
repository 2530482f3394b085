/*
 * Builds one equal-width text tab per page of a ViewPager's adapter inside a horizontal scroller,
 * and keeps tab colour, scroll position and a bottom underline in step with the pager.
 * setViewPager fills the tab row and hooks the pager. From then on, both a tab click and a page
 * change end in select, which records the current tab, recolours every tab, centres the chosen one
 * and redraws. onDraw draws the underline under the recorded tab, so nothing shows until
 * setViewPager has run.
 */
package com.lz.logistics.widget.slidingtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.logistics.R;

/**
 * 与 ViewPager 联动的标签栏：每页一个标签（文字取自适配器的 getPageTitle），
 * 点击标签切换页面，选中的标签文字为 app_word_color 并带下划线，其他为黑色。
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private LinearLayout mTabsContainer;
    private ViewPager mViewPager;
    private int mCurrentTab;
    private Paint mIndicatorPaint;
    private int mIndicatorHeight;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the tab row to at least the view's width, so the weight-1 tabs split it evenly
        // when they fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Without this the scroll view skips onDraw and the underline is never painted.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Two dp rounded to pixels: at density 3.0 that is (int)(6.5) = 6 px.
        mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
        mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIndicatorPaint.setColor(ContextCompat.getColor(context, R.color.app_word_color));
    }

    /**
     * 按 ViewPager 当前的适配器生成标签，适配器须先设置好。
     */
    public void setViewPager(ViewPager vp) {
        mViewPager = vp;
        // Clears the tabs from any earlier call so positions match the new adapter; a null adapter
        // leaves the row empty.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = vp.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < count; i++) {
            final int position = i;
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        // addOnPageChangeListener: callers may still replace the pager's single setOnPageChangeListener.
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Applies the pager's current page at once, since no page-change event fires for it.
        select(vp.getCurrentItem());
    }

    private void select(int position) {
        mCurrentTab = position;
        int selectedColor = ContextCompat.getColor(getContext(), R.color.app_word_color);
        // Assumes every child of the row is a TextView, which holds because only setViewPager adds
        // them.
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == position ? selectedColor : Color.BLACK);
        }
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab: a tab at left 300 with width 100 in a 400-wide view scrolls to 300
            // - 150 = 150, and tabs near the start clamp to 0. An out-of-range position gives no
            // child and no scroll.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
        // Requests a redraw so onDraw moves the underline to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab != null) {
            int bottom = getHeight();
            canvas.drawRect(tab.getLeft(), bottom - mIndicatorHeight, tab.getRight(), bottom, mIndicatorPaint);
        }
    }
}
