/*
 * Draws a circular avatar with a pulsing red halo, a fixed outline ring colored by a live status,
 * and an optional live badge. Callers set fields through the setters or the nested Builder, then
 * call refreshState to size the child views, pick the halo background and load the image.
 * Animation is tied to the window: attaching starts the icon and halo animator sets when hasAnim
 * is true, and detaching stops them. Clicks on the inflated content are forwarded to the optional
 * ClickListener.
 */
package com.obleto.prirarix.personalized.view.live;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.view.kt.LiveHelper;

import io.reactivex.rxjava3.functions.Consumer;

public class ItemBreathImageView extends FrameLayout {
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

    /**
     * Icon size; layoutShapes and resetLayout derive the halo and ring sizes from these values.
     */
    public int imageWidth;
    public int imageHeight;
    public String url;
    public int liveStatus;
    public boolean hasAnim;
    public boolean showLive;
    public boolean showOutline;
    /**
     * Stroke width of the outline ring, and after rounding, the extra size layoutShapes gives the
     * ring.
     */
    public float boxWidth;

    public ItemBreathImageView(@NonNull Context context) {
        this(context, null);
    }

    public ItemBreathImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * hasAnim and showOutline default to true here. context is assigned before initViews because
     * inflation uses it.
     */
    public ItemBreathImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.hasAnim = true;
        this.showOutline = true;
        this.context = context;

