/*
 * Shows one bubble that moves vertically to a resting position while fading in, lingers briefly,
 * then moves on while fading out. setViewData fills the avatar, background, content margin, text
 * and arrow from one bubble entry. setAnimY must supply the three y positions before startAnim,
 * since they start as 0. The enter and exit animations each take 650 ms. An OnAnimationListener is
 * told when entry starts, at a midpoint and when exit ends.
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
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.BannerBubbleBo;

public class VerticalBubbleView extends BaseBubbleView {

    private TextView mTvBubbleContent;
    private ImageView mImgBubbleHead,mBgVerticalBubble;
    private RelativeLayout mBubbleContentLayout;
    private ImageView mImgArrow;
    /**
     * Positions in pixels for the y property: start of entry, resting point, end of exit; all are
     * 0 until setAnimY is called.
     */
    private float mStartY;
    private float mStopY;
    private float mEndY;

    protected VerticalBubbleView.OnAnimationListener mOnAnimationListener;

    /**
     * animationMiddle is posted 1050 ms after entry ends, which falls inside the exit animation;
     * see startEnterAnim.
     */
    public interface OnAnimationListener {
        void animationStart();

        void animationMiddle();

        void animationEnd();
    }

    public VerticalBubbleView(Context context) {
        super(context);
    }

    @Override
    public void init(AttributeSet attrs) {
        initView();
    }


    private void initView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.yj_item_vertical_bubble, null);
        mBgVerticalBubble = (ImageView) rootView.findViewById(R.id.bg_vertical_bubble);
        mImgBubbleHead = (ImageView) rootView.findViewById(R.id.img_bubble_head);
        mTvBubbleContent = (TextView) rootView.findViewById(R.id.tv_bubble_content);
        mBubbleContentLayout = (RelativeLayout) rootView.findViewById(R.id.bubble_content_layout);
        mImgArrow = (ImageView) rootView.findViewById(R.id.img_arrow);
        addView(rootView);
    }

    public void setViewData(BannerBubbleBo.DataBean.BubbleShowBosBean bubbleBo) {

        if(isFinishing())
            return;

        // setBubbleBackground and setBubbleContentLayout both test headUrl, so the avatar and the
        // text's left margin change together.
        setBubbleBackground(bubbleBo);
        setBubbleContentLayout(bubbleBo);
        setBubbleContent(bubbleBo);
        setArrow(bubbleBo);

    }

    private void setBubbleBackground(BannerBubbleBo.DataBean.BubbleShowBosBean bubbleBo) {

        //气泡顶部小头像
        if (TextUtils.isEmpty(bubbleBo.headUrl)) {
            mImgBubbleHead.setVisibility(GONE);
        } else {
            mImgBubbleHead.setVisibility(VISIBLE);
            ImageLoaderUtils.setImageCircle(bubbleBo.headUrl, mImgBubbleHead, R.drawable.icon_new2018cirle);
        }

        //气泡背景
        if (bubbleBo.bubbleStyle == 2) {
            if (TextUtils.isEmpty(bubbleBo.bubbleBackground)) {
                mBgVerticalBubble.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_bubble_middle_head));
            } else {
                ImageLoaderUtils.loadImg(bubbleBo.bubbleBackground, mBgVerticalBubble, R.drawable.bg_bubble_middle_head);
            }
        } else {
            if (TextUtils.isEmpty(bubbleBo.bubbleBackground)) {
                mBgVerticalBubble.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_bubble_small_head));
            } else {
                ImageLoaderUtils.loadImg(bubbleBo.bubbleBackground, mBgVerticalBubble, R.drawable.bg_bubble_small_head);
            }
        }
    }

    private void setBubbleContentLayout(BannerBubbleBo.DataBean.BubbleShowBosBean bubbleBo) {
        //气泡内容布局
        int contentLayoutPadding = TextUtils.isEmpty(bubbleBo.headUrl) ? 7 : 32;
        // The left margin is 32 dp when an avatar is shown and 7 dp when not, so the text clears
        // the head image. These new params replace any rules the layout file gave this view.
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.setMargins(PhoneUtils.dpToPx(mContext, contentLayoutPadding), 0, 0, 0);
        contentLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mBubbleContentLayout.setLayoutParams(contentLayoutParams);
    }

    private void setBubbleContent(BannerBubbleBo.DataBean.BubbleShowBosBean bubbleBo) {
        // nickName and promptContent are joined with no separator between them.
        if(TextUtils.isEmpty(bubbleBo.nickName)){
            mTvBubbleContent.setText(bubbleBo.promptContent);
        }else{
            String str = bubbleBo.nickName + bubbleBo.promptContent;
            mTvBubbleContent.setText(str);
        }
        // Without textColor the text keeps its previous colour; a value Color.parseColor cannot
        // read throws IllegalArgumentException.
        if (!TextUtils.isEmpty(bubbleBo.textColor)) {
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
            if (vectorDrawableCompat != null) {
                vectorDrawableCompat.setTint(Color.parseColor(TextUtils.isEmpty(bubbleBo.textColor) ? "#FFFFFF" : bubbleBo.textColor));
                mImgArrow.setBackground(vectorDrawableCompat);
            }
        }
    }

    /**
     * Must be called before startAnim, because each animator reads these fields when it is built.
     */
    public void setAnimY(float startY,float stopY,float endY){
        mStartY = startY;
        mStopY = stopY;
        mEndY = endY;
    }

    public void setOnAnimationListener(VerticalBubbleView.OnAnimationListener onAnimationListener) {
        this.mOnAnimationListener = onAnimationListener;
    }

    public void startAnim() {

        // No animation and no listener callback happen once isFinishing() reports true.
        if(isFinishing())
            return;

        startEnterAnim();
    }


    //入场  y从mStartY移动到mStopY，同时淡入
    private void startEnterAnim() {

        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        // Alpha and y run together on one animator for 650 ms with deceleration.
        PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat("y", mStartY,mStopY);

        ObjectAnimator enteAnimator = ObjectAnimator.ofPropertyValuesHolder(this, alphaHolder,yHolder)
                .setDuration(650);
        enteAnimator.setInterpolator(new DecelerateInterpolator());
        enteAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mOnAnimationListener != null) {
                    mOnAnimationListener.animationStart();
                }
            }

            // Both posts count from the end of entry. The exit begins after 650 ms and itself
            // lasts 650 ms. So animationMiddle, at 1050 ms, fires 400 ms into the exit, before
            // animationEnd at about 1300 ms.
            @Override
            public void onAnimationEnd(Animator animation) {
                //气泡在屏幕中间停留一会
                postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        if (mOnAnimationListener != null) {
                            mOnAnimationListener.animationMiddle();
                        }
                    }
                }, 1050);

                postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        startExitAnim();
                    }
                }, 650);

            }

        });
        enteAnimator.start();
    }

    //出场 y从mStopY移动到mEndY，同时淡出
    private void startExitAnim() {
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1,0);
        // Runs from the resting y to mEndY while fading to 0, using the default interpolator.
        PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat("y", mStopY, mEndY);

        ObjectAnimator exitAnimator = ObjectAnimator.ofPropertyValuesHolder(this, alphaHolder,yHolder)
                .setDuration(650);
        exitAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This is the last callback of the sequence.
                if (mOnAnimationListener != null) {
                    mOnAnimationListener.animationEnd();
                }
            }
        });
        exitAnimator.start();
    }


}
