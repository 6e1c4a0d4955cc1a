/*
 * Animates a button image between two sizes with two 250 ms decelerating ValueAnimators that share
 * the base and step sizes. The expand run fades in the image and an optional linked view, widens
 * and flattens the button, then hides it. The collapse run fixes the parent's height, makes the
 * image opaque, then narrows and heightens the button. Both runs write into the current layout
 * params on every frame, so they need the view to have layout params. Detaching drops the collapse
 * animator and the linked view, and reattaching rebuilds only the missing animator.
 */
package com.prirarix.obleto.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.prirarix.yunjicore.utils.CommonTools;

/** 
* @Description: 一键超越按钮
*/
public class ExceedFoundBtn extends AppCompatImageView 
{
    public ValueAnimator expandAnimator;
    public ValueAnimator collapseAnimator;
    public View parentView;
    /**
     * Set to 32 dp in pixels and used as the starting height in both runs; baseHeight, 64 dp, is
     * the starting width.
     */
    public int baseWidth;
    public int baseHeight;
    public int widthStep;
    public int heightStep;
    /**
     * Optional view that the expand run shows at its start and fades in alongside the image; it is
     * cleared on detach.
     */
    public View linkageView;

    public ExceedFoundBtn(Context context)
    {
        this(context, null);
    }

    public ExceedFoundBtn(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ExceedFoundBtn(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initAnimators();
    }

    public final void initAnimators()
    {
        baseHeight = CommonTools.dpToPxWithContext(getContext(), 64);
        baseWidth = CommonTools.dpToPxWithContext(getContext(), 32);
        widthStep = CommonTools.dpToPxWithContext(getContext(), 10);
        heightStep = CommonTools.dpToPxWithContext(getContext(), 22);

        this.setDrawingCacheEnabled(false);

        // The null checks let onAttachedToWindow call this again without giving a surviving
        // animator a second set of listeners.
        if (expandAnimator == null)
        {
            expandAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(250);
            expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate(ValueAnimator animation)
                {
                    float radio = (float) animation.getAnimatedValue();
                    // The fraction 0 to 1 maps to image alpha 0 to 255, so at 0.5 the alpha is 127
                    // after truncation.
                    ExceedFoundBtn.this.setImageAlpha((int) (radio * 255.0));
                    if(linkageView != null)
                        linkageView.setAlpha(radio);

                    // Width grows from 64 dp to 74 dp and height shrinks from 32 dp to 10 dp; at
                    // fraction 0.5 the width is 64 dp plus 5 dp in pixels, truncated.
                    ExceedFoundBtn.this.getLayoutParams().width = baseHeight + (int) (widthStep * radio);
                    ExceedFoundBtn.this.getLayoutParams().height = baseWidth - (int) (heightStep * radio);
                    ExceedFoundBtn.this.requestLayout();
                }
            });
            expandAnimator.addListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {
                    // The hardware layer is used only while the animation runs; the end listener
                    // switches it back to none.
                    ExceedFoundBtn.this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    if(linkageView != null)
                        linkageView.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    ExceedFoundBtn.this.setLayerType(View.LAYER_TYPE_NONE, null);
                    // Hides the button once it is fully expanded, leaving the linked view visible.
                    ExceedFoundBtn.this.setVisibility(GONE);
                    baseHeight = CommonTools.dpToPxWithContext(getContext(), 64);
                    baseWidth = CommonTools.dpToPxWithContext(getContext(), 32);
                }
            });
            expandAnimator.setInterpolator(new DecelerateInterpolator());
        }

        if (collapseAnimator == null)
        {
            collapseAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(250);
            collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate(ValueAnimator animation)
                {
                    float radio = (float) animation.getAnimatedValue();

                    // Width shrinks from 64 dp to 54 dp while height grows from 32 dp to 54 dp
                    // over the run.
                    ExceedFoundBtn.this.getLayoutParams().width = baseHeight - (int) (widthStep * radio);
                    ExceedFoundBtn.this.getLayoutParams().height  = baseWidth + (int) (heightStep * radio);
                    ExceedFoundBtn.this.requestLayout();
                }
            });
            collapseAnimator.addListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {
                    ExceedFoundBtn.this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    // The parent must be a ViewGroup. Its height is fixed to 71 dp before the
                    // first frame, and wrap-content params are created if it had none.
                    parentView = (ViewGroup) ExceedFoundBtn.this.getParent();
                    int parentViewHeight = CommonTools.dpToPxWithContext(getContext(), 71);
                    ViewGroup.LayoutParams params = parentView.getLayoutParams();
                    if (params != null)
                    {
                        params.height = parentViewHeight;
                    }
                    else
                    {
                        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, parentViewHeight);
                    }
                    parentView.setLayoutParams(params);

                    // The expand run starts the image at alpha 0, so the collapse run makes it
                    // fully opaque from its first frame.
                    ExceedFoundBtn.this.setImageAlpha(255);
                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    ExceedFoundBtn.this.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            });
            collapseAnimator.setInterpolator(new DecelerateInterpolator());
        }
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (linkageView != null)
        {
            linkageView = null;
        }
        if (collapseAnimator != null)
        {
            if (collapseAnimator.isRunning())
            {
                collapseAnimator.pause();
                // cancel also fires onAnimationEnd, which resets the layer type before the
                // listeners are removed.
                collapseAnimator.cancel();
            }
            collapseAnimator.removeAllListeners();
            // Only the collapse animator is dropped; the expand animator keeps its listeners, so
            // reattaching rebuilds just this one.
            collapseAnimator = null;
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (collapseAnimator == null)
        {
            initAnimators();
        }
    }

    public void setLinkageView(View linkageView)
    {
        this.linkageView = linkageView;
    }
}
