// Stand-in for SwipeToLoadLayout: a layout around a scrolling target (swipe_target) that refreshes when pulled down at the top and loads more when pulled up at the end, showing the header (swipe_refresh_header) and footer (swipe_load_more_footer) views the layout gives.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.fenmero.almightytreasure.R;

public class SwipeToLoadLayout extends ViewGroup {

    /** The pull distance, in dp, that triggers a refresh or load when there is no header or footer to measure. */
    private static final int DEFAULT_TRIGGER_DP = 64;
    private static final float DRAG_RATE = 0.5f;

    private View mHeaderView;
    private View mTargetView;
    private View mFooterView;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    /** How far the target is moved: down (positive) while pulling to refresh, up (negative) while loading more. */
    private int mOffset;
    private float mDownY;
    private boolean mDragging;
    private final int mTouchSlop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeaderView = findViewById(R.id.swipe_refresh_header);
        mTargetView = findViewById(R.id.swipe_target);
        mFooterView = findViewById(R.id.swipe_load_more_footer);
        if (mHeaderView != null) {
            mHeaderView.setVisibility(GONE);
        }
        if (mFooterView != null) {
            mFooterView.setVisibility(GONE);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enable) {
        mRefreshEnabled = enable;
    }

    public void setLoadMoreEnabled(boolean enable) {
        mLoadMoreEnabled = enable;
    }

    /** true shows the header and calls onRefresh (if refreshing is enabled and not already on); false hides it. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!mRefreshEnabled || mRefreshing) {
                return;
            }
            mRefreshing = true;
            moveTo(triggerDistance(mHeaderView));
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh();
            }
        } else {
            mRefreshing = false;
            if (mOffset > 0) {
                moveTo(0);
            }
        }
    }

    /** true shows the footer and calls onLoadMore (if loading more is enabled and not already on); false hides it. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (!mLoadMoreEnabled || mLoadingMore) {
                return;
            }
            mLoadingMore = true;
            moveTo(-triggerDistance(mFooterView));
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore();
            }
        } else {
            mLoadingMore = false;
            if (mOffset < 0) {
                moveTo(0);
            }
        }
    }

    private int triggerDistance(View edgeView) {
        if (edgeView != null && edgeView.getMeasuredHeight() > 0) {
            return edgeView.getMeasuredHeight();
        }
        return (int) (DEFAULT_TRIGGER_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * Moves the target straight to the new offset and only shows or hides the header and footer,
     * whereas the library scrolls there with an animation and sends SwipeTrigger progress calls to
     * a header or footer that implements that interface.
     */
    private void moveTo(int offset) {
        mOffset = offset;
        if (mHeaderView != null) {
            mHeaderView.setVisibility(offset > 0 ? VISIBLE : GONE);
        }
        if (mFooterView != null) {
            mFooterView.setVisibility(offset < 0 ? VISIBLE : GONE);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mTargetView != null) {
            mTargetView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        measureEdge(mHeaderView, width);
        measureEdge(mFooterView, width);
    }

    private void measureEdge(View edgeView, int width) {
        if (edgeView != null) {
            int height = edgeView.getLayoutParams().height;
            edgeView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), height >= 0
                    ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        int right = left + (r - l - getPaddingLeft() - getPaddingRight());
        int height = b - t - getPaddingTop() - getPaddingBottom();
        if (mTargetView != null) {
            mTargetView.layout(left, top, right, top + height);
        }
        if (mHeaderView != null) {
            mHeaderView.layout(left, top - mHeaderView.getMeasuredHeight(), right, top);
        }
        if (mFooterView != null) {
            mFooterView.layout(left, top + height, right, top + height + mFooterView.getMeasuredHeight());
        }
    }

    private boolean canPullDown() {
        return mRefreshEnabled && !mTargetView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return mLoadMoreEnabled && !mTargetView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mTargetView == null || mRefreshing || mLoadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if ((dy > mTouchSlop && canPullDown()) || (dy < -mTouchSlop && canPullUp())) {
                    mDragging = true;
                }
                break;
            default:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int offset = (int) ((ev.getY() - mDownY) * DRAG_RATE);
                if ((offset > 0 && !mRefreshEnabled) || (offset < 0 && !mLoadMoreEnabled)) {
                    offset = 0;
                }
                moveTo(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                int pulled = mOffset;
                moveTo(0);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (pulled > 0 && pulled >= triggerDistance(mHeaderView)) {
                        setRefreshing(true);
                    } else if (pulled < 0 && -pulled >= triggerDistance(mFooterView)) {
                        setLoadingMore(true);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
