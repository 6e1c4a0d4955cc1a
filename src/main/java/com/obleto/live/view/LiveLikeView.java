/*
 * Runs a like button made of a Lottie animation, a counter text and a circular progress ring. Each
 * time the animation starts, the count goes up by one and shows as "x" plus the count. The ring is
 * set to the count, capped at 100, and the text plays a short scale pulse. When the animation
 * ends, the count, text and ring all reset. The count therefore builds up only over starts that
 * happen before an end.
 */
package com.obleto.live.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;
import com.obleto.foundlib.widget.CircleProgress;

import org.jetbrains.annotations.NotNull;

public class LiveLikeView extends YJBaseItemView {
    private LottieAnimationView likeAnim;
    private ClickCallBack clickCallBack;
    private int likeCount;
    private TextView countText;
    private ScaleAnimation textScaleAnim;
    private CircleProgress progressView;

    /**
     * Caps the ring, not the counter. A count of 130 shows "x130" while the ring stays at 100.
     */
    private final int maxProgress = 100;

    public LiveLikeView(@NonNull Context context) {
        super(context);
    }

    public LiveLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void bindViewHolder(GenericViewHolder gvHolder) {
        likeAnim = (LottieAnimationView) gvHolder.findRawView(R.id.lottie_view);
        countText = gvHolder.findTextView(R.id.tv_count);
        progressView = (CircleProgress) gvHolder.findRawView(R.id.circle_progress);

        // Starts from frame 0, so the first play begins at the start of the animation.
        likeAnim.setProgress(0f);
        likeAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Incremented on the UI thread inside the listener. The end callback below is the
                // only place that resets it.
                likeCount++;
                countText.setText("x" + likeCount);
                progressView.setProgress(likeCount < maxProgress ? likeCount : maxProgress);

                ScaleAnimation animation1 = getTextScaleAnimation();
                countText.startAnimation(animation1);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                likeCount = 0;
                countText.setText(null);
                progressView.setProgress(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        likeAnim.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

            }
        });
    }


    @NotNull
    private ScaleAnimation getTextScaleAnimation() {
        if (textScaleAnim == null){
            textScaleAnim = new ScaleAnimation(1f, 1.34f, 1f, 1.34f,
                    Animation.RELATIVE_TO_SELF, .5f,
                    Animation.RELATIVE_TO_SELF, .5f);
            textScaleAnim.setDuration(200);
            textScaleAnim.setStartTime(AnimationUtils.currentAnimationTimeMillis() + 60 * 2);
        }
        return textScaleAnim;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_found_live_like_view;
    }


    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public interface ClickCallBack {

    }
}
