/*
 * Round avatar with a breathing effect: an image loaded from url that pulses between full and 90%
 * size, a ring behind it that grows to 110% while fading out, a fixed ring, and an optional live
 * badge. Callers set the size, url and flags through the setters or Builder, then call refresh,
 * which lays out the rings for animated or static mode and loads the image. The looping animators
 * are built once in initView, started on attach when hasAnim is set, and stopped on detach. Clicks
 * on the inflated content go to the ClickListener.
 */
package com.obleto.found.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 呼吸灯的头像
 */
public class YJBreathImageView extends FrameLayout {

    private Context context;
    /**
     * Icon size in pixels. Every ring size is this plus a dp margin, and it stays 0 until set,
     * which leaves the icon at zero size.
     */
    private int imageWidth;
    private int imageHeight;
    private String url;
    /**
     * Defaults to true. It is read by refresh and startAnimation, so a change takes effect on the
     * next call to either.
     */
    private boolean hasAnim = true;
    private boolean showLive;
    private ClickListener clickListener;
    private ImageView iconView;
    private ImageView shapeView;
    private ImageView fixShapeView;
    /**
     * Built once in initView and reused. stopAnimation ends the sets and startAnimation starts
     * them again.
     */
    private AnimatorSet iconAnimSet;
    private AnimatorSet shapeAnimSet;
    private ObjectAnimator iconScaleX;
    private ObjectAnimator iconScaleY;
    private ObjectAnimator shapeScaleX;
    private ObjectAnimator shapeScaleY;
    private ObjectAnimator shapeAlpha;
    private RelativeLayout root;
    private ImageView liveView;


    public YJBreathImageView(@NonNull Context context) {
        this(context, null);
    }

    public YJBreathImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public YJBreathImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated without a parent and added to this FrameLayout. Child sizes are set later by
        // refresh.
        View view = LayoutInflater.from(context).inflate(R.layout.yj_breath_image_view, null);
        addView(view);
        root = view.findViewById(R.id.root);
        shapeView = (ImageView) view.findViewById(R.id.iv_shape);
        fixShapeView = (ImageView) view.findViewById(R.id.iv_fix_shape);
        iconView = (ImageView) view.findViewById(R.id.iv_icon);
        liveView = (ImageView) view.findViewById(R.id.iv_live);
        // The animators are created here, so they exist before onAttachedToWindow starts them.
        initIconAnimators();
        initShapeAnimators();
        // Clicks on the inflated content go to clickListener if one is set, and are ignored
        // otherwise.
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
     * Applies the current size, url, hasAnim and showLive, so call it after configuring. It
     * doesn't start the animators; if hasAnim is turned on after the view is attached,
     * startAnimation must also be called.
     */
    public void refresh() {
        if (hasAnim) {
            applyAnimLayout();
            shapeView.setBackground(getResources().getDrawable(R.drawable.oval_fa3c3c));
        } else {
            // Static mode uses a wider 10 dp ring margin and a different oval drawable, and it
            // stops the animators.
            applyStaticLayout();
            shapeView.setBackground(getResources().getDrawable(R.drawable.oval_66fa3c3c));
            stopAnimation();
        }
        if (showLive) {
            liveView.setVisibility(View.VISIBLE);
        } else {
            liveView.setVisibility(View.GONE);
        }
        // Loads url as a circular image into iconView, with icon_new2018cirle as the placeholder.
        ImageLoaderUtils.setImageCircle(url, iconView, R.drawable.icon_new2018cirle);
    }


