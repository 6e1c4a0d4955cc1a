/*
 * Draws the pull-down header for a SmartRefreshLayout in one of two modes, chosen by
 * setTwoLevelEnabled, which rebuilds the child views. In normal mode an inflated layout holds a
 * Lottie animation and a status label; drag offset picks the label text, the Refreshing state
 * plays a progress animation, and onFinish swaps in a completion animation. In two-level mode a
 * single 50dp title bar is shown, and drag percent is compared with mFloorRage and mRefreshRage to
 * push ReleaseToTwoLevel or the refresh states into the kernel. The kernel is stored only in
 * two-level mode, so finishTwoLevel and setRefreshRage reach the layout only then. The
 * constructors add no views, so setTwoLevelEnabled must run before the header is shown.
 */
package com.obleto.prirarix.item.widget.refresh;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.NetworkUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.obleto.prirarix.item.R;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 刷新头部
 */
@SuppressLint("RestrictedApi")
public class SupperTwoLevelHeader extends RelativeLayout implements RefreshHeader {
    /** 正在刷新文本 */
    public static String REFRESH_HEADER_REFRESH      = "正在刷新...";



    protected RefreshKernel   mRefreshKernel;   // 刷新内核
    /**
     * Selects the view tree that addRefreshHeader builds and the branch that every callback takes;
     * changing it requires calling setTwoLevelEnabled so the children are rebuilt.
     */
    protected boolean         mTwoLevelEnabled  = false;// 是否开启二楼刷新

    /**
     * Padding in pixels applied by onMeasure in two-level mode, only when the height is not
     * measured EXACTLY.
     */
    protected int mPaddingTop=20;//上下padding
    protected int mPaddingBottom=20;
    protected TextView mTitleText;                      //第一楼和二楼切换的时候才用这个
    /**
     * A resolved color int rather than a resource id; setTwoLevelEnabled resets it to 0 and
     * onInitialized passes it to the kernel for background drawing.
     */
    protected int mBackgroundColor = 0;                     //背景色
    protected OnTwoLevelListener mTwoLevelListener;       //用户开启二楼监听
    /**
     * In onMoving, crossing this drag percent upward switches the kernel to ReleaseToTwoLevel; it
     * must stay above mRefreshRage for the downward transitions to make sense.
     */
    protected float    mFloorRage     = 1.2f;//决定打开二楼的拉伸比率
    /**
     * Passed to the layout as the header trigger rate, and also used in onMoving as the percent
     * below which a pull back from the second floor returns to PullDownToRefresh.
     */
    protected float    mRefreshRage   = 0.8f;//决定松手开始刷新的拉伸比率
    /**
     * The percent from the previous drag event, so onMoving can detect a crossing of a threshold
     * rather than just a level.
     */
    protected float mPercent = 0;

    /**
     * Base delay in milliseconds returned from onFinish: two-level gives 500 on success and 250 on
     * failure, normal mode gives 1500 on success and 500 on failure with the default.
     */
    protected int mFloorDuration = 500; //设置二楼刷新完后收起到第一楼的时间
    protected LottieAnimationView mAnimateView;          //动画界面

    private TextView mTvRefresh;
    protected View  mRootView;
    private boolean isWhiteStyle;
    /**
     * Height in pixels of the normal-mode content, and also the drag offset where the label
     * switches to the release text.
     */
    private int mAnimateDistance;


    public SupperTwoLevelHeader(Context context) {
        this(context, null);
    }

