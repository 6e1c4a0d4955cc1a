package com.prirarix.yunjicore.view.convenientbanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.view.convenientbanner.adapter.CBPageAdapter;
import com.prirarix.yunjicore.view.convenientbanner.holder.CBViewHolderCreator;
import com.prirarix.yunjicore.view.convenientbanner.listener.CBPageChangeListener;
import com.prirarix.yunjicore.view.convenientbanner.listener.OnItemClickListener;
import com.prirarix.yunjicore.view.convenientbanner.view.CBLoopViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages that turns by itself: pages come from a holder creator and a data list, dots
 * under them show the page, and a touch holds the turning until it lets go.
 */
public class ConvenientBanner<T> extends LinearLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final ArrayList<ImageView> indicators = new ArrayList<>();
    private List<T> datas;
    private CBPageAdapter<T> pageAdapter;
    private CBLoopViewPager viewPager;
    private LinearLayout pointsContainer;
    private CBPageChangeListener pageChangeListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private ViewPager.OnPageChangeListener directPageChangeListener;
    private int[] indicatorIds;
    private int indicatorSpacing = 4;
    private boolean canLoop = true;
    private boolean turning;
    private boolean canTurn;
    private long turningTime;
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (viewPager != null && turning) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        super(context);
        init(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConvenientBanner);
        canLoop = a.getBoolean(R.styleable.ConvenientBanner_canLoop, true);
        a.recycle();
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        viewPager = new CBLoopViewPager(context);
        pointsContainer = new LinearLayout(context);
        pointsContainer.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams pointsParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        pointsParams.bottomMargin = DpUtil.dp2px(8);
        frame.addView(pointsContainer, pointsParams);
        addView(frame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.datas = datas;
        pageAdapter = new CBPageAdapter<>(holderCreator, datas);
        viewPager.setAdapter(pageAdapter, canLoop);
        if (indicatorIds != null) {
            setPageIndicator(indicatorIds, indicatorSpacing);
        }
        return this;
    }

    public void notifyDataSetChanged() {
        if (pageAdapter == null) {
            return;
        }
        pageAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pageAdapter, canLoop);
        if (indicatorIds != null) {
            setPageIndicator(indicatorIds, indicatorSpacing);
        }
    }

    public ConvenientBanner<T> setPageIndicator(int[] indicatorIds) {
        return setPageIndicator(indicatorIds, indicatorSpacing);
    }

    /** Dots from the two drawables (not current, current), spacing dp apart. */
    public ConvenientBanner<T> setPageIndicator(int[] indicatorIds, int spacing) {
        this.indicatorIds = indicatorIds;
        this.indicatorSpacing = spacing;
        pointsContainer.removeAllViews();
        indicators.clear();
        if (datas == null) {
            return this;
        }
        int current = viewPager.getRealItem();
        for (int i = 0; i < datas.size(); i++) {
            ImageView point = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = params.rightMargin = DpUtil.dp2px(spacing) / 2;
            point.setImageResource(i == current ? indicatorIds[1] : indicatorIds[0]);
            indicators.add(point);
            pointsContainer.addView(point, params);
        }
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (directPageChangeListener != null) {
            viewPager.removeOnPageChangeListener(directPageChangeListener);
            directPageChangeListener = null;
        }
        pageChangeListener = new CBPageChangeListener(indicators, indicatorIds) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(pageAdapter == null ? position : pageAdapter.toRealPosition(position));
            }
        };
        pageChangeListener.setOnPageChangeListener(onPageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pointsContainer.getLayoutParams();
        int horizontal = align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? Gravity.LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        params.gravity = Gravity.BOTTOM | horizontal;
        pointsContainer.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        pointsContainer.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /** Distance of the dots from the banner's bottom edge, in dp. */
    public ConvenientBanner<T> setPointsBottomMargin(int dp) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pointsContainer.getLayoutParams();
        params.bottomMargin = DpUtil.dp2px(dp);
        pointsContainer.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        if (pageAdapter != null) {
            pageAdapter.setOnItemClickListener(listener);
        }
        return this;
    }

    /** The page listener gets the real page, as the data counts it, on a page change. */
    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        onPageChangeListener = listener;
        if (pageChangeListener != null) {
            pageChangeListener.setOnPageChangeListener(listener);
        } else {
            if (directPageChangeListener != null) {
                viewPager.removeOnPageChangeListener(directPageChangeListener);
                directPageChangeListener = null;
            }
            if (listener != null) {
                directPageChangeListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }

                    @Override
                    public void onPageSelected(int position) {
                        listener.onPageSelected(pageAdapter == null ? position : pageAdapter.toRealPosition(position));
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        listener.onPageScrollStateChanged(state);
                    }
                };
                viewPager.addOnPageChangeListener(directPageChangeListener);
            }
        }
        return this;
    }

    /** How long one page's scroll takes, in ms; the pager keeps its own scroller if it cannot be set. */
    public ConvenientBanner<T> setScrollDuration(int duration) {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(getContext(), null);
            scroller.setFixedDuration(duration);
            scrollerField.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public ConvenientBanner<T> startTurning(long turningTime) {
        if (turning) {
            stopTurning();
        }
        canTurn = true;
        this.turningTime = turningTime;
        turning = true;
        postDelayed(turnTask, turningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    public boolean isTurning() {
        return turning;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        viewPager.setCanLoop(canLoop);
    }

    public void setManualPageable(boolean manualPageable) {
        viewPager.setCanScroll(manualPageable);
    }

    public List<T> getDatas() {
        return datas;
    }

    public CBLoopViewPager getViewPager() {
        return viewPager;
    }

    public int getCurrentItem() {
        return viewPager.getRealItem();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN && canTurn) {
            stopTurning();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) && canTurn) {
            startTurning(turningTime);
        }
        return super.dispatchTouchEvent(ev);
    }
}
