/*
 * Draws a circular avatar with a breathing icon, a pulsing halo, a fixed ring and an optional live
 * badge. Configuration comes through the setters or the Builder and takes effect only when
 * refreshState runs. refreshState sizes the root and children from the image size and picks the
 * halo background. Animation starts when the view is attached and hasAnim is true, and stops on
 * detach. Clicks on the inflated content reach the optional ClickListener.
 */
package com.obleto.prirarix.personalized.view.live;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.personalized.R;

import io.reactivex.rxjava3.functions.Consumer;

public class YJBreathImageView extends FrameLayout {
    public Context context;
    public ImageView iconView;
    public ImageView liveView;
    public ImageView shapeView;
    public ImageView fixShapeView;
    public RelativeLayout rootLayout;

    public ClickListener clickListener;
    public ObjectAnimator iconScaleXAnimator;
    public ObjectAnimator iconScaleYAnimator;
    public ObjectAnimator shapeScaleXAnimator;
    public ObjectAnimator shapeScaleYAnimator;
    public ObjectAnimator shapeAlphaAnimator;
    public AnimatorSet shapeAnimatorSet;
    public AnimatorSet iconAnimatorSet;

    public int imageWidth;
    public int imageHeight;
    public String url;
    /**
     * Defaults to true, so a view built without configuration will pulse once it is attached.
     */
    public boolean hasAnim = true;
    public boolean showLive;

    public YJBreathImageView(@NonNull Context context) {
        this(context, null);
    }

    public YJBreathImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * defStyleAttr arrives as -1 from the two-argument constructor. context is stored before
     * initViews because inflation needs it.
     */
    public YJBreathImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Must be called after configuration, since the setters only store values.
     */
    public void refreshState() {
        if(hasAnim){
            applyNormalLayout();
            shapeView.setBackground(getResources().getDrawable(R.drawable.oval_fa3c3c));
        }else{
            applyFixLayout();
            shapeView.setBackground(getResources().getDrawable(R.drawable.oval_66fa3c3c));
            // Stops immediately, so disabling animation while attached removes the pulse and
            // restores the halo's opacity.
            stopBreath();
        }

        if(showLive){
            liveView.setVisibility(VISIBLE);
        }else{
            liveView.setVisibility(GONE);
        }

        //刷新头像
        ImageLoaderUtils.setImageCircle(url, iconView, R.drawable.icon_new2018cirle);

    }

    /**
     * Icon shrinks to 90% and back within each 1500 ms cycle. With the default restart mode, every
     * cycle replays from 1.
     */
    public final void initIconAnimator() {
        iconScaleXAnimator = ObjectAnimator.ofFloat(iconView, View.SCALE_X, 1.f, 0.9f, 1f);
        iconScaleYAnimator = ObjectAnimator.ofFloat(iconView, View.SCALE_Y, 1.f, 0.9f, 1f);

        iconScaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        iconScaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        iconAnimatorSet = new AnimatorSet();
        iconAnimatorSet.setDuration(1500L);
        iconAnimatorSet.setInterpolator(new LinearInterpolator());
        iconAnimatorSet.playTogether(iconScaleXAnimator, iconScaleYAnimator);
        iconAnimatorSet.setTarget(iconView);
    }

