/*
 * Implements the found-module service that other modules reach through the router path: it opens
 * the post editor dialog, shows the publish popup for a shop item, and shares a user's text as
 * video or images. openShopItem posts a Runnable that shows the popup. The popup's choice comes
 * back into handleShopItemAction, which launches the matching screen. For video recording or image
 * picking it also subscribes to a bus event and registers a result listener for request code
 * 19894. mPickTokens ties each activity to its latest pick so that only that pick's subscription
 * reports.
 */
package com.obleto.found.iservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.callback.OnCommonCallback;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.RxBus;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.ui.matteredit.dialog.EditMatterDailog;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.aserver.IFoundModuleService;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ActMarketLaunch;
import com.obleto.prirarix.personalized.comm.share.RouteActivityLaunch;
import com.obleto.prirarix.personalized.db.entity.UploadPicturesOrVideoVO;
import com.obleto.prirarix.personalized.utils.MarketUtils;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

@Route(path = "/found/foundService")
public class FoundModuleServiceImpl implements IFoundModuleService {

    /**
     * Holds one token per activity, replaced on every pick that needs a callback; weak keys mean
     * the map itself does not keep an activity reachable.
     */
    private final Map<Activity, Object> mPickTokens = new WeakHashMap<>();

    @Override
    public void init(Context context) {
    }

    // Called from the publish popup's selection callback
    public static void callHandleShopItemAction(FoundModuleServiceImpl impl, Activity activity, String text, ShopItemBo bo, String url, String content, int height, OnCommonCallback callback) {
        impl.handleShopItemAction(activity, text, bo, url, content, height, callback);
    }

