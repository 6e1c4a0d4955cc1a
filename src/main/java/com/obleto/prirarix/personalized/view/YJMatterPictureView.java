/*
 * Binds one feed item, either a UserTextBo or a FoundBo, to one of three displays: a single sized
 * image, a grid of images, or an inline looping video. setDataBindView stores the object and calls
 * bindContent, which picks the display by text type and image count. Sizes come from
 * computeDisplaySize, or from fixed dp boxes when clipType is 1. Image views carry a load-state
 * tag (1002 pending, 1001 failed, 1000 loaded), and taps are forwarded to ItemClickListener with
 * packed ViewPosition strings only in state 1000. bindViewHolder must run before any binding,
 * because it resolves every view field used here.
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
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.ImgDimensionBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.listener.ImageInfoCallBack;
import com.obleto.prirarix.personalized.utils.ImageUtils;
import com.obleto.prirarix.personalized.view.photoshow.ImageSizeBo;
import com.obleto.prirarix.personalized.view.video.AutoPlayVideoPlayer;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class YJMatterPictureView extends YJBaseItemView {

    /**
     * The view fields stay null until bindViewHolder resolves them, so every show, load and size
     * method here depends on that call having run first.
     */
    public AutoPlayVideoPlayer videoPlayer;

    public  View videoContainer;

    public ImageView simpleMapView;

    public View videoPlayLayout;

    public RecyclerView multiImageList;

    /**
     * The decoration is created once and kept, so repeated calls to showMultiImages reuse it
     * instead of stacking another 5dp spacing on every rebind.
     */
    public RecyclerView.ItemDecoration itemDecoration;

    public int fromPage;

    /**
     * Only one of userText and foundInfo drives binding. bindContent, setupVideoSize and
     * initVideoPlayback read userText first and fall back to foundInfo, assuming foundInfo is
     * non-null at that point.
     */
    public UserTextBo userText;

    public FoundBo foundInfo;

    public int queryChannel;
    // 动态视频链接
    public String videoUrl;

    /**
     * -1 means no position was given through setPosition, and initVideoPlayback then uses the
     * bound object's own position.
     */
    public int position = -1;

    /**
     * A value of 1 switches to the compact layout: fixed 170x228 or 228x170 dp boxes, 81dp grid
     * cells, a smaller corner radius and a smaller top margin.
     */
    public int clipType = 0;

    public YJMatterPictureView(@NonNull Context context) {
        super(context);
    }

    public YJMatterPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    /**
     * A null argument hides both image views but keeps the previously bound object. The video
     * container is not touched.
     */
    public void setDataBindView(UserTextBo userText) {
        if(userText == null) {
            multiImageList.setVisibility(GONE);
            simpleMapView.setVisibility(GONE);
            return;
        }
        this.userText = userText;
        bindContent();
    }

    /**
     * Because bindContent checks userText first, a FoundBo only shapes the layout while userText
     * has not been set on this view.
     */
    public void setDataBindView(FoundBo foundInfo) {
        if(foundInfo == null) {
            multiImageList.setVisibility(GONE);
            simpleMapView.setVisibility(GONE);
            return;
        }
        this.foundInfo = foundInfo;
        bindContent();
    }

    public void setClipType(int clipType) {
        this.clipType = clipType;
    }

    public YJMatterPictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Resolves the child views from the inflated item layout. Nested scrolling is turned off so
     * the inner grid does not take part in nested scrolling with an enclosing scrolling parent.
     */
    @Override
    public void bindViewHolder(final GenericViewHolder holder) {
        simpleMapView = holder.findImageView(R.id.iv_simple_map);
        videoPlayLayout = holder.findView(R.id.rl_video_play);
        videoPlayer = (AutoPlayVideoPlayer)holder.findView(R.id.videoPlayer);
        multiImageList = (RecyclerView)holder.findView(R.id.rv_multi_map);
        videoContainer = holder.findView(R.id.video_container);
        multiImageList.setNestedScrollingEnabled(false);
        multiImageList.setFocusableInTouchMode(false);
        multiImageList.requestFocus();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_matter_picture;
    }

    /**
     * Uses 2 columns for exactly 2 or 4 images and 3 columns otherwise; for example, 5 images give
     * rows of 3 and 2. A new layout manager and adapter are built on every call, while the
     * decoration is added only once.
     */
    public final void showMultiImages(List<String> images) {
        simpleMapView.setVisibility(GONE);
        multiImageList.setVisibility(VISIBLE);
        final int size = images.size();
        int spanCount = 3;
        if(size == 2 || size == 4){
            spanCount = 2;
        }

        final GridLayoutManager manager = new GridLayoutManager(context,spanCount);
        multiImageList.setLayoutManager(manager);
        if(itemDecoration == null) {
            itemDecoration = new RecyclerView.ItemDecoration(){
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Each cell gets 5dp on its right and top, with no left or bottom offset.
                    outRect.right = PhoneUtils.dpToPx(context, 5);
                    outRect.top = PhoneUtils.dpToPx(context, 5);
                }
            };
            multiImageList.addItemDecoration(itemDecoration);
        }
        CommonAdapter adapter = new CommonAdapter<String>(context, R.layout.item_photoview, images) {

            @Override
            public void convert(final ViewHolder holder, String bean, int position) {
                ImageLoaderUtils.preloadWebp(mContext, images.get(position));
                BarrierfreeUtils.setAccessibilityFocusable(holder.getConvertView(), false);
                ImageView imageView = (ImageView) holder.getView(R.id.iv_image);

                // Three cells plus margins fill the width. On a 1080px screen where 69dp is 207px,
                // each cell is (1080-207)/3 = 291px square. clipType 1 replaces this with a fixed
                // 81dp.
                int imageSize = (PhoneUtils.getScreenWidth(mContext) - PhoneUtils.dpToPx(mContext, 69))/3;

                if(clipType == 1){
                    imageSize = CommonTools.dpToPxWithContext(mContext, 81);
                }
                LinearLayout.LayoutParams simpeLayoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
                imageView.setLayoutParams(simpeLayoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Tag 1002 marks a cell whose load is pending. The listener below changes it to
                // 1001 on failure or 1000 on success, and only 1000 lets a click through.
                holder.getConvertView().setTag(1002);
                ImageLoaderUtils.loadWenanViewRound(images.get(position), imageSize, imageSize,
                        4, imageView, R.drawable.image_load_default1, new RequestListener() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                holder.getConvertView().setTag(1001);
                                // Returning false lets Glide still apply the error or loaded
                                // drawable to the target itself.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                holder.getConvertView().setTag(1000);
                                return false;
                            }


                        });
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int i) {
                // Clicks count only on cells whose image has loaded. Packed positions are gathered
                // from the children currently attached to the layout manager, in child order; null
                // children are skipped, so the array can be shorter than the image list.
                if(itemClickListener != null && (Integer) view.getTag() ==  1000){
                    List<String> urls = new ArrayList<>();
                    for (int j = 0; j < manager.getItemCount(); j++) {
                        View imageView = manager.getChildAt(j);
                        if(imageView != null)
                            urls.add(ViewPosition
                                .from(((ViewGroup)imageView).getChildAt(0))
                                .pack());
                    }
                    // The first child of the clicked cell is passed as the view to animate from,
                    // together with the adapter position and every packed position.
                    itemClickListener.onItemClick(((ViewGroup)view).getChildAt(0), i,
                            urls.toArray(new String[urls.size()]));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int i) {
                return false;
            }
        });
        multiImageList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    public ItemClickListener itemClickListener;

    /**
     * Receives the view to animate from, an index, and one or more strings from
     * ViewPosition.pack(). Single-image and video taps always pass index 0 and one string.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int i, String... urls);
    }
    public void setOnItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * Registers the play-button tap, then configures playback, then sizes the container. The
     * argument is the cover image URL, which setupVideoSize also uses for its size lookup.
     */
    public final void setupVideoPlayer(String videoImg) {
        videoPlayer.setOnClickButtonListener(new AutoPlayVideoPlayer.OnClickButtonListener() {
            @Override
            public void onClickButton() {
                if(itemClickListener != null){
                    itemClickListener.onItemClick(videoPlayer, 0, ViewPosition
                            .from(videoPlayer)
                            .pack());
                }
            }
        });
        initVideoPlayback(videoImg);
        setupVideoSize(videoImg);
    }

    // 保持视频尺寸和图片一致
    public final void setupVideoSize(String videoUrl) {
        // The width/height ratio comes from the first dimension entry; for example, 1280x720 gives
        // 1.78. A zero height with a positive width gives Infinity, which computeDisplaySize
        // clamps. A missing list, or a ratio that is not positive (including 0/0 = NaN), falls
        // back to fetching the size asynchronously.
        double rate = 0;
        List<ImgDimensionBo> dimensionBo = null;
        if(userText != null) {
            dimensionBo = userText.getImgDimensionList();
        } else {
            // This branch is reached only when userText is null, so foundInfo must be bound here.
            dimensionBo = foundInfo.getImgDimensionList();
        }
        if(!CollectionUtils.isEmpty(dimensionBo)) {
            rate = dimensionBo.get(0).getWidth() * 1.0 / dimensionBo.get(0).getHeight();
        }
        if(rate > 0) {
            setSizeToVideoPlayer(computeDisplaySize(rate));
        } else {
            ImageUtils.getImageInfo(videoUrl, new ImageInfoCallBack() {
                @Override
                public void onImageInfo(ImageSizeBo imageSizeBo) {
                    if (imageSizeBo != null) {
                        double rate = imageSizeBo.getWidth() / (imageSizeBo.getHeight() * 1.0);
                        setSizeToVideoPlayer(computeDisplaySize(rate));
                    } else {
                        // Without size info the video is treated as square, which lands in
                        // computeDisplaySize's 197dp fallback.
                        setSizeToVideoPlayer(computeDisplaySize(1));
                    }
                }
            });
        }
    }


    /**
     * Outside clipType 1 the container takes the computed size unchanged. In clipType 1 the size
     * snaps to one of two boxes, since the thresholds 0.74561405 and 1.3411765 equal 170/228 and
     * 228/170. For example, a 600x400 input (1.5) becomes 228x170 dp, and a 400x600 input (0.67)
     * becomes 170x228 dp.
     */
    private void setSizeToVideoPlayer(int[] videoSize) {
        int width = videoSize[0];
        int height = videoSize[1];
        if(1 == clipType) {
            float dpRate = (float) width / height;
            if(height >= width) {
                if(dpRate < 0.74561405F) {
                    height = CommonTools.dpToPxWithContext(context,228);
                    width = CommonTools.dpToPxWithContext(context,170);
                } else if(dpRate >= 0.74561405F) {
                    height = CommonTools.dpToPxWithContext(context,170);
                    width = CommonTools.dpToPxWithContext(context,228);
                }
            } else {
                if (dpRate <= 1.3411765F) {   //标准3:4
                    height = CommonTools.dpToPxWithContext(context,228);
                    width = CommonTools.dpToPxWithContext(context,170);
                }else if(dpRate > 1.3411765F) {   //标准4:3
                    height = CommonTools.dpToPxWithContext(context,170);
                    width = CommonTools.dpToPxWithContext(context,228);
                }
            }
            // The image and play layout are resized to the same box as the video container.
            applyImageSize(width, height);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            videoContainer.setLayoutParams(lp);

        } else {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            videoContainer.setLayoutParams(lp);
        }

    }



    /**
     * Loads the cover and builds a looping, cached, non-touch player tagged with this class name,
     * then may autoplay. It reads the videoUrl field, so bindContent must assign that field before
     * this runs.
     */
    public final void initVideoPlayback(String videoImg) {
        videoPlayer.loadCoverImage(videoImg);
        videoPlayer.initEvent();
        videoPlayer.setIsCanSetMutePlay(true);
        new GSYVideoOptionBuilder()
                .setIsTouchWiget(false)
                .setUrl(videoUrl)
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setSetUpLazy(false)
                .setLockLand(true)
                .setThumbPlay(true)
                .setPlayTag(YJMatterPictureView.class.getSimpleName())
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setLooping(true)
                .setPlayPosition(userText != null ? userText.getPosition():foundInfo.getPosition())
                .setNeedShowWifiTip(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {

                    @Override
                    public void onClickBlank(String url, Object... objects) {
                        if(itemClickListener != null){
                            itemClickListener.onItemClick(videoPlayer, 0, ViewPosition
                                    .from(videoPlayer)
                                    .pack());
                        }
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        if (!videoPlayer.isIfCurrentIsFullscreen()) {
                            // Mute is set on the GSYVideoManager singleton rather than on this
                            // view, and is skipped while in fullscreen.
                            GSYVideoManager.instance().setNeedMute(true);
                        }
                    }
                })
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(long progress,
                                           long secProgress,
                                           long currentPosition,
                                           long duration) {
                        if(videoPlayer != null){
                            videoPlayer.updateProgress(progress, currentPosition, duration);
                        }
                    }
                }).build(videoPlayer);

        // The player's tag holds a Boolean saying whether this content counts as local.
        videoPlayer.setTag(isLocalContent());

        // Autoplay needs all of these: local content, this item being the first after the header
        // rows, Wi-Fi, a player state other than 2, and the hosting activity on top. With
        // headCount 1, an item at position 1 gives 1 - 1 = 0 and qualifies.
        if(isLocalContent()){
            int tempPosition = this.position != -1
                    ? this.position : userText != null ? userText.getPosition():foundInfo.getPosition();
            int headCount = userText != null ? userText.getHeadCount() : foundInfo.getHeadCount();
            if (((tempPosition - headCount) == 0)
                    && CommonUtil.isWifiConnected(context)
                    && videoPlayer.getCurrentState() != 2
                    && ActivityManagers.getInstance().isTopActivity(context.getClass())) {
                // The start is posted to the player's queue 100ms later instead of running during
                // binding. It plays muted unless the player is fullscreen.
                videoPlayer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoPlayer.setIsMutePlay(!videoPlayer.isIfCurrentIsFullscreen());
                        videoPlayer.startPlayLogic();
                    }
                }, 100);
            } else {
                // Local items that fail any autoplay condition release the player. Non-local
                // content skips this whole block and leaves the player as it was.
                videoPlayer.release();
            }
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing on detach stops playback when a recycled or removed item leaves the window.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    public final void hideVideoContainer(){
        UIUtil.setViewVisibility(videoContainer, UIUtil.ViewState.GONE);
    }

    public final void showVideoContainerOnly(){
        UIUtil.setViewVisibility(videoContainer, UIUtil.ViewState.VISIBLE);
        UIUtil.setViewVisibility(videoPlayLayout, UIUtil.ViewState.GONE);
        UIUtil.setViewVisibility(simpleMapView, UIUtil.ViewState.GONE);
        UIUtil.setViewVisibility(multiImageList, UIUtil.ViewState.GONE);
    }

    /**
     * The single-image view is made visible even for an empty list, which returns before any load;
     * bindContent's final check then hides it.
     */
    public final void loadSingleImage(final List<ImgDimensionBo> imgDimensions, final List<String> imgs) {
        simpleMapView.setVisibility(VISIBLE);
        multiImageList.setVisibility(GONE);
        if (CollectionUtils.isEmpty(imgs)) {
            return;
        }
        // A non-empty first entry that does not start with http is loaded at ratio 1 with no size
        // fetch. Empty or http entries take the dimension-based path.
        if (!StringUtils.isNullOrEmpty(imgs.get(0)) && !imgs.get(0).startsWith("http")) {
            loadImage(imgs.get(0), 1 * 1.0, imgDimensions);
        } else {
            simpleMapView.setVisibility(VISIBLE);
            multiImageList.setVisibility(GONE);
            double rate = 0;
            if (!CollectionUtils.isEmpty(imgDimensions)) {
                rate = imgDimensions.get(0).getWidth() * 1.0 / imgDimensions.get(0).getHeight();
            }
            if (rate > 0) {
                loadImage(imgs.get(0), rate, imgDimensions);
            } else {
                // The bound objects are captured so that an async result arriving after the view
                // was rebound to other data is dropped. The comparison is by identity.
                final UserTextBo boundText = userText;
                final FoundBo boundInfo = foundInfo;
                ImageUtils.getImageInfo(imgs.get(0), new ImageInfoCallBack() {
                    @Override
                    public void onImageInfo(ImageSizeBo imageSizeBo) {
                        if (boundText != userText || boundInfo != foundInfo) {
                            return;
                        }
                        if (imageSizeBo != null) {
                            double rate = imageSizeBo.getWidth() / (imageSizeBo.getHeight() * 1.0);
                            loadImage(imgs.get(0), rate, imgDimensions);
                        } else {
                            loadImage(imgs.get(0), 1 * 1.0, imgDimensions);
                        }

                    }
                });
            }
        }
    }

    /**
     * Sizes simpleMapView and loads the image into it with rounded corners, 2 in clipType 1 and 8
     * otherwise, then wires the tap. An empty URL does nothing, leaving the previous size, image
     * and listener in place.
     */
    public final void loadImage(String imgUrl, double rate, List<ImgDimensionBo> imgDimensions) {
        if(StringUtils.isNullOrEmpty(imgUrl)) return;
        int width;
        int height;
        if(1 == clipType) {
            // Integer division: widthRatio is 0 for any portrait image and at least 1 when width
            // >= height (1200/800 = 1, 800/1200 = 0), so only that split picks the box. The rate
            // argument is used only when the first dimension entry is missing or has a zero
            // height.
            int widthRatio;
            if (!CollectionUtils.isEmpty(imgDimensions) && imgDimensions.get(0).getHeight() != 0) {
                height = imgDimensions.get(0).getHeight();
                widthRatio = imgDimensions.get(0).getWidth() / height;
            } else {
                widthRatio = (int) rate;
            }
            // widthRatio can only be negative through negative dimensions or a negative rate. Both
            // that case and 0 give the 170x228 dp portrait box.
            if(widthRatio < 0) {
                width = CommonTools.dpToPxWithContext(context,170);
                height = CommonTools.dpToPxWithContext(context,228);
            } else if(widthRatio > 0) {
                width = CommonTools.dpToPxWithContext(context,228);
                height = CommonTools.dpToPxWithContext(context,170);
            } else {
                width = CommonTools.dpToPxWithContext(context,170);
                height = CommonTools.dpToPxWithContext(context,228);
            }
        } else {
            // For example, rate 1.5 gives the full usable width and two thirds of it as the
            // height.
            int[] tmp = computeDisplaySize(rate);
            width = tmp[0];
            height = tmp[1];
        }

        ImageLoaderUtils.preloadWebp(context, imgUrl);
        // applyImageSize resets the tag to 1002 before the request starts, so a 1000 left by an
        // earlier image cannot enable taps during this load.
        applyImageSize(width, height);
        ImageLoaderUtils.loadWenanViewRound(imgUrl, width, height, 1 == clipType ? 2 : 8, simpleMapView,
                R.drawable.image_load_default1, new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        simpleMapView.setTag(R.id.glide_code,1001);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        simpleMapView.setTag(R.id.glide_code,1000);
                        return false;
                    }
                });
        CommonTools.setClickListener(simpleMapView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Taps fire only after the current image has reported ready.
                if(itemClickListener != null && (Integer) simpleMapView.getTag(R.id.glide_code) ==  1000){
                    itemClickListener.onItemClick(simpleMapView, 0, ViewPosition
                            .from(simpleMapView)
                            .pack());
                }
            }
        });

    }

    // 根据屏幕宽度和图片比例计算图片尺寸
    public final int[] computeDisplaySize(double imageRate) {

        // 预期长宽
        int maxImgWidth = PhoneUtils.getScreenWidth(context) - PhoneUtils.dpToPx(context, 56);
        // Wide images take maxImgWidth (screen width minus 56dp) as width, with height scaled
        // down; tall images take it as height. If 56dp is 168px on a 1080px screen, maxImgWidth is
        // 912, so rate 1.5 gives 912x608 and rate 0.5 gives 456x912.
        int maxImgHeight = PhoneUtils.dpToPx(context, 134);
        int imgWidth;
        int imgHeight;

        if (imageRate > 1 && imageRate < 2.2) {  // 宽图极限宽高比2.2
            imgHeight = (int) (maxImgWidth / imageRate);
            imgWidth = maxImgWidth;
        } else if (imageRate > (5.0 / 11) && imageRate < 1) {  // 竖图极限宽高比5：11
            imgWidth = (int) (maxImgWidth * imageRate);
            imgHeight = maxImgWidth;
        } else if (imageRate < (5.0 / 11)) {
            imgHeight = maxImgWidth;
            imgWidth = maxImgHeight;
        } else if (imageRate > 2.2) {
            imgHeight = maxImgHeight;
            imgWidth = maxImgWidth;
        } else {   //宽高比1:1
            // Reached by a rate of exactly 1, 5/11 or 2.2, and by NaN, since none of the strict
            // comparisons above hold for them.
            imgWidth = PhoneUtils.dpToPx(context, 197);
            imgHeight = PhoneUtils.dpToPx(context, 197);
        }

        return new int[]{imgWidth, imgHeight};
    }

    /**
     * Gives the image a fixed size with center-crop and a top margin of 2dp in clipType 1 or 4dp
     * otherwise, and puts the same size and margin on the play layout.
     */
    public final void applyImageSize(int imgWidth, int imgHeight) {
        // the same params object is shared by the image and the video play layout
        FrameLayout.LayoutParams simpleMapLp = new FrameLayout.LayoutParams(imgWidth, imgHeight);
        simpleMapView.setLayoutParams(simpleMapLp);
        simpleMapView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The margin is written onto the params object that simpleMapView already holds, so it
        // takes effect through that shared reference.
        simpleMapLp.topMargin = PhoneUtils.dpToPx(context, 1 == clipType ? 2 : 4);
        videoPlayLayout.setLayoutParams(simpleMapLp);
        simpleMapView.setTag(R.id.glide_code,1002);
    }

    /**
     * Picks the display by text type: 2 plays video with the cover, 4 shows the cover as a single
     * image with the play layout visible, and any other type shows images by count. Each branch
     * hides the displays it does not use, and videoUrl is refreshed before any player setup reads
     * it.
     */
    public final void bindContent() {
        List<String> list = new ArrayList<>();
        if(userText != null ) {
            videoUrl = userText.getVideoUrl();
            if(userText.getTextType() == 2 || userText.getTextType() == 4) {
                list.clear();
                list.add(userText.getVideoCoverImg());
                if(userText.getTextType() == 2) {
                    videoPlayLayout.setVisibility(GONE);
                    showVideoContainerOnly();
                    setupVideoPlayer(userText.getVideoCoverImg());
                } else {
                    hideVideoContainer();
                    videoPlayLayout.setVisibility(VISIBLE);
                    loadSingleImage(userText.getImgDimensionList(), list);
                }
            } else {
                hideVideoContainer();
                list.clear();
                // The semicolon-split imgs string is replaced wholesale by imgList whenever that
                // list has entries.
                list.addAll(StringUtils.splitSemicolon(userText.getImgs()));
                if(!CollectionUtils.isEmpty(userText.getImgList())) {
                    list.clear();
                    list.addAll(userText.getImgList());
                }
                if (!CollectionUtils.isEmpty(list)) {
                    if (list.size() == 1) {
                        videoPlayLayout.setVisibility(GONE);
                        loadSingleImage(userText.getImgDimensionList(), list);
                    } else {
                        videoPlayLayout.setVisibility(GONE);
                        showMultiImages(list);
                    }
                }
            }
        } else if(foundInfo != null){
            videoUrl = foundInfo.getVideoUrl();
            // For a FoundBo, an empty discoverImg stops all display, including the video types,
            // and falls through to the final hide.
            list.addAll(StringUtils.splitSemicolon(foundInfo.getDiscoverImg()));
            if (!CollectionUtils.isEmpty(list)) {
                if(foundInfo.getTextType() == 2 || foundInfo.getTextType() == 4) {
                    list.clear();
                    // The cover is videoCoverImg when discoverType is 2, and otherwise the unsplit
                    // discoverImg string.
                    list.add(foundInfo.getDiscoverType() == 2 ? foundInfo.getVideoCoverImg() : foundInfo.getDiscoverImg());
                    if(foundInfo.getTextType() == 2) {
                        videoPlayLayout.setVisibility(GONE);
                        showVideoContainerOnly();
                        setupVideoPlayer(foundInfo.getDiscoverType() == 2 ? foundInfo.getVideoCoverImg() : foundInfo.getDiscoverImg());
                    } else {
                        hideVideoContainer();
                        loadSingleImage(foundInfo.getImgDimensionList(), list);
                        videoPlayLayout.setVisibility(VISIBLE);
                    }
                } else {
                    if (list.size() == 1) {
                        videoPlayLayout.setVisibility(GONE);
                        hideVideoContainer();
                        loadSingleImage(foundInfo.getImgDimensionList(), list);
                    } else {
                        videoPlayLayout.setVisibility(GONE);
                        hideVideoContainer();
                        showMultiImages(list);
                    }
                }
            }
        }
        // An empty list hides both image views here; the video container keeps whatever the
        // branches above set.
        if (CollectionUtils.isEmpty(list)) {
            multiImageList.setVisibility(GONE);
            simpleMapView.setVisibility(GONE);
        }
    }

    /**
     * @return true:ItemDetailActivity
     *
     */
    public boolean isItemDetailActivity(){

        // Compares the hosting context's class name with a fixed name, and any exception yields
        // false.
        try {
            return getContext().getClass().getName().equals("com.prirarix.obleto.activity.ACT_ItemDetail");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    public void setQueryChannel(int queryChannel) {
        this.queryChannel = queryChannel;
    }

    public final boolean isLocalContent(){
        // && binds tighter than ||, so this is true for a userText with isUpload 0, or for any
        // bound foundInfo regardless of userText. For example, a userText with isUpload 1 and no
        // foundInfo gives false.
        return userText != null && userText.getIsUpload() == 0
                || foundInfo != null;
    }
}
