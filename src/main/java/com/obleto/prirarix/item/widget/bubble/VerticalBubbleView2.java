/*
 * Shows one bubble (a pill-shaped row with an optional round avatar, a text and an optional arrow)
 * filled from a BubbleBo item, then rises, fades out and returns itself to a static free list
 * holding at most 32 instances. Callers take an instance from obtain, fill it with buildView and
 * run it with startAnim. When the animation set ends it calls recycle, which resets the view
 * through UIUtil.parentUnbuild and pushes it onto the list. The use flag is true while a view sits
 * in the list, so recycle ignores the view until obtain hands it out again.
 */
package com.obleto.prirarix.item.widget.bubble;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.UIUtil;
import com.prirarix.utils.log.KLog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.bubble.BubbleBo;

public class VerticalBubbleView2 extends BaseBubbleView {

    /**
     * Lock guarding the pool of recycled instances.
     */
    private static final Object POOLSYNC = new Object();

    /**
     * Cap on pooled instances; once 32 are held, recycleUnchecked simply lets further views go.
     */
    private static final int MAX_POOL_SIZE = 32;

    /**
     * Pooled instances
     */
    private VerticalBubbleView2 next;
    /**
     * Head of a singly linked stack threaded through each view's next field; it is read and
     * changed only under POOLSYNC.
     */
    private static VerticalBubbleView2 sPool;
    /**
     * Number of views in the stack, kept equal to its length by every push and pop.
     */
    private static int sPoolSize = 0;
    /**
     * Set by recycleUnchecked and cleared by obtain; it stops recycle from pushing a pooled view a
     * second time, which would link the view to itself.
     */
    private boolean use;

    private boolean isInUse() {
        return use;
    }

    /**
     * Private so that instances come from obtain.
     */
    private VerticalBubbleView2(Context context) {
        super(context);
    }

    /**
     * Pops the pool head when there is one. A reused view keeps the context and inflated children
     * it was first built with, so pooled views built for another context are dropped first.
     */
    public static VerticalBubbleView2 obtain(Context context) {
        synchronized (POOLSYNC) {
            // Only the head's context is compared, and a mismatch drops the whole list and resets
            // the count to 0 rather than searching it.
            if (sPool != null && sPool.getContext() != context) {
                sPool = null;
                sPoolSize = 0;
            }
            if (sPool != null) {
                KLog.d("缓存池取出");
                VerticalBubbleView2 m = sPool;
                sPool = sPool.next;
                m.next = null;
                // Clearing the flag lets this view be recycled again when its next animation ends.
                m.use = false;
                sPoolSize--;
                KLog.d("缓存池取出,缓存池= " + sPoolSize);
                return m;
            }
        }
        KLog.d("创建新的对象,缓冲池 = " + sPoolSize);
        return new VerticalBubbleView2(context);
    }

    public void recycle() {
        if (isInUse()) {
            return;
        }
        recycleUnchecked();
    }

