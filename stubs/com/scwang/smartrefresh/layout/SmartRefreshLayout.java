// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh is not on Maven Central): a vertical pull-to-refresh container of a header, one content view and a footer.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.SmartUtil;

/**
 * Unlike the library's class, this one is not a nested-scrolling parent, so pulls start only from
 * touches it intercepts itself, never from a nested scrolling child handing over its overscroll.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Offset of the content: above 0 pulled down (header side), below 0 pulled up (footer side). */
    protected int mSpinner;
    protected int mHeaderHeight = SmartUtil.dp2px(100);
    protected int mFooterHeight = SmartUtil.dp2px(60);
    protected float mLastTouchX;
    protected float mLastTouchY;
    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    protected boolean mFooterNoMoreData = false;
    protected RefreshState mState = RefreshState.None;
    protected ValueAnimator reboundAnimator;
    protected RefreshKernel mKernel = new Kernel();
    protected RefreshInternal mRefreshHeader;
    protected RefreshInternal mRefreshFooter;
    protected View mRefreshContent;
    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    protected int mReboundDuration = 300;
    protected Interpolator mReboundInterpolator = new DecelerateInterpolator();
    protected OnMultiPurposeListener mOnMultiPurposeListener;
    /** Finger travel times this is the content's travel. */
    protected float mDragRate = 0.5f;
    protected float mHeaderMaxDragRate = 2.5f;
    protected float mFooterMaxDragRate = 2.5f;
    protected float mHeaderTriggerRate = 1;
    protected float mFooterTriggerRate = 1;
    /**
     * Stored but read nowhere in this stub, so flinging into an edge never bounces, unlike the
     * library, where this flag turns on that rebound.
     */
    protected boolean mEnableOverScrollBounce = true;
    protected boolean mEnableOverScrollDrag = false;
    /**
     * This flag and the ones down to the footer-follow flag are stored but read nowhere in this
     * stub, unlike the library, where they drive auto load at the bottom, scrolling the content
     * after a load or refresh, load more on short content, and the footer following the content.
     */
    protected boolean mEnableAutoLoadMore = true;
    protected boolean mEnableScrollContentWhenLoaded = true;
    protected boolean mEnableScrollContentWhenRefreshed = true;
    protected boolean mEnableLoadMoreWhenContentNotFull = true;
    protected boolean mEnableHeaderTranslationContent = true;
    protected boolean mEnableFooterTranslationContent = true;
    protected boolean mEnableFooterFollowWhenLoadFinished = false;
    protected boolean mDisableContentWhenRefresh = false;
    protected boolean mDisableContentWhenLoading = false;

    private final int mTouchSlop;
    private boolean mIsBeingDragged;
    private float mDragStartY;
    private int mDragStartSpinner;
    private final Paint mBackgroundPaint = new Paint();
    private int mHeaderBackgroundColor;
    private int mFooterBackgroundColor;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
            } else if (mRefreshContent == null) {
                mRefreshContent = child;
            }
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.onInitialized(mKernel, mHeaderHeight, mHeaderHeight * 2);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onInitialized(mKernel, mFooterHeight, mFooterHeight * 2);
        }
    }

    /** Children's layout params: margins, as the content view's top margin is set from code. */
    public static class LayoutParams extends MarginLayoutParams {
        /**
         * Reads only margin attributes in this stub, unlike the library's LayoutParams, which also
         * reads a background color and a spinner style from the layout XML.
         */
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mRefreshContent) {
                int h = Math.max(0, height - getPaddingTop() - getPaddingBottom() - topMargin(child));
                int mode = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY;
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(h, mode));
            } else {
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                if (mRefreshHeader != null && child == mRefreshHeader.getView() && child.getMeasuredHeight() > 0) {
                    mHeaderHeight = child.getMeasuredHeight();
                } else if (mRefreshFooter != null && child == mRefreshFooter.getView() && child.getMeasuredHeight() > 0) {
                    mFooterHeight = child.getMeasuredHeight();
                }
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                child.layout(left, top - h, left + w, top);
            } else if (mRefreshFooter != null && child == mRefreshFooter.getView()) {
                int bottom = b - t - getPaddingBottom();
                child.layout(left, bottom, left + w, bottom + h);
            } else {
                int contentTop = top + topMargin(child);
                child.layout(left, contentTop, left + w, contentTop + h);
            }
        }
        applySpinner();
    }

    private static int topMargin(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        return params instanceof MarginLayoutParams ? ((MarginLayoutParams) params).topMargin : 0;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mSpinner > 0 && mHeaderBackgroundColor != 0) {
            mBackgroundPaint.setColor(mHeaderBackgroundColor);
            canvas.drawRect(0, getPaddingTop(), getWidth(), getPaddingTop() + mSpinner, mBackgroundPaint);
        } else if (mSpinner < 0 && mFooterBackgroundColor != 0) {
            mBackgroundPaint.setColor(mFooterBackgroundColor);
            int bottom = getHeight() - getPaddingBottom();
            canvas.drawRect(0, bottom + mSpinner, getWidth(), bottom, mBackgroundPaint);
        }
        super.dispatchDraw(canvas);
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mState == RefreshState.Refreshing && mDisableContentWhenRefresh
                || mState == RefreshState.Loading && mDisableContentWhenLoading) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = ev.getX();
                mLastTouchY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastTouchY;
                if (Math.abs(dy) > mTouchSlop && canStartDrag(dy)) {
                    mIsBeingDragged = true;
                    mDragStartY = ev.getY();
                    mDragStartSpinner = mSpinner;
                }
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    float dy = ev.getY() - mLastTouchY;
                    if (Math.abs(dy) > mTouchSlop && canStartDrag(dy)) {
                        mIsBeingDragged = true;
                        mDragStartY = ev.getY();
                        mDragStartSpinner = mSpinner;
                    }
                }
                if (mIsBeingDragged) {
                    mLastTouchX = ev.getX();
                    // Only part of the finger's travel moves the content, so the pull feels heavier.
                    moveSpinnerInfinitely(mDragStartSpinner + (ev.getY() - mDragStartY) * mDragRate);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    overSpinner();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean canStartDrag(float dy) {
        if (mState == RefreshState.Refreshing || mState == RefreshState.Loading) {
            return false;
        }
        if (dy > 0) {
            return mEnableRefresh && (mRefreshContent == null || !mRefreshContent.canScrollVertically(-1));
        }
        return mEnableLoadMore && !mFooterNoMoreData && (mRefreshContent == null || !mRefreshContent.canScrollVertically(1));
    }

    // ---- spinner ----

    /** Moves the content to the given offset and sets the pulling state that offset means. */
    protected void moveSpinnerInfinitely(float spinner) {
        int value = (int) spinner;
        if (value > 0 && !mEnableRefresh && !mEnableOverScrollDrag
                || value < 0 && (!mEnableLoadMore || mFooterNoMoreData) && !mEnableOverScrollDrag) {
            value = 0;
        }
        // Clamps the offset in a straight line at height times max drag rate, unlike the library,
        // which eases the pull toward that limit along a damping curve; here the drag rate is
        // applied by the caller as a fixed ratio.
        value = Math.min(value, (int) (mHeaderHeight * mHeaderMaxDragRate));
        value = Math.max(value, (int) (-mFooterHeight * mFooterMaxDragRate));
        mSpinner = value;
        if (mState == RefreshState.None || mState.isHeader() && mState != RefreshState.Refreshing
                || mState.isFooter() && mState != RefreshState.Loading) {
            if (value > 0) {
                if (mEnableRefresh) {
                    mKernel.setState(value >= mHeaderHeight * mHeaderTriggerRate ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                }
            } else if (value < 0) {
                if (mEnableLoadMore && !mFooterNoMoreData) {
                    mKernel.setState(-value >= mFooterHeight * mFooterTriggerRate ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
            }
        }
        notifyMoving(value, mIsBeingDragged);
        applySpinner();
    }

    /** Settles the spinner after a release: refreshes, loads or closes, as the state says. */
    protected void overSpinner() {
        if (mState == RefreshState.ReleaseToRefresh) {
            mKernel.setState(RefreshState.RefreshReleased);
            if (mRefreshHeader != null) {
                mRefreshHeader.onReleased(this, mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
            }
            if (mOnMultiPurposeListener != null && mRefreshHeader instanceof RefreshHeader) {
                mOnMultiPurposeListener.onHeaderReleased((RefreshHeader) mRefreshHeader, mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
            }
            animSpinner(mHeaderHeight, new Runnable() {
                @Override
                public void run() {
                    startRefreshing();
                }
            });
        } else if (mState == RefreshState.ReleaseToLoad) {
            mKernel.setState(RefreshState.LoadReleased);
            if (mRefreshFooter != null) {
                mRefreshFooter.onReleased(this, mFooterHeight, (int) (mFooterHeight * mFooterMaxDragRate));
            }
            if (mOnMultiPurposeListener != null && mRefreshFooter instanceof RefreshFooter) {
                mOnMultiPurposeListener.onFooterReleased((RefreshFooter) mRefreshFooter, mFooterHeight, (int) (mFooterHeight * mFooterMaxDragRate));
            }
            animSpinner(-mFooterHeight, new Runnable() {
                @Override
                public void run() {
                    startLoading();
                }
            });
        } else if (mState == RefreshState.Refreshing) {
            animSpinner(mHeaderHeight, null);
        } else if (mState == RefreshState.Loading) {
            animSpinner(-mFooterHeight, null);
        } else {
            animSpinner(0, new Runnable() {
                @Override
                public void run() {
                    mKernel.setState(RefreshState.None);
                }
            });
        }
    }

    /** Tells the header or footer, and the multi-purpose listener, where the spinner is. */
    private void notifyMoving(int value, boolean isDragging) {
        int headerMax = (int) (mHeaderHeight * mHeaderMaxDragRate);
        int footerMax = (int) (mFooterHeight * mFooterMaxDragRate);
        if (value >= 0 && mRefreshHeader != null) {
            float percent = value / (float) mHeaderHeight;
            mRefreshHeader.onMoving(isDragging, percent, value, mHeaderHeight, headerMax);
            if (mOnMultiPurposeListener != null && mRefreshHeader instanceof RefreshHeader) {
                RefreshHeader header = (RefreshHeader) mRefreshHeader;
                mOnMultiPurposeListener.onHeaderMoving(header, isDragging, percent, value, mHeaderHeight, headerMax);
                if (isDragging) {
                    mOnMultiPurposeListener.onHeaderPulling(header, percent, value, mHeaderHeight, headerMax);
                } else {
                    mOnMultiPurposeListener.onHeaderReleasing(header, percent, value, mHeaderHeight, headerMax);
                }
            }
        }
        if (value <= 0 && mRefreshFooter != null) {
            float percent = -value / (float) mFooterHeight;
            mRefreshFooter.onMoving(isDragging, percent, -value, mFooterHeight, footerMax);
            if (mOnMultiPurposeListener != null && mRefreshFooter instanceof RefreshFooter) {
                mOnMultiPurposeListener.onFooterMoving((RefreshFooter) mRefreshFooter, isDragging, percent, -value, mFooterHeight, footerMax);
            }
        }
    }

    private void startRefreshing() {
        mKernel.setState(RefreshState.Refreshing);
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(this, mHeaderHeight, mHeaderHeight * 2);
        }
        if (mOnMultiPurposeListener != null && mRefreshHeader instanceof RefreshHeader) {
            mOnMultiPurposeListener.onHeaderStartAnimator((RefreshHeader) mRefreshHeader, mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else if (mOnMultiPurposeListener != null) {
            mOnMultiPurposeListener.onRefresh(this);
        }
    }

    private void startLoading() {
        mKernel.setState(RefreshState.Loading);
        if (mRefreshFooter != null) {
            mRefreshFooter.onStartAnimator(this, mFooterHeight, mFooterHeight * 2);
        }
        if (mOnMultiPurposeListener != null && mRefreshFooter instanceof RefreshFooter) {
            mOnMultiPurposeListener.onFooterStartAnimator((RefreshFooter) mRefreshFooter, mFooterHeight, (int) (mFooterHeight * mFooterMaxDragRate));
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else if (mOnMultiPurposeListener != null) {
            mOnMultiPurposeListener.onLoadMore(this);
        }
    }

    private void animSpinner(int end, final Runnable then) {
        if (reboundAnimator != null) {
            reboundAnimator.cancel();
        }
        if (mSpinner == end) {
            reboundAnimator = null;
            if (then != null) {
                then.run();
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, end);
        animator.setDuration(mReboundDuration);
        animator.setInterpolator(mReboundInterpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSpinner = (int) animation.getAnimatedValue();
                notifyMoving(mSpinner, false);
                applySpinner();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (reboundAnimator == animator) {
                    reboundAnimator = null;
                }
                if (!canceled && then != null) {
                    then.run();
                }
            }
        });
        reboundAnimator = animator;
        animator.start();
    }

    private void applySpinner() {
        if (mRefreshContent != null) {
            boolean translate = mSpinner > 0 ? mEnableHeaderTranslationContent : mEnableFooterTranslationContent;
            mRefreshContent.setTranslationY(translate ? mSpinner : 0);
        }
        if (mRefreshHeader != null) {
            // The header and footer are always moved with the spinner here, whatever spinner style
            // they declare, unlike the library, which also honors the scale and fixed-behind
            // styles.
            mRefreshHeader.getView().setTranslationY(Math.max(mSpinner, 0));
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.getView().setTranslationY(Math.min(mSpinner, 0));
        }
        invalidate();
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.onInitialized(mKernel, mHeaderHeight, mHeaderHeight * 2);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.onInitialized(mKernel, mFooterHeight, mFooterHeight * 2);
        if (mFooterNoMoreData) {
            footer.setNoMoreData(true);
        }
        return this;
    }

    @Nullable
    @Override
    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader instanceof RefreshHeader ? (RefreshHeader) mRefreshHeader : null;
    }

    @Nullable
    @Override
    public RefreshFooter getRefreshFooter() {
        return mRefreshFooter instanceof RefreshFooter ? (RefreshFooter) mRefreshFooter : null;
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return mState;
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || listener != null;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter instanceof RefreshFooter) {
            ((RefreshFooter) mRefreshFooter).setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0, true, false);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true, false);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success, false);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed, boolean success) {
        return finishRefresh(delayed, success, false);
    }

    /** Ends a refresh after the delay: the header shows the result, then springs back; noMoreData also marks the footer. */
    @Override
    public RefreshLayout finishRefresh(int delayed, final boolean success, final boolean noMoreData) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing) {
                    return;
                }
                int stay = mRefreshHeader != null ? mRefreshHeader.onFinish(SmartRefreshLayout.this, success) : 0;
                if (mOnMultiPurposeListener != null && mRefreshHeader instanceof RefreshHeader) {
                    mOnMultiPurposeListener.onHeaderFinish((RefreshHeader) mRefreshHeader, success);
                }
                mKernel.setState(RefreshState.RefreshFinish);
                if (noMoreData) {
                    setNoMoreData(true);
                }
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animSpinner(0, new Runnable() {
                            @Override
                            public void run() {
                                mKernel.setState(RefreshState.None);
                            }
                        });
                    }
                }, Math.max(stay, 0));
            }
        }, Math.max(delayed, 0));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    /** Ends a load after the delay: the footer shows the result, then springs back; noMoreData marks the footer. */
    @Override
    public RefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Loading) {
                    return;
                }
                int stay = mRefreshFooter != null ? mRefreshFooter.onFinish(SmartRefreshLayout.this, success) : 0;
                if (mOnMultiPurposeListener != null && mRefreshFooter instanceof RefreshFooter) {
                    mOnMultiPurposeListener.onFooterFinish((RefreshFooter) mRefreshFooter, success);
                }
                mKernel.setState(RefreshState.LoadFinish);
                if (noMoreData) {
                    setNoMoreData(true);
                }
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animSpinner(0, new Runnable() {
                            @Override
                            public void run() {
                                mKernel.setState(RefreshState.None);
                            }
                        });
                    }
                }, Math.max(stay, 0));
            }
        }, Math.max(delayed, 0));
        return this;
    }

    /** Ends whichever of refreshing or loading is under way. */
    @Override
    public RefreshLayout closeHeaderOrFooter() {
        if (mState == RefreshState.Refreshing) {
            finishRefresh();
        } else if (mState == RefreshState.Loading) {
            finishLoadMore();
        }
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        mKernel.setState(RefreshState.PullDownToRefresh);
        animSpinner(mHeaderHeight, new Runnable() {
            @Override
            public void run() {
                startRefreshing();
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        return setNoMoreData(true);
    }

    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mOnMultiPurposeListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || listener != null;
        return this;
    }

    /** Header height in dp. */
    @Override
    public RefreshLayout setHeaderHeight(float heightDp) {
        mHeaderHeight = SmartUtil.dp2px(heightDp);
        requestLayout();
        return this;
    }

    /** Header height in dp, as a whole number. */
    public RefreshLayout setHeaderHeight(int heightDp) {
        return setHeaderHeight((float) heightDp);
    }

    /** Footer height in dp. */
    public RefreshLayout setFooterHeight(float heightDp) {
        mFooterHeight = SmartUtil.dp2px(heightDp);
        requestLayout();
        return this;
    }

    /** Footer height in dp, as a whole number. */
    public RefreshLayout setFooterHeight(int heightDp) {
        return setFooterHeight((float) heightDp);
    }

    public RefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
        return this;
    }

    public RefreshLayout setFooterMaxDragRate(float rate) {
        mFooterMaxDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setHeaderTriggerRate(float rate) {
        mHeaderTriggerRate = rate;
        return this;
    }

    public RefreshLayout setFooterTriggerRate(float rate) {
        mFooterTriggerRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setReboundDuration(int duration) {
        mReboundDuration = duration;
        return this;
    }

    public RefreshLayout setReboundInterpolator(@NonNull Interpolator interpolator) {
        mReboundInterpolator = interpolator;
        return this;
    }

    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        mEnableOverScrollBounce = enabled;
        return this;
    }

    /** Lets the content be pulled past its ends even where refresh or load more is off. */
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    public RefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        mEnableScrollContentWhenLoaded = enabled;
        return this;
    }

    public RefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled) {
        mEnableScrollContentWhenRefreshed = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    /** Whether the content moves down with the header. */
    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        mEnableHeaderTranslationContent = enabled;
        return this;
    }

    /** Whether the content moves up with the footer. */
    public RefreshLayout setEnableFooterTranslationContent(boolean enabled) {
        mEnableFooterTranslationContent = enabled;
        return this;
    }

    public RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        mEnableFooterFollowWhenLoadFinished = enabled;
        return this;
    }

    /** The content takes no touches while refreshing. */
    @Override
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    /** The content takes no touches while loading. */
    @Override
    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
        return this;
    }

    private class Kernel implements RefreshKernel {

        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel setState(@NonNull RefreshState state) {
            RefreshState old = mState;
            if (old != state) {
                mState = state;
                if (mRefreshHeader != null) {
                    mRefreshHeader.onStateChanged(SmartRefreshLayout.this, old, state);
                }
                if (mRefreshFooter != null) {
                    mRefreshFooter.onStateChanged(SmartRefreshLayout.this, old, state);
                }
                if (mOnMultiPurposeListener != null) {
                    mOnMultiPurposeListener.onStateChanged(SmartRefreshLayout.this, old, state);
                }
            }
            return this;
        }

        @Override
        public RefreshKernel requestRemeasureHeightFor(RefreshInternal internal) {
            requestLayout();
            return this;
        }

        @Override
        public RefreshKernel startTwoLevel(boolean open) {
            if (open) {
                setState(RefreshState.TwoLevelReleased);
                animSpinner(getMeasuredHeight(), new Runnable() {
                    @Override
                    public void run() {
                        setState(RefreshState.TwoLevel);
                    }
                });
            } else {
                animSpinner(0, new Runnable() {
                    @Override
                    public void run() {
                        setState(RefreshState.None);
                    }
                });
            }
            return this;
        }

        @Override
        public RefreshKernel finishTwoLevel() {
            if (mState == RefreshState.TwoLevel) {
                setState(RefreshState.TwoLevelFinish);
                animSpinner(0, new Runnable() {
                    @Override
                    public void run() {
                        setState(RefreshState.None);
                    }
                });
            }
            return this;
        }

        @Override
        public RefreshKernel requestDrawBackgroundFor(RefreshInternal internal, int backgroundColor) {
            if (internal != null && internal == mRefreshHeader) {
                mHeaderBackgroundColor = backgroundColor;
            } else if (internal != null && internal == mRefreshFooter) {
                mFooterBackgroundColor = backgroundColor;
            }
            invalidate();
            return this;
        }
    }
}
