/*
 * A pull-down header for a SmartRefreshLayout with two modes chosen by setTwoLevelEnabled. In
 * plain mode it shows an inflated image that steps through numbered frame drawables as the user
 * drags, then plays a timed frame run and an AnimationDrawable while refreshing. In two-level mode
 * it shows a bottom text bar and, from the drag percentage in onMoving, moves the kernel between
 * pull, release-to-refresh and release-to-two-level states, opening the second floor through the
 * kernel once released. The kernel kept by onInitialized is shared by the drag logic, the setters
 * and finishTwoLevel.
 */
package com.obleto.prirarix.item.widget.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.obleto.prirarix.item.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

@SuppressLint("RestrictedApi")
public class NewTwoLevelHeader extends RelativeLayout implements RefreshHeader {
    protected View mRootView;
    protected TextView mTitleText;
    protected ImageView mAnimateView;

    protected RefreshKernel mRefreshKernel;
    protected OnTwoLevelListener mTwoLevelListener;
    protected boolean mTwoLevelEnabled = false;//是否开启二楼
    /**
     * Drag percentage from the previous two-level onMoving call; threshold crossings are found by
     * comparing it with the new one.
     */
    protected float mPercent = 0;
    protected float mFloorRage = 1.2f;//满足开启二楼条件的位置
    protected float mRefreshRage = 0.8f;//触发刷新的位置
    protected int mFloorDuration = 200;//二楼持续时长
    protected int mPaddingTop = 20;
    protected int mPaddingBottom = 20;
    protected int mBackgroundColor = 0;
    /**
     * Steps the refresh frames in plain mode; disposed by resetState or by itself once the frames
     * run out.
     */
    private Disposable mTimeSubscription;
    public static String REFRESH_HEADER_PULLING = "继续下拉，进入云集二楼";
    public static String REFRESH_HEADER_REFRESH = "正在刷新...";
    public static String REFRESH_HEADER_RELEASE = "松手... 进入云集二楼";
    public static String REFRESH_HEADER_FINISH = "";
    public static String REFRESH_HEADER_FAILED = "失败";
    /**
     * 100dp in pixels, set only in plain mode; onMoving maps drag offsets against it.
     */
    private int mAnimateDistance;


    public NewTwoLevelHeader(Context context) {
        this(context, null);
    }

    public NewTwoLevelHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No child views are built here: mRootView, mAnimateView and mTitleText stay null until
     * setTwoLevelEnabled creates them, so it must be called before the header is shown or dragged.
     */
    public NewTwoLevelHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Removes the old children first, so calling setTwoLevelEnabled again swaps the content
     * instead of stacking it. Plain mode adds the inflated view 100dp high and centered; two-level
     * mode adds a 50dp text bar at the bottom.
     */
    private void addRefreshHeader(){
        removeAllViews();
        new DensityUtil();
        if (!mTwoLevelEnabled){
            mRootView = View.inflate(getContext(), R.layout.layout_yj_refresh_head_new, null);
            mAnimateView = (ImageView) mRootView.findViewById(R.id.iv_refresh_layout);
            mAnimateView.setDrawingCacheEnabled(false);
            mRootView.setBackgroundColor(mBackgroundColor);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.dpToPx(100));
            params.addRule(CENTER_IN_PARENT);
            addView(mRootView,params);

            // The same 100dp as the view height, converted with the display density for the frame
            // mapping in onMoving.
            mAnimateDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
        }else{
            mTitleText = new TextView(getContext());
            mTitleText.setText(REFRESH_HEADER_PULLING);
            mTitleText.setTextColor(0xffffffff);
            mTitleText.setTextSize(12); //sp
            mTitleText.setBackgroundResource(R.drawable.two_level_fram);
            mTitleText.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.dpToPx(50));
            params.addRule(CENTER_HORIZONTAL);
            params.addRule(ALIGN_PARENT_BOTTOM);
            addView(mTitleText, params);

