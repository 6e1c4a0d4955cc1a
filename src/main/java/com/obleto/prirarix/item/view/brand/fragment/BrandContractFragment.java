/*
 * Shows a brand's signing video and authorization images in a swipeable pager, and shares or saves
 * whatever page is current. initView2 reads the brand from the arguments, picks a display mode
 * from which media exist, builds the pager adapter and selects the starting tab. After that, page
 * swipes and the video/image buttons keep selectedTab, the counter label and video playback in
 * step. shareContent routes on selectedTab to video sharing or image sharing. Image save results
 * come back through shareHandler, which reacts according to the waitingForShare value set just
 * before each request. Lifecycle callbacks pause, resume and release playback through the adapter.
 */
package com.obleto.prirarix.item.view.brand.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prirarix.utils.YJCache;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.bo.BrandsBo;
import com.obleto.prirarix.item.comm.ItemPath;
import com.obleto.prirarix.item.view.brand.adapter.ContractPagerAdapter;
import com.obleto.prirarix.item.widget.CustomViewPager;
import com.obleto.prirarix.item.widget.video.AbstractControlView;
import com.obleto.prirarix.item.widget.video.ObleToVideoPlayer;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.utils.ImageUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.VideoDownloadUtils;

public class BrandContractFragment extends BaseYJFragment {
    @BindView(R2.id.tv_iamge_number)
    TextView tvIamgeNumber;
    @BindView(R2.id.contract_view_pager)
    CustomViewPager contractViewPager;
    @BindView(R2.id.btn_layout)
    LinearLayout btnLayout;
    @BindView(R2.id.btn_video)
    TextView btnVideo;
    @BindView(R2.id.btn_image)
    TextView btnImage;

    /**
     * Chosen once in initView2 and passed to the adapter; every later decision about pages, the
     * label and the tabs branches on it.
     */
    public int contractMode = 0;//0.全部显示；1.只显示视频；2.只显示图片
    public BrandsBo.DataBean.BrandInfoBean brandInfo;
    public ContractPagerAdapter adapter;
    /**
     * Holds the entries of the brand's comma-separated auth image string. It is an empty array
     * when there is none, so length checks stay valid.
     */
    public String[] authImages;
    // 保存图片后是否继续分享
    public boolean waitingForShare;
    /**
     * Tracks the tab in use. shareContent reads it to decide whether the current pager URL is
     * shared as a video or as an image.
     */
    public int selectedTab = 0;// 0:video; 1: images

