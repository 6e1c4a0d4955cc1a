/*
 * Swaps a loading icon (a Lottie view or a static image, picked by useLottie) for an overlay image
 * that an animator rotates, and swaps it back when the animation ends or the views are restored.
 * The inner listeners reach progress, useLottie, the handler and hideTask through their helper
 * field. On each repeat the listener sets the next cycle's length from progress. Once progress is
 * 100 it posts hideTask, which cancels the animator a second later. attachTo does nothing when
 * disabled, given null or given the current container; otherwise it restores the views and cancels
 * any animator.
 */
package com.prirarix.obleto.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.prirarix.utils.DpUtil;

public class MainWebAnimLoadHelper {

    /**
     * Pixel sizes computed once, when the class loads, from 15 and 20 dp through DpUtil.dp2px.
     */
    private static final int smallSize = DpUtil.dp2px(15f);
    private static final int largeSize = DpUtil.dp2px(20f);

    private ImageView staticImage;
    private LottieAnimationView lottieView;

    /**
     * Picks which icon the listener hides while the overlay runs and which one restoreViews shows
     * again: lottieView when true, staticImage when false.
     */
    private boolean useLottie = false;

    /**
     * When false, attachTo returns at once and changes nothing.
     */
    private boolean enabled = true;
    /**
     * Read by AnimListener on every repeat: a value strictly between 0 and 100 sets 400 ms cycles,
     * exactly 100 starts the hide, and onAnimationEnd puts it back to 0.
     */
    private int progress;
    private ViewGroup container;
    private AnimUpdateListener updateListener;
    private AnimListener animListener;
    private ValueAnimator animator;

    private ImageView overlayImage;

    private Context context;
    private Handler handler;

    private Runnable hideTask;
    private void cancelAnimation(){
        animator.cancel();
    }
    public MainWebAnimLoadHelper(Context context) {
        this.context = context;
        // Bound to the context's main looper, so hideTask runs on the UI thread whichever thread
        // posts it.
        handler = new Handler(context.getMainLooper());
        this.hideTask = () -> cancelAnimation();
    }

    public void attachTo(ViewGroup root){
        if(!this.enabled){
            return;
        }

        if(root == null){
            return;
        }

        if(root == container){
            return;
        }

        // restoreViews acts only when container and all three views are set; whether or not it
        // acted, any animator is cancelled below.
        restoreViews();



        if(animator != null){
            animator.cancel();
        }
    }

    private void restoreViews(){
        if(container != null && overlayImage != null && lottieView != null && staticImage != null){
            overlayImage.setImageAlpha(0);
            overlayImage.clearAnimation();
            container.removeView(overlayImage);
            // Shows again whichever icon onAnimationStart hid, chosen by the same useLottie flag.
            if(useLottie){
                lottieView.setVisibility(View.VISIBLE);
            }else{
                staticImage.setVisibility(View.VISIBLE);
            }
            releaseAnimator();
        }
    }

    private void releaseAnimator(){
        if(animator != null){
            // If the animator is running, cancel makes it call onAnimationCancel and then
            // onAnimationEnd on its listeners, so doing it before removing animListener lets that
            // listener restore the icon and reset progress.
            animator.cancel();
            if(updateListener != null){
                animator.removeUpdateListener(updateListener);
            }
            if(animListener != null){
                animator.removeListener(animListener);
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    /**
     * Turns each animated value into the image's rotation in degrees; a frame with no image set or
     * a null value is skipped.
     */
    class AnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private ImageView imageView;
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if(imageView == null){
                return;
            }
            if(animation.getAnimatedValue() != null) {
                // The cast needs an animator built from int values; with float values it throws
                // ClassCastException.
                Integer value = (Integer) animation.getAnimatedValue();
                imageView.setRotation(value);
            }
        }
    }

    /**
     * helper must be set before the animator starts, since every callback here that gets past the
     * view check reads it.
     */
    class AnimListener implements Animator.AnimatorListener{

        private ImageView imageView;
        private LottieAnimationView lottieView;
        private ImageView overlayView;

        MainWebAnimLoadHelper helper;

        @Override
        public void onAnimationStart(Animator animation) {
            if(imageView == null || lottieView == null || overlayView == null){
                return;
            }
            // Each run starts with 300 ms cycles; later repeats can lengthen them.
            animation.setDuration(300);
            if(helper.useLottie){
                lottieView.setVisibility(View.GONE);
            }else{
                imageView.setVisibility(View.GONE);
            }
            overlayView.setImageAlpha(255);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if(imageView == null || lottieView == null || overlayView == null){
                return;
            }
            if(helper.useLottie){
                lottieView.setVisibility(View.VISIBLE);
            }else{
                imageView.setVisibility(View.VISIBLE);
            }
            overlayView.setImageAlpha(0);
            helper.progress = 0;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            // Example: progress 50 gives 400 ms cycles; progress 100 gives 600 ms and posts
            // hideTask; progress 0 leaves the length as it was.
            if(helper.progress > 0 && helper.progress < 100){
                if(animation.getDuration() != 400){
                    animation.setDuration(400);
                }
            }
            if(helper.progress == 100){
                animation.setDuration(600);
                //1秒后取消动画，隐藏当前的loading
                if(helper.handler != null && helper.hideTask != null){
                    helper.handler.postDelayed(helper.hideTask, 1000);
                }
            }
        }
    }
}
