/*
 * Vertical picker that keeps child views only for the rows around mCurrentItem and rebuilds them
 * when that item changes. onMeasure takes the tallest child as the row height, and onLayout places
 * each child by its row distance from the current item plus the drag offset mOffset. Drags go
 * through scrollBy, which moves the current item as rows pass the center. A release ends in
 * finishScrolling, which snaps to a row and notifies listeners.
 */
package com.lz.logistics.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.lz.logistics.R;
import com.lz.logistics.view.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮：把适配器的条目上下排开，当前条目在正中并加框线，其他条目变淡。
 * 上下拖动或快速滑动改变当前条目，点击某一条也会选中它；改变前后调用
 * OnWheelScrollListener 的 onScrollingStarted / onScrollingFinished。
 */
public class WheelView extends ViewGroup {

    /**
     * Seconds of travel projected from the release velocity; that distance divided by the row
     * height gives the fling's row count.
     */
    private static final float FLING_SECONDS = 0.2f;

    private ArrayWheelAdapter<?> mAdapter;
    private int mVisibleItems = 5;
    private int mCurrentItem;
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

    /** item index shown by each child, same order as the children */
    private final List<Integer> mChildItems = new ArrayList<>();
    private int mItemHeight;
    /**
     * Pixel shift of all rows during a drag, positive downward; scrollBy keeps it within half a
     * row, and each settle resets it to 0.
     */
    private int mOffset;

