// Stand-in for TwinklingRefreshLayout (not served by Maven Central): a frame whose content is pulled down to refresh (header) or up to load more (footer), telling its listener.
package com.lcodecore.tkrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.utils.DensityUtil;

public class TwinklingRefreshLayout extends FrameLayout {
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private float headHeight;
    private float maxHeadHeight;
    private float bottomHeight;
    private float maxBottomHeight;
    private IHeaderView headerView;
    private IBottomView bottomView;
    private View contentView;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private int state = IDLE;
    private float offset;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        // The attrs only reach FrameLayout here, so the sizes always start at 80, 120, 60 and 120
        // dp; the library reads its header and footer sizes and switches from its own XML
        // attributes.
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headHeight = DensityUtil.dp2px(context, 80);
        maxHeadHeight = DensityUtil.dp2px(context, 120);
        bottomHeight = DensityUtil.dp2px(context, 60);
        maxBottomHeight = DensityUtil.dp2px(context, 120);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    /** Header height in dp. */
    public void setHeaderHeight(float headHeightDp) {
        headHeight = DensityUtil.dp2px(getContext(), headHeightDp);
    }

    /** Farthest the header can be pulled, in dp. */
    public void setMaxHeadHeight(float maxHeightDp) {
        maxHeadHeight = DensityUtil.dp2px(getContext(), maxHeightDp);
    }

    public void setBottomHeight(float bottomHeightDp) {
        bottomHeight = DensityUtil.dp2px(getContext(), bottomHeightDp);
    }

    public void setMaxBottomHeight(float maxBottomHeightDp) {
        maxBottomHeight = DensityUtil.dp2px(getContext(), maxBottomHeightDp);
    }

    public void setHeaderView(IHeaderView header) {
        if (headerView != null) {
            removeView(headerView.getView());
        }
        headerView = header;
        if (header != null) {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) maxHeadHeight, Gravity.TOP);
            addView(header.getView(), 0, params);
            header.getView().setTranslationY(-maxHeadHeight);
        }
    }

    public void setBottomView(IBottomView bottom) {
        if (bottomView != null) {
            removeView(bottomView.getView());
        }
        bottomView = bottom;
        if (bottom != null) {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) maxBottomHeight, Gravity.BOTTOM);
            addView(bottom.getView(), 0, params);
            bottom.getView().setTranslationY(maxBottomHeight);
        }
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void startRefresh() {
        if (state != IDLE || !enableRefresh) {
            return;
        }
        animateOffset(headHeight, new Runnable() {
            @Override
            public void run() {
                beginRefresh();
            }
        });
    }

    public void finishRefreshing() {
        if (state != REFRESHING) {
            return;
        }
        Runnable close = new Runnable() {
            @Override
            public void run() {
                animateOffset(0, new Runnable() {
                    @Override
                    public void run() {
                        state = IDLE;
                        if (headerView != null) {
                            headerView.reset();
                        }
                        if (listener != null) {
                            listener.onFinishRefresh();
                        }
                    }
                });
            }
        };
        if (headerView != null) {
            final Runnable closeOnce = close;
            headerView.onFinish(new OnAnimEndListener() {
                @Override
                public void onAnimEnd() {
                    closeOnce.run();
                }
            });
        } else {
            close.run();
        }
    }

    public void finishLoadmore() {
        if (state != LOADING) {
            return;
        }
        if (bottomView != null) {
            bottomView.onFinish();
        }
        animateOffset(0, new Runnable() {
            @Override
            public void run() {
                state = IDLE;
                if (bottomView != null) {
                    bottomView.reset();
                }
                if (listener != null) {
                    listener.onFinishLoadMore();
                }
            }
        });
    }

    private boolean canPull(float dy) {
        if (state != IDLE) {
            return false;
        }
        if (dy > 0) {
            return enableRefresh && (contentView == null || !contentView.canScrollVertically(-1));
        }
        return enableLoadmore && (contentView == null || !contentView.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only plain drags are handled in this stub; the library's overscroll bounce after a
        // fling, float refresh and pure-scroll modes have no counterpart here.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && canPull(dy)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop && canPull(dy)) {
                    dragging = true;
                }
                if (dragging) {
                    // Half the finger's travel moves the content, up to the largest header or footer.
                    float value = dy / 2;
                    value = Math.max(-maxBottomHeight, Math.min(maxHeadHeight, value));
                    setOffset(value, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void release() {
        if (offset >= headHeight) {
            animateOffset(headHeight, new Runnable() {
                @Override
                public void run() {
                    beginRefresh();
                }
            });
        } else if (-offset >= bottomHeight) {
            animateOffset(-bottomHeight, new Runnable() {
                @Override
                public void run() {
                    beginLoadMore();
                }
            });
        } else {
            final boolean down = offset > 0;
            animateOffset(0, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        if (down) {
                            listener.onRefreshCanceled();
                        } else {
                            listener.onLoadmoreCanceled();
                        }
                    }
                }
            });
        }
    }

    private void beginRefresh() {
        state = REFRESHING;
        if (headerView != null) {
            headerView.startAnim(maxHeadHeight, headHeight);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void beginLoadMore() {
        state = LOADING;
        if (bottomView != null) {
            bottomView.startAnim(maxBottomHeight, bottomHeight);
        }
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private void setOffset(float value, boolean pulling) {
        offset = value;
        if (contentView != null) {
            contentView.setTranslationY(value);
        }
        if (value >= 0) {
            float fraction = value / headHeight;
            if (headerView != null) {
                headerView.getView().setTranslationY(value - maxHeadHeight);
                if (pulling) {
                    headerView.onPullingDown(fraction, maxHeadHeight, headHeight);
                } else {
                    headerView.onPullReleasing(fraction, maxHeadHeight, headHeight);
                }
            }
            if (listener != null) {
                if (pulling) {
                    listener.onPullingDown(this, fraction);
                } else {
                    listener.onPullDownReleasing(this, fraction);
                }
            }
        }
        if (value <= 0) {
            float fraction = -value / bottomHeight;
            if (bottomView != null) {
                bottomView.getView().setTranslationY(maxBottomHeight + value);
                if (pulling) {
                    bottomView.onPullingUp(fraction, maxBottomHeight, bottomHeight);
                } else {
                    bottomView.onPullReleasing(fraction, maxBottomHeight, bottomHeight);
                }
            }
            if (listener != null) {
                if (pulling) {
                    listener.onPullingUp(this, fraction);
                } else {
                    listener.onPullUpReleasing(this, fraction);
                }
            }
        }
    }

    private void animateOffset(float end, final Runnable then) {
        if (offset == end) {
            then.run();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(offset, end);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((float) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                then.run();
            }
        });
        animator.start();
    }
}
