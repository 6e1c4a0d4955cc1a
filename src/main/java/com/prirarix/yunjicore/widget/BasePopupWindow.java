/*
 * Base popup that inflates the layout id from setLayoutId into a GenericViewHolder, configures the
 * PopupWindow in its constructors, and then hands the holder to initView. The show overrides first
 * check that the activity exists and is not finishing. When getIsShowMaskLayer returns true they
 * add a dimming view over the activity's content, and dismiss fades that view out again. The
 * isShowPopup flag is shared by addMaskLayer and removeMaskLayer and pairs each add with one
 * removal. Exceptions caught in several methods go to TryCatchAspect with a join point built once
 * in the static initializer, and subscriptions from addSubscription are cleared when the window is
 * dismissed.
 */
package com.prirarix.yunjicore.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.utils.GenericViewHolder;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class BasePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    /**
     * Used for the content frame, the mask colour resource and the finishing checks before every
     * show, so it must be set before any of these run.
     */
    public Activity mActivity;
    private GenericViewHolder mHolder;
    /**
     * Created by the field initialiser, which runs before any constructor body, so addSubscription
     * works from initView.
     */
    private CompositeDisposable mSubscription = new CompositeDisposable();
    /**
     * The mask most recently added; each new addMaskLayer replaces the reference.
     */
    private View mMaskLayer;
    /**
     * True from the moment a mask is added until removeMaskLayer starts its fade, so a repeated
     * show adds no second mask and a repeated dismiss starts no second fade.
     */
    private boolean isShowPopup = false;
    private OnMaskShowListener onMaskShowListener;

    /**
     * Called from each constructor before the subclass's own field initialisers have run, so it
     * must not depend on subclass fields.
     */
    @LayoutRes
    public abstract int setLayoutId();

    static {
        // Runs when the class is initialised, before any instance exists, so every join point is
        // set before a catch block can use it.
        initJoinPoints();
    }
    /**
     * Tells the listener before the mask is added, then adds a plain View with the mask colour to
     * the content FrameLayout; FrameLayout's default layout params make it fill the content area.
     * It fades from alpha 0 to 1 over 300 ms.
     */
    private void addMaskLayer(boolean isShowMask){
        if(isShowMask && !isShowPopup) {
            if (onMaskShowListener != null){
                onMaskShowListener.onMaskShow();
            }
            isShowPopup = true;
            // android.R.id.content is the FrameLayout that holds the activity's own layout, so the
            // mask covers the whole activity below the popup window.
            FrameLayout frameLayout = (FrameLayout) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            mMaskLayer = new View(mActivity);
            mMaskLayer.setBackgroundColor(getMaskLayerColor());
            ObjectAnimator alpha = ObjectAnimator.ofFloat(mMaskLayer, "alpha", 0, 1);//透明度动画;
            alpha.setDuration(300);
            alpha.start();
            frameLayout.addView(mMaskLayer);

        }
    }

    /**
     * The mask view is only removed when the 300 ms fade-out ends. isShowPopup is cleared at
     * once, so a show during the fade adds a new mask.
     */
    private void removeMaskLayer(boolean isRemove) {
        // Does nothing unless a mask is currently tracked, so dismissing a popup shown without a
        // mask leaves the activity untouched.
        if (isRemove && isShowPopup) {
            try {
                FrameLayout frameLayout = (FrameLayout) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
                // The local copy is what the end listener removes, so a later show that replaces
                // mMaskLayer during the fade cannot cause the new mask to be removed.
                View maskLayer = mMaskLayer;
                isShowPopup = false;
                ObjectAnimator alpha = ObjectAnimator.ofFloat(maskLayer, "alpha", 1, 0);//透明度动画;
                alpha.setDuration(300);
                alpha.start();
                alpha.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        frameLayout.removeView(maskLayer);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            } catch (Exception e) {
                // Builds a join point from the static part set in initJoinPoints and passes it to
                // the shared exception handler, then prints the trace; the exception is not
                // rethrown.
                JoinPoint joinPoint = Factory.makeJP(removeMaskLayerPoint, this, null, e);
                TryCatchAspect.aspectOf().handleException(joinPoint);
                e.printStackTrace();
            }
        }
    }

    /**
     * Delegates to the width/height constructor. mSubscription is created by its field
     * initialiser, so every constructor can use addSubscription.
     */
    public BasePopupWindow(Activity activity) {
        // Defaults to full width and content height; outside touches are enabled by the
        // constructor this delegates to.
        this(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BasePopupWindow(Activity activity, boolean isShowMask) {
        mActivity = activity;
        mHolder = new GenericViewHolder(activity, setLayoutId());
        setContentView(mHolder.getRootView());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(isShowMask);
        // When outside touch is off, each touch is forwarded to the content view and then consumed
        // if the window is focusable. For example, isShowMask false with focusable true returns
        // true, so touches outside do not reach the popup's own handling. With isShowMask true it
        // returns false and normal handling applies.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isOutsideTouchable()) {
                    View view = getContentView();
                    if (view != null) {
                        view.dispatchTouchEvent(event);
                    }
                }
                return isFocusable() && !isOutsideTouchable();
            }
        });
        // An empty BitmapDrawable draws nothing, so the window background stays transparent.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.popuwindow_new_style);
        setOnDismissListener(this);
        // Runs last, after the content view and listener are set, so the subclass can bind views
        // from the holder.
        initView(mHolder);
    }

    public BasePopupWindow(Activity activity, int width, int height) {
        mActivity = activity;
        mHolder = new GenericViewHolder(activity, setLayoutId());
        // Replaces the composite from the field initialiser with a fresh empty one.
        mSubscription = new CompositeDisposable();
        setContentView(mHolder.getRootView());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.popuwindow_new_style);
        setOnDismissListener(this);
        initView(mHolder);
    }

    /**
     * Outside touch is always enabled here and no animation style is set, so the platform default
     * animation applies.
     */
    public BasePopupWindow(Activity activity, int width, int height, boolean isShowMask) {
        mActivity = activity;
        mHolder = new GenericViewHolder(activity, setLayoutId());
        setContentView(mHolder.getRootView());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOnDismissListener(this);
        initView(mHolder);
    }

    /**
     * 代码那边指定宽高和动画
     *
     * @param isShowMask                 外部是否可触摸
     */
    public BasePopupWindow(Activity activity, int width, int height, @StyleRes int animationStyle, boolean focusable, boolean isShowMask) {
        mActivity = activity;
        mHolder = new GenericViewHolder(activity, setLayoutId());
        setContentView(mHolder.getRootView());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWidth(width);
        setHeight(height);
        // Focus comes from the caller; with focusable false the window does not take key input or
        // the soft keyboard.
        setFocusable(focusable);
        setTouchable(true);
        setOutsideTouchable(isShowMask);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(animationStyle);
        setOnDismissListener(this);
        initView(mHolder);
    }

    /**
     * The caller's drawable becomes the window background; no animation style is set.
     */
    public BasePopupWindow(Activity activity, int width, int height, Drawable drawable) {
        mActivity = activity;
        mHolder = new GenericViewHolder(activity, setLayoutId());
        setContentView(mHolder.getRootView());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(drawable);
        setOnDismissListener(this);
        initView(mHolder);
    }

    public void setOnMaskShowListener(OnMaskShowListener listener){
        this.onMaskShowListener = listener;
    }

    /**
     * Goes through the overridden dismiss, so the mask is removed as well.
     */
    public void popuwindowDismiss() {
        dismiss();
    }

    public abstract void initView(GenericViewHolder holder);

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (parent != null && mActivity != null && !mActivity.isFinishing()) {
            // The mask is added only when the activity check passes, so a refused show leaves no
            // mask behind.
            addMaskLayer(getIsShowMaskLayer());
            super.showAtLocation(parent, gravity, x, y);
        }
    }

    private static JoinPoint.StaticPart showAsDropDownPoint;

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Wrapped in try so a failure while showing is reported to the aspect instead of
        // propagating.
        try {
            if (mActivity != null && !mActivity.isFinishing()) {
                addMaskLayer(getIsShowMaskLayer());
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            }
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(showAsDropDownPoint, this, null, e);
            TryCatchAspect.aspectOf().handleException(joinPoint);
            e.printStackTrace();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (mActivity != null && !mActivity.isFinishing()) {
            addMaskLayer(getIsShowMaskLayer());
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (mActivity != null && !mActivity.isFinishing()) {
            addMaskLayer(getIsShowMaskLayer());
            super.showAsDropDown(anchor);
        }
    }

    /**
     * Read at both show and dismiss; an override must return the same value at both, or a mask
     * added at show is never removed.
     */
    public boolean getIsShowMaskLayer(){
        return true;
    }

    /**
     * Override to change the dim colour; it needs mActivity, which every constructor sets.
     */
    public int getMaskLayerColor() {
        return mActivity.getResources().getColor(R.color.alpna_50);
    }

    private static JoinPoint.StaticPart showAsDropDownNoMaskPoint;

    /**
     * Shows without adding a mask; dismiss still calls removeMaskLayer, which does nothing because
     * isShowPopup stays false.
     */
    public void showAsDropDownNoMask(View anchor, int xoff, int yoff, int gravity) {
        try {
            if (mActivity != null && !mActivity.isFinishing()) {
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            }
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(showAsDropDownNoMaskPoint, this, null, e);
            TryCatchAspect.aspectOf().handleException(joinPoint);
            e.printStackTrace();
        }
    }

    private static JoinPoint.StaticPart dismissPoint;

    @Override
    public void dismiss() {
        try {
            // The mask fade starts before the window closes, so both disappear together.
            removeMaskLayer(getIsShowMaskLayer());
            super.dismiss();
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(dismissPoint, this, null, e);
            TryCatchAspect.aspectOf().handleException(joinPoint);
            e.printStackTrace();
        }
    }

    /**
     * Builds one catch-clause static part per guarded method, each under the class's name with
     * java.lang.Exception as the caught type.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BasePopupWindow.java", BasePopupWindow.class);
        showAsDropDownPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.widget.BasePopupWindow", "java.lang.Exception", "e"), 245);
        dismissPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.widget.BasePopupWindow", "java.lang.Exception", "e"), 259);
        removeMaskLayerPoint = factory.makeSJP("exception-handler",factory.makeCatchClauseSig("com.prirarix.yunjicore.widget.BasePopupWindow", "java.lang.Exception", "e"), 324);
        showAsDropDownNoMaskPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.widget.BasePopupWindow", "java.lang.Exception", "e"), 342);
    }

    /**
     * Declared without an initialiser, so the value assigned by the earlier static block is kept.
     */
    private static JoinPoint.StaticPart removeMaskLayerPoint;

    /**
     * Clearing disposes the current subscriptions but keeps the composite usable for a later
     * show.
     */
    @Override
    public void onDismiss() {
        // Calling dismiss again from here is harmless for the mask: the first dismiss already
        // cleared isShowPopup, so no second fade starts.
        popuwindowDismiss();
        if (mSubscription != null) {
            mSubscription.clear();
        }
    }

    public GenericViewHolder getHolder() {
        return mHolder;
    }

    /**
     * Null or already disposed entries are skipped.
     */
    public void addSubscription(Disposable... s) {
        // Each disposable is added only while still live, so the later clear on dismiss disposes
        // exactly what was still running.
        for (Disposable subscription : s) {
            if (subscription != null && !subscription.isDisposed() && mSubscription != null) {
                mSubscription.add(subscription);
            }
        }
    }
    /**
     * Called just before a mask is added, only on the show that actually adds one.
     */
    public interface OnMaskShowListener{
        void onMaskShow();
    }
}