    /**
     * Animated mode sizes are: root = image + 12 dp, pulsing ring = image + 6 dp, fixed ring =
     * image + 3 dp, icon = image. For example, with imageWidth 120 px and 2 px per dp, root is
     * 144, the ring 132, the fixed ring 126 and the icon 120.
     */
    private void applyAnimLayout() {
        // LayoutParams here resolves to FrameLayout.LayoutParams through the superclass.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.width = imageWidth + CommonTools.dpToPxWithContext(context, 12);
        layoutParams.height = imageHeight + CommonTools.dpToPxWithContext(context, 12);
        root.setLayoutParams(layoutParams);

        // The cast assumes the ring, fixed ring and icon sit in a RelativeLayout in the inflated
        // layout, or it throws.
        RelativeLayout.LayoutParams shapeLayout = (RelativeLayout.LayoutParams) this.shapeView.getLayoutParams();
        shapeLayout.width = imageWidth + CommonTools.dpToPxWithContext(context, 6);
        shapeLayout.height = imageHeight + CommonTools.dpToPxWithContext(context, 6);
        shapeView.setLayoutParams(shapeLayout);

        RelativeLayout.LayoutParams fixShapeLayout = (RelativeLayout.LayoutParams) this.fixShapeView.getLayoutParams();
        fixShapeLayout.width = imageWidth + CommonTools.dpToPxWithContext(context, 3);
        fixShapeLayout.height = imageHeight + CommonTools.dpToPxWithContext(context, 3);
        fixShapeView.setLayoutParams(fixShapeLayout);

        RelativeLayout.LayoutParams iconLayout = (RelativeLayout.LayoutParams) this.iconView.getLayoutParams();
        iconLayout.width = imageWidth;
        iconLayout.height = imageHeight;
        iconView.setLayoutParams(iconLayout);
    }

    /**
     * Same as the animated layout except that the ring margin is 10 dp instead of 6. With 120 px
     * and 2 px per dp, the ring is 140 px.
     */
    private void applyStaticLayout() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.width = imageWidth + CommonTools.dpToPxWithContext(context, 12);
        layoutParams.height = imageHeight + CommonTools.dpToPxWithContext(context, 12);
        root.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams shapeLayout = (RelativeLayout.LayoutParams) this.shapeView.getLayoutParams();
        shapeLayout.width = imageWidth + CommonTools.dpToPxWithContext(context, 10);
        shapeLayout.height = imageHeight + CommonTools.dpToPxWithContext(context, 10);
        shapeView.setLayoutParams(shapeLayout);

        RelativeLayout.LayoutParams fixShapeLayout = (RelativeLayout.LayoutParams) this.fixShapeView.getLayoutParams();
        fixShapeLayout.width = imageWidth + CommonTools.dpToPxWithContext(context, 3);
        fixShapeLayout.height = imageHeight + CommonTools.dpToPxWithContext(context, 3);
        fixShapeView.setLayoutParams(fixShapeLayout);

