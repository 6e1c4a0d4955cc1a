/*
 * Shows one feed item's media as an auto-playing muted video, a single sized image or a grid of
 * thumbnails, chosen from the bound item's text type and image list. bindViewHolder must run first
 * to look up the child views. setClipType, setFromPage and setPosition only store values that
 * updateContent and its helpers read while sizing and deciding autoplay, so they belong before
 * setDataBindView. Sizes come from stored image dimensions when present, otherwise from an
 * asynchronous image-info lookup, and pass through computeImageSize or fixed clip-style boxes.
 * Image loads record their outcome in view tags, and clicks reach the registered ItemClickListener
 * only after a successful load, carrying packed ViewPosition strings.
 */
package com.obleto.prirarix.personalized.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alexvasilkov.gestures.animation.ViewPosition;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prirarix.utils.BarrierfreeUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.ImgDimensionBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.listener.ImageInfoCallBack;
import com.obleto.prirarix.personalized.utils.ImageUtils;
import com.obleto.prirarix.personalized.view.photoshow.ImageSizeBo;
import com.obleto.prirarix.personalized.view.video.AutoPlayVideoPlayer;
import com.obleto.prirarix.personalized.view.video.AutoPlayVideoPlayerAttention;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材图片/视频展示视图
 */
public class YJMatterPictureViewAttention extends YJBaseItemView {
    /**
     * Spacing in dp used by the grid decoration when fromPage is 112, both between columns and
     * above every row after the first.
     */
    private final int defaultSpacing = 6; //间隔
    private View videoPlayLayout;
    private View videoContainer;
    /**
     * Only the value 1 is tested anywhere; any other value takes the default paths, such as
     * computeImageSize sizing and a 4dp top margin.
     */
    private int clipType = 0;  //0:默认样式 1:裁剪样式
    private UserTextBo userText;
    private ImageView simpleMapImage;
    private RecyclerView multiMapRecyclerView;
    private ImageView challengeIcon;
    private ItemClickListener itemClickListener;
    private RecyclerView.ItemDecoration itemDecoration;
    private AutoPlayVideoPlayerAttention videoPlayer;
    /**
     * Position from setPosition; -1 means unset, and the autoplay check then falls back to
     * userText.getPosition().
     */
    private int position13 = -1;

    /**
     * Copied from the bound item in updateContent and used as the player URL in setupVideoPlayer,
     * so it must be set before that call.
     */
    private String videoUrl;

    private int fromPage;
    /**
     * Zero or less means no cap; a positive value limits clip-style grid cells in the adapter's
     * convert.
     */
    private int remainingMultiImageWidth; //多图的容器宽度(单位：px)

    public YJMatterPictureViewAttention(@NonNull Context context) {
        super(context);
    }