    /**
     * Skips the in-use check. The view is marked pooled and reset even when the list is full, in
     * which case it is not pushed.
     */
    void recycleUnchecked() {
        use = true;
        resetFiled();
        synchronized (POOLSYNC) {
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize++;
                KLog.d("回收,缓存池=" + sPoolSize);
            }
        }
    }


    private LinearLayout mLayout;
    private ImageView mImageViewHead;
    private TextView mTextView;
    private ImageView mImageViewRow;

    /**
     * Delegates to UIUtil.parentUnbuild and clears no child, so buildView has to set every child
     * again on reuse.
     */
    private void resetFiled() {
        UIUtil.parentUnbuild(this);
    }

    @Override
    public void init(AttributeSet attrs) {
        // With attachToRoot false the inflated root is returned unattached, so its children are
        // found before it is added as a child here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.yj_item_vertical_bubble2, this,false);
        mLayout = view.findViewById(R.id.layout_root);
        mImageViewHead = view.findViewById(R.id.iv_head);
        mTextView = view.findViewById(R.id.tv_bubble_content);
        mImageViewRow = view.findViewById(R.id.iv_row);
        addView(view);
    }

    public void buildView(final BubbleBo.DataBean.DataBeanX bubbleV3) {
        String backgroundColor =bubbleV3.getBackgroundColor();
        String backgroundTransparency =bubbleV3.getBubbleContent().getBackgroundTransparency();
        // The transparency is inserted right after the '#', so '#FF0000' with '80' becomes
        // '#80FF0000', the alpha-first ARGB form parseColor-style strings use.
        StringBuffer startColorBuffer = new StringBuffer(backgroundColor);
        startColorBuffer.insert(1, backgroundTransparency);
        Drawable drawable = new ShapeBuilder()
                .radius(180.0F)
                .solid(startColorBuffer.toString())
                .build();
       mLayout.setBackground(drawable);

         final String headUrl = bubbleV3.getBubbleContent().getHeadUrl();
         mTextView.setText(bubbleV3.getBubbleContent().getTextContent());
         final String textColor =bubbleV3.getBubbleContent().getTextColor();
        // A null or malformed color falls back to white, as the arrow does.
        try {
           int color = Color.parseColor(textColor);
           mTextView.setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
            mTextView.setTextColor(Color.WHITE);
        }
        // Arrow, avatar and margins are decided in a one-shot pre-draw listener, after the text
        // has been laid out and getLineCount has a value.
        ViewTreeObserver vto = mTextView.getViewTreeObserver();

        // margin[0]: right margin of the text, margin[1]: left margin of the text (dp)
        final int[] margin = {10, 10};
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the work runs once per buildView, not on every frame.
                mTextView.getViewTreeObserver().removeOnPreDrawListener(this);
                int lineCount = mTextView.getLineCount();
                // Text with one or more lines shows the arrow unless jumpType is 3; with no
                // laid-out lines or jumpType 3 the arrow is gone and the right margin grows from 4
                // to 7 dp.
                if (lineCount >= 1 && bubbleV3.getBubbleContent().getJumpType() != 3) {
                    mImageViewRow.setVisibility(VISIBLE);
                    setRowSvg(mImageViewRow,textColor);
                    margin[0] = 4;
                } else {
                    margin[0] = 7;
                    mImageViewRow.setVisibility(GONE);
                }

                // With no head URL the avatar is hidden and the left margin grows from 4 to 7 dp,
                // mirroring the arrow side.
                if (TextUtils.isEmpty(headUrl)) {
                    CommonTools.hideView(mImageViewHead);
                    margin[1] = 7;
                } else {
                    margin[1] = 4;
                    CommonTools.showView(mImageViewHead);
                    ImageLoaderUtils.setImageCircle(bubbleV3.getBubbleContent().getHeadUrl(), mImageViewHead,R.drawable.icon_new2018cirle);
                }
                LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) mTextView.getLayoutParams();
                layoutParam.setMargins(PhoneUtils.dpToPx(mContext, margin[1]), 0, PhoneUtils.dpToPx(mContext, margin[0]), 0);
                mTextView.setLayoutParams(layoutParam);
                // True lets the current frame draw; the margins set above apply from the next
                // layout pass.
                return true;
            }
        });
    }


    /**
     * Does nothing when isFinishing() is true; otherwise plays the single rise-and-fade sequence.
     */
    public void startAnim() {
        if (isFinishing()) {
            return;
        }
        startEnterAnim();
    }

    private void startEnterAnim() {
        // Start offset of the rise: 120 dp minus 36 dp, that is 84 dp in pixels, animated to y =
        // 0.
        int height=PhoneUtils.dpToPx(mContext,120.0F)-PhoneUtils.dpToPx(mContext,36.0F);
        PropertyValuesHolder holderStartScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1.1f);
        PropertyValuesHolder holderEndScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.1f, 1.0f);
        PropertyValuesHolder holderIn = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder holderOut = PropertyValuesHolder.ofFloat("alpha", 1f, .0f);
        PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("y", height, 0f);

        // Kept out of the set: alphaAnim's end listener starts it, giving scaleX 0.5 to 1.1 over
        // 250 ms, then 1.1 to 1.0 over 100 ms.
        final ObjectAnimator enterAnim1 = ObjectAnimator.ofPropertyValuesHolder(this, holderEndScaleX).setDuration(100);
        ObjectAnimator enterAnim2 = ObjectAnimator.ofPropertyValuesHolder(this, holderY).setDuration(2200);
        ObjectAnimator exitAnim = ObjectAnimator.ofPropertyValuesHolder(this, holderOut).setDuration(250);
        // The fade runs from 1950 ms to 2200 ms, finishing together with the 2200 ms rise.
        exitAnim.setStartDelay(1950);

        ObjectAnimator alphaAnim = ObjectAnimator.ofPropertyValuesHolder(this, holderStartScaleX, holderIn).setDuration(250);
        alphaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                enterAnim1.start();
            }
        });

        AnimatorSet enterSet = new AnimatorSet();
        enterSet.setInterpolator(new LinearInterpolator());
        // The set lasts 2200 ms, the length of its longest member, and the linear interpolator is
        // applied to all three children.
        enterSet.playTogether(alphaAnim, enterAnim2, exitAnim);
        enterSet.start();
        // Added after start(), which is fine because the end callback comes 2200 ms later.
        enterSet.addListener(new Animator.AnimatorListener() {
                        @Override
            public void onAnimationStart(Animator animation) {

            }

                        @Override
            public void onAnimationEnd(Animator animation) {
                recycle();
             }

                        @Override
            public void onAnimationCancel(Animator animation) {

            }

                        @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Tints the arrow vector with the text color, using white for an empty or unparsable value;
     * nothing is set when the vector cannot be created.
     */
    private void setRowSvg(ImageView imageView,String textColor ) {
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(Cxt.getRes(), R.drawable.svg_row, null);
        if (vectorDrawableCompat != null) {
            try {
                int color = Color.parseColor(TextUtils.isEmpty(textColor)?"#FFFFFF":textColor);
                vectorDrawableCompat.setTint(color);
            } catch (Exception e) {
                vectorDrawableCompat.setTint(Color.parseColor("#FFFFFF"));
            }
            imageView.setImageDrawable(vectorDrawableCompat);
        }
    }
}
