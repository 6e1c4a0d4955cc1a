// Stand-in for BannerViewPager 2.x (com.zhpan.bannerview is not on Maven Central): a ViewPager of pages made by a holder creator, looping and turning by itself, with a page indicator and page clicks.
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;
import com.zhpan.bannerview.indicator.IIndicator;
import com.zhpan.bannerview.indicator.IndicatorView;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds each page through the holder creator, loops over one extra page at each end, turns pages
 * on a main-thread timer that a touch pauses, and adds a dot indicator. Unlike the library, it
 * applies neither the scroll duration nor the page style, and only stores them.
 */
public class BannerViewPager<T, VH extends ViewHolder> extends FrameLayout {

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private final ViewPager mViewPager;
    private final List<T> mList = new ArrayList<>();
    private HolderCreator<VH> holderCreator;
    private OnPageClickListener onPageClickListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private IIndicator mIndicatorView;
    private boolean customIndicator;
    private int indicatorVisibility = VISIBLE;
    private int indicatorGravity = Gravity.CENTER_HORIZONTAL;
    private int indicatorNormalColor = 0x88FFFFFF;
    private int indicatorCheckedColor = 0xFFFFFFFF;
    private int indicatorNormalRadius;
    private int indicatorCheckedRadius;
    private int indicatorGap;
    private int indicatorStyle;
    private int indicatorSlideMode;
    private int[] indicatorMargin;
    private boolean isAutoPlay = true;
    private boolean isCanLoop = true;
    private boolean isLooping;
    private int interval = 3000;
    private int scrollDuration = 800;
    private int pageStyle;
    private int currentPosition;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            handlePosition();
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        indicatorNormalRadius = (int) (4 * density);
        indicatorCheckedRadius = indicatorNormalRadius;
        indicatorGap = (int) (8 * density);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = realPosition(position);
                if (mIndicatorView != null) {
                    mIndicatorView.onPageSelected(currentPosition);
                }
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(currentPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A looping pager jumps from its extra end pages to the real page they copy.
                if (state == ViewPager.SCROLL_STATE_IDLE && looping()) {
                    int position = mViewPager.getCurrentItem();
                    if (position == 0) {
                        mViewPager.setCurrentItem(mList.size(), false);
                    } else if (position == mList.size() + 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private boolean looping() {
        return isCanLoop && mList.size() > 1;
    }

    private int realPosition(int position) {
        return BannerUtils.getRealPosition(looping(), position, mList.size());
    }

    // ---- building ----

    public void create(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        if (holderCreator == null) {
            throw new NullPointerException("You must set HolderCreator for BannerViewPager");
        }
        stopLoop();
        currentPosition = 0;
        setupIndicator();
        mViewPager.setAdapter(new BannerPagerAdapter());
        mViewPager.setCurrentItem(looping() ? 1 : 0, false);
        startLoop();
    }

    public void create() {
        create(mList);
    }

    public List<T> getList() {
        return mList;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public int getCurrentItem() {
        return currentPosition;
    }

    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(looping() ? item + 1 : item);
    }

    private void setupIndicator() {
        if (mIndicatorView == null) {
            IndicatorView indicatorView = new IndicatorView(getContext());
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | indicatorGravity);
            int margin = (int) (10 * getResources().getDisplayMetrics().density);
            if (indicatorMargin != null) {
                params.setMargins(indicatorMargin[0], indicatorMargin[1], indicatorMargin[2], indicatorMargin[3]);
            } else {
                params.setMargins(margin, margin, margin, margin);
            }
            addView(indicatorView, params);
            mIndicatorView = indicatorView;
        }
        mIndicatorView.setIndicatorOptions(indicatorNormalColor, indicatorCheckedColor, indicatorNormalRadius,
                indicatorCheckedRadius, indicatorGap, indicatorStyle, indicatorSlideMode);
        mIndicatorView.setPageSize(mList.size());
        mIndicatorView.onPageSelected(0);
        if (!customIndicator) {
            mIndicatorView.getView().setVisibility(indicatorVisibility);
        }
    }

    // ---- turning ----

    public void startLoop() {
        if (!isLooping && isAutoPlay && mList.size() > 1) {
            mHandler.postDelayed(mRunnable, interval);
            isLooping = true;
        }
    }

    public void stopLoop() {
        if (isLooping) {
            mHandler.removeCallbacks(mRunnable);
            isLooping = false;
        }
    }

    private boolean isLooping() {
        return isLooping;
    }

    /** Turns to the next page and schedules the next turn. */
    private void handlePosition() {
        if (mList.size() > 1) {
            int next = mViewPager.getCurrentItem() + 1;
            if (!looping() && next >= mList.size()) {
                next = 0;
            }
            mViewPager.setCurrentItem(next, true);
            mHandler.postDelayed(mRunnable, interval);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isLooping) {
                    mHandler.removeCallbacks(mRunnable);
                    isLooping = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startLoop();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    // ---- options ----

    public BannerViewPager<T, VH> setHolderCreator(HolderCreator<VH> holderCreator) {
        this.holderCreator = holderCreator;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
        return this;
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
        if (!autoPlay) {
            stopLoop();
        }
        return this;
    }

    public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
        isCanLoop = canLoop;
        return this;
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    /** How long one page turn takes, in ms; the pager's own scroller sets the pace here. */
    public BannerViewPager<T, VH> setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
        return this;
    }

    public BannerViewPager<T, VH> setPageMargin(int pageMargin) {
        mViewPager.setPageMargin(pageMargin);
        return this;
    }

    public BannerViewPager<T, VH> setPageStyle(int pageStyle) {
        // Stored only in this stub: nothing here reads pageStyle, while the library uses it to
        // change how pages are laid out, such as showing several pages at once.
        this.pageStyle = pageStyle;
        return this;
    }

    /** Shows this much of the pages on both sides of the current one. */
    public BannerViewPager<T, VH> setRevealWidth(int revealWidth) {
        mViewPager.setClipToPadding(false);
        mViewPager.setPadding(revealWidth, 0, revealWidth, 0);
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorView(IIndicator indicatorView) {
        if (indicatorView != null) {
            mIndicatorView = indicatorView;
            customIndicator = true;
        }
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorVisibility(int visibility) {
        indicatorVisibility = visibility;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorGravity(int gravity) {
        switch (gravity) {
            case 2:
                indicatorGravity = Gravity.START;
                break;
            case 4:
                indicatorGravity = Gravity.END;
                break;
            default:
                indicatorGravity = Gravity.CENTER_HORIZONTAL;
                break;
        }
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorColor(int normalColor, int checkedColor) {
        indicatorNormalColor = normalColor;
        indicatorCheckedColor = checkedColor;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorRadius(int radius) {
        return setIndicatorRadius(radius, radius);
    }

    public BannerViewPager<T, VH> setIndicatorRadius(int normalRadius, int checkedRadius) {
        indicatorNormalRadius = normalRadius;
        indicatorCheckedRadius = checkedRadius;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorGap(int gap) {
        indicatorGap = gap;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorStyle(int style) {
        indicatorStyle = style;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSlideMode(int slideMode) {
        indicatorSlideMode = slideMode;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorMargin(int left, int top, int right, int bottom) {
        indicatorMargin = new int[]{left, top, right, bottom};
        return this;
    }

    // ---- pages ----

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return looping() ? mList.size() + 2 : mList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int realPosition = realPosition(position);
            VH holder = holderCreator.createViewHolder();
            View view = LayoutInflater.from(container.getContext()).inflate(holder.getLayoutId(), container, false);
            holder.onBind(view, mList.get(realPosition), realPosition, mList.size());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPageClickListener != null) {
                        onPageClickListener.onPageClick(realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