    /**
     * Receives the results of image save and load requests posted with this handler. A what of 2
     * means the image is ready: a plain save toasts success, while a share request sends the saved
     * path from the data bundle to QQ, or toasts a failure when that path is empty. Any other what
     * counts as a failure and is toasted only for plain saves.
     */
    public Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                if (!waitingForShare) {
                    CommonTools.showToastNow(activity,
                            activity.getString(com.obleto.prirarix.personalized.R.string.save_image_succ));
                } else {
                    Bundle bundle = msg.getData();
                    String imgPath = bundle.getString("imgPath");
                    if (!TextUtils.isEmpty(imgPath)) {
                        ShareOtherUtils.shareImageToQQ(activity, imgPath);
                    } else {
                        CommonTools.showToastFromResource(activity,
                                com.obleto.prirarix.personalized.R.string.share_failed);
                    }
                }
            } else if (!waitingForShare) {
                CommonTools.showToastNow(activity,
                        activity.getString(com.obleto.prirarix.personalized.R.string.save_image_fail));
            }
        }
    };

    /**
     * Stores the brand under the "bo" key, which initView2 reads back, so the bean must be
     * Serializable.
     */
    public static BrandContractFragment newInstance(BrandsBo.DataBean.BrandInfoBean officialInfo) {
        BrandContractFragment fragment = new BrandContractFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bo", officialInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView2() {
        brandInfo = (BrandsBo.DataBean.BrandInfoBean) getArguments().getSerializable("bo");
        // Example: "a.jpg,b.jpg" gives two images, while a null brand or an empty string gives
        // none.
        if (brandInfo != null && !TextUtils.isEmpty(brandInfo.getBrandAuthImg())) {
            authImages = brandInfo.getBrandAuthImg().split(",");
        } else {
            authImages = new String[0];
        }
        // Mode rules: video plus images gives 0, video alone gives 1, and no video gives 2, even
        // when there are no images either.
        if (brandInfo != null && !TextUtils.isEmpty(brandInfo.getBrandAuthVideo())) {
            if(authImages.length == 0){
                contractMode = 1;//只显示视频
            } else {
                contractMode = 0;//全部显示
            }
        } else {
            contractMode = 2;// 只显示图片
        }
        // The adapter must exist before selectTab runs, because selectTab moves the pager and
        // reaches the player through the adapter.
        initViewPager();
        // 全部显示的时候才显示tab
        btnLayout.setVisibility(contractMode == 0 ? View.VISIBLE : View.GONE);
        // 默认在视频播放
        selectedTab = contractMode == 2 ? 1 : 0;
        selectTab(selectedTab);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_item_fragment_brand_contract;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on initViewPager having created the adapter during initView2.
        adapter.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback follows fragment visibility: the adapter stops it on pause and restarts it on
        // resume.
        adapter.stopVideoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.restartPlay();
    }

    @OnClick({R2.id.btn_video, R2.id.btn_image})
    public void onViewClicked(View view) {
        // Both buttons arrive here through the binding's click listeners, and the id picks tab 0
        // (video) or tab 1 (images).
        if (view.getId() == R.id.btn_video) {
            selectTab(0);
        } else if (view.getId() == R.id.btn_image) {
            selectTab(1);
        }
    }

    public ObleToVideoPlayer getVideoPlayer() {
        return adapter.getVideoPlayer();
    }

    /**
     * source picks the action by index: 0 saves, and 1 to 3 hand off to a share target. The same
     * index selects the matching action in the video method and the image method.
     */
    public void shareContent(int source) {
        if (selectedTab == 0) {
            shareContract(source);
        } else {
            shareImageByType(source);
        }
    }

    public final void shareContract(int source) {
        String shareTitle = brandInfo.getBrandName() + " 品牌签约";
        // The logo bitmap comes from a disk cache under the key "brand_logo" and may be absent.
        // Only case 3 falls back to loading it from the brand's logo URL.
        Bitmap shareImage = YJCache.get(ItemPath.cachePath).getAsBitmap("brand_logo");
        // The URL of the current pager page is treated as the video; an empty result only writes a
        // log entry.
        String videoUrl = adapter.getUrl(contractViewPager.getCurrentItem());
        if (!TextUtils.isEmpty(videoUrl)) {
            switch (source) {
                case 0:
                    // 保存视频
                    if (activity != null && activity instanceof BaseYJActivity) {
                        BaseYJActivity baseActivity = (BaseYJActivity) activity;
                        baseActivity.checkPermission(new BaseYJActivity.CheckPermListener() {
                            @Override
                            public void superPermission(boolean isAllow) {
                                if (isAllow) {
                                    // The download runs only after storage permission is granted;
                                    // a refusal does nothing.
                                    new VideoDownloadUtils().downloadVideoIfMissing(activity, videoUrl);
                                }
                            }
                        }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
                    }
                    break;
                case 1:
                    ShareOtherUtils.shareVideoWithCallback(activity, shareTitle, "全球极致精选,正品保障！", shareImage, videoUrl, 1);
                    break;
                case 2:
                    ShareOtherUtils.shareVideoToQQ(activity, shareTitle, "全球极致精选,正品保障！",
                            brandInfo.getBrandLogoImg(), videoUrl);
                    break;
                case 3:
                    // Without a cached logo, the share waits for the Glide load and so happens
                    // asynchronously. It does not happen at all, and a failure toast shows
                    // instead, when there is no logo URL or the load fails.
                    if (shareImage == null) {
                        if (brandInfo != null && !TextUtils.isEmpty(brandInfo.getBrandLogoImg())) {
                            ImageLoaderUtils.loadImg2CallBack(context, brandInfo.getBrandLogoImg(),
                                    new SimpleTarget<Bitmap>() {
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    CommonTools.showToastFromResource(activity, R.string.share_failed);
                                }

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource,
                                        @Nullable Transition<? super Bitmap> transition) {
                                    ShareOtherUtils.shareTextImageToSina(activity, shareTitle, "全球极致精选,正品保障！",
                                            resource, videoUrl);
                                }
                            });
                        } else {
                            CommonTools.showToastFromResource(activity, R.string.share_failed);
                        }
                    } else {
                        ShareOtherUtils.shareTextImageToSina(activity, shareTitle, "全球极致精选,正品保障！", shareImage,
                                videoUrl);
                    }
                    break;
                default:
            }
        } else {
            YjLog.appInfoLog("BrandContractFragment", "videoShare: videoUrl not null");
        }
    }

    public final void shareImageByType(int sharedType) {
        // Uses the same current-page lookup as the video share, but here the URL is treated as an
        // image.
        String imageUrl = adapter.getUrl(contractViewPager.getCurrentItem());
        if (!TextUtils.isEmpty(imageUrl)) {
            switch (sharedType) {
                case 0:
                    // 保存图片
                    if (activity != null && activity instanceof BaseYJActivity) {
                        BaseYJActivity baseActivity = (BaseYJActivity) activity;
                        baseActivity.checkPermission(new BaseYJActivity.CheckPermListener() {
                            @Override
                            public void superPermission(boolean isAllow) {
                                if (isAllow) {
                                    // Cleared before the download so that shareHandler toasts a
                                    // plain save instead of sharing.
                                    waitingForShare = false;
                                    ImageUtils.downloadWatermarkedImages(activity, imageUrl, 0, shareHandler);
                                }
                            }
                        }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
                    }
                    break;
                case 1:
                    ShareOtherUtils.shareImageFromUrlToWechat(activity, imageUrl);
                    break;
                case 2:
                    // Set before loading so that shareHandler, on success, forwards the saved path
                    // to QQ and stays silent on failure.
                    waitingForShare = true;
                    ShareOtherUtils.loadShareImage(activity, imageUrl, shareHandler);
                    break;
                case 3:
                    ShareOtherUtils.shareImageToSinaByUrl(activity, imageUrl);
                default:
            }
        } else {
            YjLog.appInfoLog("BrandContractFragment", "handleClick: imageUrl not null");
        }
    }

    /**
     * index is the pager position. In mode 0, page 0 is the video, so the label shows the index
     * over the image count and is hidden on the video page or when there is only one image; page 2
     * of 3 images reads "2/3". In mode 2 the positions start at the images, so page 0 of 3 reads
     * "1/3". Mode 1 never shows the label.
     */
    public final void updateImageNumber(int index) {
        if (contractMode == 0) {
            if (index > 0 && authImages.length > 1) {
                tvIamgeNumber.setVisibility(View.VISIBLE);
            } else {
                tvIamgeNumber.setVisibility(View.GONE);
            }
            tvIamgeNumber.setText(index + "/" + authImages.length);
        } else if (contractMode == 1) {
            tvIamgeNumber.setVisibility(View.GONE);
        } else if (contractMode == 2) {
            tvIamgeNumber.setVisibility(authImages.length > 1 ? View.VISIBLE : View.GONE);
            tvIamgeNumber.setText((index + 1) + "/" + authImages.length);
        }
    }

    public final void initViewPager() {
        adapter = new ContractPagerAdapter(activity, brandInfo, contractMode);
        contractViewPager.setAdapter(adapter);
        contractViewPager.setCurrentItem(0);
        // ViewPager keeps every page within 11 positions of the current one created instead of
        // destroying it on a swipe.
        contractViewPager.setOffscreenPageLimit(11);
        contractViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                updateImageNumber(i);
                // 当显示模式滚动后切换当前状态
                if (contractMode == 0) {
                    selectedTab = i > 0 ? 1 : 0;
                } else if (contractMode == 1) {
                    // 只显示视频
                    selectedTab = 0;
                } else if (contractMode == 2) {
                    // 只显示图片
                    selectedTab = 1;
                }
                // Rebinding on every return to the video tab keeps the fullscreen listener on
                // whichever player the adapter currently returns.
                if (selectedTab == 0) {
                    bindFullScreenListener();
                    adapter.restartPlay();
                } else {
                    adapter.stopVideoPlay();
                }
                btnVideo.setSelected(selectedTab == 0);
                btnImage.setSelected(selectedTab == 1);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * In mode 0 the tab index doubles as the pager position, so tab 1 jumps to the first image at
     * page 1. The single-media modes always go to page 0.
     */
    public final void selectTab(int index) {
        selectedTab = index;
        btnVideo.setSelected(selectedTab == 0);
        btnImage.setSelected(selectedTab == 1);
        if (contractMode == 0) {
            updateImageNumber(selectedTab);
            contractViewPager.setCurrentItem(selectedTab);
        } else {
            updateImageNumber(0);
            contractViewPager.setCurrentItem(0);
        }
        // Nor is the fullscreen listener bound then. The player exists only once the pager has
        // laid out its pages, so the bind waits for that.
        contractViewPager.post(this::bindFullScreenListener);
    }

    public final void bindFullScreenListener() {
        // getVideoPlayer may return null, and then nothing is bound.
        ObleToVideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            videoPlayer.setFullScreenListener(new AbstractControlView.OnClickFullScreenListener() {
                @Override
                public void onFullScreen(boolean isFullScreen) {
                    // Swiping is blocked while the player is full screen and allowed again when it
                    // leaves full screen.
                    contractViewPager.setAllowScroll(!isFullScreen);
                }
            });
        }
    }
}