    public YJMatterPictureViewAttention(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YJMatterPictureViewAttention(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPosition(int position) {
        position13 = position;
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        // Every other method dereferences the views found here, so this must run before
        // setDataBindView.
        simpleMapImage = holder.findImageView(R.id.iv_simple_map);
        videoPlayLayout = holder.findRawView(R.id.rl_video_play);
        challengeIcon = holder.findImageView(R.id.iv_show_challenge);
        videoPlayer = (AutoPlayVideoPlayerAttention) holder.findRawView(R.id.videoPlayer);
        multiMapRecyclerView = (RecyclerView) holder.findRawView(R.id.rv_multi_map);
        videoContainer = holder.findRawView(R.id.video_container);
        multiMapRecyclerView.setNestedScrollingEnabled(false);
        multiMapRecyclerView.setFocusableInTouchMode(false);
        multiMapRecyclerView.requestFocus();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_matter_picture_attention;
    }

    public void setClipType(int clipType) {
        this.clipType = clipType;
    }

    public void setDataBindView(UserTextBo bo) {
        // A null item only hides the image views and returns; userText keeps the previously bound
        // item and the video views are left as they were.
        if (null == bo) {
            multiMapRecyclerView.setVisibility(GONE);
            simpleMapImage.setVisibility(GONE);
            return;
        }
        userText = bo;
        updateContent();
    }

    /**
     * Builds the image URL list for the bound item and picks the mode: type 2 plays video, type 4
     * shows the video cover as a single image, and every other type shows one image or a grid. For
     * types 2 and 4 the list holds exactly the cover URL, even a null one, so the final empty
     * check only hides the image views for other types that have no images.
     */
    private void updateContent() {
        List<String> list = new ArrayList<>();
        UserTextBo bo = userText;
        if (null != bo) {
            videoUrl = bo.getVideoUrl();
            if (bo.getTextType() == 2 || bo.getTextType() == 4) {
                list.clear();
                list.add(bo.getVideoCoverImg());
                if (bo.getTextType() == 2) {
                    videoPlayLayout.setVisibility(GONE);
                    showVideoPlayer(); // 显示视频播放器
                    setupVideoCover(bo.getVideoCoverImg());
                } else {
                    hideVideoContainer();
                    videoPlayLayout.setVisibility(VISIBLE);
                    // Type 4 shows the cover through the single-image path with videoPlayLayout
                    // visible, while the player and its container stay hidden.
                    showImageContent(bo.getImgDimensionList(), list);
                }
                // The challenge icon appears only for types 2 and 4 with a positive show type id;
                // every other type hides it.
                if(bo.getShowTypeId() > 0){
                    challengeIcon.setVisibility(VISIBLE);
                }else{
                    challengeIcon.setVisibility(GONE);
                }
            } else {
                hideVideoContainer();
                challengeIcon.setVisibility(GONE);
                list.clear();
                // Whatever splitSemicolon returns from imgs is only the fallback; a non-empty
                // imgList replaces it entirely. Example: any imgs value with imgList [c] gives
                // [c], a one-element list, so showImageContent runs.
                list.addAll(StringUtils.splitSemicolon(bo.getImgs()));
                if (!CollectionUtils.isEmpty(bo.getImgList())) {
                    list.clear();
                    list.addAll(bo.getImgList());
                }
                if (!CollectionUtils.isEmpty(list)) {
                    // One URL goes to the sized single image, two or more to the grid.
                    if (list.size() == 1) {
                        videoPlayLayout.setVisibility(GONE);
                        showImageContent(bo.getImgDimensionList(), list);
                    } else {
                        videoPlayLayout.setVisibility(GONE);
                        showMultiImages(list);
                    }
                }
            }
        }
        if (CollectionUtils.isEmpty(list)) {
            multiMapRecyclerView.setVisibility(GONE);
            simpleMapImage.setVisibility(GONE);
        }
    }


    /**
     * 显示视频播放器，隐藏图片
     */
    private void showVideoPlayer() {
        // Hides every image view, videoPlayLayout included, so for type 2 only the player is
        // visible.
        UIUtil.setViewVisibility(videoContainer, UIUtil.ViewState.VISIBLE);
        UIUtil.setViewVisibility(videoPlayer, UIUtil.ViewState.VISIBLE);
        UIUtil.setViewVisibility(videoPlayLayout, UIUtil.ViewState.GONE);
        UIUtil.setViewVisibility(simpleMapImage, UIUtil.ViewState.GONE);
        UIUtil.setViewVisibility(multiMapRecyclerView, UIUtil.ViewState.GONE);
    }

    /**
     * 隐藏视频容器
     */
    private void hideVideoContainer() {
        // Only hides the video views; callers decide which image views to show.
        UIUtil.setViewVisibility(videoContainer, UIUtil.ViewState.GONE);
        UIUtil.setViewVisibility(videoPlayer, UIUtil.ViewState.GONE);
    }

    /**
     * 设置视频封面
     */
    private void setupVideoCover(String coverImg) {
        // The player's button forwards to itemClickListener with index 0 and the player's packed
        // on-screen position.
        videoPlayer.setOnClickButtonListener(new AutoPlayVideoPlayer.OnClickButtonListener() {
            @Override
            public void onClickButton() {
                itemClickListener.onItemClick(videoPlayer, 0, ViewPosition.from(videoPlayer).pack());
            }
        });
        // Player setup runs before sizing, and sizing may finish later when the cover's dimensions
        // must be fetched asynchronously.
        setupVideoPlayer(coverImg);
        setupVideoSize(coverImg);
    }

    /**
     * 配置视频播放器
     */
    private void setupVideoPlayer(String coverImg) {
        // Resets the reused player for the newly bound item before its options are rebuilt.
        videoPlayer.loadCoverImage(coverImg);
        videoPlayer.setTextBo(userText);
        videoPlayer.resetTimeView();
        videoPlayer.setFromPage(fromPage);
        videoPlayer.setIsCanSetMutePlay(true);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Options are rebuilt on every bind: looping, cached while playing, touch gestures off,
        // the play tag set to this class's simple name and the play position taken from
        // userText.getPosition().
        gsyVideoOption.setIsTouchWiget(false)
                .setUrl(videoUrl)
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setSetUpLazy(false)
                .setLockLand(true)
                .setThumbPlay(true)
                .setPlayTag(YJMatterPictureViewAttention.class.getSimpleName())
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setLooping(true)
                .setPlayPosition(userText.getPosition())
                .setNeedShowWifiTip(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onClickBlank(String url, Object... objects) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(videoPlayer, 0, ViewPosition.from(videoPlayer).pack());

                        }
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // Mute is set on the shared GSYVideoManager instance whenever the prepared
                        // player is not fullscreen.
                        if (!videoPlayer.isIfCurrentIsFullscreen()) {
                            //静音
                            GSYVideoManager.instance().setNeedMute(true);
                        }
                    }

                }).setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(long progress, long secProgress, long currentPosition, long duration) {
                // Forwards progress, current position and duration to the player's updateProgress.
                if (videoPlayer != null) {
                    videoPlayer.updateProgress(progress, currentPosition, duration);
                }
            }
        }).build(videoPlayer);
        // The tag stores the isNotUploaded result as a Boolean; items that are uploaded skip the
        // autoplay block below entirely.
        videoPlayer.setTag(isNotUploaded());
        if (isNotUploaded()) {
            // Prefers the position from setPosition and falls back to the item's stored position
            // while position13 is still -1.
            int position = position13 == -1 ? userText.getPosition() : position13;
            // Autoplay needs all of: position minus headCount equal to 0, a Wi-Fi connection, a
            // player state other than 2, and this context's activity on top. Example: position 3
            // with headCount 3 qualifies; position 4 does not and the player is released.
            if (position - userText.getHeadCount() == 0 && CommonUtil.isWifiConnected(context)
                    && videoPlayer.getCurrentState() != 2
                    && ActivityManagers.getInstance().isTopActivity(context.getClass())) {
                // Start is posted 100 ms later on the player, and muting is decided when it runs,
                // so a player that is fullscreen by then plays unmuted.
                videoPlayer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoPlayer.setIsMutePlay(!videoPlayer.isIfCurrentIsFullscreen());
                        videoPlayer.startPlayLogic();
                    }
                }, 100);

            } else {
                // A not-uploaded item failing any check has its player released.
                videoPlayer.release();
            }
        }
    }

    /**
     * 设置视频尺寸大小
     */
    private void setupVideoSize(String imgCover) {
        List<ImgDimensionBo> imgDimensionBoList = userText.getImgDimensionList();
        // Ratio is width over height of the first stored dimension, with zero meaning unknown.
        // Example: 1080 x 1920 gives 0.5625.
        double showRatio = 0;
        if (!CollectionUtils.isEmpty(imgDimensionBoList)) {
            showRatio = imgDimensionBoList.get(0).getWidth() * 1.0 / imgDimensionBoList.get(0).getHeight();
        }
        if (showRatio > 0) {
            int[] widthHeight = computeImageSize(showRatio);
            setSizeToVideoPlayer(widthHeight);
        } else {
            // Without a positive ratio the cover size is fetched asynchronously; a null result
            // falls back to ratio 1, which computeImageSize maps to its 197dp square.
            ImageUtils.getImageInfo(imgCover, new ImageInfoCallBack() {
                @Override
                public void onImageInfo(ImageSizeBo imageSizeBo) {
                    if(imageSizeBo != null){
                        double showRatio = imageSizeBo.getWidth() / (imageSizeBo.getHeight() * 1.0);
                        int[] widthHeight = computeImageSize(showRatio);
                        setSizeToVideoPlayer(widthHeight);
                    }else{
                        int[] widthHeight = computeImageSize(1);
                        setSizeToVideoPlayer(widthHeight);
                    }
                }
            });
        }
    }

    /**
     * 更新视频的尺寸
     *
     * @param widthHeight widthHeight[0] = width and widthHeight[1] = height
     */
    private void setSizeToVideoPlayer(int[] widthHeight) {
        int width = widthHeight[0];
        int height = widthHeight[1];

        // Clip style keeps only the orientation of the computed size: portrait or square picks
        // 170x228dp, landscape 228x170dp, and fromPage 112 replaces these with 232x306dp or
        // 336x262dp. Example: computed 912x608 px is landscape, so 228x170dp. The image and
        // play-layout params are updated too.
        if (1 == clipType) {
            if (height >= width) {
                width = CommonTools.dpToPxWithContext(context, 170);
                height = CommonTools.dpToPxWithContext(context, 228);
            } else {
                width = CommonTools.dpToPxWithContext(context, 228);
                height = CommonTools.dpToPxWithContext(context, 170);
            }
            if (fromPage == 112) {
                if (height >= width) {
                    width = CommonTools.dpToPxWithContext(context, 232);
                    height = CommonTools.dpToPxWithContext(context, 306);
                } else {
                    width = CommonTools.dpToPxWithContext(context, 336);
                    height = CommonTools.dpToPxWithContext(context, 262);
                }
            }
            applyImageLayout(width, height);
            ViewGroup.LayoutParams paramss = new FrameLayout.LayoutParams(width, height);
            videoContainer.setLayoutParams(paramss);
        } else {
            // Default style gives the container the computed size unchanged.
            ViewGroup.LayoutParams paramss = new FrameLayout.LayoutParams(width, height);
            videoContainer.setLayoutParams(paramss);
        }
    }

    /**
     * 应用图片布局参数
     */
    private void applyImageLayout(int width, int height) {
        // One LayoutParams instance goes to both simpleMapImage and videoPlayLayout, so the top
        // margin set after the first assignment applies to both: 0 in clip style, 4dp otherwise.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        simpleMapImage.setLayoutParams(layoutParams);
        simpleMapImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layoutParams.topMargin = PhoneUtils.dpToPx(context, 1 == clipType ? 0 : 4);
        videoPlayLayout.setLayoutParams(layoutParams);
        // Resets the load tag to 1002 so clicks stay ignored until a later load reports success
        // with 1000.
        simpleMapImage.setTag(R.id.glide_code, 1002);
    }

    /**
     * 展示单张图片内容
     */
    private void showImageContent(List<ImgDimensionBo> imgDimensionBoList, List<String> images) {
        simpleMapImage.setVisibility(VISIBLE);
        multiMapRecyclerView.setVisibility(GONE);
        if (CollectionUtils.isEmpty(images)) {
            return;
        }
        // Null, empty and http URLs go through ratio sizing, any other string gets ratio 1. A null
        // or empty URL then returns early inside showSingleImage without loading anything.
        if (StringUtils.isNullOrEmpty(images.get(0)) || images.get(0).startsWith("http")) {//http
            simpleMapImage.setVisibility(VISIBLE);
            multiMapRecyclerView.setVisibility(GONE);
            double showRatio = 0;
            if (!CollectionUtils.isEmpty(imgDimensionBoList)) {
                // A stored height of 0 gives an infinite or NaN ratio; infinity passes the check
                // and computeImageSize treats it as wider than 2.2, while NaN fails it and
                // triggers the lookup.
                showRatio = imgDimensionBoList.get(0).getWidth() * 1.0 / imgDimensionBoList.get(0).getHeight();
            }
            if (showRatio > 0) {
                showSingleImage(images.get(0), showRatio, imgDimensionBoList);
            } else {
                String imgCover = images.get(0);
                // Captures the item bound now; the callback drops its result if the view was
                // rebound to another item before the lookup returned.
                final UserTextBo boundText = userText;
                ImageUtils.getImageInfo(imgCover, new ImageInfoCallBack() {
                    @Override
                    public void onImageInfo(ImageSizeBo imageSizeBo) {
                        if (boundText != userText) {
                            return;
                        }
                        if(imageSizeBo != null){
                            double showRatio = imageSizeBo.getWidth() / (imageSizeBo.getHeight() * 1.0);
                            showSingleImage(images.get(0), showRatio, imgDimensionBoList);
                        }else{
                            showSingleImage(images.get(0), 1, imgDimensionBoList);
                        }
                    }
                });
            }

        }else {
            showSingleImage(images.get(0), 1, imgDimensionBoList);
        }

    }

    /**
     * 展示单张图片
     */
    private void showSingleImage(String image, double showRatio, List<ImgDimensionBo> imgDimensionBoList) {
        if (StringUtils.isNullOrEmpty(image)) {
            return;
        }
        int height;
        int width;
        // Clip style with stored dimensions uses fixed boxes by the first dimension's aspect and
        // ignores showRatio; every other case sizes from showRatio via computeImageSize.
        if (1 == clipType && imgDimensionBoList != null && imgDimensionBoList.size() > 0) {
            int imgHeight = imgDimensionBoList.get(0).getHeight();
            float imgRatio = imgDimensionBoList.get(0).getWidth() * 1.0f / imgHeight;
            if (112 == fromPage) {
                // fromPage 112: a ratio up to 0.75816995 gets 232x306dp, anything wider 336x232dp.
                // Example: 3:4 (0.75) is at or below, so 232x306dp.
                if (imgRatio <= 0.75816995f) {
                    width = CommonTools.dpToPxWithContext(context, 232);
                    height = CommonTools.dpToPxWithContext(context, 306);
                } else {
                    width = CommonTools.dpToPxWithContext(context, 336);
                    height = CommonTools.dpToPxWithContext(context, 232);
                }
            } else {
                // Other pages: a ratio below or exactly equal to 0.74561405 gives 170x228dp, only
                // one above it 228x170dp. Example: 3:4 (0.75) is above, so 228x170dp.
                if (imgRatio < 0.74561405f) {
                    width = CommonTools.dpToPxWithContext(context, 170);
                    height = CommonTools.dpToPxWithContext(context, 228);
                } else if (imgRatio > 0.74561405f) {
                    width = CommonTools.dpToPxWithContext(context, 228);
                    height = CommonTools.dpToPxWithContext(context, 170);
                } else {
                    width = CommonTools.dpToPxWithContext(context, 170);
                    height = CommonTools.dpToPxWithContext(context, 228);
                }
            }

        } else {
            int[] widthHeight = computeImageSize(showRatio);
            width = widthHeight[0];
            height = widthHeight[1];
        }
        // The view is sized through applyImageLayout before the load call, which receives the same
        // width and height.
        ImageLoaderUtils.preloadWebp(context, image);
        applyImageLayout(width, height);
        // The value passed after the size is 2 in clip style and 8 otherwise. Both listeners
        // return false and only record 1001 on failure or 1000 on success in the glide_code tag.
        ImageLoaderUtils.loadWenanViewRound(image, width, height,
                1 == clipType ? 2 : 8, simpleMapImage, R.drawable.image_load_default1, new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target target, boolean b) {
                        simpleMapImage.setTag(R.id.glide_code, 1001);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object o, Object o2, Target target, DataSource dataSource, boolean b) {
                        simpleMapImage.setTag(R.id.glide_code, 1000);
                        return false;
                    }
                });
        // A click is forwarded only when the tag is 1000, so a failed or still-loading image is
        // not passed on.
        CommonTools.setClickListener(simpleMapImage, new Consumer() {
            @Override
            public void accept(Object v) throws Exception {
                if (itemClickListener != null) {
                    int tag = (int) simpleMapImage.getTag(R.id.glide_code);
                    if (tag == 1000) {
                        // 为了防止加载失败，还可以点击的问题(通过tag去判断)
                        itemClickListener.onItemClick(simpleMapImage, 0, ViewPosition.from(simpleMapImage).pack());
                    }
                }
            }
        });
    }

    /**
     * 计算选择的图片的宽和高(两个数字分别为宽和高的值)
     */
    private int[] computeImageSize(double showRatio) {
        // The default box is screen width minus 56dp by 134dp. Example at 1080px wide, taking
        // dpToPx as multiplying by a density of 3: defaultWidth 912, defaultHeight 402; ratio 1.5
        // gives 912x608, 0.5 gives 456x912, 0.3 gives 402x912, 3.0 gives 912x402.
        int defaultWidth = PhoneUtils.getScreenWidth(context) - PhoneUtils.dpToPx(context, 56);
        int defaultHeight = PhoneUtils.dpToPx(context, 134);
        int width = defaultWidth;
        int height;
        if (showRatio > 1.0 && showRatio < 2.2) {
            height = (int) (defaultWidth / showRatio);
        } else if (showRatio > 0.45454545454545453 && showRatio < 1) {
            width = (int) (defaultWidth * showRatio);
            height = defaultWidth;
        } else if (showRatio < 0.45454545454545453) {
            width = defaultHeight;
            height = defaultWidth;
        } else if (showRatio > 2.2) {
            width = defaultWidth;
            height = defaultHeight;
        } else {
            // Ratios caught by no branch above, namely exactly 1, exactly 2.2, exactly
            // 0.45454545454545453 and NaN, get a 197dp square.
            width = PhoneUtils.dpToPx(context, 197);
            height = PhoneUtils.dpToPx(context, 197);
        }
        return new int[]{width, height};
    }

    /**
     * 展示多图
     */
    private void showMultiImages(List<String> images) {
        simpleMapImage.setVisibility(GONE);
        multiMapRecyclerView.setVisibility(View.VISIBLE);
        // Two or four images use two columns (one row of two, or a 2x2 grid); every other count
        // uses three.
        int gridL = 3;
        if (images.size() == 2 || images.size() == 4) {
            gridL = 2;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(context, gridL);

        final int spanCount = gridL;
        // A fresh layout manager is set on every call, and the decoration below reads its span
        // count from it.
        multiMapRecyclerView.setLayoutManager(layoutManager);
        // The decoration is created once per view. It reads the column count from the current
        // layout manager each time offsets are computed.
        if (itemDecoration == null) {
            itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                    // fromPage 112: the last column gets no right gap and the others 6dp; rows
                    // after the first get 6dp on top. Example with 3 columns: items 2 and 5 have
                    // right 0, items 3 and up have top 6dp.
                    if (fromPage == 112) {
                        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                        int spanIndex = lp.getViewAdapterPosition();
                        if (spanIndex % spanCount == spanCount - 1) {
                            outRect.right = 0;
                        } else {
                            outRect.right = PhoneUtils.dpToPx(context, defaultSpacing);
                        }
                        if (lp.getViewAdapterPosition() >= spanCount) {
                            outRect.top = PhoneUtils.dpToPx(context, defaultSpacing);
                        } else {
                            outRect.top = PhoneUtils.dpToPx(context,  0);
                        }
                    } else {
                        // Otherwise every item, last column included, gets a right gap of 2dp in
                        // clip style or 5dp, and rows after the first get the same top gap; the
                        // first row's top stays at the zero set by the super call.
                        outRect.right = PhoneUtils.dpToPx(context, 1 == clipType ? 2 : 5);
                        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                        if (lp.getViewAdapterPosition() >= spanCount) {
                            outRect.top = PhoneUtils.dpToPx(context, 1 == clipType ? 2 : 5);
                        }
                    }
                }
            };
            // Added only once per view, so repeated binds do not stack offsets.
            multiMapRecyclerView.addItemDecoration(itemDecoration);
        }
        // A new adapter over the passed list is created on every call, and convert sizes each cell
        // as a square.
        CommonAdapter adapter = new CommonAdapter<String>(context, R.layout.item_photoview, images) {
            @Override
            public void convert(ViewHolder holder, String bo, int position) {
                ImageLoaderUtils.preloadWebp(mContext, images.get(position));
                BarrierfreeUtils.setAccessibilityFocusable(holder.getConvertView(), false);
                ImageView photoView = (ImageView) holder.getView(R.id.iv_image);
                // Default cell is a third of screen width minus 69dp, kept whenever clip style is
                // off. Example at 1080px and density 3: (1080 - 207) / 3 = 291px.
                int size = (PhoneUtils.getScreenWidth(mContext) - PhoneUtils.dpToPx(mContext, 69)) / 3;
                if (1 == clipType) {
                    if (fromPage == 112) {
                        // Clip style on fromPage 112 uses 113dp for two or four images and a third
                        // of screen width minus 42dp otherwise; other pages use 81dp.
                        int count = images.size();
                        if (count == 2 || count == 4) {
                            size = PhoneUtils.dpToPx(mContext, 113);
                        } else {
                            size = (PhoneUtils.getScreenWidth(mContext) - PhoneUtils.dpToPx(mContext, 42)) / 3;
                        }
                    } else {
                        size = PhoneUtils.dpToPx(mContext, 81);
                    }
                    //指定了多图容器宽度时，图片尺寸不超过按该宽度计算的值
                    if (remainingMultiImageWidth > 0) {
                        // Inside this block clipType is always 1, so the gap is 2dp. Example: a
                        // 600px width at density 3 gives (600 - 12) / 3 = 196px, and the smaller
                        // of that and the size above wins.
                        int sizeTemp = (remainingMultiImageWidth - PhoneUtils.dpToPx(mContext, 1 == clipType ? 2 : 5) * 2) / 3;
                        size = sizeTemp < size ? sizeTemp : size;
                    }
                }
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(size, size);
                photoView.setLayoutParams(llp);
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The convert view's plain tag tracks the load like the single image's glide_code
                // tag: 1002 pending, 1001 failed, 1000 loaded.
                holder.getConvertView().setTag(1002);
                ImageLoaderUtils.loadWenanViewRound(images.get(position), size, size,
                        1 == clipType ? 2 : 4, photoView, R.drawable.image_load_default1, new RequestListener() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target target, boolean b) {
                                holder.getConvertView().setTag(1001);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object o, Object o2, Target target, DataSource dataSource, boolean b) {
                                holder.getConvertView().setTag(1000);
                                return false;
                            }
                        });
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                if (itemClickListener != null) {
                    // Only a cell whose tag is 1000 reaches the listener.
                    if ((int) view.getTag() == 1000) {
                        // 为了防止加载失败，还可以点击的问题(通过tag去判断)
                        List<String> list = new ArrayList<>();
                        // Collects the packed position of each attached cell's first child in
                        // child order; getChildAt gives null past the attached children and those
                        // are skipped, so the array can be shorter than the image count.
                        for (int i = 0; i < layoutManager.getItemCount(); i++) {
                            View v = layoutManager.getChildAt(i);
                            if (v != null) {
                                list.add(ViewPosition.from(((ViewGroup) v).getChildAt(0)).pack());
                            }
                        }
                        // Passes the clicked cell's image view, its adapter position and all
                        // collected positions.
                        itemClickListener.onItemClick(((ViewGroup) view).getChildAt(0), position,
                                (String[]) list.toArray(new String[list.size()]));
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                // Long clicks are not consumed.
                return false;
            }
        });
        multiMapRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 是否未同步
     */
    private boolean isNotUploaded() {
        // True only when an item is bound and its upload flag is 0; used both as the player tag
        // and to gate autoplay.
        return null != userText && userText.getIsUpload() == 0;
    }

    /**
     * 设置点击监听
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Stores the width in px that caps clip-style grid cells; it is read each time a cell is
     * converted.
     */
    public void setRemanentMutiImageViewWidthPx(int remanentMutiImageViewWidthPx) {
        this.remainingMultiImageWidth = remanentMutiImageViewWidthPx;
    }

    /**
     * Receives the clicked view, its index (0 for the single image and the video) and packed
     * ViewPosition strings.
     */
    public interface ItemClickListener {
        void onItemClick(View v, int position, String... urls);
    }

    /**
     * Page code compared against 112 in sizing and spacing; set it before binding data.
     */
    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }
}
