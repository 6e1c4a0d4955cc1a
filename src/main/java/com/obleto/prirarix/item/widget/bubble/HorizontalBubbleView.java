/*
 * Shows one banner bubble that slides in from the right edge, pauses centred on screen, then
 * slides out past the left edge. setViewData must run first: it copies the screen width and the
 * three phase durations, and fills the name, text, arrow and background image. startAnim then
 * chains a 1 ms positioning animation, the enter animation, a delayed post and the exit animation.
 * Each stage is started from the previous stage's end callback. An OnAnimationListener hears when
 * entry begins and when exit finishes.
 */
package com.obleto.prirarix.item.widget.bubble;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.BannerBubbleBo;

public class HorizontalBubbleView extends BaseBubbleView {

    /**
     * Fallback in milliseconds for both the enter and the exit phase when the data gives zero or
     * less.
     */
    private static final int BUBBLE_MOVE_DURATION = 2500;//气泡移动时间
    /**
     * Fallback pause in milliseconds at the centre when stayInMiddle is zero or less.
     */
    private static final int BUBBLE_STOP_DURATION = 3000;//气泡停留时间
    private TextView mTvBubbleContent, mTvBubbleName;
    private ImageView mImgGif, mImgArrow;

    /**
     * Screen width in pixels as passed to setViewData; the start x and the centre position both
     * derive from it, so it stays 0 until setViewData accepts data.
     */
    private int mScreenWidth;
    /**
     * Phase durations in milliseconds taken from the data; each value of zero or less falls back
     * to the constants above.
     */
    private int mMoveToMiddle;
    private int mStayInMiddle;
    private int mMoveFromMiddle;

    protected OnAnimationListener mOnAnimationListener;

    public interface OnAnimationListener {
        void animationStart();

        void animationEnd();
    }

    public HorizontalBubbleView(Context context) {
        super(context);
    }

    @Override
    public void init(AttributeSet attrs) {
        initView();
    }


