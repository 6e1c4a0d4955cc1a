/*
 * Plays product-explanation video on VodPlayerView, with a float mode. In float mode the bottom
 * controls stay hidden and taps on the video are ignored; otherwise a tap toggles the bottom
 * controls. attachFloatMode and attachNormalMode move the static floatInstance out of its current
 * parent and into the given container at index 0, resize it and set the matching mode. When
 * floatInstance is null, both return the passed player unchanged.
 */
package com.obleto.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.utils.DpUtil;
import com.obleto.found.R;

/**
 * @description 商品解读播放器
 */
public class ItemExplainVodPlayerView extends VodPlayerView{

    public ItemExplainVodPlayerView(Context context) {
        this(context, null);
    }

    public ItemExplainVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void changeUiToNormal() {
        // In float mode only the bottom container is hidden, instead of running the base class's
        // normal-state UI.
        if(floatMode){
            setViewShowState(mBottomContainer,GONE);
        }else{
            super.changeUiToNormal();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * One player shared across containers; the two attach methods move this instance rather than
     * creating a new one.
     */
    public static ItemExplainVodPlayerView floatInstance;

    public static ItemExplainVodPlayerView attachFloatMode(ItemExplainVodPlayerView vodPlayer, ViewGroup container){
        if(floatInstance!=null){
            ItemExplainVodPlayerView videoPlayer = floatInstance;
            if (videoPlayer != null) {
                // A view that still has a parent cannot be added to another (Android throws
                // IllegalStateException), so it is detached first.
                ViewGroup vp = (ViewGroup) (videoPlayer.getParent());
                if (vp != null) {
                    vp.removeView(videoPlayer);
                }
            }

            // Assumes the current layout params are MarginLayoutParams. Float mode fills the
            // container with a 25dp bottom margin.
            MarginLayoutParams lp = (MarginLayoutParams) videoPlayer.getLayoutParams();
            lp.width= LayoutParams.MATCH_PARENT;
            lp.height=LayoutParams.MATCH_PARENT;
            lp.bottomMargin = DpUtil.dp2px(25);
            videoPlayer.setLayoutParams(lp);
            videoPlayer.setFloatMode(true);
            // Index 0 places the player beneath the container's other children.
            container.addView(videoPlayer,0);
            vodPlayer = videoPlayer;
        }
        return vodPlayer;
    }

    public static ItemExplainVodPlayerView attachNormalMode(ItemExplainVodPlayerView vodPlayer, ViewGroup container){
        if(floatInstance!=null){
            ItemExplainVodPlayerView videoPlayer = floatInstance;
            if (videoPlayer != null) {
                ViewGroup vp = (ViewGroup) (videoPlayer.getParent());
                if (vp != null) {
                    vp.removeView(videoPlayer);
                }
            }

            MarginLayoutParams lp = (MarginLayoutParams) videoPlayer.getLayoutParams();
            lp.width= LayoutParams.MATCH_PARENT;
            // Normal mode is 460dp tall; the bottom margin is not reset, so a player coming from
            // float mode keeps its 25dp.
            lp.height=DpUtil.dp2px(460);
            videoPlayer.setLayoutParams(lp);
            videoPlayer.setFloatMode(false);
            container.addView(videoPlayer,0);
            vodPlayer = videoPlayer;
        }
        return vodPlayer;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        bindToggleClick();
    }

    private void bindToggleClick(){
        // Guards against the container being absent from the inflated layout.
        if(mTextureViewContainer!=null){
            mTextureViewContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mBottomContainer.getVisibility()==VISIBLE){
                        mBottomContainer.setVisibility(GONE);
                    }else{
                        mBottomContainer.setVisibility(VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * 双击暂停/播放
     * @param event
     */
    @Override
    public void touchDoubleUp(MotionEvent event) {
        super.touchDoubleUp(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_found_item_explain_vod_player_layout;
    }

    @Override
    public void clickStartIcon() {
        super.clickStartIcon();
    }

    public void setFloatMode(boolean floatMode) {
        // The flag is set before changeUiToNormal, which reads it to decide what to hide.
        this.floatMode = floatMode;
        if(floatMode && mTextureViewContainer!=null){
            mTextureViewContainer.setOnClickListener(null);
            mTextureViewContainer.setClickable(false);
        }else{
            bindToggleClick();
        }
        changeUiToNormal();
    }

    private boolean floatMode=false;

}
