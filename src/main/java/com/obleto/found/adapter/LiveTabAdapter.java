/*
 * Feeds the live square list, binding type-0 rows as live cards through LiveItemView and type-3
 * rows as a middle advertisement image. Each bind also reports an exposure event carrying
 * sourceContentId and the row's data index. playingPosition marks the one data row whose inline
 * stream plays: playVideoAtPosition starts a row's player and clears the previous row's play flag,
 * and stopPlayingVideo stops it, releases all players and resets the index to -1. The attach and
 * detach hooks restart and stop the living-indicator animation as rows scroll in and out.
 */
package com.obleto.found.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.obleto.found.R;
import com.obleto.found.vipmarker.found.view.LiveItemView;
import com.obleto.foundlib.bo.BannerBo;
import com.obleto.foundlib.bo.LiveTabBo;
import com.obleto.prirarix.personalized.adapter.CommonDataBindingMultiItemAdapter;
import com.obleto.live.utils.BannerLaunchUtil;
import com.obleto.live.view.LiveSquarePlayerView;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播广场Adapter
 */

public class LiveTabAdapter extends CommonDataBindingMultiItemAdapter<LiveTabBo> {

    /**
     * Index into mData, not an adapter position; -1 means nothing is playing.
     */
    public int playingPosition = -1;
    public int sourceContentId;
    public int pageType;

    public LiveTabAdapter(@Nullable List<LiveTabBo> data) {
        super(data);
        addItemType(0, R.layout.yj_found_live_item);
        addItemType(3, R.layout.yj_found_live_image_item_type_layout);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull CommonDataBindingHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // A running living animation is paused and cancelled when its row leaves the window, so
        // off-screen rows stop animating.
        View animationLive = getViewByPosition(holder.getAdapterPosition(), R.id.animation_view_living);
        if (animationLive instanceof LottieAnimationView) {
            if (animationLive.getVisibility() == View.VISIBLE) {
                LottieAnimationView animationView = (LottieAnimationView) animationLive;
                if (animationView.isAnimating()) {
                    animationView.pauseAnimation();
                    animationView.cancelAnimation();
                }
            }
        }
    }

    @Override
    public void convertBinding(CommonDataBindingHolder holder, LiveTabBo item) {
        // Runs on every bind, so a row scrolled back into view reports exposure again; index
        // subtracts header rows, so the first data row reports 0.
        Map<String, String> map = new HashMap<>();
        map.put("source_content_id", "" + sourceContentId);
        map.put("content_id", "" + item.getLiveId());
        map.put("tab_name", "精选");
        map.put("index", "" + (holder.getAdapterPosition() - getHeaderLayoutCount()));
        YJReportTrack.trackExposureMap("80341", "24421", "直播广场曝光", map);
        // Item types other than 0 and 3 still report exposure but bind nothing.
        switch (item.getItemType()) {
            case 0:
                bindLiveItem(holder, item);
                break;
            case 3:
                bindMiddleAd(holder, item);
                break;
        }
    }

