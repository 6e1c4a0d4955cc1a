/*
 * Shows one shop material's media in one of three modes: a grid of several images, a single sized
 * image, or a muted looping video inside a card container. Callers bind through setImages or
 * showVideo. Each of these records the material in boundInfo, so size lookups that finish after a
 * later bind are dropped. Box sizes come from the material's width-to-height ratio, read from the
 * model or fetched from the image. computeVideoContainerSize sizes the card or the single image,
 * and computeVideoSize sizes the player inside the card. Taps open MaterialPreviewDetailActivity
 * and then run the optional Action.
 */
package com.prirarix.obleto.activity.main.videoshop.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alexvasilkov.gestures.animation.ViewPosition;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prirarix.utils.BarrierfreeUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.videoshop.MaterialPreviewDetailActivity;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.obleto.prirarix.personalized.bo.ImgInfo;
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo;
import com.obleto.prirarix.personalized.listener.ImageInfoCallBack;
import com.obleto.prirarix.personalized.utils.ImageUtils;
import com.obleto.prirarix.personalized.view.YJMatterPictureViewAttention;
import com.obleto.prirarix.personalized.view.photoshow.ImageSizeBo;
import com.obleto.prirarix.personalized.view.video.FollowSellVideoPlayer;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MutiMaterialMediaView extends FrameLayout {

    private Context context;
    private RecyclerView multiImageRecyclerView;
    private FollowSellVideoPlayer videoPlayer;
    private ImageView singleImageView;
    private CardView videoContainer;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Optional callback run after every tap on an image or the video container, after any preview
     * has been started. runAction catches and prints anything it throws.
     */
    private Action action;
    // The material of the latest bind; a size lookup that returns after a rebind is ignored.
    private ShopMaterialInfo boundInfo;

    public MutiMaterialMediaView(@NonNull Context context) {
        this(context, null);
    }

    public MutiMaterialMediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MutiMaterialMediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initView(context);
    }

    /**
     * Two or four images get 2 columns and any other count gets 3. For example, 5 images give rows
     * of 3 and 2. Each call installs a new layout manager and adapter, so a rebind replaces the
     * previous grid's data and click handling.
     */
    private void setupMultiImages(final List<ImgInfo> imgInfos, final ShopMaterialInfo info) {
        int columnCount = 3;
        int dataSize = imgInfos.size();
        if (dataSize == 2 || dataSize == 4) {
            columnCount = 2;
        }
        final GridLayoutManager manager = new GridLayoutManager(context, columnCount);
        multiImageRecyclerView.setLayoutManager(manager);
        // RecyclerView sums the offsets of every decoration it holds. The null check adds the 5 dp
        // right and top gap only once, even though this view is rebound many times.
        if (itemDecoration == null) {
            itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.right = PhoneUtils.dpToPx(context, 5);
                    outRect.top = PhoneUtils.dpToPx(context, 5);
                }
            };
            multiImageRecyclerView.addItemDecoration(itemDecoration);
        }
        CommonAdapter commonAdapter = new CommonAdapter<ImgInfo>(context, R.layout.item_photoview, imgInfos) {
            @Override
            public void convert(ViewHolder holder, ImgInfo imgInfo, int position) {
                ImageLoaderUtils.preloadWebp(mContext, imgInfos.get(position).getImg());
                BarrierfreeUtils.setAccessibilityFocusable(holder.getConvertView(),false);
                ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
                // Cell width is the screen width minus 87 dp, divided by 3, and capped at 82 dp.
                // For example, a 1080 px screen at density 3 gives (1080 - 261) / 3 = 273 px,
                // which is capped to 246 px. The same width is used when the grid has 2 columns.
                int width = (int) ((PhoneUtils.getScreenWidth(mContext) - PhoneUtils.dpToPx(mContext, 87)) / 3);
                if (width > CommonTools.dpToPx(82)) {
                    width = CommonTools.dpToPx(82);
                }
                imageView.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The tag is set to 1002 before loading, and the Glide listener later replaces it
                // with 1000 when the image is ready or 1001 when it fails. A recycled cell
                // therefore never keeps a ready tag from its previous image.
                holder.getConvertView().setTag(1002);
                ImageLoaderUtils.loadWenanViewRound(imgInfos.get(position).getImg(), width, width, 4, imageView, R.drawable.image_load_default1, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.getConvertView().setTag(1001);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.getConvertView().setTag(1000);
                        return false;
                    }
                });
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int i) {
                // The preview opens only for a cell whose tag shows its image finished loading.
                // runAction still runs for cells that are pending or failed.
                if ((int) view.getTag() == 1000) {
                    List<String> packedTransformationLayouts = new ArrayList<>();
                    for (int j = 0; j < manager.getItemCount(); j++) {
                        View imageView = manager.getChildAt(j);
                        if (imageView != null) {
                            ViewGroup itemLayout = (ViewGroup) imageView;
                            packedTransformationLayouts.add(ViewPosition.from(itemLayout.getChildAt(0)).pack());
                        }
                    }
                    ArrayList<String> imgList = new ArrayList<>();
                    for (ImgInfo imgInfo : imgInfos) {
                        imgList.add(imgInfo.getImg());
                    }
                    // Mode 0 goes with a list of image URLs and the tapped index, while showVideo
                    // passes mode 1 with the video URL.
                    MaterialPreviewDetailActivity.start(getContext(), 0,imgList,info.getSubtitle(),i);
                }
                runAction();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int i) {
                return false;
            }
        });
        multiImageRecyclerView.setAdapter(commonAdapter);
        commonAdapter.notifyDataSetChanged();
    }

    /**
     * A null or empty URL returns without sizing, loading or attaching a click handler. The view
     * keeps whatever it showed before.
     */
    private void showSingleImage(final String imgUrl, double ratio, final List<ImgInfo> imgInfos, final ShopMaterialInfo info) {
        if (!StringUtils.isNullOrEmpty(imgUrl)) {
            int[] widthHeight = computeVideoContainerSize(ratio);
            final int width = widthHeight[0];
            final int height = widthHeight[1];
            ImageLoaderUtils.preloadWebp(context, imgUrl);
            // Sizing also resets the glide_code tag to 1002. A tap made before the new image
            // arrives is therefore not taken as loaded.
            setSingleImageSize(width, height);
            ImageLoaderUtils.loadWenanViewRound(imgUrl, width, height, 4, singleImageView, R.drawable.image_load_default1, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    singleImageView.setTag(R.id.glide_code,1001);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    singleImageView.setTag(R.id.glide_code,1000);
                    return false;
                }
            });
            CommonTools.setClickListener(singleImageView, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // The tag is cast to int, so it must already hold a code. setSingleImageSize
                    // always sets one before the listener is attached.
                    if ((int) singleImageView.getTag(R.id.glide_code) == 1000) {
                        ArrayList<String> picList = new ArrayList<>();
                        picList.add(imgUrl);
                        MaterialPreviewDetailActivity.start(getContext(),0,picList,info.getSubtitle(),0);
                    }
                    runAction();
                }
            });
        }
    }

    public void setAction(Action action) {
        this.action = action;
    }

    /**
     * A non-empty URL that does not start with "http" is shown square (ratio 1.0) without any size
     * lookup. Otherwise the model ratio is used when it is positive. Width 0 gives 0 and 0/0 gives
     * NaN, and both trigger an asynchronous lookup. A height of 0 with a positive width gives
     * Infinity, which passes the check and lands in the 208x156 dp landscape box.
     */
    private void bindSingleImage(final List<ImgInfo> imgInfos, final ShopMaterialInfo info) {
        if (CollectionUtils.isEmpty(imgInfos)) {
            return;
        }
        if (!StringUtils.isNullOrEmpty(imgInfos.get(0).getImg()) && !imgInfos.get(0).getImg().startsWith("http")) {
            showSingleImage(imgInfos.get(0).getImg(), 1.0, imgInfos, info);
        } else {
            double ratio = 0;
            if (!CollectionUtils.isEmpty(imgInfos)) {
                ratio = (imgInfos.get(0).getWidth() * 1.0) / imgInfos.get(0).getHeight();
            }
            if (ratio > 0) {
                showSingleImage(imgInfos.get(0).getImg(), ratio, imgInfos, info);
            } else {
                ImageUtils.getImageInfo(imgInfos.get(0).getImg(), new ImageInfoCallBack() {
                    @Override
                    public void onImageInfo(ImageSizeBo imageSizeBo) {
                        // The lookup may return after the view has been rebound to another
                        // material. Its result is then ignored, so it cannot resize the newer
                        // image.
                        if (info != boundInfo) {
                            return;
                        }
                        if (imageSizeBo != null) {
                            double ratio = (imageSizeBo.getWidth() * 1.0) / imageSizeBo.getHeight();
                            showSingleImage(imgInfos.get(0).getImg(), ratio, imgInfos, info);
                        } else {
                            // A failed lookup falls back to a square 156x156 dp box.
                            showSingleImage(imgInfos.get(0).getImg(), 1.0, imgInfos, info);
                        }
                    }
                });
            }
        }
    }

    /**
     * Sizes the player so one side is 156 dp and the other side follows the ratio. Unlike the
     * container, it is not capped. For example, 9:16 (0.5625) gives 156 x 277 dp inside a 156 x
     * 208 dp container, and 16:9 gives 277 x 156 dp inside a 208 x 156 dp container.
     */
    private int[] computeVideoSize(double ratio) {
        int videoWidth = 0;
        int videoHeight = 0;
        if (ratio > 1 && ratio <= 4.0 / 3) {
            videoHeight = PhoneUtils.dpToPx(context, 156);
            videoWidth = (int) (videoHeight * ratio);

        } else if (ratio >= 3.0 / 4 && ratio <= 1) {
            videoWidth = PhoneUtils.dpToPx(context, 156);
            videoHeight = (int) (videoWidth / ratio);
        } else if (ratio < 3.0 / 4) {
            videoWidth = PhoneUtils.dpToPx(context, 156);
            videoHeight =(int) (videoWidth / ratio);
        }else{
            videoHeight = PhoneUtils.dpToPx(context, 156);
            videoWidth = (int) (videoHeight * ratio);
        }
        return new int[]{videoWidth, videoHeight};
    }

    /**
     * Fits the box to the ratio between 3:4 and 4:3, and uses fixed boxes outside that range. For
     * example, ratio 1.2 gives a height of 156 dp and a width of 187 dp, and ratio 0.8 gives 156 x
     * 195 dp. Ratios below 3:4 become 156 x 208 dp. Ratios above 4:3, Infinity or NaN fall to the
     * last branch and become 208 x 156 dp.
     */
    private int[] computeVideoContainerSize(double ratio) {
        int containerWidth ;
        int containerHeight;
        int screenWidth = PhoneUtils.getScreenWidth(context);
        int videoMinWidth = PhoneUtils.dpToPx(context, 72);
        int videoWidth = PhoneUtils.dpToPx(context, 134);
        if (ratio > 1 && ratio <= 4.0 / 3) {
            containerHeight = PhoneUtils.dpToPx(context, 156);
            containerWidth = (int) (containerHeight * ratio);
        } else if (ratio >= 3.0 / 4 && ratio <= 1) {
            containerWidth = PhoneUtils.dpToPx(context, 156);
            containerHeight =(int) (containerWidth / ratio);
        } else if (ratio < 3.0 / 4) {
            containerWidth = PhoneUtils.dpToPx(context, 156);
            containerHeight =PhoneUtils.dpToPx(context, 208);
        } else {
            containerWidth = PhoneUtils.dpToPx(context, 208);
             containerHeight =PhoneUtils.dpToPx(context, 156);
        }
        return new int[]{containerWidth, containerHeight};
    }

    /**
     * The cover image is loaded before the player is built. Sizing runs last and may finish later
     * if the size has to be fetched from the cover.
     */
    private void setupVideo(final ShopMaterialInfo info, final int position) {
        videoPlayer.loadImage(info.getVideoCoverImg(), R.drawable.ic_video_cover_default);
        videoPlayer.setIsCanSetMutePlay(true);
        new GSYVideoOptionBuilder().setIsTouchWiget(false)
                .setUrl(info.getVideoUrl())  //播放地址
                .setCacheWithPlay(true)  //边播放边缓存
                .setRotateViewAuto(false)//旋转
                .setSetUpLazy(false)  //延迟加载
                .setLockLand(true)
                .setThumbPlay(true)
                .setPlayTag(YJMatterPictureViewAttention.class.getSimpleName())//tag
                .setShowFullAnimation(false)//小屏全屏动画
                .setNeedLockFull(false)
                .setLooping(true)
                .setPlayPosition(position)
                .setNeedShowWifiTip(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    // Muting goes through the shared GSYVideoManager instance when playback is
                    // prepared, so it applies to whatever that manager is currently playing.
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        //静音
                        GSYVideoManager.instance().setNeedMute(true);
                    }

                    @Override
                    public void onClickBlank(String url, Object... objects) {
                    }
                }).build(videoPlayer);
        adjustVideoSize(info.getVideoCoverImg(),info.getWidth(),info.getHeight());
    }

    private void adjustVideoSize(String videoCoverImg,int width,int height) {
        // A zero or missing size gives 0, 0/0 = NaN or x/0 = Infinity, and all fail the check
        // below. The size is then read from the cover image instead, falling back to square (1.0)
        // when that lookup returns null.
        double ratio = (width*1.0)/height;
        if (height > 0 && ratio > 0) {
            setSizeToVideoContainer(computeVideoContainerSize(ratio));
            setSizeToVideo(computeVideoSize(ratio));
        } else {
            // The material bound at request time is captured here. A later setImages or showVideo
            // call then makes this lookup's result be discarded.
            final ShopMaterialInfo requestInfo = boundInfo;
            ImageUtils.getImageInfo(videoCoverImg, new ImageInfoCallBack() {
                @Override
                public void onImageInfo(ImageSizeBo imageSizeBo) {
                    if (requestInfo != boundInfo) {
                        return;
                    }
                    if (imageSizeBo != null) {
                        double ratio = (imageSizeBo.getWidth() * 1.0) / imageSizeBo.getHeight();
                        setSizeToVideoContainer(computeVideoContainerSize(ratio));
                        setSizeToVideo(computeVideoSize(ratio));
                    } else {
                        setSizeToVideoContainer(computeVideoContainerSize(1.0));
                        setSizeToVideo(computeVideoSize(1.0));
                    }
                }
            });
        }
    }

    /**
     * Both size setters build FrameLayout.LayoutParams, which replaces any margins or gravity the
     * layout file gave these views.
     */
    private void setSizeToVideo(int[] widthHeight) {
        int videoWidth = widthHeight[0];
        int videoHeight = widthHeight[1];
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(videoWidth, videoHeight);
        videoPlayer.setLayoutParams(layoutParams);
    }
    private void setSizeToVideoContainer(int[] widthHeight) {
        int videoWidth = widthHeight[0];
        int videoHeight = widthHeight[1];
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(videoWidth, videoHeight);
        videoContainer.setLayoutParams(layoutParams);
    }

    /**
     * The layout is inflated with this view as its root, so the found views are children of this
     * FrameLayout. Disabling nested scrolling keeps the grid from taking scroll gestures that
     * belong to a scrolling parent.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.muti_material_view, this, true);
        singleImageView = findViewById(R.id.singleImgView);
        videoContainer = findViewById(R.id.video_container);
        videoPlayer = findViewById(R.id.video_player);
        multiImageRecyclerView = findViewById(R.id.rv_multi_map);
        multiImageRecyclerView.setNestedScrollingEnabled(false);
        multiImageRecyclerView.setFocusableInTouchMode(false);
        multiImageRecyclerView.requestFocus();
    }

    /**
     * info must be non-null. boundInfo is recorded first, so size lookups still pending from an
     * earlier bind are dropped. A null or empty image list hides every media view, because the
     * video container is always hidden here.
     */
    public void setImages(ShopMaterialInfo info) {
        boundInfo = info;
        List<ImgInfo> imgInfos = info.getImgInfoList();
        videoContainer.setVisibility(GONE);
        if (imgInfos == null || imgInfos.isEmpty()) {
            singleImageView.setVisibility(GONE);
            multiImageRecyclerView.setVisibility(GONE);
        } else if (imgInfos.size() == 1) {
            multiImageRecyclerView.setVisibility(GONE);
            singleImageView.setVisibility(VISIBLE);
            bindSingleImage(imgInfos, info);
        } else {
            multiImageRecyclerView.setVisibility(VISIBLE);
            singleImageView.setVisibility(GONE);
            setupMultiImages(imgInfos, info);
        }
    }

    /**
     * Unlike image taps, a tap on the container opens the preview at once, with no load-state
     * check. The click handler is replaced on each bind, so it always uses the latest material's
     * URL and subtitle.
     */
    public void showVideo(final ShopMaterialInfo info, int position) {
        boundInfo = info;
        videoContainer.setVisibility(VISIBLE);
        multiImageRecyclerView.setVisibility(GONE);
        singleImageView.setVisibility(GONE);
        videoContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> picList = new ArrayList<>();
                picList.add(info.getVideoUrl());
                MaterialPreviewDetailActivity.start(getContext(),1,picList,info.getSubtitle(),0);
                runAction();
            }
        });
        setupVideo(info, position);
    }

    /**
     * Catching Throwable keeps a failing callback from propagating out of the click handler after
     * the preview has already started.
     */
    private void runAction(){
        try{
            if(action != null){
                action.run();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the load code to 1002 together with the size. A tap handled before Glide reports a
     * result then does not open the preview.
     */
    private void setSingleImageSize(int width, int height) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        singleImageView.setLayoutParams(layoutParams);
        singleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        singleImageView.setTag(R.id.glide_code,1002);
    }

}
