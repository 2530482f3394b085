/*
 * Adds a pull-down header and a load-more footer around a ListView's rows, and drives both from
 * its own touch handling and scroll callbacks. A drag at the top grows the header content;
 * releasing past mRefreshHeight starts a refresh. An upward gesture that ends at the footer, or a
 * footer tap, starts a load. The flags mRefreshing, mLoading and mEnd block repeat calls until the
 * owner reports back through stopRefresh and stopLoadMore. The list takes scroll events itself and
 * passes them on to any listener given to setOnScrollListener.
 */
package com.lz.logistics.widget.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 数据前有且只有一个头部行（下拉时显示，平时高度为 0），数据后有一个"加载更多"的尾部行。
 * 下拉超过一定高度后松开调用 onRefresh；滑到底部或点击尾部调用 onLoadMore（setPullLoadEnable(true) 时）。
 * 头部和尾部都不可选中，点击它们不会触发 OnItemClickListener。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Finger travel is divided by this, so a 108 px drag opens the header by 60 px.
     */
    private static final float PULL_RATIO = 1.8f;

    // No initialisers on these: AbsListView's constructor may call the overridden setters first.
    private OnScrollListener mOuterScrollListener;
    private IXListViewListener mListener;

    private LinearLayout mHeaderView;
    private TextView mHeaderState;
    private TextView mHeaderTime;
    /**
     * Current pixel height of the header content, never below 0; 0 means fully closed.
     */
    private int mHeaderHeight;
    /**
     * 60 dp: the height a release must reach to refresh, and the height held while refreshing.
     */
    private int mRefreshHeight;
    private boolean mRefreshing;

    private LinearLayout mFooterView;
    private TextView mFooterText;
    private boolean mPullLoadEnable;
    private boolean mLoading;
    private boolean mEnd;

    /**
     * -1 marks that no gesture has begun; the move and up handling test for it.
     */
    private float mLastY = -1;
    private float mDownY = -1;
    /**
     * Set at each up or cancel: true when the finger ended above the point where it went down.
     */
    private boolean mLastGestureUp;
    private int mTouchSlop;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshHeight = dp(60);

        // The list row wraps its content; the content's own height (0 when idle) is what changes,
        // because ListView measures a row whose height is 0 as wrap_content.
        LinearLayout headerRow = new LinearLayout(context);
        headerRow.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity lines the labels up with the header's lower edge as it grows.
        mHeaderView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mHeaderState = makeText(context, "下拉刷新");
        mHeaderTime = makeText(context, "");
        mHeaderTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mHeaderTime.setVisibility(GONE);
        mHeaderView.addView(mHeaderState);
        mHeaderView.addView(mHeaderTime);
        headerRow.addView(mHeaderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerRow, null, false);

        mFooterView = new LinearLayout(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterText = makeText(context, "加载更多");
        mFooterText.setPadding(0, dp(12), 0, dp(12));
        // With its text hidden, the footer row shows nothing until setPullLoadEnable(true).
        mFooterText.setVisibility(GONE);
        mFooterView.addView(mFooterText);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // setOnClickListener made the footer clickable; this undoes it until loading is enabled.
        mFooterView.setClickable(false);
        addFooterView(mFooterView, null, false);

        // The overridden setOnScrollListener only stores an outside listener, so super is called
        // to register this list as its own scroll listener.
        super.setOnScrollListener(this);
    }

    private TextView makeText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.GRAY);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, dp(4), 0, dp(4));
        return tv;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 60 dp at density 1.5 gives (int)(90.5) = 90.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListener = l;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        mFooterText.setVisibility(enable ? VISIBLE : GONE);
        mFooterView.setClickable(enable);
        updateFooterText();
    }

    /**
     * Ends a refresh by closing the header; does nothing when no refresh is running.
     */
    public void stopRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            mHeaderState.setText("下拉刷新");
            setHeaderHeight(0);
        }
    }

    /**
     * @param isEnd true when the last page has been reached: the footer says so and asks for no more
     */
    public void stopLoadMore(boolean isEnd) {
        mLoading = false;
        // mEnd is only changed here, so once it is true, loads stay blocked until
        // stopLoadMore(false).
        mEnd = isEnd;
        updateFooterText();
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText("最近更新: " + time);
        mHeaderTime.setVisibility(VISIBLE);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the listener instead of replacing this list's own; onScroll and
        // onScrollStateChanged forward to it.
        mOuterScrollListener = l;
    }

    private void updateFooterText() {
        // The loading label wins over the end-of-list label, which wins over the default.
        if (mLoading) {
            mFooterText.setText("正在加载...");
        } else if (mEnd) {
            mFooterText.setText("没有更多了");
        } else {
            mFooterText.setText("加载更多");
        }
    }

    private void setHeaderHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        mHeaderHeight = height;
        // While refreshing, the refresh label stays; otherwise the label switches once the height
        // reaches mRefreshHeight.
        if (!mRefreshing) {
            mHeaderState.setText(height >= mRefreshHeight ? "松开刷新" : "下拉刷新");
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderView.getLayoutParams();
        lp.height = height;
        // Setting the params again makes the row re-measure at the new height.
        mHeaderView.setLayoutParams(lp);
    }

    private void startRefresh() {
        // Set before setHeaderHeight so that call leaves the refreshing label in place.
        mRefreshing = true;
        mHeaderState.setText("正在刷新...");
        setHeaderHeight(mRefreshHeight);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Ignores calls while loading is disabled, already running, at the end, or during a
        // refresh.
        if (!mPullLoadEnable || mLoading || mEnd || mRefreshing) {
            return;
        }
        mLoading = true;
        updateFooterText();
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private boolean atTop() {
        // Position 0 is the header row, and its top must not have scrolled above the list padding;
        // a list with no children counts as at the top.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }

    private boolean atBottom() {
        // getCount includes the header and footer rows, so this holds once the footer row is on
        // screen.
        return getCount() > 0 && getLastVisiblePosition() >= getCount() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mDownY = mLastY;
                break;
            case MotionEvent.ACTION_MOVE: {
                // A move that arrives with no down seen first starts the gesture here.
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                    mDownY = mLastY;
                }
                float dy = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // While the header is open, upward moves shrink it too: height 30 with dy -20
                // gives 30 + (int)(-11.1) = 19.
                if (!mRefreshing && atTop() && (mHeaderHeight > 0 || dy > 0)) {
                    setHeaderHeight(mHeaderHeight + (int) (dy / PULL_RATIO));
                    // Consuming the move keeps the list from scrolling while the header resizes.
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Total travel since the down event; a negative value means the finger moved up.
                float moved = mDownY == -1 ? 0 : ev.getRawY() - mDownY;
                mLastY = -1;
                mDownY = -1;
                mLastGestureUp = moved < 0;
                if (!mRefreshing && mHeaderHeight > 0) {
                    // A cancel never refreshes, and a release below the threshold just closes the
                    // header.
                    if (mHeaderHeight >= mRefreshHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (moved < -mTouchSlop && atBottom()) {
                    startLoadMore();
                }
                break;
            }
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only after the finger went up the list (a scroll or fling towards the end).
        if (scrollState == SCROLL_STATE_IDLE && mLastGestureUp && atBottom()) {
            startLoadMore();
        }
        if (mOuterScrollListener != null) {
            mOuterScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOuterScrollListener != null) {
            mOuterScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