    public SupperTwoLevelHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SupperTwoLevelHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * 添加界面
     */
    private void addRefreshHeader(int animateDistance) {
        // Clearing all children first lets setTwoLevelEnabled switch modes repeatedly without
        // stacking old views.
        mAnimateDistance = animateDistance;
        removeAllViews();

        if(!mTwoLevelEnabled){//普通一楼刷新头
            mRootView = View.inflate(getContext(), R.layout.layout_yj_refresh_head_super, null);
            mAnimateView = mRootView.findViewById(R.id.animation_view);
            // Limits playback to the first 90% of the composition loaded from the layout.
            mAnimateView.setMaxProgress(0.9f);
            mTvRefresh = mRootView.findViewById(R.id.tvRefresh);
            mRootView.setBackgroundColor(mBackgroundColor);

            // A distance of 0 or less falls back to 150dp; any other value is taken as dp, for
            // example 100 becomes 200px on a density-2 screen.
            if(mAnimateDistance<=0){
                mAnimateDistance = CommonTools.dpToPx(150);
            }else{
                mAnimateDistance = CommonTools.dpToPx(mAnimateDistance);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mAnimateDistance);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(mRootView, layoutParams);

            // Reapplies the stored style so a rebuilt label gets the right text color.
            setWhiteStyle(isWhiteStyle);

        }else{//二楼刷新头
            mTitleText = new TextView(getContext());
            mTitleText.setText(getPulling());
            mTitleText.setTextColor(Color.WHITE);
            mTitleText.setTextSize(12);
            mTitleText.setBackgroundResource(R.drawable.two_level_fram);
            mTitleText.setGravity(Gravity.CENTER);
            // Two-level mode uses a fixed 50dp bar pinned to the bottom, and the header's own
            // height is set to the same 50dp through ViewModifyUtils.
            RelativeLayout.LayoutParams layoutParams  = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.dpToPx(50));
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(mTitleText, layoutParams);
            if (isInEditMode()) {
                mTitleText.setText(getPulling());
            }
            int height = CommonTools.dpToPx(50);
            ViewModifyUtils.setHeightWithFlags(this,height);
        }
    }

    private String getPulling(){
        // The wording depends on the mode, so the same helper serves both the two-level title and
        // the normal-mode label.
        return mTwoLevelEnabled?"继续下拉，进入星河二楼":"下拉刷新";
    }
    private String getRelease(){
        return mTwoLevelEnabled?"松手... 进入星河二楼":"松开立即刷新";
    }

    private String getFinsh(){
        return "刷新成功";
    }

    private String getFailed(){
        return "刷新失败";
    }

    //region 刷新，完成定时器
    private Disposable mTimeSubscription;
    /**
     * Does nothing in two-level mode; otherwise it disposes any live subscription held in
     * mTimeSubscription and resumes the Lottie animation if one exists.
     */
    private void resetState() {
        if(mTwoLevelEnabled){
            return;
        }
        if (mTimeSubscription != null && !mTimeSubscription.isDisposed()) {
            mTimeSubscription.dispose();
        }
        if(mAnimateView!=null){
            mAnimateView.resumeAnimation();
        }
    }

    /**
     * 设置下拉刷新头部背景
     */
    public SupperTwoLevelHeader setHeadBackground(Drawable background) {
        // In normal mode the drawable goes on the inflated root view, which covers the header; in
        // two-level mode, or before any root view is inflated, it goes on the header itself.
        if(!mTwoLevelEnabled && mRootView!=null){
            mRootView.setBackground(background);
            return this;
        }
        setBackground(background);
        return this;
    }
    //endregion

    @NonNull
    @Override
    public View getView() {
        return this;
    }//真实的视图就是自己，不能写错

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }//指定为平移，不能null
    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        if(mTwoLevelEnabled){
            mRefreshKernel = kernel;
            if (mRefreshKernel != null) {
                mRefreshKernel.getRefreshLayout().setHeaderTriggerRate(mRefreshRage);//触发刷新距离
                mRefreshKernel.getRefreshLayout().setReboundDuration(500);//回弹动画时长（毫秒）
                mRefreshKernel.requestDrawBackgroundFor(kernel.getRefreshLayout().getRefreshHeader(), mBackgroundColor);
            }
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Resets mPercent so the next drag in two-level mode starts counting threshold crossings
        // from zero.
        resetState();
        mPercent = 0;
        if (mTwoLevelEnabled) {
            if (mTitleText != null) {
                if (success) {
                    mTitleText.setText(getFinsh());
                } else {
                    mTitleText.setText(getFailed());
                }
            }
            // Shifting right by one halves the delay, so a failed two-level refresh springs back
            // after 250ms with the default 500.
            return  success ? mFloorDuration : mFloorDuration >> 1;
        }else{
            if(success){
                if(mAnimateView!=null){
                    // Stops the progress animation before loading the completion composition, so
                    // the two do not overlap.
                    if(mAnimateView.isAnimating()){
                        mAnimateView.pauseAnimation();
                        mAnimateView.cancelAnimation();
                    }
                    // Picks the completion animation that matches the white or dark style; the
                    // listener is removed before it is added so only one registration exists.
                    mAnimateView.setAnimation(isWhiteStyle?"refresh_ok.json":"refresh_ok_black.json");
                    mAnimateView.setRepeatCount(1);
                    mAnimateView.removeUpdateListener(mTwoAnimatorListenerAdapter);
                    mAnimateView.addAnimatorUpdateListener(mTwoAnimatorListenerAdapter);
                    mAnimateView.playAnimation();
                }

                if(mTvRefresh!=null) {
                    // Even on a successful finish, the label shows the failure text when
                    // NetworkUtils reports no connection.
                    mTvRefresh.setText(NetworkUtils.isConnected()?getFinsh():getFailed());
                }
            }else{
                if(mTvRefresh!=null){
                    mTvRefresh.setText(getFailed());
                }
            }
            // Success waits three times the base duration, 1500ms with the default, so the
            // completion animation has time to play before the header springs back.
            return success ? mFloorDuration * 3 : mFloorDuration;//延迟之后再弹回
        }
    }

    /**
     * 完成二楼刷新操作
     */
    public void finishTwoLevel() {
        if (mRefreshKernel != null) {
            mRefreshKernel.finishTwoLevel();
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Only finger drags change the display; movement during the rebound after release is
        // ignored.
        if(isDragging){
            try {
                if(!mTwoLevelEnabled){
                    // Example with a 300px distance: offsets under 100 take the first branch
                    // through the one-argument setVisibility calls, 100 to 300 show the pull text,
                    // and over 300 show the release text.
                    if(offset<mAnimateDistance/3){
                        ViewModifyUtils.setVisibility(mAnimateView);
                        ViewModifyUtils.setVisibility(mTvRefresh);
                    }else if(offset>mAnimateDistance){
                        ViewModifyUtils.setVisibility(mTvRefresh,View.VISIBLE);
                        mTvRefresh.setText(getRelease());
                    }else{
                        ViewModifyUtils.setVisibility(mTvRefresh,View.VISIBLE);
                        mTvRefresh.setText(getPulling());
                    }


                }else{
                    // With the defaults 1.2 and 0.8: rising from 1.1 to 1.25 gives
                    // ReleaseToTwoLevel, falling from 1.3 to 1.0 gives ReleaseToRefresh, and
                    // falling from 1.3 to 0.7 gives PullDownToRefresh.
                    if (mPercent < mFloorRage && percent >= mFloorRage) {
                        mRefreshKernel.setState(RefreshState.ReleaseToTwoLevel);
                    } else if (mPercent >= mFloorRage && percent < mRefreshRage) {
                        mRefreshKernel.setState(RefreshState.PullDownToRefresh);
                    } else if (mPercent >= mFloorRage && percent < mFloorRage) {
                        mRefreshKernel.setState(RefreshState.ReleaseToRefresh);
                    }
                    mPercent = percent;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }



    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
        if(!mTwoLevelEnabled && mAnimateView!=null){
            // Puts the animation back at its resting vertical position when the finger lifts.
            mAnimateView.setTranslationY(0);
        }
    }
    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (mTwoLevelEnabled) {
            onTwoLevelStateChanged(refreshLayout, oldState, newState);
        } else {
            // When there is an animation view, the Refreshing state plays the progress animation
            // in the current style, sets the refreshing text, and returns before the clip handling
            // below.
            if (newState == RefreshState.Refreshing) {
                if (mAnimateView != null) {//正在刷新时播放刷新动画
                    ViewModifyUtils.setVisibility(mAnimateView, View.VISIBLE);
                    if(mAnimateView.isAnimating()){
                        mAnimateView.cancelAnimation();
                    }
                    mAnimateView.setAnimation(isWhiteStyle?"refresh_progress.json":"refresh_progress_black.json");
                    mAnimateView.setRepeatCount(1);
                    mAnimateView.removeUpdateListener(mOneAnimatorListenerAdapter);
                    mAnimateView.addAnimatorUpdateListener(mOneAnimatorListenerAdapter);
                    mAnimateView.playAnimation();
                    mTvRefresh.setText(REFRESH_HEADER_REFRESH);
                    return;
                }
            }
            // Turns child clipping back on when the header returns to idle.
            if (newState == RefreshState.None) {
                setClipChildren(true);
            }

        }

    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only two-level mode adjusts padding: an exact height gets no vertical padding and any
        // other mode gets 20px top and bottom.
        if(mTwoLevelEnabled){
            int specMode = MeasureSpec.getMode(heightMeasureSpec);
            if (specMode == MeasureSpec.EXACTLY) {//高度为确定值时不加上下padding
                setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
            } else {
                setPadding(getPaddingLeft(), mPaddingTop, getPaddingRight(), mPaddingBottom);

            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    //region 二楼刷新

    /**
     * 设置回调监听
     *
     * @param listener 二楼刷新监听
     */
    public SupperTwoLevelHeader setOnTwoLevelListener(OnTwoLevelListener listener) {
        mTwoLevelListener = listener;
        return this;
    }


    /**
     * 设置触发二楼状态的刷新比例
     */
    public SupperTwoLevelHeader setFloorRage(float floorRage) {
        mFloorRage = floorRage;
        return this;
    }


    /**
     * 设置来回弹动画的时间
     */
    public SupperTwoLevelHeader setFloorDuration(int millis) {
        mFloorDuration = millis;
        return this;
    }

    /**
     * Updates the layout's trigger rate at once if a kernel is held; otherwise the value is
     * applied the next time onInitialized runs in two-level mode.
     */
    public SupperTwoLevelHeader setRefreshRage(float rage) {
        mRefreshRage = rage;
        if (mRefreshKernel != null) {
            mRefreshKernel.getRefreshLayout().setHeaderTriggerRate(mRefreshRage);//触发刷新距离
        }
        return this;
    }

    /**
     * 设置下拉刷新背景颜色
     */
    public SupperTwoLevelHeader setHeadBackgroundColor(@ColorRes int colorId) {
        // The argument is a color resource id, resolved to a color int that is stored for
        // onInitialized and applied like setHeadBackground, to the root in normal mode and to the
        // header otherwise.
        mBackgroundColor = Cxt.getColor(colorId);
        if(!mTwoLevelEnabled && mRootView!=null){
            mRootView.setBackgroundColor(mBackgroundColor);
            return this;
        }
        setBackgroundColor(mBackgroundColor);
        return this;
    }

    /**
     * 是否开启二楼
     */
    public SupperTwoLevelHeader setTwoLevelEnabled(boolean enable) {
        // Clears the stored color and the header background before rebuilding, so a color set for
        // the previous mode does not carry over.
        mTwoLevelEnabled = enable;
        mBackgroundColor = 0;
        setBackgroundResource(0);

        addRefreshHeader(0);
        return this;
    }

    /**
     * Same as the one-argument form but passes a content height in dp to addRefreshHeader; 0 or
     * less means 150dp.
     */
    public SupperTwoLevelHeader setTwoLevelEnabled(boolean enable,int animateDistance) {
        mTwoLevelEnabled = enable;
        mBackgroundColor = 0;
        setBackgroundResource(0);

        addRefreshHeader(animateDistance);
        return this;
    }

    /**
     * 刷新状态差异化展示（二楼状态，包括松手进入二楼）
     */
    private void onTwoLevelStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Maps kernel states to the two-level title text; the states not listed keep whatever text
        // is showing.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitleText.setText(getPulling());
                break;
            case Refreshing:
            case RefreshReleased:
                mTitleText.setText(REFRESH_HEADER_REFRESH);
                break;
            case ReleaseToTwoLevel:
                mTitleText.setText(getRelease());
                break;
            case TwoLevelReleased:
                if (mRefreshKernel != null) {
                    // The second floor opens when no listener is set or when the listener returns
                    // true for this layout.
                    mRefreshKernel.startTwoLevel(mTwoLevelListener == null || mTwoLevelListener.onTwoLevel(refreshLayout));
                }
                // 继续执行下面的文本设置
            case Loading:
                mTitleText.setText(REFRESH_HEADER_REFRESH);
                break;
            default:
                break;
        }
    }

    /**
     * The style takes effect on the label at once, but on the animations only the next time one is
     * loaded in onStateChanged or onFinish.
     */
    public void setWhiteStyle(boolean isWhiteStyle){
        this.isWhiteStyle = isWhiteStyle;
        if(mTvRefresh!=null){
            mTvRefresh.setTextColor(isWhiteStyle?Color.WHITE:Cxt.getColor(R.color.color_808080));
        }

    }

    /**
     * 刷新中动画的监听
     */
    ValueAnimator.AnimatorUpdateListener mOneAnimatorListenerAdapter = new ValueAnimator.AnimatorUpdateListener() {
        // Stops the progress animation when an update reports a fraction of exactly 1, so the
        // extra repeat set by setRepeatCount(1) is cut short.
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if(animation.getAnimatedFraction() == 1){
                if(mAnimateView!=null){
                    mAnimateView.pauseAnimation();
                    mAnimateView.cancelAnimation();
                }
            }
        }
    };
    /**
     * 刷新完成动画的监听
     */
    ValueAnimator.AnimatorUpdateListener mTwoAnimatorListenerAdapter = new ValueAnimator.AnimatorUpdateListener() {
        // Does the same for the completion animation that onFinish starts.
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if(animation.getAnimatedFraction() == 1){
                if(mAnimateView!=null){
                    mAnimateView.pauseAnimation();
                    mAnimateView.cancelAnimation();
                }
            }
        }
    };





}
