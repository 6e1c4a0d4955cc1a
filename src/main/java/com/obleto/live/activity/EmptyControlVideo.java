/*
 * Wraps the GSYVideoPlayer standard player with its own layout and strips its touch controls:
 * double-tap does nothing, and surface drags never adjust position, volume or brightness. Errors
 * and audio loss are logged, and a failed cached link falls back to the source address.
 */
package com.obleto.live.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.obleto.found.R;

public class EmptyControlVideo extends StandardGSYVideoPlayer {

    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.empty_control_video;
    }

    @Override
    public void touchDoubleUp() {
        //屏蔽父类默认的双击暂停和开始功能，双击没有效果
    }

    @Override
    public void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        // Clearing these three flags after the parent runs means no drag turns into seeking or
        // volume or brightness changes.
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        Log.d("LivePlayerView", "onError----what:" + what + ",extra:" + extra);
    }

    /**
     * 出错时清除缓存并恢复原始地址
     */
    @Override
    public void deleteCacheFileWhenError() {
        clearCurrentCache();
        Debuger.printfError("Link Or mCache Error, Please Try Again " + mOriginUrl);
        if (mCache) {
            Debuger.printfError("mCache Link " + mUrl);
        }
        // The next play attempt then uses the original address instead of the cached link.
        mUrl = mOriginUrl;
    }

    @Override
    public void onLossAudio() {
        super.onLossAudio();
        Log.d("LivePlayerView", "onLossAudio");
    }

}
