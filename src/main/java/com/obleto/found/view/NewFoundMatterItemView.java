/*
 * Binds one feed item to its card, choosing between a looping inline video player and a square
 * placeholder, and sizing the video container from the item's image dimensions or, failing those,
 * from the cover image fetched asynchronously. The caller creates it with a view holder, sets the
 * page origin and praise listener, then calls bindData; bindData stores the item and position that
 * initVideoPlayer and the playback callbacks later read back from fields. Container height is
 * clamped between a 7:9 and a 16:9 width-to-height ratio. Autoplay is only started for the first
 * item after the header rows, on Wi-Fi, while the hosting activity is on top.
 */
package com.obleto.found.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.obleto.found.R;
import com.obleto.found.adapter.NewVideoDetailAdapter;
import com.obleto.found.ui.video.view.OnPlayStateChangeCallback;
import com.obleto.found.ui.video.view.UIPlayer;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.ImgDimensionBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.listener.ImageInfoCallBack;
import com.obleto.prirarix.personalized.utils.ImageUtils;
import com.obleto.prirarix.personalized.view.photoshow.ImageSizeBo;
import com.obleto.report.behavior.news.YJReportTrack;

public class NewFoundMatterItemView {
    private final Context context;
    private int position;
    private int fromPage;
    private OnPraiseListener praiseListener;
    /**
     * Fixed card width in pixels: the screen width minus 24dp, used for the player, placeholder
     * and container. For example, a 1080px-wide screen at density 3 gives 1080 - 72 = 1008.
     */
    public final int itemWidth;
    private UIPlayer player;
    private NewFoundContentView contentView;
    private GSYVideoOptionBuilder optionBuilder;
    private View defaultView;
    private UserTextBo userText;
    private View videoContainer;

    public NewFoundMatterItemView(@NonNull Context context, BaseViewHolder helper) {
        this.context = context;
        this.itemWidth = PhoneUtils.getScreenWidth(context) - CommonTools.dpToPxWithContext(context, 24);
        bindViews(helper);
    }

    protected void bindViews(BaseViewHolder helper) {
        player = helper.getView(R.id.videoPlayer);
        defaultView = helper.getView(R.id.v_default);
        contentView = helper.getView(R.id.new_found_content_view);
        videoContainer = helper.getView(R.id.video_container);
    }