        initViews();
    }

    /**
     * Setters only store values, so nothing changes on screen until this runs. hasAnim chooses
     * between the sized halo layout and the fill-parent layout, and the halo background is chosen
     * to match.
     */
    public void refreshState() {
        if(hasAnim){
            layoutShapes();
            shapeView.setBackground(getResources().getDrawable(R.drawable.oval_fa3c3c));
        }else{
            resetLayout();
            shapeView.setBackground(getResources().getDrawable(R.drawable.oval_66fa3c3c));
            // Stopping here makes turning hasAnim off take effect while attached. Turning it back
            // on does not restart anything; only startBreath, which attaching calls, starts the
            // animators.
            stopBreath();
        }

        if(showLive){
            liveView.setVisibility(VISIBLE);
        }else{
            liveView.setVisibility(GONE);
        }

        shapeView.setVisibility(hasAnim ? VISIBLE : GONE);

        // Deferred until after layout so getMeasuredWidth reflects this view's measured size
        // rather than zero.
        post(new Runnable() {
            @Override
            public void run() {
                // The radius is half of this view's measured width, not the ring's, so the corners
                // round fully into a circle. For example, a width of 120 gives a radius of 60. The
                // stroke color comes from liveStatus.
                Drawable drawable = new ShapeBuilder()
                        .stroke(LiveHelper.getStatusColor(liveStatus), boxWidth)
                        .radius(getMeasuredWidth()/2F)
                        .build();
                fixShapeView.setBackground(drawable);
            }
        });

        //刷新头像
        ImageLoaderUtils.setImageCircle(url, iconView, R.drawable.icon_new2018cirle);
    }

    /**
     * Icon shrinks to 90% and back within each 1500 ms cycle, forever. REVERSE has no visible
     * effect because the keyframes are symmetric.
     */
    public final void initIconAnimator() {
        iconScaleXAnimator = ObjectAnimator.ofFloat(iconView, View.SCALE_X, 1.f, 0.9f, 1f);
        iconScaleYAnimator = ObjectAnimator.ofFloat(iconView, View.SCALE_Y, 1.f, 0.9f, 1f);

        iconScaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        iconScaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        iconScaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        iconScaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        iconAnimatorSet = new AnimatorSet();
        // The set's duration is applied to each child animator, so each cycle lasts 1500 ms.
        iconAnimatorSet.setDuration(1500L);
        iconAnimatorSet.setInterpolator(new LinearInterpolator());
        iconAnimatorSet.playTogether(iconScaleXAnimator, iconScaleYAnimator);
        iconAnimatorSet.setTarget(iconView);
    }

    public final void initViews() {
        // Inflating with no parent ignores the layout root's own params, so explicit wrap-content,
        // centered params are supplied when adding it.
        View view = LayoutInflater.from(context).inflate(R.layout.yj_item_breath_image_view, null);
        LayoutParams lp = new LayoutParams(-2, -2);
        lp.gravity = Gravity.CENTER;
        this.addView(view, lp);

        // Lets the halo, scaled up to 110%, draw past this view's bounds instead of being clipped.
        this.setClipChildren(false);

        rootLayout = view.findViewById(R.id.root);
        shapeView = view.findViewById(R.id.iv_shape);
        fixShapeView = view.findViewById(R.id.iv_fix_shape);
        iconView = view.findViewById(R.id.iv_icon);
        liveView = view.findViewById(R.id.iv_live);

        // Must follow the findViewById calls, because the animators bind to these view instances.
        initIconAnimator();
        initShapeAnimator();

        // The null check lets a listener be attached after construction. Clicks that arrive before
        // one is set are dropped.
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
     * Layout used when animating. The halo is 9 scaled units larger than the icon, and the ring is
     * larger by boxWidth rounded.
     */
    public final void layoutShapes(){
        RelativeLayout.LayoutParams shapeLp = (RelativeLayout.LayoutParams) shapeView.getLayoutParams();
        shapeLp.width = imageWidth + ViewModifyUtils.scaleValueWithDesign(9);
        shapeLp.height = imageHeight + ViewModifyUtils.scaleValueWithDesign(9);
        shapeView.setLayoutParams(shapeLp);

        RelativeLayout.LayoutParams fixShapeLp = (RelativeLayout.LayoutParams) fixShapeView.getLayoutParams();
        // Adding 0.5 before the int cast rounds a non-negative width to the nearest whole unit.
        // For example, boxWidth 2.6 becomes 3, so the ring is the icon width plus the scaled value
        // of 3.
        fixShapeLp.width = imageWidth + ViewModifyUtils.scaleValueWithDesign((int) (boxWidth+0.5));
        fixShapeLp.height = imageHeight + ViewModifyUtils.scaleValueWithDesign((int) (boxWidth+0.5));
        // -1 is RelativeLayout.TRUE, which centers the ring over the icon.
        fixShapeLp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        fixShapeView.setLayoutParams(fixShapeLp);

        RelativeLayout.LayoutParams iconLp = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        iconLp.width = imageWidth;
        iconLp.height = imageHeight;
        iconLp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        iconView.setLayoutParams(iconLp);
    }


    /**
     * Layout used without animation. The root and ring fill the available space while the icon
     * keeps its image size and stays centered.
     */
    public final void resetLayout(){
        LayoutParams lp = new LayoutParams(-2, -2);
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        rootLayout.setLayoutParams(lp);

        RelativeLayout.LayoutParams fixShapeLp = (RelativeLayout.LayoutParams) fixShapeView.getLayoutParams();
        fixShapeLp.width = LayoutParams.MATCH_PARENT;
        fixShapeLp.height = LayoutParams.MATCH_PARENT;
        fixShapeLp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        fixShapeView.setLayoutParams(fixShapeLp);

        RelativeLayout.LayoutParams iconLp = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        iconLp.width = imageWidth;
        iconLp.height = imageHeight;
        iconLp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        iconView.setLayoutParams(iconLp);
    }

    /**
     * Halo grows to 110% and back while its alpha runs from 1 to 0. REVERSE makes alternate cycles
     * fade back in. The 1000 ms delay applies only before the first run, since the children repeat
     * forever.
     */
    public final void initShapeAnimator(){
        shapeScaleXAnimator = ObjectAnimator.ofFloat(shapeView, View.SCALE_X, 1.f, 1.1f, 1f);
        shapeScaleYAnimator = ObjectAnimator.ofFloat(shapeView, View.SCALE_Y, 1.f, 1.1f, 1f);
        shapeAlphaAnimator = ObjectAnimator.ofFloat(shapeView, View.ALPHA, 1.f, 0.f);

        shapeScaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shapeScaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shapeAlphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shapeScaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        shapeScaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        shapeAlphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
        shapeAnimatorSet = new AnimatorSet();
        shapeAnimatorSet.setDuration(1500L);
        shapeAnimatorSet.setInterpolator(new LinearInterpolator());
        shapeAnimatorSet.playTogether(shapeScaleXAnimator, shapeScaleYAnimator, shapeAlphaAnimator);
        shapeAnimatorSet.setStartDelay(1000L);
        shapeAnimatorSet.setTarget(shapeView);

    }

    /**
     * No-op when hasAnim is false, so a static view never pulses even after it is attached.
     */
    public void startBreath() {
        if(!hasAnim) return;
        if (iconAnimatorSet != null) {
            iconAnimatorSet.start();

        }
        if (shapeAnimatorSet != null) {
            shapeAnimatorSet.start();
        }
    }

    /**
     * Calling end() first jumps the animated properties to their end values before cancel(). Safe
     * to call when the animators were never started.
     */
    public void stopBreath() {
        if (iconAnimatorSet != null) {
            iconAnimatorSet.end();
            iconAnimatorSet.cancel();
        }
        if (shapeAnimatorSet != null) {
            shapeAnimatorSet.end();
            shapeAnimatorSet.cancel();
        }
    }

    /**
     * Starting on attach and stopping on detach keeps infinite animators from running for views
     * that are off screen.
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
     * This overloads View.setOnClickListener rather than overriding it. The stored listener is
     * invoked by the handler installed in initViews.
     */
    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setShowLive(boolean showLive) {
        this.showLive = showLive;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setBoxWidth(float boxWidth) {
        this.boxWidth = boxWidth;
    }

    public void setShowOutline(boolean showOutline) {
        this.showOutline = showOutline;
    }

    /**
     * Chained calls write straight into the wrapped view, so refreshState must still be called
     * afterwards.
     */
    public static class Builder{
        public ItemBreathImageView view;

        public Builder(ItemBreathImageView view) {
            this.view = view;
        }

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

        public Builder liveStatus(int status){
            view.setLiveStatus(status);
            return this;
        }

        public Builder showOutline(boolean showOutline){
            view.setShowOutline(showOutline);
            return this;
        }

        public Builder boxWidth(float boxWidth){
            view.setBoxWidth(boxWidth);
            return this;
        }
    }

    public interface ClickListener{
        void onClick();
    }

}
