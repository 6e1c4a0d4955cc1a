/*
 * Cover-first list player: the thumbnail stays up until the surface updates during playback, and
 * it comes back when the video completes. Each start allows and turns on local mute, and each
 * resume sets the manager's global mute and the full show type. All touches are intercepted, so
 * child controls get no taps, and no preparing UI is shown.
 */
package com.obleto.prirarix.personalized.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.obleto.prirarix.personalized.R;

public class SearchResultVideoPlayer extends MuteVideoPlayer {
    public ImageView thumbImageView;

    public SearchResultVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchResultVideoPlayer(Context context) {
        super(context);
    }

    @Override
    public void onVideoResume() {

        // GSYVideoManager.instance() is shared, so this mute applies to all playback through it,
        // not only this view.
        GSYVideoManager.instance().setNeedMute(true);
        setShowType(GSYVideoType.SCREEN_TYPE_FULL);
        super.onVideoResume();
    }

    @Override
    public void init(Context context) {
        super.init(context);
        thumbImageView = (ImageView) findViewById(R.id.thumbImage);
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1
                        || mCurrentState == CURRENT_STATE_NORMAL
                        || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        // GSYVideoType's show type is static, so this setting also holds for other players until
        // it is changed.
        setShowType(GSYVideoType.SCREEN_TYPE_FULL);
    }

    @Override
    public void setViewShowState(View view, int visibility) {
        // Only VISIBLE gets through for the cover layout. Hiding it goes through setVisibility
        // directly, as in onSurfaceUpdated.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        //如果有缩略图的情况
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE &&
                GSYVideoManager.instance().isPlaying()) {
            // The cover stays up if the surface updates while nothing is playing.
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    public void setShowType(int showType) {
        GSYVideoType.setShowType(showType);
        // Applies the new type to the current render view, then asks it to lay out again.
        changeTextureViewShowType();
        if (mTextureView != null) {
            mTextureView.requestLayout();
        }
    }

    @Override
    public void startPlayLogic() {
        // Order matters: permission must come first, or setIsMutePlay would reset mute to false.
        setIsCanSetMutePlay(true);
        setIsMutePlay(true);
        super.startPlayLogic();
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_result_video_layout;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every touch to this view, so its children never receive them.
        return true;
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // Brings the cover back once the video ends.
        mThumbImageViewLayout.setVisibility(VISIBLE);
    }

    @Override
    public void changeUiToPreparingShow() {
    }

    public void loadImage(String cover, int defaultResId) {
        ImageLoaderUtils.setImageDefault(cover, thumbImageView, defaultResId);
    }

    public void loadCoverImage(String url){
        loadImage(url, R.drawable.placeholde_rectangle);
    }
}
