/*
 * Floating mini-player bar that inflates its layout into itself and exposes the child views the
 * manager drives: thumbnail and title, a play or pause icon, a progress bar and three click areas.
 * Scroll hiding runs on two fields, state and animating, with hide and show sliding the content
 * down by its own height and back up. resetPosition snaps the content back at once and is what
 * restores the bar after a slide-out.
 */
package com.obleto.prirarix.personalized.view.audio;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.eventbusbo.AudioFloatsBo;

/**
 * 音频悬浮窗view
 */

public class AudioFloatsView extends RelativeLayout {
    public Context context;
    // 悬浮窗布局
    public View contentView;
    public RelativeLayout floatsLayout;
    public ImageView headImage;
    public TextView titleText;
    public ImageView playIcon;
    public AudioProgressBar progressBar;
    public LinearLayout playLayout, cancelLayout;
    /**
     * Either "floats_state_show" or "floats_state_gone", telling whether the content is slid in or
     * out.
     */
    public String state = "floats_state_show";
    /**
     * Slide duration in milliseconds for animateIn and animateOut.
     */
    public int animDuration = 500;
    /**
     * Set by hide and cleared by show or endTransition, so it marks a scroll hide in effect; show
     * does nothing unless it is set.
     */
    public boolean animating;
    public AudioFloatsBo audioData;

    public AudioFloatsView(Context context) {
        this(context, null);
    }

    public AudioFloatsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioFloatsView(Context context,
                           @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * 悬浮窗各种属性
     */
    public final void initViews() {
        // Inflated without a parent, so layout attributes on the layout's root are dropped and
        // addView applies default params.
        contentView = LayoutInflater.from(context).inflate(R.layout.audio_floats_layout, null);
        addView(contentView);
        // These lookups search this view's tree, which now includes contentView.
        headImage = findViewById(R.id.img_head);
        titleText = findViewById(R.id.tv_content);
        progressBar = findViewById(R.id.audio_progress_bar);
        playIcon = (ImageView) findViewById(R.id.img_play);
        cancelLayout = findViewById(R.id.cancel_layout);
        playLayout = findViewById(R.id.play_layout);
        floatsLayout = (RelativeLayout)findViewById(R.id.rl_floats);
    }

    /**
     * 动画结束事件
     */
    public void endTransition(){
        animating = false;
    }

    /**
     * 展示暂停状态图标
     */
    public void showPauseIcon() {
        playIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_audio_pause));
    }

    /**
     * 展示播放状态图标
     */
    public void showPlayIcon() {
        playIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_audio_play));
    }

    /**
     * 更新音频播放进度
     * @param total 音频总时长
     * @param current 音频当前播放时长
     */
    public void setProgress(int total, int current) {
        progressBar.setProgress(total, current);
    }

    public void resetProgress() {
        progressBar.setProgress(0, 0);
    }

    /**
     * 滚动时隐藏悬浮窗事件
     */
    public void hide() {
        // Trace: the first hide sets the flag, switches state to gone and slides out; a second
        // hide returns early; a show then clears the flag, sets state back to show and slides in.
        if (animating) return;

        animating = true;

        // When the content is already gone the flag is still set, so the next show clears it
        // without animating.
        if ("floats_state_gone".equals(state)) return;

        state = "floats_state_gone";
        animateOut();
    }

    /**
     * 滚动时显示悬浮窗事件
     */
    public void show() {
        if (!animating) return;

        animating = false;

        // After resetPosition the state is already show, so this returns without sliding.
        if ("floats_state_show".equals(state)) return;

        state = "floats_state_show";
        animateIn();
    }

    /**
     * 重置悬浮窗位置事件
     */
    public void resetPosition() {
        state = "floats_state_show";
        // A zero-duration animator from 0 to 0 puts translationY back to 0 at once, undoing any
        // slide-out.
        ObjectAnimator animatorIn = ObjectAnimator.ofFloat(contentView, "translationY", 0, 0);
        animatorIn.setDuration(0)
                .start();
    }

    /**
     * 显示悬浮窗动画事件
     */
    public final void animateIn() {
        // Height is read at call time; before the view is laid out it is 0, so the slide covers no
        // distance.
        int startY = contentView.getHeight();
        ObjectAnimator animatorIn = ObjectAnimator.ofFloat(contentView, "translationY", startY, 0);
        animatorIn.setDuration(animDuration)
                .start();
    }

    /**
     * 隐藏悬浮窗动画事件
     */
    public void animateOut() {
        int endY = contentView.getHeight();
        ObjectAnimator animatorOut = ObjectAnimator.ofFloat(contentView, "translationY", 0, endY);
        animatorOut.setDuration(animDuration)
                .start();
    }

    /**
     * 初始化悬浮窗UI对象等
     * @param audioData 音频数据
     */
    public void setAudioData(AudioFloatsBo audioData) {
        // The field is updated even for null, but a null leaves the old thumbnail and title on
        // screen.
        this.audioData = audioData;
        if (audioData == null) return;

        // The thumbnail is loaded rounded through ImageLoaderUtils, with the square placeholder
        // drawable passed as fallback.
        ImageLoaderUtils.setImageRound(4, audioData.thumbnail, headImage, R.drawable.placeholde_square);

        titleText.setText(audioData.title);
    }

    public void setCancelLayoutListener(OnClickListener listener) {
        cancelLayout.setOnClickListener(listener);
    }

    public void setFloatsLayoutListener(OnClickListener listener) {
        floatsLayout.setOnClickListener(listener);
    }

    public void setPlayLayoutListener(OnClickListener listener) {
        playLayout.setOnClickListener(listener);
    }
}