            if (isInEditMode()) {
                mTitleText.setText(REFRESH_HEADER_PULLING);
            }
        }

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        // The kernel is stored in both modes, so a later switch to two-level mode can use it. The
        // layout settings are applied only in two-level mode.
        mRefreshKernel = kernel;
        if (mTwoLevelEnabled) {
            if (kernel != null) {
                kernel.getRefreshLayout().setHeaderTriggerRate(mRefreshRage);
                mRefreshKernel.getRefreshLayout().setReboundDuration(500);
                kernel.requestDrawBackgroundFor(kernel.getRefreshLayout().getRefreshHeader(), mBackgroundColor);
            }
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Only drag moves are handled; offset changes from animations after release are ignored.
        if (isDragging){
            if (!mTwoLevelEnabled){
                // Below half of mAnimateDistance the first frame is shown, above mAnimateDistance
                // the ninth, and in between the formula below picks frames 1 to 9. With
                // mAnimateDistance 300px, offset 225 gives (225-150)*8/150+1 = 5.
                if (offset<mAnimateDistance/2){
                    mAnimateView.setImageResource(com.obleto.prirarix.personalized.R.drawable.icon_yj_refresh1);
                }
                else if (offset>mAnimateDistance)
                {
                    mAnimateView.setImageResource(com.obleto.prirarix.personalized.R.drawable.icon_yj_refresh9);
                }else
                {
                    offset  -= mAnimateDistance/2;
                    int index =  offset*8/(mAnimateDistance / 2)+1;
                    // The clamps keep index within icon_yj_refresh1 to icon_yj_refresh9;
                    // getIdentifier looks the frame up by name at runtime in the app package.
                    if (index>9){
                        index = 9;
                    }
                    if (index<1){
                        index = 1;
                    }
                    int r = getResources().getIdentifier("icon_yj_refresh"+index, "drawable", getContext().getPackageName());
                    mAnimateView.setImageResource(r);
                }
            }else{
                // Uses the kernel stored in onInitialized.
                RefreshKernel kernel = mRefreshKernel;
                // The state changes only when percent crosses a threshold between two calls. With
                // the defaults 1.2 and 0.8: 1.0 to 1.25 sets ReleaseToTwoLevel, 1.25 to 0.7 sets
                // PullDownToRefresh, 1.25 to 1.0 sets ReleaseToRefresh; moves that cross nothing
                // leave the state to the layout.
                float oldPercent = mPercent;
                float floorPullPercent = mFloorRage;//满足开启二楼条件的位置
                float floorReleasePercent = mRefreshRage;//回弹到该位置以下时回到下拉刷新状态
                if (oldPercent < floorPullPercent && percent >= floorPullPercent) {
                    kernel.setState(RefreshState.ReleaseToTwoLevel);
                } else if (oldPercent >= floorPullPercent && percent < floorReleasePercent) {
                    kernel.setState(RefreshState.PullDownToRefresh);
                } else if (oldPercent >= floorPullPercent && percent < floorPullPercent) {
                    kernel.setState(RefreshState.ReleaseToRefresh);
                }
                // Saved only while dragging in two-level mode, so the next comparison starts from
                // the last dragged position.
                mPercent = percent;
            }
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (!mTwoLevelEnabled){
            // Clears any vertical shift of the image when a plain-mode drag is released.
            mAnimateView.setTranslationY(0);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Stops the plain-mode animation and clears mPercent so the next drag starts from 0.
        // Two-level mode keeps the result text for mFloorDuration ms (200 by default); plain mode
        // returns 0 for no delay.
        resetState();
        mPercent = 0;
        if (mTwoLevelEnabled) {
            if (success) {
                mTitleText.setText(REFRESH_HEADER_FINISH);
            } else {
                mTitleText.setText(REFRESH_HEADER_FAILED);
            }
            return mFloorDuration;
        }
        return 0;
    }

    private void resetState() {
        // Two-level mode runs no timer or frame animation, so there is nothing to stop. Called
        // from onFinish, the timer's error handler and onDetachedFromWindow, so it has to cope
        // with an already disposed timer and a null image view.
        if (mTwoLevelEnabled) return;
        if (mTimeSubscription != null && !mTimeSubscription.isDisposed()) {
            mTimeSubscription.dispose();
        }
        if (mAnimateView!=null){
            Drawable drawable = mAnimateView.getDrawable();
            if (drawable != null && drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (mTwoLevelEnabled) {
            onTwoLevelStateChanged(refreshLayout, oldState,newState);
        }else{
            if (newState == RefreshState.Refreshing){
                // Entering Refreshing in plain mode starts a 40ms timer subscribed on the io
                // scheduler and observed on the main thread, so image changes run on the UI
                // thread. Ticks 0 to 15 show frames icon_yj_refresh38 to 53, 16 frames over about
                // 640ms; at tick 16 (38+16 = 54) the timer disposes itself and switches to the
                // animation_yj_refresh2 drawable, which resetState later stops.
                mTimeSubscription = Observable
                        .interval(40, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) {
                                if (aLong+38<54){
                                    int r = getResources().getIdentifier("icon_yj_refresh"+(aLong+38), "drawable", getContext().getPackageName());
                                    mAnimateView.setImageResource(r);
                                }else{
                                    if (mTimeSubscription != null && !mTimeSubscription.isDisposed()) {
                                        mTimeSubscription.dispose();
                                    }
                                    mAnimateView.setImageResource(R.drawable.animation_yj_refresh2);
                                    // The cast needs animation_yj_refresh2 to be an
                                    // AnimationDrawable.
                                    AnimationDrawable drawable = (AnimationDrawable) mAnimateView.getDrawable();
                                    drawable.start();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                resetState();
                            }
                        });
            }else if (newState == RefreshState.None){
                setClipChildren(true);
            }
        }
    }

    /**
     * Two-level mode only updates the text bar, except on TwoLevelReleased, which also asks the
     * kernel to open the second floor; states not listed keep the current text.
     */
    private void onTwoLevelStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                mTitleText.setText(REFRESH_HEADER_PULLING);
                break;
            case ReleaseToTwoLevel:
                mTitleText.setText(REFRESH_HEADER_RELEASE);
                break;
            case Refreshing:
            case RefreshReleased:
                mTitleText.setText(REFRESH_HEADER_REFRESH);
                break;
            case Loading:
                mTitleText.setText(REFRESH_HEADER_REFRESH);
                break;
            case None:
                mTitleText.setText(REFRESH_HEADER_PULLING);
                break;
            case TwoLevelReleased:
                if (mRefreshKernel != null) {
                    OnTwoLevelListener listener = mTwoLevelListener;
                    // Without a listener the value passed is true; with one, its return value is
                    // passed to startTwoLevel.
                    mRefreshKernel.startTwoLevel(listener == null || listener.onTwoLevel(refreshLayout));
                }
                mTitleText.setText(REFRESH_HEADER_REFRESH);
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    public NewTwoLevelHeader setOnTwoLevelListener(OnTwoLevelListener listener) {
        this.mTwoLevelListener = listener;
        return this;
    }

    /**
     * Read at the next two-level onMoving; nothing else is updated.
     */
    public NewTwoLevelHeader setFloorRage(float floorRage) {
        mFloorRage = floorRage;
        return this;
    }

    /**
     * Pushed to the layout as the header trigger rate when a kernel is already stored; otherwise
     * onInitialized applies it in two-level mode.
     */
    public NewTwoLevelHeader setRefreshRage(float refreshRage) {
        mRefreshRage = refreshRage;
        if (mRefreshKernel != null) {
            mRefreshKernel.getRefreshLayout().setHeaderTriggerRate(mRefreshRage);
        }
        return this;
    }

    public NewTwoLevelHeader setFloorDuration(int floorDuration) {
        mFloorDuration = floorDuration;
        return this;
    }

    /**
     * Does nothing until onInitialized has stored a kernel.
     */
    public void finishTwoLevel() {
        if (mRefreshKernel != null) {
            mRefreshKernel.finishTwoLevel();
        }
    }

    /**
     * Takes a color resource id and resolves it. In plain mode with a built view it colors the
     * inflated root, otherwise the header itself. setTwoLevelEnabled resets this color to 0, so
     * call it afterwards.
     */
    public NewTwoLevelHeader setHeadBackgroundColor(@ColorRes int color) {
        mBackgroundColor = Cxt.getColor(color);
        if (!mTwoLevelEnabled && mRootView!=null){
            mRootView.setBackgroundColor(mBackgroundColor);
        }else{
            setBackgroundColor(mBackgroundColor);
        }
        return this;
    }

    public NewTwoLevelHeader setHeadBackground(Drawable drawable) {
        if (!mTwoLevelEnabled && mRootView!=null){
            mRootView.setBackground(drawable);
        }else{
            setBackground(drawable);
        }
        return this;
    }

    /**
     * Clears mBackgroundColor and the background before rebuilding the children, so backgrounds
     * set earlier are lost on every mode switch.
     */
    public NewTwoLevelHeader setTwoLevelEnabled(boolean twoLevelEnabled) {
        mTwoLevelEnabled = twoLevelEnabled;
        mBackgroundColor = 0;
        setBackgroundResource(0);
        addRefreshHeader();
        return this;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding changes only in two-level mode: 0 with an EXACTLY height, mPaddingTop and
        // mPaddingBottom pixels otherwise.
        if (mTwoLevelEnabled) {
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
            } else {
                setPadding(getPaddingLeft(), mPaddingTop, getPaddingRight(), mPaddingBottom);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the frame timer and animation when the header leaves the window, so timer ticks
        // stop updating a detached view.
        resetState();
    }
}
