/*
 * Banner view that inflates a looping ViewPager with an indicator container, a mask image and a
 * bubble layout, then turns pages on a timer. initView finds the child views, swaps the pager's
 * private scroller for a FixedSpeedScroller through reflection and creates one AdSwitchTask.
 * startAutoPlay posts that task after the delay. Each run moves one page forward and reposts
 * itself while running is true; stopAutoPlay clears running and removes the queued post. A touch
 * pauses auto play on ACTION_DOWN and restarts it with the last delay when the gesture ends.
 */
package com.prirarix.yunjicore.view.convenientbanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.viewpager.widget.ViewPager;

import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.view.convenientbanner.view.CBLoopViewPager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ConvenientBannerMask<T> extends LinearLayout {
    public Context context;
    public ArrayList<ImageView> imageViews = new ArrayList<>();

    public CBLoopViewPager viewPager;
    public ViewGroup pointsContainer;
    public ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Set by startAutoPlay and never cleared in this class, so once auto play has started, every
     * later touch pauses and then resumes it.
     */
    public boolean autoPlayEnabled = false;
    /**
     * Last delay given to startAutoPlay, in milliseconds as postDelayed uses it; it is reused for
     * every repost and for resuming after a touch.
     */
    public long delay;
    public boolean manualPageable = true;
    public boolean canLoop = true;
    /**
     * AdSwitchTask checks this before it advances, so a run that still happens after it turns
     * false neither turns the page nor reposts.
     */
    public boolean running;
    /**
     * One instance per view, so removeCallbacks in stopAutoPlay drops every queued post of it.
     */
    public AdSwitchTask switchTask;
    public ImageView maskImage;
    public RelativeLayout bubbleView;
    /**
     * Stays null when the reflective lookup in setFixedSpeedScroller fails before this is
     * assigned.
     */
    public FixedSpeedScroller scroller;


    /**
     * viewpager切换的页面index指示器的位置
     *
     */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT,
        ALIGN_PARENT_RIGHT,
        CENTER_HORIZONTAL
    }

    public ConvenientBannerMask(Context context) {
        super(context);
        initView(context);
    }

    public ConvenientBannerMask(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only canLoop is read from the ConvenientBanner attributes, defaulting to true; the array
        // is recycled before the views are inflated.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConvenientBanner);
        canLoop            = typedArray.getBoolean(R.styleable.ConvenientBanner_canLoop, true);
        typedArray.recycle();
        initView(context);
    }

    public ConvenientBannerMask(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConvenientBanner);
        canLoop            = typedArray.getBoolean(R.styleable.ConvenientBanner_canLoop, true);
        typedArray.recycle();
        initView(context);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is compared directly, so extra-finger pointer events match no case and leave
        // auto play alone.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (autoPlayEnabled) {
                    stopAutoPlay();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                if (autoPlayEnabled) {
                    // Restarts with the stored delay, so the next page turn comes a full delay
                    // after the finger lifts.
                    startAutoPlay(delay);
                }
                break;
        }
        // The event is always passed on, so the pager still gets the gesture.
        return super.dispatchTouchEvent(ev);
    }


    public final void initView(Context context) {
        this.context = context;
        // With attachToRoot true the layout is added to this view and inflate returns this banner,
        // so the lookups below search its children.
        View holderView = LayoutInflater.from(context).inflate(R.layout.include_viewpager_mask, this, true);
        viewPager = holderView.findViewById(R.id.cbLoopViewPager);
        pointsContainer = holderView.findViewById(R.id.loPageTurningPoint);
        maskImage = holderView.findViewById(R.id.img_mask_view);
        bubbleView = holderView.findViewById(R.id.rl_bubble_view);
        // Must run after viewPager is found, since it reads the pager's context and replaces its
        // scroller.
        setFixedSpeedScroller();
        // The task holds the banner only weakly, so queued posts do not keep the view alive.
        switchTask = new AdSwitchTask(this);
    }

    public static JoinPoint.StaticPart noSuchFieldPoint;
    public static JoinPoint.StaticPart illegalArgumentPoint;
    public static JoinPoint.StaticPart exceptionPoint;

    /**
     * Builds static descriptors for the three catch clauses in setFixedSpeedScroller; the static
     * initializer runs it once, before any instance exists.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("ConvenientBannerMask.java", ConvenientBannerMask.class);
        noSuchFieldPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.view.convenientbanner.ConvenientBannerMask", "java.lang.NoSuchFieldException", "e"), 308);
        illegalArgumentPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.view.convenientbanner.ConvenientBannerMask", "java.lang.IllegalArgumentException", "e"), 310);
        exceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.view.convenientbanner.ConvenientBannerMask", "java.lang.Exception", "e"), 312);
    }

    public final void setFixedSpeedScroller() {
        try {
            // Reads ViewPager's private mScroller field; the lookup throws NoSuchFieldException if
            // the ViewPager class has no such field.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            scroller = new FixedSpeedScroller(viewPager.getContext(), new LinearOutSlowInInterpolator());
            // From here on, the pager's smooth page scrolls run through this scroller and take its
            // fixed duration.
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
            // Each handler wraps the exception in a join point for its matching descriptor, hands
            // it to TryCatchAspect, then prints the trace; the pager keeps its own scroller.
            JoinPoint point = Factory.makeJP(noSuchFieldPoint, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            JoinPoint point = Factory.makeJP(illegalArgumentPoint, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(exceptionPoint, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }

    }


    public int getCurrentItem() {
        // -1 marks a missing pager; otherwise the pager's real item comes back.
        return viewPager != null ? viewPager.getRealItem() : -1;
    }


    /**
     * 获取ViewPager的OnPageChangeListener监听器
     *
     * @return OnPageChangeListener
     */
    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return pageChangeListener;
    }

    /**
     * 获取翻页滚动时长
     *
     * @return scroll duration
     */
    public int getScrollDuration(){
        return scroller.getFixedDuration();
    }
    /**
     * 获取ViewPager
     * use this method make some special settings on viewpager
     *
     * @return viewpager
     */
    public CBLoopViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 开始自动滚动
     * start auto turning
     *
     * @param delay auto turning time
     * @return this
     */
    public ConvenientBannerMask startAutoPlay(long delay) {
        // Removing the queued post first keeps one chain of page turns, even when this is called
        // again while running.
        if (running) {
            stopAutoPlay();
        }
        autoPlayEnabled = true;
        this.delay      = delay;
        running         = true;
        // The first turn comes after delay, not at once.
        postDelayed(switchTask, delay);
        return this;
    }

    /**
     * 停止继续滚动
     */
    public void stopAutoPlay() {
        // Both steps matter: removeCallbacks drops the queued post, and the cleared flag makes any
        // run that still happens do nothing.
        running = false;
        removeCallbacks(switchTask);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        // Forwards to the pager, so initView must already have set viewPager.
        viewPager.setCanLoop(canLoop);
    }

    /**
     * 设置手否否可滚动
     * whether can scroll manually
     *
     * @param manualPageable can scroll
     */
    public void setManualPageable(boolean manualPageable) {
        viewPager.setCanScroll(manualPageable);
    }

    public void setMaskImage(String url){
        // The mask is shown as soon as this is called, and nothing in this class hides it again.
        maskImage.setVisibility(View.VISIBLE);
        ImageLoaderUtils.loadImg(url, maskImage);
    }
    public void setScrollDuration(int duration){
        // Takes effect on the next scroll start, since FixedSpeedScroller reads the value then.
        scroller.setFixedDuration(duration);
    }

    public void setcurrentitem(int item){
        if(viewPager!=null){
            // Ignored without a pager.
            viewPager.setCurrentItem(item);
        }
    }
    /**
     * Timer step for auto play; it holds the banner weakly and does nothing once the banner has
     * been collected.
     */
    public static class AdSwitchTask implements Runnable {

        public final WeakReference<ConvenientBannerMask> reference;

        public AdSwitchTask(ConvenientBannerMask cycleViewPager) {
            this.reference = new WeakReference<>(cycleViewPager);
        }

        @Override
        public void run() {
            ConvenientBannerMask cycleViewPager = reference.get();
            if (cycleViewPager != null) {
                if (ConvenientBannerMask.getLoopViewPager(cycleViewPager) != null) {
                    // 如果开启了自动切换，则执行
                    if (ConvenientBannerMask.isRunning(cycleViewPager)) {
                        // Adds one to the pager's current position, so 4 becomes 5; whether it
                        // wraps past the last page is up to the pager.
                        int max = ConvenientBannerMask.getLoopViewPager(cycleViewPager).getCurrentItem() + 1;
                        ConvenientBannerMask.getLoopViewPager(cycleViewPager).setCurrentItem(max);
                        // Reposts itself with the banner's delay, so the chain goes on until
                        // stopAutoPlay or until the banner is collected.
                        cycleViewPager.postDelayed(ConvenientBannerMask.getSwitchTask(cycleViewPager), ConvenientBannerMask.getDelay(cycleViewPager));
                    }
                }
            }
        }

    }

    /**
     * These static accessors are how AdSwitchTask reads the banner's state.
     */
    public static boolean isRunning(ConvenientBannerMask mask) {
        return mask.running;
    }

    public static AdSwitchTask getSwitchTask(ConvenientBannerMask mask) {
        return mask.switchTask;
    }



    public static long getDelay(ConvenientBannerMask mask) {
        return mask.delay;
    }

    public static CBLoopViewPager getLoopViewPager(ConvenientBannerMask mask) {
        return mask.viewPager;
    }

    static {
        // Fills the catch-clause descriptors when the class loads.
        initJoinPoints();
    }

}
