/*
 * Positions a mask view just below an anchor view and fades it in or out. updateMask waits until
 * the anchor has been measured, sets the mask's top margin to the anchor's measured height, then
 * either fades 0 to 1 and shows the mask, or fades 1 to 0 and hides it when the fade ends.
 */
package com.obleto.prirarix.item.view.search.element;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.obleto.prirarix.item.view.search.widget.filter.AbstractAnimatorListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MaskAlphaAnimator {
    // 遮罩层
    public View maskView;
    // 锚点View
    public View anchorView;

    public MaskAlphaAnimator(View maskView, View anchorView) {
        this.maskView = maskView;
        this.anchorView = anchorView;
    }

    public void updateMask(boolean isShow) {
        if (maskView == null || anchorView == null) {
            return;
        }

        ViewModifyUtils.afterMeasured(anchorView, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                // The cast needs the mask's parent to supply MarginLayoutParams; when the params
                // are null, neither the margin nor the visibility changes.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) maskView.getLayoutParams();
                if (layoutParams != null) {
                    // For example, an anchor measured at 120 px gives a 120 px top margin, pushing
                    // the mask down by exactly the anchor's height.
                    layoutParams.topMargin = anchorView.getMeasuredHeight();
                    maskView.setLayoutParams(layoutParams);

                    if (isShow) {
                        startAlphaAnimation(0f, 1f, null);
                        maskView.setVisibility(View.VISIBLE);
                    } else {
                        startAlphaAnimation(1f, 0f, new AbstractAnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // GONE is set only once the fade-out ends, so the mask stays
                                // visible while it fades.
                                maskView.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    public final void startAlphaAnimation(float from, float to, Animator.AnimatorListener listener) {
        if (maskView == null) {
            if (listener != null) {
                // With no mask the listener's end is called directly with a null animator, so end
                // logic still runs; listeners must tolerate null.
                listener.onAnimationEnd(null);
            }

            return;
        }

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(maskView, "alpha", from, to);
        // Both directions use the same fixed 180 ms duration.
        alphaAnimator.setDuration(180);

        if (listener != null) {
            alphaAnimator.addListener(listener);
        }

        alphaAnimator.start();
    }
}