    public final void initViews() {
        // Added with default FrameLayout params. The layout methods later replace the root's
        // params with explicit sizes.
        View view = LayoutInflater.from(context).inflate(R.layout.yj_breath_image_view, null);
        this.addView(view);
        rootLayout = view.findViewById(R.id.root);
        shapeView = view.findViewById(R.id.iv_shape);
        fixShapeView = view.findViewById(R.id.iv_fix_shape);
        iconView = view.findViewById(R.id.iv_icon);
        liveView = view.findViewById(R.id.iv_live);

        // Must run after the views are found, because the animators bind to these instances.
        initIconAnimator();
        initShapeAnimator();

        // The null check lets the listener be set after construction. Clicks that arrive before
        // one is set are ignored.
        CommonTools.setClickListener(view, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
    }

    /**
     * The root is the icon plus 12 converted units, the halo plus 6 and the ring plus 3, so each
     * ring sits inside the next. The icon keeps exactly imageWidth by imageHeight.
     */
    public final void applyNormalLayout(){
        FrameLayout.LayoutParams frameLp = new FrameLayout.LayoutParams(-2, -2);
        frameLp.width = imageWidth + CommonTools.dpToPxWithContext(context, 12);
        frameLp.height = imageHeight + CommonTools.dpToPxWithContext(context, 12);
        rootLayout.setLayoutParams(frameLp);

        RelativeLayout.LayoutParams shapeLp = (RelativeLayout.LayoutParams) shapeView.getLayoutParams();
        shapeLp.width = imageWidth + CommonTools.dpToPxWithContext(context, 6);
        shapeLp.height = imageHeight + CommonTools.dpToPxWithContext(context, 6);
        shapeView.setLayoutParams(shapeLp);

        RelativeLayout.LayoutParams fixShapeLp = (RelativeLayout.LayoutParams) fixShapeView.getLayoutParams();
        fixShapeLp.width = imageWidth + CommonTools.dpToPxWithContext(context, 3);
        fixShapeLp.height = imageHeight + CommonTools.dpToPxWithContext(context, 3);
        fixShapeView.setLayoutParams(fixShapeLp);

        RelativeLayout.LayoutParams iconLp = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        iconLp.width = imageWidth;
        iconLp.height = imageHeight;
        iconView.setLayoutParams(iconLp);
    }


    /**
     * Identical to applyNormalLayout except that the halo is the icon plus 10 converted units
     * instead of 6. The static halo therefore sits between the ring and the root edge.
     */
    public final void applyFixLayout(){
        FrameLayout.LayoutParams frameLp = new FrameLayout.LayoutParams(-2, -2);
        frameLp.width = imageWidth + CommonTools.dpToPxWithContext(context, 12);
        frameLp.height = imageHeight + CommonTools.dpToPxWithContext(context, 12);
        rootLayout.setLayoutParams(frameLp);

        RelativeLayout.LayoutParams shapeLp = (RelativeLayout.LayoutParams) shapeView.getLayoutParams();
        shapeLp.width = imageWidth + CommonTools.dpToPxWithContext(context, 10);
        shapeLp.height = imageHeight + CommonTools.dpToPxWithContext(context, 10);
        shapeView.setLayoutParams(shapeLp);

        RelativeLayout.LayoutParams fixShapeLp = (RelativeLayout.LayoutParams) fixShapeView.getLayoutParams();
        fixShapeLp.width = imageWidth + CommonTools.dpToPxWithContext(context, 3);
        fixShapeLp.height = imageHeight + CommonTools.dpToPxWithContext(context, 3);
        fixShapeView.setLayoutParams(fixShapeLp);

        RelativeLayout.LayoutParams iconLp = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        iconLp.width = imageWidth;
        iconLp.height = imageHeight;
        iconView.setLayoutParams(iconLp);
    }

    /**
     * Halo grows to 110% and back while its alpha drops from 1 to 0. Without REVERSE, each cycle
     * restarts fully opaque. The 1000 ms delay happens once, before the first run, because the
     * children repeat forever.
     */
    public final void initShapeAnimator(){
        shapeScaleXAnimator = ObjectAnimator.ofFloat(shapeView, View.SCALE_X, 1.f, 1.1f, 1f);
        shapeScaleYAnimator = ObjectAnimator.ofFloat(shapeView, View.SCALE_Y, 1.f, 1.1f, 1f);
        shapeAlphaAnimator = ObjectAnimator.ofFloat(shapeView, View.ALPHA, 1.f, 0.f);

        shapeScaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shapeScaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shapeAlphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shapeAnimatorSet = new AnimatorSet();
        shapeAnimatorSet.setDuration(1500L);
        shapeAnimatorSet.setInterpolator(new LinearInterpolator());
        shapeAnimatorSet.playTogether(shapeScaleXAnimator, shapeScaleYAnimator, shapeAlphaAnimator);
        shapeAnimatorSet.setStartDelay(1000L);
        shapeAnimatorSet.setTarget(shapeView);

    }

    /**
     * Does nothing when hasAnim is false, so attaching a static view leaves it still.
     */
    public void startBreath() {
        if (!hasAnim) return;
        if (iconAnimatorSet != null) {
            iconAnimatorSet.start();

        }
        if (shapeAnimatorSet != null) {
            shapeAnimatorSet.start();
        }
    }

    /**
     * Calling end() before cancel() moves the animated properties to their end values. Alpha is
     * then forced back to 1 so the halo is not left invisible after the fade ends.
     */
    public void stopBreath() {
        if (iconAnimatorSet != null) {
            iconAnimatorSet.end();
            iconAnimatorSet.cancel();
        }
        if (shapeAnimatorSet != null) {
            shapeAnimatorSet.end();
            shapeAnimatorSet.cancel();
            shapeView.setAlpha(1f);
        }
    }

    /**
     * Ties the infinite animators to window attachment, so detached views do not keep animating.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startBreath();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopBreath();
    }

    public void setHasAnim(boolean hasAnim) {
        this.hasAnim = hasAnim;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    /**
     * Overloads View.setOnClickListener with the view's own callback type. The stored listener is
     * called from the handler set in initViews.
     */
    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setShowLive(boolean showLive) {
        this.showLive = showLive;
    }

    public static class Builder{
        public YJBreathImageView view;

        public Builder(YJBreathImageView view) {
            this.view = view;
        }

        /**
         * Static shortcut for new Builder(view).
         */
        public static Builder of(YJBreathImageView view){
            return new Builder(view);
        }

        /**
         * Each Builder call writes directly into the view. refreshState still has to be called to
         * apply the values.
         */
        public Builder url(String url){
            view.setUrl(url);
            return this;
        }

        public Builder imageWidth(int width){
            view.setImageWidth(width);
            return this;
        }

        public Builder imageHeight(int height){
            view.setImageHeight(height);
            return this;
        }

        public Builder hasAnim(boolean hasAnim){
            view.setHasAnim(hasAnim);
            return this;
        }

        public Builder showLive(boolean showLive){
            view.setShowLive(showLive);
            return this;
        }
    }

    public interface ClickListener{
        void onClick();
    }

}