    /**
     * 中间广告位绑定
     *
     * @param holder
     * @param item
     */
    public final void bindMiddleAd(CommonDataBindingHolder holder, final LiveTabBo item) {
        // A null item or a missing ad leaves the row as inflated.
        if (item == null || item.getMiddleAd() == null) {
            return;
        }
        ImageView iv_image = holder.itemView.findViewById(R.id.iv_image);
        ViewGroup.LayoutParams mLayoutParams = iv_image.getLayoutParams();
        // Height is one third (117/351) of the screen width minus 12dp on each side; at 1080px and
        // 3x density, (1080 - 36 * 2) * 117 / 351 = 336px, and multiplying before dividing keeps
        // integer precision. mContext must be an Activity for the cast.
        mLayoutParams.height = (CommonTools.getScreenWidth((Activity) mContext) - CommonTools.dpToPx(12) * 2) * 117 / 351;
        iv_image.setLayoutParams(mLayoutParams);
        ImageLoaderUtils.setImageRandomRound2(4, item.getMiddleAd().getAdImg(), iv_image);
        CommonTools.setClickListener(iv_image, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                BannerBo bannerBo = item.getMiddleAd();
                BannerLaunchUtil.launchByAdType(mContext, bannerBo, pageType);
                int liveId = 0;
                int anchorId = 0;
                int contentId = 0;
                // Ad type 3 fills content_id, 5 fills anchor_id and 7 fills live_id from
                // getAdTypeId; any other type reports all three as 0, so type 5 with id 88 sends
                // anchor_id 88.
                if (bannerBo.getAdType() == 3) {
                    contentId = bannerBo.getAdTypeId();
                } else if (bannerBo.getAdType() == 5) {
                    anchorId = bannerBo.getAdTypeId();
                } else if (bannerBo.getAdType() == 7) {
                    liveId = bannerBo.getAdTypeId();
                }
                Map<String, String> map = new HashMap<>();
                map.put("live_id", "" + liveId);
                map.put("anchor_id", "" + anchorId);
                map.put("content_id", "" + contentId);
                map.put("index", "2");
                map.put("source_content_id", "" + sourceContentId);
                map.put("ad_type", "" + bannerBo.getAdType());
                map.put("ad_id", "" + bannerBo.getAdId());
                YJReportTrack.trackOthersMap("80341", "24207", "直播精选广告位", map);
            }
        });
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * 直播绑定
     *
     * @param holder
     * @param item
     */
    public final void bindLiveItem(CommonDataBindingHolder holder, LiveTabBo item) {
        // A new LiveItemView wrapper is built around the holder on each bind.
        LiveItemView itemView = new LiveItemView(mContext, holder);
        itemView.setListType(sourceContentId);
        itemView.bindLiveItem(item, holder.getAdapterPosition());
    }


    /**
     * 播放指定位置的视频
     *
     * @param position
     */
    public void playVideoAtPosition(int position) {
        // position is a data index, and the header count is added to reach the adapter position;
        // if no player view is found for the row, nothing changes, including playingPosition.
        if (position >= 0 && position < mData.size()) {
            // 获取视频播放器
            LiveSquarePlayerView videoView = (LiveSquarePlayerView) getViewByPosition(position + getHeaderLayoutCount(), R.id.video_view_live);
            if (videoView != null) {
                videoView.startPullStream();
                // Only the old row's flag is cleared here and that row is not notified, so its
                // view changes at its next bind.
                if (this.playingPosition >= 0 && this.playingPosition < mData.size()){
                    //将上一个视频UI恢复
                    mData.get(playingPosition).setShowLivePlay(false);
                }
                this.playingPosition = position;
            }
        }
    }

    /**
     * Values 0 and 1 both set pageType to 2; any other value leaves pageType as it was.
     */
    public void setSourceContentId(int sourceContentId) {
        this.sourceContentId = sourceContentId;
        if (sourceContentId == 1) {
            pageType = 2;
        } else if (sourceContentId == 0) {
            pageType = 2;
        }
    }


    @Override
    public void onViewAttachedToWindow(CommonDataBindingHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The living animation is restarted only when its view is visible and not already running.
        View animationLive = getViewByPosition(holder.getAdapterPosition(), R.id.animation_view_living);
        if (animationLive instanceof LottieAnimationView) {
            if (animationLive.getVisibility() == View.VISIBLE){
                LottieAnimationView animationView = (LottieAnimationView) animationLive;
                if (!animationView.isAnimating()) {
                    animationView.playAnimation();
                }
            }
        }
    }

    public void stopPlayingVideo(){
        // Does nothing when no row is playing.
        if (playingPosition >=0 && playingPosition < mData.size()){
            // 获取视频播放器
            LiveSquarePlayerView videoView = (LiveSquarePlayerView) getViewByPosition(playingPosition + getHeaderLayoutCount(), R.id.video_view_live);
            if (videoView != null) {
                videoView.stopPlayback();
            }
            // releaseAllVideos releases every GSY player, not only this row's.
            GSYVideoManager.releaseAllVideos();
            mData.get(playingPosition).setShowLivePlay(false);
            // Rebinds the row with the header offset so it shows the cleared play flag, and only
            // then resets the index.
            notifyItemChanged(playingPosition + getHeaderLayoutCount());
            playingPosition = -1;
        }
    }
}
