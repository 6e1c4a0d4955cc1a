/*
 * Shows a bottom popup for sharing one video-shop material: as a card to a WeChat video account,
 * as an applet card to a WeChat friend, by downloading the video with its caption copied, or by
 * copying a link. The constructor reads views that only initView assigns, so the base popup must
 * inflate setLayoutId's layout and run initView inside the super call. The click handlers read the
 * material and tracking fields at click time, after the constructor has filled them. Link and
 * share-count requests go through the activity-scoped VideoShopViewModel, and their LiveData
 * results are observed on the activity's lifecycle.
 */
package com.prirarix.obleto.activity.main.videoshop.news;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.videoshop.data.VideoShopViewModel;
import com.prirarix.obleto.activity.main.videoshop.news.track.SupplyVideoTrack;
import com.prirarix.yunjicore.kt.AlreadyDownloadedBeforeCallBack;
import com.prirarix.yunjicore.kt.DownloadVideoUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.IAppletCardBo;
import com.obleto.prirarix.personalized.bo.QrcodeItemBo;
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.eventbusbo.SuperVideoPlayerEventBus;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.prirarix.personalized.utils.tip.YJDialog;
import com.obleto.prirarix.ud.download.DownloadListener;
import com.obleto.prirarix.ud.download.DownloadManager;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc: 视频分享弹窗
 */
public class VideoSharePopupWindow2023 extends BasePopupWindow {
    private RelativeLayout rootView;
    private View dividerLine;
    private TextView titleView;
    private TextView copyTextView;
    private LinearLayout wechatFriendLayout;
    private LinearLayout downloadVideoLayout;
    private LinearLayout copyLinkLayout;
    private RelativeLayout wechatVideoIdLayout;
    private TextView cancelButton;
    /**
     * Serves as the ViewModel scope, the LiveData lifecycle owner and the toast and dialog
     * context.
     */
    private final BaseActivity activity;
    private View contentMask;
    private String trackSource, trackPosition, trackTag;
    private VideoShopViewModel viewModel;
    private ShopMaterialInfo shopMaterial;

    /**
     * Holds the most recently opened "downloaded" dialog; its button listeners read this field
     * rather than a local.
     */
    private YJDialog downloadedDialog;

    /**
     * width and height go straight to the base popup. The three track strings are passed unchanged
     * to every SupplyVideoTrack report.
     */
    public VideoSharePopupWindow2023(BaseActivity context, int width, int height, String trackSource, String trackPosition, String trackTag, ShopMaterialInfo shopMaterial) {
        super(context, width, height);
        this.activity = context;
        this.trackSource = trackSource;
        this.trackPosition = trackPosition;
        this.trackTag = trackTag;
        this.shopMaterial = shopMaterial;
        // ViewModelProviders.of(activity) returns the activity's own store, so this is the same
        // VideoShopViewModel instance that incrementShareCount fetches again later.
        viewModel = ViewModelProviders.of(activity).get(VideoShopViewModel.class);

        // contentMask is non-null here only because initView already ran during super.
        contentMask.setVisibility(View.GONE);

        // videoType 为 1 时显示转发微信视频号
        if (shopMaterial.getVideoType() != 1) {
            // Any videoType other than 1, including 0, hides the video-account entry.
            wechatVideoIdLayout.setVisibility(View.GONE);
        } else {
            wechatVideoIdLayout.setVisibility(View.VISIBLE);
        }
        // A non-focusable PopupWindow does not take key input, so keys such as Back still reach
        // the activity.
        setFocusable(false);
    }

