/*
 * Builds a bottom-anchored share sheet for a video-shop item that offers four actions: a WeChat
 * applet card, an image dialog for the timeline, saving the video to the gallery, and copying
 * text. The constructor tunes the layout from the sharing info and the source page. initView wires
 * the click handlers, and each handler loads text through the shared VideoShopViewModel where
 * needed, performs its action and reports one tracking event. The fromPage value "personalCenter"
 * switches on the mask, empties the page id sent to tracking and makes dismissal post a
 * DialogControlBo event unless a timeline share happened. The dialogs this popup opens are kept in
 * fields so dismissDialogs can close them together with the popup.
 */
package com.prirarix.obleto.activity.main.videoshop;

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
import com.prirarix.yunjicore.kt.AlreadyDownloadedBeforeCallBack;
import com.prirarix.yunjicore.kt.DownloadVideoUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.AppletCardBo;
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo;
import com.obleto.prirarix.personalized.bo.VideoShopSharingInfo;
import com.obleto.prirarix.personalized.eventbusbo.DialogControlBo;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.tip.YJDialog;
import com.obleto.prirarix.ud.download.DownloadListener;
import com.obleto.prirarix.ud.download.DownloadManager;

import java.io.File;

import io.reactivex.rxjava3.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class VideoSharePopupWindow extends BasePopupWindow {

    /**
     * The view fields below are assigned in initView by id lookups under root_view, and the
     * constructor reads several of them right after super returns.
     */
    LinearLayout wechatFriendLayout;

    LinearLayout wechatTimeLineLayout;

    LinearLayout downloadVideoLayout;

    LinearLayout copyLinkLayout;

    TextView cancelButton;

    View dividerLine;

    View spacerView;

    View contentMask;

    RelativeLayout rootView;

    TextView titleView;

    TextView copyText;
    /**
     * The model is obtained from the host activity's ViewModel store, so it is shared with other
     * users of VideoShopViewModel in that activity; its LiveData results drive every share action.
     */
    private VideoShopViewModel viewModel;

    private final VideoShopSharingInfo sharingInfo;
    private final BaseActivity hostActivity;
    /**
     * The field is static, so its value is shared by every instance. It is set to true only by the
     * timeline action, and once true it stops the dismiss listener of any later popup from posting
     * DialogControlBo.
     */
    public static boolean timelineShared = false;

    /**
     * Stored so dismissDialogs can close the timeline image dialog after the popup itself is gone.
     */
    private VideoShareImgDialog imgDialog;
    private String fromPage;
    private String track_page;
    private String track_id;
    /**
     * When non-null, each action reports a feed-click event built from track_page and track_id;
     * when null, it reports a share-page event keyed by track.
     */
    private ShopMaterialInfo materialInfo;
    private String track;
    String extraInfo;
    String extraTag;

    /**
     * Holds the post-download dialog so both its button handlers and dismissDialogs can dismiss
     * it.
     */
    private YJDialog downloadDialog;

    /**
     * tag is stored as track and used both as the tracking label and as the key into
     * VideoShopTrack's tab page ids. Each view field must be non-null once super returns, or the
     * visibility calls below throw.
     */
    public VideoSharePopupWindow(BaseActivity activity, String tag, int screenW, int screenH,
                                 VideoShopSharingInfo sharingInfo, String fromPage, String track_id, String track_page,
                                 String extraInfo, String extraTag, ShopMaterialInfo materialInfo) {
        super(activity, screenW, screenH);
        this.sharingInfo = sharingInfo;
        this.hostActivity = activity;
        this.fromPage = fromPage;
        this.track_page = track_page;
        this.track_id = track_id;
        this.materialInfo = materialInfo;
        this.track = tag;
        this.extraInfo = extraInfo;
        this.extraTag = extraTag;
        viewModel = ViewModelProviders.of(activity).get(VideoShopViewModel.class);

        if ("personalCenter".equals(fromPage)) {
            contentMask.setVisibility(View.VISIBLE);
        } else {
            contentMask.setVisibility(View.GONE);
        }

        // A share switch of 0 removes the WeChat-friend entry with its divider and spacer, and
        // pushes the remaining download and copy entries right with a 52dp left margin. Any other
        // value shows them all with a 24dp margin.
        if (sharingInfo.getShareSwitch() == 0) {
            wechatFriendLayout.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            spacerView.setVisibility(View.GONE);

            LinearLayout.LayoutParams downloadVideoLayoutParams = (LinearLayout.LayoutParams) downloadVideoLayout.getLayoutParams();
            downloadVideoLayoutParams.leftMargin = CommonTools.dpToPx(52);

            LinearLayout.LayoutParams copyLinkLayoutParams = (LinearLayout.LayoutParams) copyLinkLayout.getLayoutParams();
            copyLinkLayoutParams.leftMargin = CommonTools.dpToPx(52);
            // The mutated LayoutParams are set back on each view so the new margin is applied to
            // the layout.
            downloadVideoLayout.setLayoutParams(downloadVideoLayoutParams);
            copyLinkLayout.setLayoutParams(copyLinkLayoutParams);

        } else {
            wechatFriendLayout.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            spacerView.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams downloadVideoLayoutParams = (LinearLayout.LayoutParams) downloadVideoLayout.getLayoutParams();
            downloadVideoLayoutParams.leftMargin = CommonTools.dpToPx(24);

            LinearLayout.LayoutParams copyLinkLayoutParams = (LinearLayout.LayoutParams) copyLinkLayout.getLayoutParams();
            copyLinkLayoutParams.leftMargin = CommonTools.dpToPx(24);
            downloadVideoLayout.setLayoutParams(downloadVideoLayoutParams);
            copyLinkLayout.setLayoutParams(copyLinkLayoutParams);
        }

        copyText.setVisibility(View.VISIBLE);
        // The subtitle is placed on the clipboard as soon as the popup is built, before the user
        // picks any action.
        StringUtils.copyTextWithToast(activity, sharingInfo.getSubtitle(), "", false);

        // With focus off, the popup does not take input focus from the host window.
        setFocusable(false);
    }

    /**
     * Shown after a successful save, or when the download utility reports the video was fetched
     * before. Cancel only closes it, while confirm launches WeChat if it is installed. If WeChat
     * is missing, a toast is shown and the dialog stays open.
     */
    private void showDownloadedDialog() {
        downloadDialog = YJDialog.createBuilder(mActivity)
                .setCancelable(true)
                .setCustomLayoutId(R.layout.video_downloaded_dialog)
                .show();
        downloadDialog.findView(R.id.tv_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadDialog.dismiss();
                    }
                });
        downloadDialog.findView(R.id.tv_confirm)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IWXAPI msgApi = WXAPIFactory.createWXAPI(mActivity, AppUrlConfig.WECHATAPPID, false);
                        if (!msgApi.isWXAppInstalled()) {
                            CommonTools.showToastMessage(mActivity, mActivity.getString(R.string.wechat_not_installed));
                        } else {
                            msgApi.openWXApp();
                            downloadDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public int setLayoutId() {
        return R.layout.popup_video_share_layout;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        // Each later lookup goes through rootView, so this cast must succeed before any of the
        // other fields are usable.
        this.rootView = (RelativeLayout) holder.findRawView(R.id.root_view);
        this.dividerLine = this.rootView.findViewById(R.id.divider_line);
        this.spacerView = this.rootView.findViewById(R.id.zw_view);
        this.titleView = this.rootView.findViewById(R.id.title);
        this.copyText = this.rootView.findViewById(R.id.copy_text);
        this.wechatFriendLayout = this.rootView.findViewById(R.id.wechat_friend_layout);
        this.wechatTimeLineLayout = this.rootView.findViewById(R.id.wechat_time_line_layout);
        this.downloadVideoLayout = this.rootView.findViewById(R.id.download_video_layout);
        this.copyLinkLayout = this.rootView.findViewById(R.id.copy_link_layout);
        this.cancelButton = this.rootView.findViewById(R.id.btn_cancel);
        this.contentMask = this.rootView.findViewById(R.id.contentMask);

        View contentView = rootView.findViewById(R.id.content_view);
        // Fires on every dismissal, including the ones made by the action handlers. The event is
        // posted only for personalCenter popups that did not take the timeline route.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if ("personalCenter".equals(fromPage)
                        && !timelineShared) {
                    EventBus.getDefault().post(new DialogControlBo(true));
                }
            }
        });

        // Any touch that reaches the root, meaning outside the swallowed content area, closes the
        // popup. Returning false leaves the event unconsumed.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        // Swallow clicks on the content so they don't reach the root view
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The share, clipboard copy and card building sit inside a try block, so an exception is
        // only printed. Dismissal and tracking below still run.
        CommonTools.setClickListener(wechatFriendLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                try {
                    AppletCardBo appletCardBo = new AppletCardBo();
                    appletCardBo.setItemId(sharingInfo.getContentId());
                    String itemName = sharingInfo.getItemName();
                    // The title prefers the subtitle, then a bracketed benefit label before the
                    // item name, then the bare item name. For example, an empty subtitle with
                    // label "Hot" and name "Tea" gives "[Hot]Tea".
                    if (!TextUtils.isEmpty(sharingInfo.getSubtitle())) {
                        itemName = sharingInfo.getSubtitle();
                    } else if (!TextUtils.isEmpty(sharingInfo.getBenefitLabel())) {
                        itemName = String.format("%s%s%s%s", "[", sharingInfo.getBenefitLabel(), "]", itemName);
                    }
                    appletCardBo.setItemName(itemName);

                    appletCardBo.setVideoShopInfo(sharingInfo);
                    appletCardBo.setType(10);
                    appletCardBo.setTextType(sharingInfo.getTextType());
                    appletCardBo.setAnchorId(sharingInfo.getTempAnchorId());
                    ShareOtherUtils.shareAppletCardToWechat(appletCardBo);
                    StringUtils.copyTextWithToast(hostActivity, sharingInfo.getSubtitle(), "", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                dismiss();

                if (VideoSharePopupWindow.this.materialInfo != null) {
                    VideoShopTrack.INSTANCE.reportFeedClickOne(track_page, materialInfo, track_id, false, extraInfo, extraTag);
                } else {
                    // For personalCenter the page id is an empty string. Otherwise it is looked up
                    // in the tab page id map by track, which yields null when track has no entry.
                    VideoShopTrack.INSTANCE.reportSharePageStay(track, "personalCenter".equals(fromPage) ? "" : VideoShopTrack.INSTANCE.getTabPageIds().get(track), VideoSharePopupWindow.this.sharingInfo);
                }
            }
        });
        CommonTools.setClickListener(wechatTimeLineLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                // contentId is turned into a String by concatenation for this call. The image
                // dialog opens only when the LiveData delivers text, which may come after the
                // popup has been dismissed below.
                viewModel.loadMaterialText(sharingInfo.getContentId() + "", sharingInfo.getTempAnchorId(), sharingInfo.getTextType()).observe(hostActivity, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        imgDialog = VideoShareImgDialog.showDialog(hostActivity, sharingInfo, s, fromPage);
                        VideoShopTrack.INSTANCE.reportShareInfoAlt(sharingInfo);
                    }
                });

                if (materialInfo != null) {
                    VideoShopTrack.INSTANCE.reportFeedClickTwo(track_page, materialInfo, track_id, false, extraInfo, extraTag);
                } else {
                    VideoShopTrack.INSTANCE.reportSharePageBack(track, "personalCenter".equals(fromPage) ? "" : VideoShopTrack.INSTANCE.getTabPageIds().get(track), VideoSharePopupWindow.this.sharingInfo);
                }
                // This is set before dismiss() because dismissal runs the dismiss listener
                // synchronously, and that listener must already see the flag to skip the
                // DialogControlBo event.
                timelineShared = true;
                dismiss();
            }
        });
        CommonTools.setClickListener(downloadVideoLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                // 视频>50M弹框提示
                if (sharingInfo.getFileSize() >= 50 * 1024 * 1024) {
                    // Integer division truncates to whole megabytes, so 78,643,200 bytes shows as
                    // 75 and 53,000,000 bytes shows as 50.
                    int fileSize = sharingInfo.getFileSize() / (1024 * 1024);
                    com.prirarix.yunjicore.dialog.YJDialog yjDialog = new com.prirarix.yunjicore.dialog.YJDialog(hostActivity)
                            .setContentText("本次下载需占用" + fileSize + "MB内存，是否确认保存？")
                            .setConfirmText("立即保存")
                            .setCancelText("取消")
                            .setClickListener(new com.prirarix.yunjicore.dialog.YJDialog.OnDialagClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    // The popup is dismissed right after the observer is
                                    // registered. Copying and the download start only when the
                                    // text arrives, and an empty text skips the copy but still
                                    // downloads.
                                    viewModel.loadContentText(sharingInfo.getContentId(), sharingInfo.getTempAnchorId(), sharingInfo.getTextType()).observe(hostActivity, new Observer<String>() {
                                        @Override
                                        public void onChanged(String text) {
                                            if (!TextUtils.isEmpty(text)) {
                                                StringUtils.copyTextWithToast(hostActivity, sharingInfo.getSubtitle() + text, "", false);
                                            }
                                            startDownload();
                                        }
                                    });
                                    dismiss();
                                }

                                @Override
                                public void onCancelClick() {
                                }
                            });

                    // The dialog was just created, so this check normally passes and the dialog is
                    // shown in Style2.
                    if (!yjDialog.isShowing()) {
                        yjDialog.showWithStyle(com.prirarix.yunjicore.dialog.YJDialog.Style.Style2);
                    }
                } else {
                    // 下载视频+文描
                    viewModel.loadContentText(sharingInfo.getContentId(), sharingInfo.getTempAnchorId(), sharingInfo.getTextType()).observe(hostActivity, new Observer<String>() {
                        @Override
                        public void onChanged(String s) {
                            if (!TextUtils.isEmpty(s)) {
                                StringUtils.copyTextWithToast(hostActivity, sharingInfo.getSubtitle() + s, "", false);
                            }
                            startDownload();
                        }
                    });
                    dismiss();
                }
                // Tracking runs on the click itself, so for large files it is reported whether or
                // not the user later confirms the save.
                if (materialInfo != null) {
                    VideoShopTrack.reportFeedClickThree(track_page, materialInfo, track_id, false, extraInfo, extraTag);
                } else {
                    VideoShopTrack.INSTANCE.reportSharePageLeave(track, "personalCenter".equals(fromPage) ? "" : VideoShopTrack.INSTANCE.getTabPageIds().get(track), VideoSharePopupWindow.this.sharingInfo);
                }
            }

            // This belongs to the download click handler, so it can only be reached from there.
            // Progress, pause and cancel callbacks are ignored, and only failure or completion
            // produce feedback.
            public void startDownload() {
                DownloadVideoUtils.downloadVideoWithListener(sharingInfo.getVideoUrl(), "", new DownloadListener() {
                    @Override
                    public void onSuccess(File file) {
                        // The URL entry is removed from DownloadManager once the file has arrived,
                        // before the gallery save is attempted.
                        DownloadManager.getInstance().remove(sharingInfo.getVideoUrl());
                        try {
                            FileUtils.saveVideoToGallery(file, "YJ_video");
                            showDownloadedDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed gallery save is reported through the same toast as a failed
                            // download.
                            onFailure();
                        } finally {
                            // The downloaded file is deleted in every case, whether or not saving
                            // to the gallery succeeded.
                            file.delete();
                        }
                    }

                    @Override
                    public void onProgress(long total, float progress, float networkSpeed) {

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
                        showDownloadedDialog();
                    }
                });
            }
        });
        CommonTools.setClickListener(copyLinkLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                // Unlike the other actions, this popup closes only after the text arrives. If the
                // text is empty, nothing is copied but the popup still closes.
                viewModel.loadContentText(sharingInfo.getContentId(), sharingInfo.getTempAnchorId(), sharingInfo.getTextType()).observe(hostActivity, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            StringUtils.copyTextWithMessage(hostActivity, s, "链接已复制");
                        }
                        dismiss();
                    }
                });

                // Tracking is sent at click time, before the copied text is available.
                if (materialInfo != null) {
                    VideoShopTrack.INSTANCE.reportFeedClickFour(track_page, materialInfo, track_id, false, extraInfo, extraTag);
                } else {
                    VideoShopTrack.INSTANCE.reportSharePageEnter(track, "personalCenter".equals(fromPage) ? "" : VideoShopTrack.INSTANCE.getTabPageIds().get(track), VideoSharePopupWindow.this.sharingInfo);
                }
            }
        });
        CommonTools.setClickListener(cancelButton, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                dismiss();
            }
        });
    }

    /**
     * Each step checks its own null or showing state, so this can be called when some or none of
     * the windows are open. Dismissing the popup here also runs the dismiss listener and may post
     * DialogControlBo.
     */
    public void dismissDialogs() {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }

        if (imgDialog != null && imgDialog.isShowing()) {
            imgDialog.dismiss();
        }
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * The popup is placed at the bottom of the anchor's window with no offset. The background
     * drawable is cleared after showing, and the instance is returned so calls can be chained.
     */
    public VideoSharePopupWindow showAtBottom(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        setBackgroundDrawable(null);
        return this;
    }
}