        RelativeLayout.LayoutParams iconLayout = (RelativeLayout.LayoutParams) this.iconView.getLayoutParams();
        iconLayout.width = imageWidth;
        iconLayout.height = imageHeight;
        iconView.setLayoutParams(iconLayout);
    }

    /**
     * Takes pixels, not dp, and is only read on the next refresh.
     */
    public void setImageWidth(int width) {
        imageWidth = width;
    }

    public void setImageHeight(int height) {
        imageHeight = height;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Stops the endlessly repeating animators once the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    /**
     * Does nothing when hasAnim is false.
     */
    public void startAnimation() {
        if (hasAnim) {
            if (iconAnimSet != null)
                iconAnimSet.start();
            if (shapeAnimSet != null)
                shapeAnimSet.start();
        }
    }

    /**
     * end() moves each animator to its final value before cancel(). Icon and ring scales finish at
     * 1, but the ring's alpha finishes at 0, so alpha is reset to 1 to keep the ring visible while
     * stopped.
     */
    public void stopAnimation() {
        if (iconAnimSet != null) {
            iconAnimSet.end();
            iconAnimSet.cancel();
        }
        if (shapeAnimSet != null) {
            shapeAnimSet.end();
            shapeAnimSet.cancel();
            shapeView.setAlpha(1f);
        }
    }

    /**
     * 图标动画
     */
    private void initIconAnimators() {
        // The icon dips to 90% and back in each 1500 ms cycle set below.
        iconScaleX = ObjectAnimator.ofFloat(iconView, View.SCALE_X, 1f, 0.9f, 1f);//利用ObjectAnimator.ofFloat()创建ObjectAnimator对象
        iconScaleY = ObjectAnimator.ofFloat(iconView, View.SCALE_Y, 1f, 0.9f, 1f);//利用ObjectAnimator.ofFloat()创建ObjectAnimator对象
        iconScaleX.setRepeatCount(Animation.INFINITE);//循环动画
        iconScaleY.setRepeatCount(Animation.INFINITE);//循环动画
        iconAnimSet=new AnimatorSet();
        iconAnimSet.setDuration(1500);//设置动画持续时间
        iconAnimSet.setInterpolator(new LinearInterpolator());//不停顿
        iconAnimSet.playTogether(iconScaleX, iconScaleY);//设置动画
        iconAnimSet.setTarget(iconView);

    }

    /**
     * 形状动画
     */
    private void initShapeAnimators() {
        shapeScaleX = ObjectAnimator.ofFloat(shapeView, View.SCALE_X, 1f, 1.1f, 1f);//利用ObjectAnimator.ofFloat()创建ObjectAnimator对象
        shapeScaleY = ObjectAnimator.ofFloat(shapeView, View.SCALE_Y, 1f, 1.1f, 1f);//利用ObjectAnimator.ofFloat()创建ObjectAnimator对象
        // Alpha runs from opaque to clear over the same cycle as the 110% scale, so the ring fades
        // as it grows.
        shapeAlpha = ObjectAnimator.ofFloat(shapeView, View.ALPHA, 1f,0f);//利用ObjectAnimator.ofFloat()创建ObjectAnimator对象
        shapeScaleX.setRepeatCount(Animation.INFINITE);//循环动画
        shapeScaleY.setRepeatCount(Animation.INFINITE);//循环动画
        shapeAlpha.setRepeatCount(Animation.INFINITE);//循环动画
        shapeAnimSet=new AnimatorSet();
        shapeAnimSet.setDuration(1500);//设置动画持续时间
        shapeAnimSet.setInterpolator(new LinearInterpolator());//不停顿
        shapeAnimSet.playTogether(shapeScaleX, shapeScaleY,shapeAlpha);//设置动画
        // The ring set starts 1000 ms after start() is called, after the icon pulse has begun. The
        // delay applies only at start, since the children repeat on their own.
        shapeAnimSet.setStartDelay(1000);
        shapeAnimSet.setTarget(shapeView);

    }


    /**
     * 点击回调
     */
    public interface ClickListener {
        void onClick();
    }

    /**
     * Overloads View's setOnClickListener with a different parameter type. It only stores the
     * callback used by the click handler set in initView.
     */
    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Used on the next refresh or startAnimation. Changing it alone doesn't stop or start the
     * animators.
     */
    public void setHasAnim(boolean hasAnim) {
        this.hasAnim = hasAnim;
    }

    /**
     * Takes effect on the next refresh, which shows or hides the live badge.
     */
    public void setShowLive(boolean showLive) {
        this.showLive = showLive;
    }

    /**
     * Chains setters on an existing view and has no build step, so refresh must still be called.
     * For example: Builder.of(v).imageWidth(120).imageHeight(120).url(u).hasAnim(true), then
     * v.refresh().
     */
    public static class Builder {
        private YJBreathImageView view;

        public Builder(YJBreathImageView view) {
            this.view = view;
        }


        public Builder imageWidth(int width) {
            view.setImageWidth(width);
            return this;
        }

        public Builder imageHeight(int height) {
            view.setImageHeight(height);
            return this;
        }

        public Builder url(String url) {
            view.setUrl(url);
            return this;
        }

        public Builder hasAnim(boolean has) {
            view.setHasAnim(has);
            return this;
        }
        public Builder showLive(boolean has) {
            view.setShowLive(has);
            return this;
        }
        public static Builder of(YJBreathImageView view) {
            return new Builder(view);
        }

    }

}
