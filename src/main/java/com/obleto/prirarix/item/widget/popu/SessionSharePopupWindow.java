/*
 * Shows a small floating share label that drops in from above its anchor and slides back up before
 * the window closes. Showing the window through either showAsDropDown runs inAnimatorDismiss,
 * which places the label dp50 above its slot and animates its top margin down to 0.
 * outAnimatorDismiss animates the margin back up and dismisses the window when that animation
 * ends. Both animators share one SessionAnimator that writes the animated value into the label's
 * top margin, so initView must have found the label before either one runs.
 */
package com.obleto.prirarix.item.widget.popu;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.ExtensionsKt;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.utils.ValueAnimatorUtil;
import com.obleto.prirarix.item.view.search.widget.filter.AbstractAnimatorListener;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 悬浮分享
 */
public class SessionSharePopupWindow extends BasePopupWindow
{
    public TextView mActivityTvSesion;
    /**
     * 50dp converted to pixels once; it is the distance the label travels in both animations.
     */
    private int dp50 = 0;
    private ValueAnimator inAnimator = null;
    private ValueAnimator outAnimator = null;

    private boolean isDismiss = true;
    private int mSourceType;

    private String mTitle;

    @Override
    public boolean getIsShowMaskLayer()
    {
        return false;
    }

    public SessionSharePopupWindow(Activity activity,int sourceType) {
        super(activity);
        this.mSourceType = sourceType;
        dp50 = PhoneUtils.dpToPx(mActivity,50);
        // The enter animation waits 100 ms, then goes linearly from -dp50 to 0 over 300 ms and
        // plays once.
        inAnimator = ValueAnimator.ofInt(-dp50,0);
        LinearInterpolator enterInterpolator =new LinearInterpolator();
        inAnimator.setDuration(300);
        inAnimator.setRepeatMode(ValueAnimator.RESTART);
        inAnimator.setRepeatCount(0);
        inAnimator.setStartDelay(100);
        inAnimator.setInterpolator(enterInterpolator);
        SessionAnimator sessionAnimator = new SessionAnimator();
        inAnimator.addUpdateListener(sessionAnimator);
        outAnimator = ValueAnimator.ofInt(0,-dp50);
        outAnimator.setDuration(300);
        outAnimator.setInterpolator(enterInterpolator);
        outAnimator.addUpdateListener(sessionAnimator);
        // The dismiss is skipped once the activity is finishing.
        outAnimator.addListener(new AbstractAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                if(!mActivity.isFinishing()){
                    dismiss();
                }
            }

        });

    }

    public void inAnimatorDismiss(){
        setSessionVisibility();
        // The margin is reset to -dp50 before starting, so the label begins fully above its slot
        // even if an earlier exit left it somewhere else.
        ViewModifyUtils.setTopMarginWithFlags(mActivityTvSesion,-dp50,false);
        // A running enter animation is left alone rather than restarted, so repeated calls do not
        // make the label jump.
        if (!inAnimator.isRunning()) {
            ValueAnimatorUtil.prepareStart();
            inAnimator.setRepeatMode(ValueAnimator.RESTART);
            inAnimator.setRepeatCount(0);
            inAnimator.start();
        }
    }

    public  void outAnimatorDismiss(){
        // A running exit animation is also not restarted, so its end listener dismisses the window
        // only once.
        if (!outAnimator.isRunning()) {
            ValueAnimatorUtil.prepareStart();
            outAnimator.setRepeatMode(ValueAnimator.RESTART);
            outAnimator.setRepeatCount(0);
            outAnimator.start();
        }
    }

    /**
     * Cancelling leaves the margin at its current value. ValueAnimator still calls onAnimationEnd
     * on cancel, so cancelling a running exit animation still dismisses the window.
     */
    public void cancelAnim(){
        if(null != inAnimator){
            inAnimator.cancel();
        }
        if(null != outAnimator){
            outAnimator.cancel();
        }
    }

    public final class SessionAnimator implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // The cast requires the label's parent in the popup layout to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams =(LinearLayout.LayoutParams) mActivityTvSesion.getLayoutParams();
            int params = (int) valueAnimator.getAnimatedValue();
            if (layoutParams.topMargin != params) {
                layoutParams.topMargin = params;
                mActivityTvSesion.requestLayout();
            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_popu_seesion;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha=1f;
        mActivity.getWindow().setAttributes(params);

        mActivityTvSesion = (TextView)holder.findRawView(R.id.tvSesion);
        ExtensionsKt.setTextSizeValue(mActivityTvSesion,12,true);
        Drawable backgroundNormal = new ShapeBuilder().shape(0).solidColorRes(R.color.bg_D9000000).radius(16).build();
        mActivityTvSesion.setBackground(backgroundNormal);
        setFocusable(false);
        setOutsideTouchable(false);
        this.setAnimationStyle(com.prirarix.yunjicore.R.style.popuwindow_session_style);
    }

    public void setSessionGon(){
        if(null != mActivityTvSesion){
            CommonTools.hideView(mActivityTvSesion);
            // Hiding also shrinks the label's height. setSessionVisibility restores it and is
            // called at the start of every enter animation.
            ViewModifyUtils.setHeightWithFlags(mActivityTvSesion,1,false);
        }
    }

    public void setSessionVisibility(){
        if(null != mActivityTvSesion){
            CommonTools.showView(mActivityTvSesion);
            ViewModifyUtils.setHeightWithFlags(mActivityTvSesion,-2,false);
        }
    }

    /**
     * Call this only after initView has set the label, because the listener is attached to the
     * label directly.
     */
    public void setShare(Consumer onClickListener){
        CommonTools.setClickListener(mActivityTvSesion,onClickListener);
    }

    public void setDismiss(boolean dismiss) {
        isDismiss = dismiss;
    }

    public void show(View tops){
        // A second call while the window is showing does nothing, so the enter animation is not
        // replayed.
        if(!isShowing()){
            showAsDropDown(tops);
        }
    }

    public void setActivitySession(String title){
        // The title is stored even if the label does not exist yet, but the text is applied here
        // only when the label is already set.
        this.mTitle = title;
        if(mActivityTvSesion != null){
            mActivityTvSesion.setText(String.format("分享%s",title));
        }
    }

    public String getActivityTitle() {
        return mTitle;
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // The enter animation starts only after super.showAsDropDown has shown the window.
        inAnimatorDismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff) {
        super.showAsDropDown(anchor, xOff, yOff);
        inAnimatorDismiss();
    }

}