    private float mDownY;
    private float mLastY;
    private boolean mMoved;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final Paint mLinePaint;
    private final int mDefaultItemHeight;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        // Four times the platform minimum, so a slow release just snaps to the nearest row.
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 4;
        float density = getResources().getDisplayMetrics().density;
        // 36 dp rounded to the nearest pixel, e.g. 72 at density 2; also used whenever no child
        // has any height.
        mDefaultItemHeight = (int) (36 * density + 0.5f);
        mItemHeight = mDefaultItemHeight;
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(ContextCompat.getColor(context, R.color.app_word_color));
        mLinePaint.setStrokeWidth(Math.max(1f, density));
        setWillNotDraw(false);
    }

    /**
     * Clamps the current item into the new range, e.g. 7 becomes 4 for five items and 0 for none.
     */
    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        mAdapter = adapter;
        int count = getItemsCount();
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        mOffset = 0;
        rebuild();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = Math.max(1, count);
        rebuild();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Out-of-range indexes are ignored. No scrolling listener is called.
     */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return;
        }
        if (index != mCurrentItem) {
            mCurrentItem = index;
            mOffset = 0;
            rebuild();
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    /**
     * Rebuilds the item views from the adapter.
     */
    public void invalidateWheel(boolean clearCaches) {
        rebuild();
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    /**
     * Asks the adapter for a fresh view for each row from current - half - 1 to current + half +
     * 1, skipping out-of-range indexes and null views. With 5 visible rows, item 0 and ten items,
     * indexes -3..3 are tried and only 0..3 are kept, which is why mChildItems records each
     * child's index.
     */
    private void rebuild() {
        removeAllViews();
        mChildItems.clear();
        if (mAdapter != null) {
            int half = mVisibleItems / 2;
            // one extra row above and below, seen while dragging
            for (int index = mCurrentItem - half - 1; index <= mCurrentItem + half + 1; index++) {
                if (index < 0 || index >= mAdapter.getItemsCount()) {
                    continue;
                }
                View child = mAdapter.getItem(index, null, this);
                if (child == null) {
                    continue;
                }
                child.setAlpha(index == mCurrentItem ? 1f : 0.45f);
                addView(child);
                mChildItems.add(index);
            }
        }
        requestLayout();
        invalidate();
    }

    /**
     * Children get the full inner width and unlimited height; the wheel asks for mVisibleItems
     * rows plus padding, resolved against the parent's spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, widthSize - horizontalPadding), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        mItemHeight = maxHeight > 0 ? maxHeight : mDefaultItemHeight;
        int width = resolveSize(maxWidth + horizontalPadding, widthMeasureSpec);
        int height = resolveSize(mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Top of the middle row, e.g. 72 for a 180-pixel-high view with 36-pixel rows and no padding.
     */
    private int centerRowTop() {
        int inner = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (inner - mItemHeight) / 2;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int centerTop = centerRowTop();
        int left = getPaddingLeft();
        int right = r - l - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // E.g. a center top of 72, 36-pixel rows, the next item, an offset of -10 and a
            // 36-pixel child give 72 + 36 - 10 + 0 = 98.
            int top = centerTop + (mChildItems.get(i) - mCurrentItem) * mItemHeight + mOffset
                    + (mItemHeight - child.getMeasuredHeight()) / 2;
            child.layout(left, top, right, top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int top = centerRowTop();
        canvas.drawLine(0, top, getWidth(), top, mLinePaint);
        canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = y;
                mLastY = y;
                mMoved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only past the touch slop; until then the gesture may still be a
                // tap.
                if (!mMoved && Math.abs(y - mDownY) > mTouchSlop) {
                    mMoved = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    notifyScrollingStarted();
                }
                if (mMoved) {
                    // On the first drag event mLastY still holds the down position, so the
                    // distance covered inside the slop is applied too.
                    scrollBy((int) (y - mLastY));
                    mLastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mMoved) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getYVelocity();
                    int steps = 0;
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        // An upward fling has negative velocity and so gives forward steps: -1800
                        // px/s times 0.2 s over 72-pixel rows is -5, so the wheel moves 5 rows
                        // forward.
                        steps = -Math.round(velocity * FLING_SECONDS / mItemHeight);
                    }
                    finishScrolling(steps);
                } else {
                    // Floor makes rows above the center negative: y 30, a center top of 72 and
                    // 36-pixel rows give floor(-1.17) = -2.
                    int row = (int) Math.floor((y - centerRowTop()) / (float) mItemHeight);
                    int index = mCurrentItem + row;
                    // A tap on the center row or past either end notifies no listener;
                    // performClick still runs.
                    if (row != 0 && index >= 0 && index < getItemsCount()) {
                        notifyScrollingStarted();
                        finishScrolling(row);
                    }
                    performClick();
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mMoved) {
                    finishScrolling(0);
                }
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    private void recycleTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        mMoved = false;
    }

    /**
     * Moves the items by dy pixels; every half item passed changes the current item by one.
     */
    private void scrollBy(int dy) {
        int count = getItemsCount();
        int oldItem = mCurrentItem;
        mOffset += dy;
        // With 72-pixel rows a 40-pixel downward move makes mOffset 40, past half a row, so the
        // item goes back one and mOffset becomes -32.
        while (mOffset > mItemHeight / 2 && mCurrentItem > 0) {
            mCurrentItem--;
            mOffset -= mItemHeight;
        }
        while (mOffset < -mItemHeight / 2 && mCurrentItem < count - 1) {
            mCurrentItem++;
            mOffset += mItemHeight;
        }
        // At the first or last item an offset toward the missing neighbour is zeroed, so rows
        // cannot be dragged past the ends.
        if ((mCurrentItem == 0 && mOffset > 0) || (mCurrentItem == count - 1 && mOffset < 0)) {
            mOffset = 0;
        }
        if (oldItem != mCurrentItem) {
            rebuild();
        } else {
            requestLayout();
        }
    }

    /**
     * E.g. item 3 plus 10 steps with 8 items lands on 7; taps and cancelled drags also end here.
     */
    private void finishScrolling(int steps) {
        int target = mCurrentItem + steps;
        mCurrentItem = Math.max(0, Math.min(getItemsCount() - 1, target));
        mOffset = 0;
        rebuild();
        // Iterating a copy lets a listener add listeners from inside its callback.
        for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }

    private void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
            listener.onScrollingStarted(this);
        }
    }
}
