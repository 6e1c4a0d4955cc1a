/*
 * Gives VodPlayerView a small floating window with its own layout. After the base init, taps on
 * the video surface are disabled. The touch and double-tap overrides only pass through to the base
 * class.
 */
package com.obleto.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obleto.found.R;

/**
 * 直播页面小窗口播放器
 **/
public class FloatVodPlayerView extends VodPlayerView {

    public FloatVodPlayerView(Context context) {
        this(context, null);
    }

    public FloatVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_found_float_vod_player_layout;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Clears both the listener and the clickable flag, so taps on the video do nothing in this
        // window.
        mTextureViewContainer.setOnClickListener(null);
        mTextureViewContainer.setClickable(false);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return super.onTouch(view, motionEvent);
    }

    /**
     * 和触摸有关的方法
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 双击暂停/播放
     *
     * @param event
     */
    @Override
    public void touchDoubleUp(MotionEvent event) {
        super.touchDoubleUp(event);
    }

}
