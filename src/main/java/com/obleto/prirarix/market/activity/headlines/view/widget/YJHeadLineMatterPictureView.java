/*
 * Renders the media area of a headline feed cell: an autoplaying muted video, a single picture
 * with or without a play overlay, or a grid of several pictures. setDataBindView stores the item
 * and its material and calls refreshContent, which picks the mode from materialBo.textType and the
 * image count and toggles the child views. Sizes come from the first ImgDimensionBo or from an
 * asynchronous ImageUtils.getImageInfo lookup, then pass through computeVideoSize and, when
 * clipType is 1, a snap to 200x160 or 160x200 dp. Image views carry a load-state tag (1002
 * pending, 1001 failed, 1000 loaded), and clicks reach itemClickListener only from a loaded image,
 * along with packed ViewPosition strings. bindViewHolder must run before any binding, since every
 * other method uses the views it looks up.
 */
package com.obleto.prirarix.market.activity.headlines.view.widget;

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
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.entitys.HeadLineItemBo;
import com.obleto.prirarix.market.entitys.HeadLineMultiItemBo;
import com.obleto.prirarix.market.entitys.HeadLineRecBo;
import com.obleto.prirarix.personalized.bo.ImgDimensionBo;
import com.obleto.prirarix.personalized.listener.ImageInfoCallBack;
import com.obleto.prirarix.personalized.utils.ImageUtils;
import com.obleto.prirarix.personalized.view.photoshow.ImageSizeBo;
import com.obleto.prirarix.personalized.view.video.AutoPlayVideoPlayer;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class YJHeadLineMatterPictureView extends YJBaseItemView {
    /**
     * A value of -1 makes setupVideoPlayer fall back to materialBo.position when deciding whether
     * to autoplay.
     */
    public int position11 = -1;
    public HeadLineItemBo headlineProductBo;
    public HeadLineRecBo materialBo;
    public ImageView imageView;
    /**
     * Shown over a single picture for textType 4; setImageSize gives it the picture's size.
     */
    public View videoPlayLayout;
    public YJHeadLineAutoPlayVideoPlayer videoPlayer;
    public RecyclerView multiMapList;
    public View videoContainer;
    /**
     * Copied from the material in refreshContent and read by setupVideoPlayer, so it must be set
     * before the player is built.
     */
    public String videoUrl;
    public ItemClickListener itemClickListener;
    public HeadLineMultiItemBo multiItemBo;
    /**
     * Created once and reused, so repeated showMultiImages calls on the same view do not stack
     * extra spacing.
     */
    public RecyclerView.ItemDecoration itemDecoration;
    /**
     * A value of 1 snaps video and single-picture sizes to one of two fixed boxes, 200x160 or
     * 160x200 dp; any other value keeps computeVideoSize's result.
     */
    public int clipType = 0;

    public YJHeadLineMatterPictureView(@NonNull Context context) {
        super(context);
    }

    public YJHeadLineMatterPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YJHeadLineMatterPictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_headline_item_matter_picture;
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        // Looks up the child views once; every other method assumes these fields are non-null.
        imageView = holder.findImageView(R.id.iv_simple_map);
        videoPlayLayout = holder.findRawView(R.id.rl_video_play);
        videoPlayer = (YJHeadLineAutoPlayVideoPlayer) holder.findRawView(R.id.videoPlayer);
        multiMapList = (RecyclerView) holder.findRawView(R.id.rv_multi_map);
        videoContainer = holder.findRawView(R.id.video_container);
        multiMapList.setNestedScrollingEnabled(false);
        multiMapList.setFocusableInTouchMode(false);
        multiMapList.requestFocus();
    }

    /**
     * A null item only hides the picture views and leaves the previous multiItemBo, materialBo and
     * video container state in place.
     */
    public void setDataBindView(HeadLineMultiItemBo multiItemBo) {
        if (multiItemBo == null) {
            multiMapList.setVisibility(GONE);
            imageView.setVisibility(GONE);
            return;
        }

        this.multiItemBo = multiItemBo;
        headlineProductBo = this.multiItemBo.getHeadlineProductBo();
        materialBo = this.multiItemBo.getHeadLineMaterialBo();
        refreshContent();
    }

    public void setClipType(int clipType) {
        this.clipType = clipType;
    }

    /**
     * textType 2 autoplays the video, textType 4 shows the cover as a single picture under the
     * play overlay, and any other type shows one picture or a grid from materialBo.imgList. For
     * example, three URLs give a three-column grid and one URL gives a single sized picture.
     */
    public final void refreshContent() {
        // Collects the URLs the chosen mode shows; when it ends empty, both picture views are
        // hidden at the end.
        final List<String> imgList = new ArrayList<>();
        if (multiItemBo != null) {
            videoUrl = materialBo.videoUrl;
            if (materialBo.textType == 2 || materialBo.textType == 4) {  //视频文章
                imgList.clear();
                // Both video types put exactly one entry here, the cover, even when it is null.
                imgList.add(materialBo.videoCoverImg);
                if (materialBo.textType == 2) {
                    videoPlayLayout.setVisibility(GONE);
                    showVideoContainer();
                    showVideo(materialBo.videoCoverImg);
                } else {
                    hideVideoContainer();
                    videoPlayLayout.setVisibility(VISIBLE);
                    bindImages(materialBo.imgDimensionList, imgList);
                }
            } else {
                hideVideoContainer();
                imgList.clear();
                // The list ends as a copy of materialBo.imgList, or stays empty when that is null
                // or empty.
                if (materialBo.imgList != null) imgList.addAll(materialBo.imgList);
                if (!CollectionUtils.isEmpty(materialBo.imgList)) {
                    imgList.clear();
                    imgList.addAll(materialBo.imgList);
                }
                if (!CollectionUtils.isEmpty(imgList)) {
                    // Exactly one URL uses the sized single picture; two or more go to the grid.
                    if (imgList.size() == 1) {
                        videoPlayLayout.setVisibility(GONE);
                        bindImages(materialBo.imgDimensionList, imgList);
                    } else {
                        videoPlayLayout.setVisibility(GONE);
                        showMultiImages(imgList);
                    }
                }
            }
        }

        if (CollectionUtils.isEmpty(imgList)) {
            multiMapList.setVisibility(GONE);
            imageView.setVisibility(GONE);
        }
    }


    /**
     * True once setDataBindView has stored a non-null item; setupVideoPlayer runs its
     * autoplay-or-release step only when this holds.
     */
    public final boolean hasMultiItem() {
        return multiItemBo != null;
    }

    /**
     * Wires the player's button to report a click at position 0 with the player's packed position,
     * then sets up playback before sizing; both use the cover URL passed in.
     */
    public final void showVideo(String url) {
        videoPlayer.setOnClickButtonListener(new AutoPlayVideoPlayer.OnClickButtonListener() {
            @Override
            public void onClickButton() {
                itemClickListener.onItemClick(videoPlayer, 0, ViewPosition.from(videoPlayer).pack());
            }
        });
        setupVideoPlayer(url);
        adjustVideoSize(url);
    }

    public final void adjustVideoSize(String url) {
        List<ImgDimensionBo> imgDimensionList = materialBo.imgDimensionList;
        double ratio = 0;
        if (!CollectionUtils.isEmpty(imgDimensionList)) {
            // A zero height with positive width gives Infinity, which is above 0 and sizes to
            // 200x160 dp, while 0/0 gives NaN and takes the lookup path.
            ratio = imgDimensionList.get(0).getWidth() * 1.0 / imgDimensionList.get(0).getHeight();
        }
        if (ratio > 0) {
            setSizeToVideoPlayer(computeVideoSize(ratio));
        } else {
            // 获取视频宽高
            final HeadLineRecBo boundMaterial = materialBo;
            ImageUtils.getImageInfo(url, new ImageInfoCallBack() {
                @Override
                public void onImageInfo(ImageSizeBo sizeBo) {
                    // Drops the result when the view has been bound to another material meanwhile,
                    // since the size belongs to the earlier one.
                    if (boundMaterial != materialBo) {
                        return;
                    }
                    if (sizeBo != null) {
                        double ratio = sizeBo.getWidth() / (sizeBo.getHeight() * 1.0);
                        setSizeToVideoPlayer(computeVideoSize(ratio));
                    } else {
                        // With no size info the ratio 1 lands in computeVideoSize's fallback, a
                        // 120x120 dp box.
                        setSizeToVideoPlayer(computeVideoSize(1));
                    }
                }
            });
        }
    }

    /**
     * With clipType 1 the incoming box is replaced by a fixed one chosen by its own
     * width-to-height ratio: above 1.25, or from 0.8 up to 1, gives 200x160 dp; above 1 up to
     * 1.25, or below 0.8, gives 160x200 dp. For example, computeVideoSize(1.6) returns about
     * 200x125 dp, so 200x160; computeVideoSize(1.2) returns about 200x166 dp, so 160x200; the
     * 120x120 fallback has ratio 1 and becomes 200x160.
     */
    private void setSizeToVideoPlayer(int[] size) {
        int w = size[0];
        int h = size[1];

        if (1 == clipType) {
            float ratio = (float) w / (float) h;
            if (h < w) {
                if (ratio > 1.25f) {
                    h = CommonTools.dpToPxWithContext(context, 160);
                    w = CommonTools.dpToPxWithContext(context, 200);
                } else if (ratio <= 1.25f) {
                    h = CommonTools.dpToPxWithContext(context, 200);
                    w = CommonTools.dpToPxWithContext(context, 160);
                }
            } else {
                if (ratio < 0.8f) {
                    h = CommonTools.dpToPxWithContext(context, 200);
                    w = CommonTools.dpToPxWithContext(context, 160);
                } else if (ratio >= 0.8f) {
                    h = CommonTools.dpToPxWithContext(context, 160);
                    w = CommonTools.dpToPxWithContext(context, 200);
                }
            }
            // The picture and its overlay get the same box, and setImageSize also marks the
            // picture as not yet loaded.
            setImageSize(w, h);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
            videoContainer.setLayoutParams(lp);
        } else {
            // Otherwise the container takes computeVideoSize's result unchanged, replacing any
            // earlier params.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
            videoContainer.setLayoutParams(lp);
        }
    }

    /**
     * Shows only the first URL; any further entries are ignored.
     */
    public final void bindImages(final List<ImgDimensionBo> bo, final List<String> imgs) {
        imageView.setVisibility(VISIBLE);
        multiMapList.setVisibility(GONE);
        if (CollectionUtils.isEmpty(imgs)) {
            return;
        }
        if (!StringUtils.isNullOrEmpty(imgs.get(0)) && !imgs.get(0).startsWith("http")) {
            // A non-empty first URL not starting with "http" skips the dimension lookup and loads
            // at ratio 1, which gives the 120x120 dp fallback unless the clipType 1 branch in
            // loadSingleImage applies.
            this.loadSingleImage(imgs.get(0), 1, bo);
        } else {
            imageView.setVisibility(VISIBLE);
            multiMapList.setVisibility(GONE);
            double ratio = 0;
            if (!CollectionUtils.isEmpty(bo)) {
                ratio = bo.get(0).getWidth() * 1.0 / bo.get(0).getHeight();
            }

            if (ratio > 0) {
                loadSingleImage(imgs.get(0), ratio, bo);
            } else {
                // 获取图片宽高
                final HeadLineRecBo boundMaterial = materialBo;
                // A null or empty first URL can reach this lookup; loadSingleImage then returns
                // without loading.
                ImageUtils.getImageInfo(imgs.get(0), new ImageInfoCallBack() {
                    @Override
                    public void onImageInfo(ImageSizeBo sizeBo) {
                        // Same staleness check as in adjustVideoSize; the captured imgs and bo
                        // lists are reused for the load.
                        if (boundMaterial != materialBo) {
                            return;
                        }
                        if (sizeBo != null) {
                            double ratio = sizeBo.getWidth() / (sizeBo.getHeight() * 1.0);
                            loadSingleImage(imgs.get(0), ratio, bo);
                        } else {
                            loadSingleImage(imgs.get(0), 1, bo);
                        }
                    }
                });
            }
        }
    }

    /**
     * Sizes the picture, starts a rounded load and installs a click handler that reports only
     * after a successful load.
     */
    public final void loadSingleImage(String url, double ratio, List<ImgDimensionBo> bo) {
        if (StringUtils.isNullOrEmpty(url)) {
            return;
        }
        int w;
        int h;
        // With clipType 1 and a non-empty bo this reads bo.get(0); otherwise the ratio is used.
        if (1 == clipType && !CollectionUtils.isEmpty(bo)) {
            int height = bo.get(0).getHeight();
            int width = bo.get(0).getWidth();
            // Integer division: 0 when width < height, at least 1 when width >= height. For
            // example, 1080/1920 = 0 gives 160x200 and 1920/1080 = 1 gives 200x160. A height of 0
            // uses the ratio instead.
            int cn = height != 0 ? width / height : (int) ratio;
            if (cn < 0) {
                h = CommonTools.dpToPxWithContext(context, 200);
                w = CommonTools.dpToPxWithContext(context, 160);
            } else if (cn > 0) {
                w = CommonTools.dpToPxWithContext(context, 200);
                h = CommonTools.dpToPxWithContext(context, 160);
            } else {
                w = CommonTools.dpToPxWithContext(context, 160);
                h = CommonTools.dpToPxWithContext(context, 200);
            }
        } else {
            int[] size = computeVideoSize(ratio);
            w = size[0];
            h = size[1];
        }

        ImageLoaderUtils.preloadWebp(context, url);
        // Runs before the load so the tag reads 1002 until the listener overwrites it with 1001 on
        // failure or 1000 on success; returning false leaves Glide's own placeholder and result
        // handling in place.
        setImageSize(w, h);
        ImageLoaderUtils.loadWenanViewRound(url, w, h, 0, imageView, R.drawable.image_load_default1, new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                imageView.setTag(R.id.glide_code, 1001);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                imageView.setTag(R.id.glide_code, 1000);
                return false;
            }
        });
        CommonTools.setClickListener(imageView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (null == itemClickListener) return;
                // The tag has already been set by setImageSize, so the unboxing finds a value; a
                // pending or failed load ignores the click.
                int imageGlide = (int) imageView.getTag(R.id.glide_code);
                if (1000 == imageGlide) {
                    itemClickListener.onItemClick(imageView, 0, ViewPosition.from(imageView).pack());
                }
            }
        });
    }

    /**
     * Uses 200 and 160 dp bases: between 1 and 2.2 the width is 200 dp and the height width/ratio;
     * between 1/2.2 (about 0.455) and 1 the height is 200 dp and the width height*ratio; below
     * 1/2.2, including 0 and negatives, the box is 160 wide by 200 tall; above 2.2 it is 200 wide
     * by 160 tall. For example, ratio 0.75 gives 150x200 dp and 1.6 gives 200x125 dp.
     */
    public final int[] computeVideoSize(double ratio) {
        int width = PhoneUtils.dpToPx(context, 200);
        int height = PhoneUtils.dpToPx(context, 160);
        int w, h;
        if (ratio > 1 && ratio < 2.2) {
            w = width;
            // The truncating cast can leave the height a pixel below the exact quotient.
            h = (int) (w / ratio);
        } else if (ratio > 1 / 2.2 && ratio < 1) {
            h = width;
            w = (int) (h * ratio);
        } else if (ratio < 1 / 2.2) {
            w = height;
            h = width;
        } else if (ratio > 2.2) {
            h = height;
            w = width;
        } else {
            // Reached only for a ratio of exactly 1, 2.2 or 1/2.2, or for NaN.
            w = PhoneUtils.dpToPx(context, 120);
            h = PhoneUtils.dpToPx(context, 120);
        }
        return new int[]{w, h};
    }

    /**
     * Two or four pictures fill two columns, for example a 2x2 block for four; every other count
     * uses three columns, so five pictures make a row of three and a row of two.
     */
    public final void showMultiImages(List<String> images) {
        imageView.setVisibility(GONE);
        multiMapList.setVisibility(VISIBLE);
        int spanCount;
        int count = images.size();
        if (count == 2 || count == 4) {
            spanCount = 2;
        } else {
            spanCount = 3;
        }
        GridLayoutManager manager = new GridLayoutManager(context, spanCount);
        multiMapList.setLayoutManager(manager);
        // Added only on the first call; keeping it in the field stops a rebind from adding the 4
        // dp spacing again.
        if (null == itemDecoration) {
            itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.right = PhoneUtils.dpToPx(context, 4);
                    outRect.top = PhoneUtils.dpToPx(context, 4);
                }
            };
            multiMapList.addItemDecoration(itemDecoration);
        }

        // A new adapter over the given list is built on every call and replaces the previous one.
        CommonAdapter adapter = new CommonAdapter<String>(context, R.layout.item_photoview, images) {
            @Override
            public void convert(ViewHolder holder, String path, int pos) {
                final int position = pos;
                ImageLoaderUtils.preloadWebp(mContext, images.get(position));
                BarrierfreeUtils.setAccessibilityFocusable(holder.getConvertView(), false);
                final ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
                // Every cell is a square of one third of the screen width minus 108 dp, whatever
                // the column count; on a 1080 px wide screen at density 3 that is (1080 - 324) / 3
                // = 252 px.
                int imageWidth = (PhoneUtils.getScreenWidth(mContext) - PhoneUtils.dpToPx(mContext, 108)) / 3;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageWidth);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The cell view carries the same 1002/1001/1000 load-state codes as the single
                // picture, read by the click handler below.
                holder.getConvertView().setTag(1002);
                ImageLoaderUtils.loadWenanViewRound(images.get(position), imageWidth, imageWidth, 0, imageView, R.drawable.image_load_default1, new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        holder.getConvertView().setTag(1001);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource
                            dataSource, boolean isFirstResource) {
                        holder.getConvertView().setTag(1000);
                        return false;
                    }
                });
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                if (null == itemClickListener) return;
                // Unboxes the tag that convert always sets, so only cells whose image finished
                // loading report clicks.
                int code = (int) view.getTag();
                if (1000 == code) {
                    List<String> positions = new ArrayList<>();
                    // Runs up to the item count but reads attached children, skipping indexes with
                    // no attached view; each entry is the packed position of that cell's first
                    // child.
                    for (int i = 0; i < manager.getItemCount(); i++) {
                        View itemView = manager.getChildAt(i);
                        if (itemView != null) {
                            positions.add(ViewPosition.from(((ViewGroup) itemView).getChildAt(0)).pack());
                        }
                    }
                    // Reports the clicked cell's first child, its adapter position and all packed
                    // positions gathered above.
                    itemClickListener.onItemClick(((ViewGroup) view).getChildAt(0), position, positions.toArray(new String[positions.size()]));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                return false;
            }
        });
        multiMapList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * One params object is handed to both the picture and the play overlay, so they share the
     * size, and the 4 dp top margin set afterwards is on that shared object. The tag reset to 1002
     * marks the picture as pending until Glide reports back.
     */
    public final void setImageSize(int w, int h) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        lp.topMargin = PhoneUtils.dpToPx(context, 4);
        videoPlayLayout.setLayoutParams(lp);
        imageView.setTag(R.id.glide_code, 1002);
    }

    public final void showVideoContainer() {
        UIUtil.setViewVisibility(videoContainer, UIUtil.ViewState.VISIBLE);
        UIUtil.setViewVisibility(videoPlayLayout, UIUtil.ViewState.GONE);
        UIUtil.setViewVisibility(imageView, UIUtil.ViewState.GONE);
        UIUtil.setViewVisibility(multiMapList, UIUtil.ViewState.GONE);
    }

    /**
     * Hides only the video container; callers set the picture views themselves.
     */
    public final void hideVideoContainer() {
        UIUtil.setViewVisibility(videoContainer, UIUtil.ViewState.GONE);
    }

    /**
     * The url argument is only the cover image; the stream comes from the videoUrl field set in
     * refreshContent.
     */
    public final void setupVideoPlayer(String url) {
        // 加载封面图片
        videoPlayer.loadCoverImage(url);
        videoPlayer.resetTimeView();
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Builds the options onto videoPlayer: cached while playing, looping, no touch gestures or
        // Wi-Fi prompt, and tagged with this class name and the material's position.
        gsyVideoOption.setIsTouchWiget(false)
                .setUrl(videoUrl)
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setSetUpLazy(false)
                .setLockLand(true)
                .setThumbPlay(true)
                .setPlayTag(YJHeadLineMatterPictureView.class.getSimpleName())
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setLooping(true)
                .setPlayPosition(materialBo.position)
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
                        // Muting goes through the shared GSYVideoManager instance and is skipped
                        // when the player is fullscreen at prepare time.
                        if (!videoPlayer.isIfCurrentIsFullscreen()) {
                            //静音
                            GSYVideoManager.instance().setNeedMute(true);
                        }
                    }
                })
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(long progress, long secProgress, long currentPosition, long duration) {
                        if (videoPlayer != null) {
                            videoPlayer.updateProgress(progress, currentPosition, duration);
                        }
                    }
                }).build(videoPlayer);

        // Tags the player with a Boolean telling whether an item is bound.
        videoPlayer.setTag(hasMultiItem());
        if (hasMultiItem()) {
            // For example, with headCount 2 the item at position 2 may autoplay and the one at
            // position 3 is released.
            int position = position11 == -1 ? materialBo.position : position11;
            // Autoplay also needs a Wi-Fi connection, a player not already playing, and the
            // hosting activity's class on top; every other case releases the player.
            if (position - materialBo.headCount == 0 && CommonUtil.isWifiConnected(context) && videoPlayer.getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING) {
                if (ActivityManagers.getInstance().isTopActivity(context.getClass())) {
                    // Starts after 100 ms and only if the player is still attached, since it may
                    // have been detached within the delay.
                    videoPlayer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (videoPlayer.isAttachedToWindow()) {
                                videoPlayer.startPlayLogic();
                            }
                        }
                    }, 100);
                } else {
                    videoPlayer.release();
                }
            } else {
                videoPlayer.release();
            }
        }
    }

    /**
     * Releases the player whenever this view leaves the window, so a detached cell does not keep
     * its player.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    public void setOnItemClickListener(ItemClickListener i) {
        itemClickListener = i;
    }

    /**
     * arg holds packed ViewPosition strings: one for the video or single picture, or one per
     * attached cell for the grid.
     */
    public interface ItemClickListener {
        void onItemClick(View srcView, int position, String... arg);
    }
}