    /**
     * Dispatches on the popup text, which must exactly match Tips, Video, Material or LIVE; any
     * other value does nothing. bo must be non-null for Video and Material because its page id is
     * read. The activity must be a BaseYJActivity when a callback is set up, since it is cast.
     */
    public final void handleShopItemAction(Activity activity, String text, ShopItemBo bo, String url, String content, int height, OnCommonCallback<String> callback) {
        // Becomes true only for Video, and for Material with empty content: the two cases that
        // start a screen for a result with request code 19894.
        boolean isNeedSetCallBack = false;
        if ("Tips".equals(text)) {
            EditMatterDailog editMatterDailog = new EditMatterDailog(activity);
            editMatterDailog.checkAndShow();
        } else if ("Video".equals(text)) {
            isNeedSetCallBack = true;
            ACTLaunch.getInstance().openVideoRecordForResult(activity, 19894);
            // Only these two page ids send a report event; any other page id sends none.
            if ("80452".equals(bo.getPageId())) {
                YjReportEvent.others().withPageId("80452").withPointId("31650").send();
            } else if ("80448".equals(bo.getPageId())) {
                YjReportEvent.others().withPageId("80448").withPointId("31642").send();
            }
        } else if ("Material".equals(text)) {
            // When content is present, the copywriting editor opens directly with url as its
            // single image, so no result handling is needed.
            if (!StringUtils.isNullOrEmpty(content)) {
                ArrayList<String> productImgs = new ArrayList<>();
                productImgs.add(url);
                RouteActivityLaunch.getInstance().openCopywritingEditDetailed(0, "", productImgs, 0, "common_web", bo,false, content, height,0);
            } else {
                isNeedSetCallBack = true;
                PickOrTakeImageActivity.launchForResult(activity, 0, false, 1, 19894);
            }
            if ("80452".equals(bo.getPageId())) {
                YjReportEvent.others().withPageId("80452").withPointId("31651").send();
            } else if ("80448".equals(bo.getPageId())) {
                YjReportEvent.others().withPageId("80448").withPointId("31643").send();
            }
        } else if ("LIVE".equals(text)) {
            ACTLaunch.getInstance().openAnchorMain(activity);
        }

        if (!isNeedSetCallBack) {
            return;
        }
        // Each UploadPicturesOrVideoVO event on the bus reports an empty string to the callback of
        // the latest pick on this activity, which may be null.
        final Object pickToken = new Object();
        mPickTokens.put(activity, pickToken);
        RxBus.getInstance().toAutoLifecycleObservable((BaseYJActivity) activity, UploadPicturesOrVideoVO.class).subscribe((Consumer<UploadPicturesOrVideoVO>) obj -> {
                if (mPickTokens.get(activity) != pickToken) {
                    return;
                }
                // The callback only ever receives an empty string; the event's contents are not
                // read.
                if (callback != null) {
                    callback.onResult("");
                }
        });
        ((BaseYJActivity) activity).addOnActivityResultListener(19894, (requestCode, resultCode, data) -> {
            {
                // Only a RESULT_OK result that carries data is handled; any other result is
                // ignored.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    ArrayList<String> productImgs = (ArrayList<String>) data.getSerializableExtra("data");
                    // A non-empty image list under data, with no content, means the picker
                    // returned images, which go to the copywriting editor. Every other result is
                    // read as a video recording result.
                    if (productImgs != null && !CollectionUtils.isEmpty(productImgs) && StringUtils.isNullOrEmpty(content)) {
                        RouteActivityLaunch.getInstance().openCopywritingEditDetailed(0, "", productImgs, 0, "label_detail", bo, false, "", height,0);
                    } else {
                        String videoPath = data.getStringExtra("videoUrl");
                        // 音乐id
                        int musicId = data.getIntExtra("musicId", 0);
                        double videoTime = data.getDoubleExtra("playTime", 0);
                        int videoFrameRate = data.getIntExtra("frameRate", 0);
                        int videoPixel = data.getIntExtra("videoWidth", 0);
                        long videoSize = data.getLongExtra("fileSize", 0);
                        int bitrate = data.getIntExtra("bitrate", 0);
                        int videoHeight = data.getIntExtra("videoHeight", 0);
                        long currentTime = data.getLongExtra("firstPageTimeMs", 0L);
                        String videoCove = data.getStringExtra("coverImg");
                        ArrayList<String> videoPreviewUrl = new ArrayList<>();
                        videoPreviewUrl.add(videoPath);
                        // The video editor opens only when a video path came back; otherwise the
                        // result is dropped.
                        if (!StringUtils.isNullOrEmpty(videoPath)) {
                            ActMarketLaunch.getInstance().openVideoEditWithShopItemAndType(musicId, 0, "", videoPreviewUrl, 1,
                                    "common_web", videoTime, videoFrameRate, videoPixel, videoSize,
                                    bitrate, videoHeight, 0, currentTime, 1, videoCove,
                                    bo,false, content, height,0);
                        }

                    }
                }
            }
        });
    }

    /**
     * 显示发文弹窗
     */
    @Override
    public void launchFound(Activity activity) {
        // Callers that are not a BaseYJActivity are ignored silently.
        if (!(activity instanceof BaseYJActivity)) return;
        EditMatterDailog editMatterDailog = new EditMatterDailog(activity);
        editMatterDailog.checkAndShow();
    }

    /**
     * 显示发文三选一
     */
    @Override
    public void openShopItem(Activity activity, View view, ShopItemBo bo, String url, String extra, int height, OnCommonCallback<String> callback) {
        if (!(activity instanceof BaseYJActivity)) {
            return;
        }
        // An empty extra makes isShowThree true. extra is also passed on as content, which decides
        // whether Material opens the editor directly.
        boolean isShowThree = StringUtils.isNullOrEmpty(extra);
        // Posting defers creating and showing the popup until the handler runs the Runnable,
        // instead of doing it inside this call.
        GoHandler.getInstance().post(new FoundModuleServiceImpl$1(this, activity, isShowThree, bo, url, extra, height, callback, view));
    }


    @Override
    public void openUserText(Activity activity, View view, UserTextBo product) {
        if (activity == null || !(activity instanceof BaseYJActivity))return;
        ((BaseYJActivity) activity).checkPermission(isCheck -> {
            {
                // Sharing starts only when the storage permission check with request code 21
                // reports granted; a denial does nothing here.
                if (isCheck) {
                    // Text type 2 shares a video, type 4 shares the video cover image, and any
                    // other type shares the image list.
                    if (product.getTextType() == 2) {
                        //视频
                        String downloadUrl = product.getVideoUrl();
                        // The download URL replaces the plain video URL only when the version
                        // info's watermark switch equals 1 and that URL is non-empty.
                        if (YJPersonalizedPreference.getInstance().getVersionInfo().getVideoWaterMarkSwitch() == 1 && !TextUtils.isEmpty(product.getDownloadVideoUrl()) ) {
                            downloadUrl = product.getDownloadVideoUrl();
                        }
                        new MarketUtils().shareVideo(downloadUrl, activity, product.getTextType(), product.getRecId(), product.getItemId(), product.getLimitActivityId(), product.getRecDesc());
                    } else if (product.getTextType() == 4) {
                        //动态视频
                        new MarketUtils().shareImages(view, product.getVideoCoverImg(), product.getRecDesc(), product.getTextType(), product.getRecId(), product.getItemId(), product.getLimitActivityId());
                    } else {
                        //图片
                        new MarketUtils().shareImages(view, product.getImgs(), product.getRecDesc(), product.getTextType(), product.getRecId(), product.getItemId(), product.getLimitActivityId());
                    }

                }
            }
        }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
    }
}
