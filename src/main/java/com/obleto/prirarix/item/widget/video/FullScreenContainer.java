/*
 * Full-screen host that fills its parent with a solid background, shows one video view and lays a
 * back button over its top edge. The video's layout params are fixed from the orientation code
 * when the container is built, so changing them needs a new container.
 */
package com.obleto.prirarix.item.widget.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.obleto.prirarix.item.R;

/**
 * 全屏容器
 */
public class FullScreenContainer extends RelativeLayout {

    private LayoutParams mVideoLayoutParams;


    public FullScreenContainer(@NonNull Context context, int mScreenOrientation) {
        super(context);

        // Computed once here and reused by every addVideoView call.
        mVideoLayoutParams = getVideoLayoutParams(mScreenOrientation);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(context.getResources().getColor(R.color.yj_item_video_background_232323));
    }


    public void addVideoView(View videoView, OnClickListener backListener) {
        // Clearing first keeps exactly one video and one back button, even when addVideoView is
        // called repeatedly.
        removeAllViews();
        addView(videoView, mVideoLayoutParams);
        // Added after the video, so the back layout is drawn above it.
        addBackLayout(backListener);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
    }

    private void addBackLayout(OnClickListener backListener) {
        // Inflated without a parent, so its size comes only from the params built below: a fixed
        // width from dimen_50 and wrap-content height, pinned to the top with a dimen_10 margin.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.yj_item_video_back_layout, null);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams((int) getContext().getResources().getDimension(R.dimen.dimen_50),
                        LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) getContext().getResources().getDimension(R.dimen.dimen_10);
        layoutParams.addRule(ALIGN_PARENT_TOP);
        view.setOnClickListener(backListener);
        addView(view, layoutParams);
    }

    private LayoutParams getVideoLayoutParams(int mScreenOrientation) {
        // Any code other than 1 keeps these match-parent params, so the video fills the container
        // in both directions.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // 1 为竖屏：按视频高度居中显示
        if (mScreenOrientation == 1) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    VideoUtil.getVideoHeight(getContext(), 0));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        return params;
    }
}