    private void initView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.yj_item_horizontal_bubble, null);
        mImgGif = (ImageView) rootView.findViewById(R.id.img_gif);
        mTvBubbleContent = (TextView) rootView.findViewById(R.id.tv_bubble_content);
        mTvBubbleName = (TextView) rootView.findViewById(R.id.tv_bubble_name);
        mImgArrow = (ImageView) rootView.findViewById(R.id.img_arrow);
        addView(rootView);
    }

    public void setViewData(BannerBubbleBo.DataBean data, int index, int screenWidth) {

        if(isFinishing())
            return;

        // Nothing changes, including the stored width and durations, when the data, its list or
        // the requested index is missing or out of range.
        if (data != null && data.bubbleShowBos != null && data.bubbleShowBos.size() > index) {


            mScreenWidth = screenWidth;
            mMoveToMiddle = data.moveToMiddle;
            mStayInMiddle = data.stayInMiddle;
            mMoveFromMiddle = data.moveFromMiddle;

            BannerBubbleBo.DataBean.BubbleShowBosBean bubbleBo = data.bubbleShowBos.get(index);

            // The name must be set before the content, because setBubbleContent recolours the name
            // only when it is visible.
            setBubbleName(bubbleBo);
            setBubbleContent(bubbleBo);
            setArrow(bubbleBo);

            ImageLoaderUtils.loadImg(bubbleBo.bubbleBackground, mImgGif);

        }
    }

    private void setBubbleName(BannerBubbleBo.DataBean.BubbleShowBosBean bubbleBo) {
        if (TextUtils.isEmpty(bubbleBo.nickName)) {
            mTvBubbleName.setVisibility(GONE);
        } else {
            mTvBubbleName.setVisibility(VISIBLE);
            mTvBubbleName.setText(bubbleBo.nickName);
        }
    }

    private void setBubbleContent(BannerBubbleBo.DataBean.BubbleShowBosBean bubbleBo) {
        mTvBubbleContent.setText(bubbleBo.promptContent);
        // A textColor that Color.parseColor cannot read throws IllegalArgumentException here and
        // again in setArrow.
        if (!TextUtils.isEmpty(bubbleBo.textColor)) {
            if (mTvBubbleName.getVisibility() == VISIBLE)
                mTvBubbleName.setTextColor(Color.parseColor(bubbleBo.textColor));
            mTvBubbleContent.setTextColor(Color.parseColor(bubbleBo.textColor));
        }
    }

    private void setArrow(BannerBubbleBo.DataBean.BubbleShowBosBean bubbleBo) {

        // jumpType 4 hides the arrow; any other value shows it, tinted with textColor, or white
        // when none is given.
        if (bubbleBo.jumpType == 4) {
            mImgArrow.setVisibility(GONE);
        } else {
            mImgArrow.setVisibility(VISIBLE);
            VectorDrawableCompat vectorDrawableCompat =
                    VectorDrawableCompat.create(Cxt.getRes(), R.drawable.svg_bubble_arrow, mContext.getTheme());
            // VectorDrawableCompat.create can return null, in which case the arrow stays visible
            // with whatever background it already had.
            if (vectorDrawableCompat != null) {
                vectorDrawableCompat.setTint(Color.parseColor(TextUtils.isEmpty(bubbleBo.textColor) ? "#FFFFFF" : bubbleBo.textColor));
                mImgArrow.setBackground(vectorDrawableCompat);
            }
        }
    }

    public void setOnAnimationListener(OnAnimationListener onAnimationListener) {
        this.mOnAnimationListener = onAnimationListener;
    }

    public void startAnim() {

        if(isFinishing())
            return;

        // Parks the view at x equal to the screen width, just off the right edge, for 1 ms, so it
        // is out of sight while its width is read in the end callback.
        PropertyValuesHolder firstHolder = PropertyValuesHolder.ofFloat("x", mScreenWidth, mScreenWidth);
        ObjectAnimator defaultAnimator = ObjectAnimator.ofPropertyValuesHolder(this, firstHolder)
                .setDuration(1);
        defaultAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {

                int width = getWidth();
                // 313 dp, converted to pixels, stands in while the view has not been laid out and
                // reports no width.
                if(width <= 0){  //未测量到宽度时使用默认宽度
                    width = CommonTools.dpToPxWithContext(mContext, 313);
                }
                startEnterAnim(width);

            }
        });
        defaultAnimator.start();

    }

    //入场
    private void startEnterAnim(final int width) {
        // Centres the bubble: with a 1080 px screen and a 900 px bubble the target x is 540 - 450
        // = 90; integer division drops odd halves.
        PropertyValuesHolder firstHolder = PropertyValuesHolder.ofFloat("x", mScreenWidth, (mScreenWidth/2 - width/2));
        int BubbleMoveToMiddleDuration = mMoveToMiddle > 0 ? mMoveToMiddle : BUBBLE_MOVE_DURATION;
        ObjectAnimator firstAnimator = ObjectAnimator.ofPropertyValuesHolder(this, firstHolder)
                .setDuration(BubbleMoveToMiddleDuration);
        firstAnimator.setInterpolator(new DecelerateInterpolator());
        firstAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mOnAnimationListener != null) {
                    mOnAnimationListener.animationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                //气泡在屏幕中间停留一会
                int BubbleStopDuration = mStayInMiddle > 0 ? mStayInMiddle : BUBBLE_STOP_DURATION;
                // Waits mStayInMiddle ms, or 3000, after arrival before the exit starts; the delay
                // is posted to this view's message queue.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startExitAnim(width);
                    }
                }, BubbleStopDuration);
            }
        });
        firstAnimator.start();
    }

    //出场
    private void startExitAnim(int width) {
        // Starts from the same centre x and ends at -width, so the whole bubble has left the
        // screen; for width 900 that is x = -900.
        PropertyValuesHolder secondHolder = PropertyValuesHolder.ofFloat("x", (mScreenWidth/2 - width/2), -width);
        int BubbleMoveFromMiddleDuration = mMoveFromMiddle > 0 ? mMoveFromMiddle : BUBBLE_MOVE_DURATION;
        ObjectAnimator secondAnimator = ObjectAnimator.ofPropertyValuesHolder(this, secondHolder)
                .setDuration(BubbleMoveFromMiddleDuration);
        // Accelerating out mirrors the decelerating entry.
        secondAnimator.setInterpolator(new AccelerateInterpolator());
        secondAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // animationEnd fires only once the exit completes, about move + stay + move
                // milliseconds after the enter animation began.
                if (mOnAnimationListener != null) {
                    mOnAnimationListener.animationEnd();
                }
            }
        });
        secondAnimator.start();
    }

}