    @Override
    public void initView(GenericViewHolder holder) {
        // Every later lookup searches under rootView, so these ids must all sit inside
        // R.id.root_view in the popup layout.
        rootView = (RelativeLayout) holder.findRawView(R.id.root_view);
        dividerLine = rootView.findViewById(R.id.divider_line);
        titleView = rootView.findViewById(R.id.title);
        copyTextView = rootView.findViewById(R.id.copy_text);
        wechatFriendLayout = rootView.findViewById(R.id.wechat_friend_layout);
        downloadVideoLayout = rootView.findViewById(R.id.download_video_layout);
        copyLinkLayout = rootView.findViewById(R.id.copy_link_layout);
        wechatVideoIdLayout = rootView.findViewById(R.id.wechat_video_id_layout);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        contentMask = rootView.findViewById(R.id.contentMask);
        View contentView = rootView.findViewById(R.id.content_view);

        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // 触摸根布局时关闭弹窗
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });

        // 拦截内容区域的点击
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // 转发微信视频号
        CommonTools.setClickListener(wechatVideoIdLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                IAppletCardBo iAppletCardBo = new IAppletCardBo();
                iAppletCardBo.setPageType(shopMaterial.getPageType());
                iAppletCardBo.setItemId(shopMaterial.getItemId());
                iAppletCardBo.setId(shopMaterial.getContentMaterialId());
                ShareOtherUtils.shareAppletCardToMiniProgram("1", iAppletCardBo, Constants.appCode);
                dismiss();
                SupplyVideoTrack.INSTANCE.reportContentDetail(trackSource, trackPosition, trackTag, shopMaterial);
            }
        });


        // 微信好友
        CommonTools.setClickListener(wechatFriendLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                try {
                    int limitActivityId = 0;
                    // spikeActivityId is parsed to an int and falls back to 0: "12" is sent as
                    // "12", while empty, null or "abc" are sent as "0".
                    if (!TextUtils.isEmpty(shopMaterial.getSpikeActivityId())) {
                        try {
                            limitActivityId = Integer.parseInt(shopMaterial.getSpikeActivityId());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("itemId", String.valueOf(shopMaterial.getItemId()));
                    // The limitActivityId key takes the material's own getLimitActivityId value.
                    // The parsed local is sent under the spikeActivityId key.
                    hashMap.put("limitActivityId", String.valueOf(shopMaterial.getLimitActivityId()));
                    hashMap.put("pageType", String.valueOf(shopMaterial.getPageType()));
                    hashMap.put("spikeActivityId", String.valueOf(limitActivityId));
                    ShareUrlUtils.getInstance().getQrcodeItem(hashMap, new BaseYJSubscriber<QrcodeItemBo>() {
                        @Override
                        public void doNext(QrcodeItemBo qrcodeItemBo) {
                            QrcodeItemBo.DataBean dataBean = qrcodeItemBo.getData();
                            dataBean.setItemId(shopMaterial.getItemId());
                            dataBean.setType(11);
                            dataBean.setPageType(shopMaterial.getPageType());
                            dataBean.setVideoCoverImg(shopMaterial.getVideoCoverImg());
                            dataBean.setShopMaterialInfo(shopMaterial);
                            ShareOtherUtils.shareAppletCardToWechat(dataBean);
                            incrementShareCount(1);
                        }

                        @Override
                        public void doNextError(int code, String message) {
                            CommonTools.showToastNow(activity, message);
                        }


                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The popup closes and the click is reported right after the request is sent,
                // without waiting for it. A failed request shares nothing and shows its message.
                dismiss();
                SupplyVideoTrack.INSTANCE.reportPageClick(trackSource, trackPosition, trackTag, shopMaterial);
            }
        });

        // 下载视频
        CommonTools.setClickListener(downloadVideoLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                // The threshold is 52428800 bytes, which is 50 × 1024 × 1024. Smaller files skip
                // the confirmation and start at once.
                if (shopMaterial.getSize() >= 52428800) {//视频大小达到50M时先确认
                    // Integer division truncates: 60000000 bytes shows as 57 MB, and exactly
                    // 52428800 shows as 50 MB.
                    int videoSize = shopMaterial.getSize() / (1024 * 1024);
                    com.prirarix.yunjicore.dialog.YJDialog dialog = new com.prirarix.yunjicore.dialog.YJDialog(activity)
                            .setContentText("本次下载需占用" + videoSize + "MB内存，是否确认保存？")
                            .setConfirmText("立即保存")
                            .setCancelText("取消")
                            .setClickListener(new com.prirarix.yunjicore.dialog.YJDialog.OnDialagClickListener() {
                                @Override
                                public void onCancelClick() {

                                }

                                @Override
                                public void onConfirmClick() {
                                    shareText(true);
                                    dismiss();
                                }
                            });
                    if (!dialog.isShowing()) {
                        dialog.showWithStyle(com.prirarix.yunjicore.dialog.YJDialog.Style.Style2);
                    }
                } else {
                    shareText(true);
                    dismiss();
                }
                // This report runs on every tap, including when the user later cancels the size
                // confirmation.
                SupplyVideoTrack.INSTANCE.reportContentShow(trackSource, trackPosition, trackTag, shopMaterial);
            }
        });

        // 复制链接
        CommonTools.setClickListener(copyLinkLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                // false copies the bare link with a "copied" toast and starts no download.
                shareText(false);
                dismiss();
                SupplyVideoTrack.INSTANCE.reportContentPlay(trackSource, trackPosition, trackTag, shopMaterial);
                // The share is recorded as soon as the link request is issued, without waiting for
                // the link to arrive.
                incrementShareCount(4);
            }
        });

        // 取消
        CommonTools.setClickListener(cancelButton, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                dismiss();
            }
        });
    }

    /**
     * Each call adds a new observer to the LiveData that loadShopLink returns, bound to the
     * activity's lifecycle. With iSshare true, the video description and link are copied together
     * with an empty toast text and the last flag false. With iSshare false, only the link is
     * copied, with the toast text and the flag true.
     */
    private void shareText(Boolean iSshare) {
        viewModel.loadShopLink("6", shopMaterial.getPageType(), shopMaterial.getContentMaterialId(), "超供", shopMaterial.getSuperShopId())
                .observe(activity, new Observer<String>() {
                    @Override
                    public void onChanged(String link) {
                        if (!TextUtils.isEmpty(link)) {
                            StringUtils.copyTextWithToast(activity, iSshare ? shopMaterial.getVideoDesc() + link : link, iSshare ? "" : "链接已复制", !iSshare);
                        }
                        // The download starts after the link result arrives, even when the link is
                        // empty and nothing was copied.
                        if (iSshare) {
                            downloadVideo();
                        }
                    }
                });
    }

    private void downloadVideo() {
        // If the file was downloaded before, the second callback skips straight to the
        // "downloaded" dialog without a new transfer.
        DownloadVideoUtils.downloadVideoWithListener(shopMaterial.getVideoUrl(), "", new DownloadListener() {
            @Override
            public void onProgress(long downloadSize, float progress, float speed) {

            }

            @Override
            public void onSuccess(File videoFile) {
                // The finished task is removed from DownloadManager by URL before the file is
                // handled.
                DownloadManager.getInstance().remove(shopMaterial.getVideoUrl());
                try {
                    FileUtils. saveVideoToGallery(videoFile, "YJ_video");
                    openDownloadedDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    // An error while saving reuses onFailure, so a save error shows the same toast
                    // as a failed download.
                    onFailure();
                } finally {
                    // The downloaded file is deleted after every save attempt, whether it
                    // succeeded or threw.
                    videoFile.delete();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFailure() {
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.video_download_fail);
            }

            @Override
            public void onPause() {

            }

        }, new AlreadyDownloadedBeforeCallBack() {
            @Override
            public void onAlreadyDownloaded() {
                openDownloadedDialog();
            }
        });

    }

    /**
     * mActivity comes from the base popup. The dialog can be dismissed with Back, and each call
     * replaces the field with a newly shown dialog.
     */
    private void openDownloadedDialog() {
        downloadedDialog = YJDialog.createBuilder(mActivity).setCancelable(true)
                .setCustomLayoutId(R.layout.video_downloaded_dialog).show();
        downloadedDialog.findView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadedDialog.dismiss();
            }
        });
        downloadedDialog.findView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, AppUrlConfig.WECHATAPPID, false);
                // When WeChat is missing, a toast is shown, the dialog stays open and no share is
                // recorded.
                if (!api.isWXAppInstalled()) {
                    CommonTools.showToastNow(mActivity, mActivity.getString(R.string.wechat_not_installed));
                    return;
                }
                api.openWXApp();
                // Share type 3 is recorded only after WeChat has actually been opened from this
                // dialog.
                incrementShareCount(3);
                downloadedDialog.dismiss();
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.popup_video_share_layout_2023;
    }

    public VideoSharePopupWindow2023 showAtAnchor(View view) {
        // Gravity.BOTTOM with zero offsets places the popup at the bottom of the anchor's window;
        // only the anchor's window is used, not its position. The method returns this so callers
        // can chain.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setBackgroundDrawable(null);
        return this;
    }

    /**
     * 上报一次分享，成功后分享数加一并通知播放页
     *
     * @param shareType
     */
    private void incrementShareCount(int shareType) {
        // Across this class, the type codes are 1 after a friend share, 4 after a link copy and 3
        // after opening WeChat from the downloaded dialog.
        ViewModelProviders.of(activity).get(VideoShopViewModel.class).recordShare(shopMaterial.getContentMaterialId(), shareType).observe(activity, new Observer<BaseDataBo>() {
            @Override
            public void onChanged(BaseDataBo baseDataBo) {
                // Only a non-null result with errorCode 0 counts. A failed or empty result leaves
                // the local count unchanged.
                if (baseDataBo != null && baseDataBo.getErrorCode() == 0) {
                    // The shared material object is updated in place, and the EventBus event
                    // carries that same object, so subscribers read the new count from it.
                    shopMaterial.setShareCnt(shopMaterial.getShareCnt() + 1);
                    EventBus.getDefault().post(new SuperVideoPlayerEventBus(shopMaterial));
                }
            }
        });
    }

}