    /**
     * A null item returns at once and leaves the previous binding (fields, visibility, sizes)
     * untouched.
     */
    public void bindData(UserTextBo userTextBo, int position) {
        if (userTextBo == null) {
            return;
        }
        this.position = position;
        this.userText = userTextBo;
        // The page origin is pushed to the content view on each bind, so setFromPage must be
        // called before bindData to take effect.
        contentView.setFromPage(fromPage);
        contentView.bindData(userTextBo, position);
        contentView.setOnPraiseListener(new NewFoundContentView.OnPraiseListener() {
            @Override
            public void onPraise(UserTextBo userTextBo) {
                // Forwards to the listener set through setOnPraiseListener, which has to be set
                // before the user can praise.
                praiseListener.onPraise(userTextBo);
            }
        });

        if (!StringUtils.isNullOrEmpty(userTextBo.getVideoUrl())) {
            player.setVisibility(View.VISIBLE);
            defaultView.setVisibility(View.GONE);
            // A fresh builder per bind keeps options from a previously bound item from carrying
            // over; initVideoPlayer relies on this field and on userText already being set.
            optionBuilder = new GSYVideoOptionBuilder();
            initVideoPlayer();
        } else {
            player.setVisibility(View.GONE);
            defaultView.setVisibility(View.VISIBLE);
            // Without a video the placeholder is forced square at itemWidth by itemWidth.
            defaultView.getLayoutParams().width = itemWidth;
            defaultView.getLayoutParams().height = itemWidth;
            defaultView.requestLayout();
        }

        // 图片的宽高；
        double imgRatio = 0;
        if (!CollectionUtils.isEmpty(userTextBo.getImgDimensionList())) {
            ImgDimensionBo dimension = userTextBo.getImgDimensionList().get(0);
            // Double.valueOf keeps the division in floating point. A 1080x1920 image gives 0.5625,
            // while integer division would give 0.
            double singleRadio = Double.valueOf(dimension.getWidth()) / dimension.getHeight();
            imgRatio = singleRadio;
            YjLog.appInfoLog("NewFoundMatterItemView2", "applyDataView singleRadio = " + singleRadio + "  ");
            // The player height is applied 30ms later, outside the current layout pass. With
            // itemWidth 1008 and a 1080x1920 image the player becomes 1008 / 0.5625 = 1792 tall,
            // while adjustCoverSize clamps the container independently.
            player.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (player != null) {
                        int width = dimension.getWidth();
                        int height = dimension.getHeight();
                        YjLog.appInfoLog("NewFoundMatterItemView2", "run width = " + width + "  height = " + height);
                        NewFoundMatterItemView.this.player.getLayoutParams().width = itemWidth;
                        int videoPlayerHeight = (int) (itemWidth / (width * 1f / height));
                        NewFoundMatterItemView.this.player.getLayoutParams().height = videoPlayerHeight;
                        NewFoundMatterItemView.this.player.requestLayout();
                    }
                }
            }, 30);
        } else {
            YjLog.appInfoLog("NewFoundMatterItemView2", "applyDataView 没有尺寸  desc " + userText.getRecDesc());
        }
        // imgRatio stays 0 when no dimensions exist, which makes adjustCoverSize fall back to
        // measuring the cover image.
        adjustCoverSize(userTextBo.getVideoCoverImg(), videoContainer, imgRatio, (float) 16 / 9, (float) 7 / 9);
    }

    /**
     * Reads userText and optionBuilder, so it must only run after bindData has set both. The play
     * position comes from the item, and setPlayTag uses the same tag for every item.
     */
    private void initVideoPlayer() {
        ViewCompat.setTransitionName(player, "IMG_TRANSITION");
        // The placeholder drawable shows until the cover URL finishes loading into the same
        // thumbnail view; a null cover URL is passed on as an empty string.
        final ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setImageResource(R.drawable.placeholder_column_video);
        String imgUrl = userText.getVideoCoverImg() != null ? userText.getVideoCoverImg() : "";
        ImageLoaderUtils.preloadWebp(context, imgUrl);
        ImageLoaderUtils.loadVideoDetailCoverImg(userText.getVideoCoverImg() != null ? userText.getVideoCoverImg() : "", cover);
        optionBuilder.setIsTouchWiget(false).setUrl(userText.getVideoUrl()).setSetUpLazy(true).setThumbImageView(cover).setCacheWithPlay(true).setRotateViewAuto(false).setShowPauseCover(false).setLockLand(false).setPlayTag("NewFoundMatterItemView2").setLooping(true).
                setThumbPlay(true)
                .setShowFullAnimation(true)
                .setNeedLockFull(false).setPlayPosition(userText.getPosition()).setNeedShowWifiTip(false).
                setVideoAllCallBack(new GSYSampleCallBack() {

                    @Override
                    public void onClickResume(String url, Object... objects) {
                        super.onClickResume(url, objects);
                        if (NewFoundMatterItemView.this.userText != null) {
                            // Tracking on resume and stop sends the same fields, differing only in
                            // the final label: play for resume, pause for stop. It uses the
                            // position stored by the latest bindData.
                            YJReportTrack.trackStateClick("10269", "20236", "播放",
                                    "" + NewFoundMatterItemView.this.userText.getRecId(),
                                    "" + position, "播放");
                        }
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {
                        super.onClickStop(url, objects);
                        if (NewFoundMatterItemView.this.userText != null) {
                            YJReportTrack.trackStateClick("10269", "20236", "播放",
                                    "" + NewFoundMatterItemView.this.userText.getRecId(),
                                    "" + position, "暂停");
                        }
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // Mute state comes from a static flag on NewVideoDetailAdapter, so every
                        // item's player shares one mute setting, applied once playback is
                        // prepared.
                        GSYVideoManager.instance().setNeedMute(NewVideoDetailAdapter.enabled);
                        player.refreshMuteIcon();
                    }
                }).
                setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(long progress, long secProgress, long currentPosition, long duration) {
                        if (player != null) {
                            player.updateProgress(progress, currentPosition, duration);
                        }
                    }
                }).build(player);
        player.setStartPlayCallback(new OnPlayStateChangeCallback() {
            @Override
            public void onPlayStateChanged() {

            }
        });
        //隐藏title
        TextView titleTextView = player.getTitleTextView();
        UIUtil.ViewState state = UIUtil.ViewState.GONE;
        UIUtil.setViewVisibility(titleTextView, state);

        //隐藏返回键
        UIUtil.setViewVisibility(player.getBackButton(), state);
        // The tag carries the not-uploaded flag as a Boolean so other code holding the player can
        // read it.
        player.setTag(isNotUploaded());
        if (isNotUploaded()) {
            // 状态 2 为播放中
            if (userText.getPosition() - userText.getHeadCount() == 0
                    && CommonUtil.isWifiConnected(context)
                    && player.getCurrentState() != 2
                    && ActivityManagers.getInstance().isTopActivity(context.getClass())) {
                // Starting after 100ms gives the builder setup and the posted resize time to land
                // first.
                player.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        player.startPlayLogic();
                    }
                }, 100);
            } else {
                player.release();
            }

        }
    }

    /**
     * False when no item is bound, which also blocks autoplay.
     */
    private boolean isNotUploaded() {
        return userText != null && userText.getIsUpload() == 0;
    }

    /**
     * 无图调整视频尺寸（取最适合视频尺寸）
     *
     * @param coverUrl  封面地址
     * @param view      视频控件
     * @param imgRatio  封面比例
     * @param maxRatio  最大比例
     * @param minRatio  最小比例
     */
    private void adjustCoverSize(String coverUrl, final View view, double imgRatio, final double maxRatio, final double minRatio) {
        //调整有图视频的尺寸
        if (imgRatio > 0) {
            // A known image ratio sizes the container at once; only a missing ratio takes the
            // asynchronous path below.
            adjustViewSize(view, imgRatio, maxRatio, minRatio);
            return;
        }
        //无图视频取封面尺寸
        ImageUtils.getImageInfo(coverUrl, new ImageInfoCallBack() {
            @Override
            public void onImageInfo(ImageSizeBo image) {
                if (image != null) {
                    // Multiplying by 1.0 forces floating division of the cover's width by its
                    // height. When no image info comes back, a square ratio of 1.0 is used.
                    double ratio = image.getWidth() / (image.getHeight() * 1.0);
                    adjustViewSize(view, ratio, maxRatio, minRatio);
                } else {
                    adjustViewSize(view, 1.0, maxRatio, minRatio);
                }
            }
        });
    }

    /**
     * 调整视频尺寸（适应最大宽高比例）
     *
     * @param view      视频控件
     * @param imgRatio  封面比例
     * @param maxRatio  最大比例
     * @param minRatio  最小比例
     */
    private void adjustViewSize(View view, double imgRatio, double maxRatio, double minRatio) {
        int itemHeight;
        // Clamps the ratio to [minRatio, maxRatio] before height = itemWidth / ratio. With
        // itemWidth 1008: a 2.0 ratio clamps to 16/9 for height 567, and a 0.5 ratio clamps to 7/9
        // for height 1296.
        if (imgRatio < minRatio) {
            itemHeight = (int) (itemWidth / minRatio);
        } else if (imgRatio > maxRatio) {
            itemHeight = (int) (itemWidth / maxRatio);
        } else {
            itemHeight = (int) (itemWidth / imgRatio);
        }
        view.getLayoutParams().width = itemWidth;
        view.getLayoutParams().height = itemHeight;
        view.requestLayout();
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public void setOnPraiseListener(OnPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public interface OnPraiseListener {
        void onPraise(UserTextBo userTextBo);
    }

}
