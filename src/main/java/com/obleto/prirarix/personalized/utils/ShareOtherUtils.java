/*
 * Static helpers that send content from the app to WeChat sessions, Moments and mini-programs, to
 * enterprise WeChat, QQ, Weibo and the system share sheet. Many WeChat paths work in the same
 * order. First they check that WeChat is installed. Then they ask BaseWechatUtils for an app id or
 * mini-program data and append shop, item and consumer query parameters to the returned page path
 * and fallback web URL. Last, they get a cover image asynchronously and call sendReq from inside
 * that image callback. Image sources usually go in this order: a cached file from
 * ImageUtils.getImageFile, then a download, then a bundled logo or resource id. The static
 * currentShareBo is set by the ShareBo-based entry points and read by logShareError. Many public
 * methods are thin aliases that forward to one shared implementation.
 */
package com.obleto.prirarix.personalized.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.thread.Task;
import com.prirarix.utils.thread.ThreadUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.ResUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.WWMediaLink;
import com.obleto.im.tools.GsonUtils;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.bsnet.inter.HttpDownImageCallBack;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.AppletCardBo;
import com.obleto.prirarix.personalized.bo.CheckWeWorkBo;
import com.obleto.prirarix.personalized.bo.IAppletCardBo;
import com.obleto.prirarix.personalized.bo.LiveSliceShareBo;
import com.obleto.prirarix.personalized.bo.MiniAppletResponse;
import com.obleto.prirarix.personalized.bo.MiniAppletSupplyResponse;
import com.obleto.prirarix.personalized.bo.MiniProgramShare;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.bo.ShareFilterItemBo;
import com.obleto.prirarix.personalized.bo.ShareFilterShopBo;
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo;
import com.obleto.prirarix.personalized.popwin.MarketSharePw;
import com.obleto.prirarix.personalized.popwin.ShareAppletItemHelper;
import com.obleto.prirarix.personalized.utils.kotlin.BitmapUtils;
import com.obleto.prirarix.personalized.view.kt.AppletCarViewFactory;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 描述：分享三方的工具类，不同渠道可以是不同分享,各司其职
 *
 */
public class ShareOtherUtils {
    /**
     * Most recent ShareBo passed to shareWechatAppletPath, shareMiniProgramWithParams, shareToQQ,
     * shareToSina, shareToWeWork (only when its WeWork data is valid), shareWithPrefetch or
     * shareWithPrefetchAndDialog. logShareError reads it to tag log lines with a page id. Because
     * it is static and nothing in this class resets it to null, a later failure in an unrelated
     * share can be logged under the page id of an earlier one.
     */
    public static ShareBo currentShareBo;

    /**
     * 文件存储回调
     */

    public interface FileCallBack {
        /**
         * 存储成功
         *
         * @param filePath 存储的路径
         */

        void onSuccess(String filePath);

        /**
         * 存储失败
         */

        void onFailure();
    }

    /**
     * 描述：图片加载的回调
     */
    public interface BitMapCallBack {
        /**
         * @param bitmap      图片
         * @param isDownImage 图片是否可用
         */
        void onBitmapLoaded(Bitmap bitmap, boolean isDownImage);
    }

    /**
     * 给图片叠加半透明背景和音视频图标
     *
     * @param context     context
     * @param mediaType   媒体类型，2 为音频
     * @param bitmap      原图
     * @param style       背景样式，1 为浅色背景
     * @param isLuckyCase 是否使用另一套图标
     */

    public static Bitmap overlayMediaIcon(Context context, int mediaType, Bitmap bitmap, int style, boolean isLuckyCase) {
        // 加载背景
        Bitmap bgBitmap;
        // A style of 1 picks the lighter translucent background drawable; every other value,
        // including the 0 that loadShareBitmap passes, picks the denser one.
        if (style == 1) {
            bgBitmap = BitmapTools.drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.bg_alpna_10));

        } else {
            bgBitmap = BitmapTools.drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.bg_alpna_50));
        }
        // 加载图标
        Bitmap iconBitmap;
        // Only mediaType 2 gets the audio icon; any other non-zero value reaching here gets the
        // video icon. isLuckyCase switches between the two icon sets for each kind. The background
        // is overlaid at full scale first, and the icon is then centred on that combined result,
        // so the order of the two overlayCentered calls matters.
        if (mediaType == 2) {
            if (isLuckyCase) {
                iconBitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.icon_lesson_luksch_audio);
            } else {
                iconBitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.icon_lesson_audio);
            }
        } else {
            if (isLuckyCase) {
                iconBitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.icon_lesson_luksch_video);
            } else {
                iconBitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.icon_lesson_video);
            }
        }
        // 图片叠加透明背景
        Bitmap withBg = BitmapTools.overlayCentered(bitmap, bgBitmap, 1F);
        // 再叠加图标
        return BitmapTools.overlayCentered(withBg, iconBitmap, 0.7111111F);
    }

    /**
     * 描述：拉起小程序页面
     */
    public static void shareAppletCardToMiniProgram(String appletType, IAppletCardBo AppletCardBo, String source) {
        // The install check always uses the app's default WeChat id, even though the launch later
        // uses the id returned by the server.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(Cxt.get(), AppUrlConfig.WECHATAPPID, false);
        // 检查是否安装微信
        if (!msgApi.isWXAppInstalled()) {
            CommonTools.showToastNow(Cxt.get(), Cxt.get().getString(R.string.wechat_not_installed));
            logShareError(Cxt.getStr(R.string.wechat_not_installed));
            return;
        }
        // The shop id and item id are read now, before the network request, and the callback below
        // captures them. A shop change while the request is in flight therefore does not affect
        // the built path.
        int shopId = Authentication.getInstance().getShopId();
        int itemId = AppletCardBo.getItemId();

        BaseWechatUtils miniAppletUtils = new BaseWechatUtils();
        // The request asks for mini-program data for this applet type, page type and card id.
        // Nothing in this method launches anything until doNext receives a response.
        miniAppletUtils.requestMiniAppletWithParams(appletType, AppletCardBo.getPageType(), AppletCardBo.getId(), new BaseYJSubscriber<MiniAppletResponse>() {
            // Server errors only raise a toast, and only when the message is non-empty; nothing is
            // logged and no launch happens.
            @Override
            public void doNextError(int code, String msg) {
                if (!StringUtils.isNullOrEmpty(msg)) {
                    CommonTools.showToastMessage(Cxt.get(), msg);
                }
            }

            @Override
            public void doNext(MiniAppletResponse minSupplyBo) {
                // A response without data ends the flow silently, with no toast and no log.
                MiniAppletResponse.MiniAppletInfo miniSupplyItem = minSupplyBo.getData();
                if (miniSupplyItem == null) {
                    return;
                }
                String weiXinId = miniSupplyItem.getWeixinAppId();
                String url = miniSupplyItem.getPath();
                // shopId is joined with "?" or "&" depending on whether the path already has a
                // query. For example, path "pages/item" with shop 12 and item 34 becomes
                // "pages/item?shopId=12&itemId=34&from=appvideo". Every later parameter assumes
                // the query has already started and uses "&".
                if (url.contains("?")) {
                    url += "&shopId=" + shopId;
                } else {
                    url += "?shopId=" + shopId;
                }
                url += "&itemId=" + itemId;
                url += "&from=appvideo";
                // Both order-source parameters are optional: orderSourceType comes from the source
                // argument, orderSource comes from the card id, and each is added only when
                // non-empty.
                if (StringUtils.hasLength(source)) {
                    url += "&orderSourceType=" + source;
                }
                if (StringUtils.hasLength(AppletCardBo.getId())) {
                    url += "&orderSource=" + AppletCardBo.getId();
                }
                // The server's userName is stored as the bo's id, and launchMiniProgram uses it as
                // the mini-program's original id. Without it the launch is refused.
                WxMiniProgramBo appletD = new WxMiniProgramBo();
                appletD.setAppId(weiXinId);
                appletD.setPath(url);
                appletD.setId(miniSupplyItem.getUserName());
                appletD.setMiniprogramType(miniSupplyItem.getMiniProgramType());
                launchMiniProgram(appletD);
            }
        });
    }


    /**
     * 微信分享跳转微信小程序
     */
    public static void launchMiniProgram(WxMiniProgramBo appletD) {
        // Every failure inside, including SDK exceptions, ends in a share_fail_wechat_mini log
        // entry instead of propagating to the caller.
        try {
            // Two preconditions are checked in order: the bo must exist, then it must carry a
            // non-empty mini-program id. Each failure is logged with its own reason text, and no
            // toast is shown.
            if (appletD == null) {
                logShareError(Cxt.getStr(R.string.share_fail_wechat_mini, "分享数据结构体为空"));
                return;
            }
            if (TextUtils.isEmpty(appletD.getId())) {
                logShareError(Cxt.getStr(R.string.share_fail_wechat_mini, "小程序Id为空"));
                return;
            }
            IWXAPI msgMiniApi;
            if (StringUtils.hasLength(appletD.getAppId())) {
                msgMiniApi = WXAPIFactory.createWXAPI(Cxt.get(), appletD.getAppId(), false);
            } else {
                msgMiniApi = WXAPIFactory.createWXAPI(Cxt.get(), "YOUR_WECHAT_MINI_APP_ID", false);
            }
            // If WeChat is missing, a global toast is shown and the launch stops before any WeChat
            // activity is started.
            if (!msgMiniApi.isWXAppInstalled()) {
                CommonTools.showGlobalToastMessage(Cxt.get().getString(R.string.wechat_not_installed));
                logShareError(Cxt.getStr(R.string.wechat_not_installed));
                return;
            }
            // WeChat's launcher activity is brought up before the launch request is sent.
            // launchWechat swallows its own exceptions, so a failure there does not stop sendReq.
            launchWechat();
            WXLaunchMiniProgram.Req mReq = new WXLaunchMiniProgram.Req();
            mReq.userName = appletD.getId();
            // 拉起小程序页面的可带参路径,不填默认拉起小程序首页
            if (!TextUtils.isEmpty(appletD.getPath()) && !"null".equalsIgnoreCase(appletD.getPath())) {

                // A path is set only when it is non-empty and not the literal text "null" in any
                // letter case. Otherwise the request carries no path, and the existing comment
                // says the mini-program then opens its home page.
                mReq.path = appletD.getPath();
            }
            // The mini-program type is copied from the bo unchanged, with no policy lookup as in
            // the sharing methods.
            mReq.miniprogramType = appletD.getMiniprogramType();
            msgMiniApi.sendReq(mReq);
        } catch (Exception ex) {
            ex.printStackTrace();
            logShareError(Cxt.getStr(R.string.share_fail_wechat_mini, ex.getMessage()));
        }
    }

    /**
     * Writes to the app log only while currentShareBo is non-null. Errors raised before any
     * ShareBo-based share has run in the process are dropped silently.
     */
    public static void logShareError(String errorMsg){
        if (currentShareBo != null) {
            YjLog.appInfoLog("ShareOtherUtils", "pageId=" + currentShareBo.getPageId() + "----errorMessage=" + errorMsg);
        }
    }

    /**
     * 描述：裁剪出居中的正方形区域
     */
    public static Bitmap cropToSquare(Bitmap source) {
        // Takes the largest centred square. For example, a 1080×1920 bitmap gives newSize 1080, x
        // 0 and y (1920-1080)/2 = 420, so 420 rows are cut from both top and bottom. An odd
        // difference puts the extra pixel at the bottom or right, because the division rounds
        // down.
        int width = source.getWidth();
        int height = source.getHeight();
        int newSize = Math.min(width, height);
        int x = (width - newSize) / 2;
        int y = (height - newSize) / 2;
        return Bitmap.createBitmap(source, x, y, newSize, newSize, null, false);
    }

    /**
     * 描述： 分享本地图片到QQ上
     */

    public static void shareImageToQQ(final Activity activity, String localUrl) {
        // The QQ SDK instance is created with a file-provider authority, so a local file path can
        // be shared. shareVideoToQQ uses the two-argument form instead.
        Tencent mTencent = Tencent.createInstance(AppUrlConfig.QQAPPID, Cxt.get(), "com.prirarix.obleto.fileProvider");
        Bundle imageOptions = new Bundle();
        if (!TextUtils.isEmpty(localUrl)) {
            // req_type 5 with imageLocalUrl sends a local image file. Because the whole request
            // needs that path, an empty path is rejected up front.
            imageOptions.putInt("req_type", 5);
            imageOptions.putString("imageLocalUrl", localUrl);
            mTencent.shareToQQ(activity, imageOptions, new IUiListener() {
                // Success is only logged; the caller gets no callback.
                @Override
                public void onComplete(Object response) {
                    YjLog.appInfoLog("ShareOtherUtils", "share QQ success");
                }

                // On SDK error the user sees the generic share_failed toast, and the SDK's error
                // message goes into the log through showShareError.
                @Override
                public void onError(UiError e) {
                    CommonTools.showToastFromResource(activity, R.string.share_failed);
                    showShareError(Cxt.getStr(R.string.share_fail_qq_img, e.errorMessage));
                }

                // Cancel is deliberately a no-op, so the user gets no message when they back out
                // of QQ.
                @Override
                public void onCancel() {
                }

                // Warnings are ignored.
                @Override
                public void onWarning(int status) {

                }
            });
        } else {
            // The same toast as an SDK error, plus a log entry saying that the image path was
            // empty.
            CommonTools.showToastFromResource(activity, R.string.share_failed);
            logShareError(Cxt.getStr(R.string.share_fail_qq_img, "分享到QQ的图片路径为空"));
        }
    }


    /**
     * 描述：分享图片到新浪微博
     */
    public static void shareImageToSina(final Activity activity, final Bitmap bitmap) {
        // Sharing needs a BaseYJActivity, because the storage permission prompt lives on it. Any
        // other activity, or null, only produces a log line and shares nothing.
        if (activity != null && activity instanceof BaseYJActivity) {
            ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                        @Override
                        public void superPermission(boolean isSuccess) {
                            // Everything else runs inside the permission callback. A denied
                            // permission ends the share silently. The 21, "存储" and storage group
                            // arguments are the same ones shareImageToQQWithPermission uses.
                            if (isSuccess) {
                                if (!WbSdk.isWbInstall(activity)) {
                                    CommonTools.showToastFromResource(activity, R.string.share_uninstall_sina);
                                    return;
                                }
                                // Installs the Weibo SDK with this app's key, its fixed redirect
                                // URL and its scope list before creating the share handler.
                                // registerApp must run before shareMessage.
                                WbSdk.install(activity,
                                        new AuthInfo(activity, AppUrlConfig.WEIBOAPPID, "https://api.weibo.com/oauth2/default.html",
                                                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
                                WbShareHandler shareHandler = new WbShareHandler(activity);
                                shareHandler.registerApp();
                                if (bitmap != null) {
                                    WeiboMultiMessage imageMessage = new WeiboMultiMessage();
                                    ImageObject imageObject = new ImageObject();
                                    // byteCountOf is compared in whole kilobytes using integer
                                    // division. 511999 bytes gives 499 and is sent directly, while
                                    // 512000 bytes gives 500 and goes through saveLongImage and
                                    // loadBitmap instead. A count of 0 or less always takes the
                                    // direct path.
                                    int imgmaxSize = BitmapTools.byteCountOf(bitmap);
                                    if (imgmaxSize > 0 && (imgmaxSize / 1024) >= 500) {
                                        // 如果图片大于500kb
                                        imageObject.setImageObject(FileUtils.loadBitmap(Uri.parse(ImageUtils.saveLongImage(bitmap))));
                                    } else {
                                        imageObject.setImageObject(bitmap);
                                    }
                                    imageMessage.imageObject = imageObject;
                                    shareHandler.shareMessage(imageMessage, false);
                                } else {
                                    // A null bitmap is reported to the user and logged. The SDK
                                    // has already been installed and registered by this point.
                                    CommonTools.showToastFromResource(activity, R.string.share_failed);
                                    showShareError(Cxt.getStr(R.string.share_fail_sina_img, "分享图片为空"));
                                }
                            }
                        }
                    }, 21, "存储",
                    PermissionConstant.PermissionGroup.storagePermissions);
        } else {
            YjLog.appInfoLog("ShareOtherUtils", "分享页面Activity类型异常");
        }
    }

    /**
     * 描述：微信分享图片
     */
    public static void shareBitmapToWechat(final Context context, final Bitmap bitmap, final int scene) {
        // Always shows the loading dialog; the showDialog flag of the target method is passed as
        // true.
        shareBitmapToWechatWithDialog(context, bitmap, scene, true);
    }

    /**
     * 描述：微信分享图片
     */
    public static void shareBitmapToWechatWithDialog(final Context context, final Bitmap bitmap, final int scene, boolean showDialog) {
        // Scene 2 maps to the "Wechat_Moments" channel name and every other scene maps to
        // "Wechat". sendImageToWechat later sends "Wechat" to the chat session and any other name
        // to Moments.
        final String channelType = scene == 2 ? "Wechat_Moments" : "Wechat";
        // The dialog is shown before the bitmap is encoded and is closed in onComplete or in the
        // catch below. The showDialog parameter does not change this.
        LoadingDialog progressDialog = new LoadingDialog(context);
        progressDialog.show();
        try {
            // The bitmap is written to a file named after the current millisecond, so repeated
            // shares do not reuse one file name.
            com.prirarix.yunjicore.utils.ImageUtils
                    .encodeBitmapToFile(bitmap, "/" + System.currentTimeMillis(), false)
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull String path) {
                            // On success the written file path is passed on, so sendImageToWechat
                            // can share by path instead of by raw image bytes.
                            ShareOtherUtils.shareBitmapToWechatWithCallback(bitmap, channelType, path, new DefaultUiListener());
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // If encoding fails, the share still goes ahead with an empty path,
                            // and sendImageToWechat then falls back to the compressed bitmap data.
                            ShareOtherUtils.shareBitmapToWechatWithCallback(bitmap, channelType, "",  new DefaultUiListener());
                        }

                        @Override
                        public void onComplete() {
                            // The dialog closes here, on the stream's completion signal.
                            progressDialog.dismiss();

                        }
                    });

        } catch (Exception e) {
            // A synchronous exception while setting up the stream closes the dialog, and the
            // failure is logged without a toast.
            progressDialog.dismiss();
            e.printStackTrace();
            YjLog.appInfoLog("ShareOtherUtils", "分享图片到微信失败");
        }

    }

    /**
     * 直播分享到微信
     */
    public static void shareLiveToWechat(final Activity activity, final String appletImg, final String nickName, String title, final int type, final int status, final int openSource, final int titleType, final long consumerId) {
        // Builds a title from the nickname and title text, then fetches mini-program data with
        // request key "1". The cover image is downloaded afterwards, and the message is sent to a
        // WeChat chat session. The activity parameter is not read.
        final ShareBo shareBo = new ShareBo();
        shareBo.setAppletImg(appletImg);
        // Replaces the caller's title with one of three randomized texts from buildShareTitle; see
        // that method for how titleType narrows the choice.
        title = buildShareTitle(nickName, title, titleType);
        shareBo.setTitle(title);
        // The install check uses the default app id, but the message later goes through an API
        // created with the server's weixinAppId.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(Cxt.get(), AppUrlConfig.WECHATAPPID, false);
        // 检查是否安装微信
        if (!msgApi.isWXAppInstalled()) {
            CommonTools.showToastNow(Cxt.get(), Cxt.get().getString(R.string.wechat_not_installed));
            logShareError(Cxt.getStr(R.string.wechat_not_installed));
            return;
        }

        BaseWechatUtils baseWechatUtils = new BaseWechatUtils();

        // The JSON response is read field by field with optString, so a missing key becomes an
        // empty string instead of an error.
        baseWechatUtils.requestStringByUrl("1", new BaseJsonSubscriber(){
            @Override
            public void doNext(JSONObject jsonObject) {
                try {
                    // Nothing is sent unless the response has a "data" key. A "data" value that is
                    // not an object makes getJSONObject throw, and the catch below turns that into
                    // a log entry.
                    if (jsonObject != null && jsonObject.has("data")) {
                        JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                        if (jsonObject2 == null) {
                            return;
                        }
                        // These keys differ from the live-slice flow, which reads "path" and
                        // "userName". Here the path comes from "sharePath" and the original id
                        // from "liveUserName".
                        String appid = jsonObject2.optString("weixinAppId");
                        String webPageUrl = jsonObject2.optString("webPageUrl");
                        String path = jsonObject2.optString("sharePath");
                        String userName = jsonObject2.optString("liveUserName");
                        String desc = jsonObject2.optString("description");
                        // Live parameters are appended after a leading "&" when a share path
                        // exists. With no path, they are appended with no separator. For example,
                        // status 1, type 2, openSource 3 and consumer 9 on path "p?a=1" give
                        // "p?a=1&roomStatus=1&sourceType=2&openSource=3&consumerId=9".
                        if (StringUtils.hasLength(path)) {
                            path += "&roomStatus=" + status + "&sourceType=" + type + "&openSource=" + openSource + "&consumerId=" + consumerId;
                        } else {
                            path += "roomStatus=" + status + "&sourceType=" + type + "&openSource=" + openSource + "&consumerId=" + consumerId;
                        }
                        // The fallback web URL gets the logged-in consumer id only when the server
                        // supplied one, so an empty URL stays empty.
                        if (StringUtils.hasLength(webPageUrl)) {
                            webPageUrl += "&link_consumer_id=" + Authentication.getInstance().getConsumerId();
                        }
                        // This local msgApi uses the server-supplied app id and is the one the
                        // image callback sends through; it hides the outer install-check instance.
                        IWXAPI msgApi = WXAPIFactory.createWXAPI(Cxt.get(), appid, false);
                        msgApi.registerApp(appid);
                        final WXMiniProgramObject webMiniPage = new WXMiniProgramObject();
                        webMiniPage.webpageUrl = webPageUrl;        // 兼容低版本的网页链接
                        webMiniPage.userName = userName;    // 小程序原始id
                        webMiniPage.path = path;        //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
                        // The mini-program type comes from MiniProgramSharePolicy's default and
                        // not from the response.
                        webMiniPage.miniprogramType = MiniProgramSharePolicy.getDefaultShareType();
                        final WXMediaMessage msg = new WXMediaMessage(webMiniPage);
                        msg.title = shareBo.getTitle();                    // 小程序消息title
                        msg.description = desc;               // 小程序消息desc
                        // The send waits for the cover image. A null bitmap from the loader means
                        // the share is dropped with no toast and no log.
                        MarketSharePw.loadShareBitmap(Cxt.get(), shareBo.getAppletImg(), new BitMapCallBack() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, boolean isDownImage) {
                                try {
                                    if (bitmap != null) {
                                        // 小程序消息封面图片，小于128k
                                        byte[] bmpData = BitmapTools.compressSquareImage(bitmap, 128);
                                        msg.thumbData = bmpData;
                                        String tag = "webpage";
                                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                                        req.transaction = createTransactionId(tag);
                                        req.message = msg;
                                        req.scene = SendMessageToWX.Req.WXSceneSession;    // 目前只支持会话
                                        msgApi.sendReq(req);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showShareError(Cxt.getStr(R.string.share_fail_wechat_mini, e.getMessage()));
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShareError(Cxt.getStr(R.string.share_fail_wechat_mini, e.getMessage()));
                }
            }

            // Request failures show the server message when there is one; nothing is logged.
            @Override
            public void doNextError(int code, String message) {
                if (!StringUtils.isNullOrEmpty(message)) {
                    CommonTools.showToastMessage(Cxt.get(), message);
                }
            }
        });
    }

    /**
     * 分享直播切片
     */
    public static void shareLiveSliceToWechat(final Activity activity, LiveSliceShareBo bo) {
        // Shares a live clip as a mini-program card. It has the same shape as shareLiveToWechat,
        // but the title, description and image come from the slice bo instead of the server, and
        // the activity parameter is not read.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(Cxt.get(), AppUrlConfig.WECHATAPPID, false);
        // 检查是否安装微信
        if (!msgApi.isWXAppInstalled()) {
            CommonTools.showToastNow(Cxt.get(), Cxt.get().getString(R.string.wechat_not_installed));
            logShareError(Cxt.getStr(R.string.wechat_not_installed));
            return;
        }

        BaseWechatUtils baseWechatUtils = new BaseWechatUtils();

        // Uses the same request key "1" as the live share, but reads the general "path" and
        // "userName" fields from the response.
        baseWechatUtils.requestStringByUrl("1", new BaseJsonSubscriber() {
            @Override
            public void doNext(JSONObject jsonObject) {
                try {
                    if (jsonObject != null && jsonObject.has("data")) {
                        // Unlike the live share there is no null check here. A "data" value that
                        // is not an object throws inside the try and ends as a
                        // share_fail_wechat_mini log entry.
                        JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                        String appid = jsonObject2.optString("weixinAppId");
                        String url = jsonObject2.optString("webPageUrl");
                        String path = jsonObject2.optString("path");
                        String userName = jsonObject2.optString("userName");

                        // The slice id is appended after "&" when a path exists, or bare when it
                        // does not. For example, "p?x=1" with slice 77 becomes "p?x=1&sliceId=77",
                        // while an empty path becomes "sliceId=77".
                        if (StringUtils.hasLength(path)) {
                            path += "&sliceId=" + bo.getId();
                        } else {
                            path += "sliceId=" + bo.getId();
                        }

                        // The consumer id is added to the web URL only when the URL is non-empty.
                        if (StringUtils.hasLength(url)) {
                            url += "&link_consumer_id=" + Authentication.getInstance().getConsumerId();
                        }

                        IWXAPI msgApi = WXAPIFactory.createWXAPI(Cxt.get(), appid, false);
                        msgApi.registerApp(appid);
                        // Final copies let the values be captured by the anonymous callback below.
                        final String finalPath = path;
                        final String finalWebPageUrl = url;
                        final WXMiniProgramObject webMiniPage = new WXMiniProgramObject();
                        webMiniPage.webpageUrl = finalWebPageUrl;        // 兼容低版本的网页链接
                        webMiniPage.userName = userName;    // 小程序原始id
                        webMiniPage.path = finalPath;        //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"

                        webMiniPage.miniprogramType = MiniProgramSharePolicy.getDefaultShareType();

                        final WXMediaMessage msg = new WXMediaMessage(webMiniPage);
                        msg.title = bo.getTitle();                    // 小程序消息title
                        msg.description = bo.getDesc();               // 小程序消息desc

                        // Nothing is sent until the slice image loads. A null bitmap drops the
                        // share silently.
                        MarketSharePw.loadShareBitmap(Cxt.get(), bo.getAppletImg(), new BitMapCallBack() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, boolean isDownImage) {
                                try {
                                    if (bitmap != null) {
                                        // 小程序消息封面图片，小于128k
                                        byte[] bmpData = BitmapTools.compressSquareImage(bitmap, 128);
                                        msg.thumbData = bmpData;
                                        String tag = "webpage";
                                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                                        req.transaction = createTransactionId(tag);
                                        req.message = msg;
                                        req.scene = SendMessageToWX.Req.WXSceneSession;    // 目前只支持会话
                                        msgApi.sendReq(req);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showShareError(Cxt.getStr(R.string.share_fail_wechat_mini, e.getMessage()));
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShareError(Cxt.getStr(R.string.share_fail_wechat_mini, e.getMessage()));
                }
            }

            // Failures toast the server message when present, the same as every other mini-program
            // request here.
            @Override
            public void doNextError(int code, String message) {
                if (!StringUtils.isNullOrEmpty(message)) {
                    CommonTools.showToastMessage(Cxt.get(), message);
                }
            }
        });
    }



    /**
     * 描述：以小程序卡片分享到微信会话
     */
    public static void shareAppletCardToWechat(IAppletCardBo appletCardBo) {
        // Shares a product, source, live or material card as a mini-program message to a WeChat
        // chat session. The card type drives three things: the request key, how the path and
        // fallback URL get their parameters, and how the title and thumbnail are chosen.
        IWXAPI api = WXAPIFactory.createWXAPI(Cxt.get(), AppUrlConfig.WECHATAPPID, false);
        // 检查是否安装微信
        if (!api.isWXAppInstalled()) {
            CommonTools.showToastNow(Cxt.get(), Cxt.get().getString(R.string.wechat_not_installed));
            logShareError(Cxt.getStr(R.string.wechat_not_installed));
            return;
        }
        // Maps the card type to the request key: 1→"1", 2→"2", 10→"4", 11→"6". Any other card type
        // sends an empty key, and the URL builders below then add no type-specific parameters.
        String type = "";
        if (appletCardBo.getType() == 1) {
            type = "1";
        } else if (appletCardBo.getType() == 2) {
            type = "2";
        } else if (appletCardBo.getType() == 10) {
            type = "4";
        } else if (appletCardBo.getType() == 11) {
            type = "6";
        }
        final String shareType = type;
        // The shop id is read once here. It is captured by the URL builders declared inside the
        // subscriber.
        int shopId = Authentication.getInstance().getShopId();
        BaseWechatUtils miniAppletUtils = new BaseWechatUtils();
        // The request is keyed by the mapped type and the card's page type; everything after this
        // happens in doNext.
        miniAppletUtils.requestMiniApplet(shareType, appletCardBo.getPageType(), new BaseYJSubscriber<MiniAppletResponse>() {
            @Override
            public void doNextError(int code, String msg) {
                if (!StringUtils.isNullOrEmpty(msg)) {
                    CommonTools.showToastMessage(Cxt.get(), msg);
                }
            }

            @Override
            public void doNext(MiniAppletResponse minSupplyBo) {
                // A missing data block stops the share with no feedback.
                MiniAppletResponse.MiniAppletInfo miniSupplyItem = minSupplyBo.getData();
                if (miniSupplyItem == null) {
                    return;
                }

                String appid = miniSupplyItem.getWeixinAppId();
                String webPageUrl = miniSupplyItem.getWebPageUrl();
                String path = miniSupplyItem.getPath();
                // 按卡片类型拼接参数
                if (appletCardBo.getType() == 1) {
                    // The same builder is applied to both the fallback web URL and the
                    // mini-program path, so the two always carry the same parameters. Unknown
                    // types leave both untouched.
                    webPageUrl = buildItemUrl(webPageUrl, miniSupplyItem);
                    path = buildItemUrl(path, miniSupplyItem);
                } else if (appletCardBo.getType() == 2 && appletCardBo != null) {
                    webPageUrl = buildSourceUrl(webPageUrl, appletCardBo.getShareUrl(), miniSupplyItem);
                    path = buildSourceUrl(path, appletCardBo.getShareUrl(), miniSupplyItem);

                } else if (appletCardBo.getType() == 10) {
                    webPageUrl = buildLiveUrl(webPageUrl);
                    path = buildLiveUrl(path);
                } else if (appletCardBo.getType() == 11) {
                    webPageUrl = buildMaterialUrl(webPageUrl);
                    path = buildMaterialUrl(path);
                }

                // Messages go through an API registered with the app id from the response, not the
                // default id used for the install check.
                IWXAPI msgApi = WXAPIFactory.createWXAPI(Cxt.get(), appid, false);
                msgApi.registerApp(appid);
                WXMiniProgramObject webMiniPage = new WXMiniProgramObject();

                try {
                    // Tracking points are copied from the card's own share URL only when the text
                    // "sourcePagePoint" appears in it. Both values are read with
                    // getQueryParameter, so a missing shareMethodPoint is appended as the text
                    // "null".
                    String itemShareUrl = appletCardBo.getShareUrl();
                    if (!StringUtils.isNullOrEmpty(itemShareUrl) && itemShareUrl.contains("sourcePagePoint")) {
                        Uri uri = Uri.parse(itemShareUrl);
                        String sourcePagePoint = uri.getQueryParameter("sourcePagePoint");
                        String shareMethodPoint = uri.getQueryParameter("shareMethodPoint");

                        webPageUrl += "&sourcePagePoint=" + sourcePagePoint + "&shareMethodPoint=" + shareMethodPoint;
                        path += "&sourcePagePoint=" + sourcePagePoint + "&shareMethodPoint=" + shareMethodPoint;
                        /*新增source参数*/
                        if (appletCardBo instanceof AppletCardBo) {
                            // The extra source parameter is added to the mini-program path only,
                            // not to the web URL, and only for concrete AppletCardBo cards.
                            AppletCardBo appletBo = (AppletCardBo) appletCardBo;
                            if (!StringUtils.isNullOrEmpty(appletBo.getSource())) {
                                path += "&source=" + appletBo.getSource();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShareError(Cxt.getStr(R.string.share_fail_wechat_mini, e.getMessage()));
                }

                // 商品卡片，或分享链接带 storeCode 的类型 2 卡片，走新的分享路径
                boolean isNewMiniShare = false;
                // The newer consumer-id format applies to every type-1 card, and to type-2 cards
                // whose share URL has a storeCode query parameter. Every other card keeps the
                // older link_consumer_id parameter.
                if (appletCardBo.getType() != 1) {
                    if (appletCardBo.getType() == 2 && !StringUtils.isNullOrEmpty(appletCardBo.getShareUrl())
                            && Uri.parse(appletCardBo.getShareUrl()).getQueryParameter("storeCode") != null) {
                        isNewMiniShare = true;
                    }
                } else {
                    isNewMiniShare = true;
                }

                // In the older format the consumer id is appended with "&" on the assumption that
                // the URL already has a query.
                String webPageUrlProcess = webPageUrl;
                if (isNewMiniShare) {
                    webPageUrlProcess = TouchpointUtils.appendConsumerId(webPageUrlProcess, TouchpointUtils.getConsumerId());
                } else {
                    webPageUrlProcess += "&link_consumer_id=" + Authentication.getInstance().getConsumerId();
                }
                webMiniPage.webpageUrl = webPageUrlProcess;        // 兼容低版本的网页链接
                webMiniPage.userName = miniSupplyItem.getUserName();    // 小程序原始id

                String pathProcess;
                if (isNewMiniShare) {
                    // The AB test id is appended before the consumer id in both formats. For
                    // example, the older format turns path "p?a=1" into
                    // "p?a=1&link_consumer_id=5&ABtestId=<scale>".
                    pathProcess = TouchpointUtils.appendConsumerId(path + "&ABtestId=" + GrayUtils.getInstance().getAppletCardScale(), TouchpointUtils.getConsumerId());
                } else {
                    pathProcess = path + "&link_consumer_id=" + Authentication.getInstance().getConsumerId() + "&ABtestId=" + GrayUtils.getInstance().getAppletCardScale();
                }

                webMiniPage.path = pathProcess;        //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"

                // Type-1 cards use the policy default. Other cards switch to the preview type only
                // when AppUrlConfig.pendingRequestCount equals 1, and otherwise keep the SDK
                // object's default type.
                if (appletCardBo.getType() == 1) {
                    webMiniPage.miniprogramType = MiniProgramSharePolicy.getDefaultShareType();
                } else {
                    if (AppUrlConfig.pendingRequestCount == 1) {
                        webMiniPage.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
                    }
                }

                // Title priority: product cards with page type 1 use the special text. Material
                // cards use the material's video description when present. Everything else uses
                // the item name. A non-empty preCardTitle, checked below, replaces any of these.
                final WXMediaMessage msg = new WXMediaMessage(webMiniPage);
                if (appletCardBo.getType() == 1 && appletCardBo.getPageType() == 1) {
                    msg.title = appletCardBo.getSpecialText();
                } else if (appletCardBo.getType() == 11) {
                    if (appletCardBo instanceof AppletCardBo) {
                        AppletCardBo appletBo = (AppletCardBo) appletCardBo;
                        if (appletBo.getShopMaterialInfo() != null) {
                            msg.title = appletBo.getShopMaterialInfo().getVideoDesc();
                        } else {
                            msg.title = appletCardBo.getItemName();
                        }
                    } else {
                        msg.title = appletCardBo.getItemName();
                    }
                } else {

                    msg.title = appletCardBo.getItemName();
                }

                // The description always comes from the server response, never from the card.
                msg.description = miniSupplyItem.getDescription();               // 小程序消息desc
                // A pre-rendered thumbnail byte array on the card is used as-is and sent at once.
                // Without one, the card view is rendered asynchronously first.
                if (appletCardBo.getPreCardBitmap() != null && appletCardBo.getPreCardBitmap().length > 0) {
                    try {
                        if (EmptyUtils.isNotEmpty(appletCardBo.getPreCardTitle())) {
                            msg.title = appletCardBo.getPreCardTitle();
                        }
                        // 小程序消息封面图片
                        msg.thumbData = appletCardBo.getPreCardBitmap();
                        String tag = "webpage";
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = createTransactionId(tag);
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;    // 目前只支持会话
                        msgApi.sendReq(req);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showShareError(Cxt.getStr(R.string.share_fail_wechat_mini, e.getMessage()));
                    }
                } else {
                    // The card bitmap factory calls back with the thumbnail bytes. The lambda
                    // returns null because the callback expects a value, and the send happens
                    // inside it.
                    AppletCarViewFactory.Builder.buildCardBitmap(appletCardBo, it -> {
                        try {
                            // 小程序消息封面图片
                            msg.thumbData = it;
                            String tag = "webpage";
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = createTransactionId(tag);
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneSession;    // 目前只支持会话
                            msgApi.sendReq(req);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showShareError(Cxt.getStr(R.string.share_fail_wechat_mini, e.getMessage()));
                        }
                        return null;
                    });
                }
            }

            // Material cards get the shop id, the content and super-shop ids when material info
            // exists, a fixed contentSource=2, and the consumer id. For example, "m" with shop 12
            // becomes "m?shopId=12&contentSource=2&consumerId=…" when there is no material info.
            @NonNull
            private String buildMaterialUrl(String url) {
                if (url.contains("?")) {
                    url += "&shopId=" + shopId;
                } else {
                    url += "?shopId=" + shopId;
                }
                if (appletCardBo instanceof AppletCardBo && ((AppletCardBo) appletCardBo).getShopMaterialInfo() != null) {
                    url += "&contentId=" + ((AppletCardBo) appletCardBo).getShopMaterialInfo().getContentMaterialId();
                    url += "&superShopId=" + ((AppletCardBo) appletCardBo).getShopMaterialInfo().getSuperShopId();
                }
                url += "&contentSource=2";
                url += "&consumerId=" + Authentication.getInstance().getConsumerId();
                return url;
            }

            // Live cards carry the item id as contentId, plus the text type, the anchor id, a
            // fixed channel=3 and the consumer id, after the shop id.
            @NonNull
            private String buildLiveUrl(String url) {
                if (url.contains("?")) {
                    url += "&shopId=" + shopId;
                } else {
                    url += "?shopId=" + shopId;
                }
                url += "&contentId=" + appletCardBo.getItemId();
                url += "&textType=" + appletCardBo.getTextType();
                url += "&anchorId=" + appletCardBo.getAnchorId();
                url += "&channel=3";
                url += "&consumerId=" + Authentication.getInstance().getConsumerId();
                return url;
            }

            // Product cards: after the shop id, add the mars link id only when it is positive,
            // then the card's raw extra parameter string, the item id and the appCont value. For
            // example, "p" with shop 12, mars id 0 and item 34 becomes
            // "p?shopId=12&itemId=34&appCont=…".
            @NonNull
            private String buildItemUrl(String url, MiniAppletResponse.MiniAppletInfo miniSupplyItem) {
                if (url.contains("?")) {
                    url += "&shopId=" + shopId;
                } else {
                    url += "?shopId=" + shopId;
                }
                if (miniSupplyItem.getCurrentMarsId() > 0) {
                    url += "&marsLinkId=" + miniSupplyItem.getCurrentMarsId();
                }
                // getShareUrlParams is appended without encoding, after one "&". It must already
                // be a valid query fragment such as "a=1&b=2".
                if (StringUtils.hasLength(appletCardBo.getShareUrlParams())) {
                    url += "&" + appletCardBo.getShareUrlParams();
                }
                url += "&itemId=" + appletCardBo.getItemId();
                url += "&appCont=" + Authentication.getInstance().getVipAppCont();

                // A note id is copied from the share URL when the text "noteId" appears in it. A
                // parse failure only prints a stack trace, and the URL built so far is kept.
                try {
                    String shareNoteUrl = appletCardBo.getShareUrl();
                    if (!StringUtils.isNullOrEmpty(shareNoteUrl) && shareNoteUrl.contains("noteId")) {
                        url += "&noteId=" + Uri.parse(shareNoteUrl).getQueryParameter("noteId");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return url;
            }

            // Source cards get parameters only from the share URL. Without a share URL the input
            // is returned unchanged.
            @NonNull
            private String buildSourceUrl(String url, String shareUrl, MiniAppletResponse.MiniAppletInfo miniSupplyItem) {
                if (StringUtils.hasLength(shareUrl)) {
                    // The whole block runs only when the share URL mentions "source_conent_id".
                    // After the first append the URL always contains "?", so subjectId and shopId
                    // always take the "&" form. For example, "p" becomes
                    // "p?source_conent_id=…&subjectId=…&shopId=12".
                    if (shareUrl.contains("source_conent_id")) {
                        Uri uri = Uri.parse(shareUrl);
                        String source_conent_id = uri.getQueryParameter("source_conent_id");
                        if (url.contains("?")) {
                            url += "&source_conent_id=" + source_conent_id;
                        } else {
                            url += "?source_conent_id=" + source_conent_id;
                        }
                        String subjectId = uri.getQueryParameter("subjectId");
                        if (url.contains("?")) {
                            url += "&subjectId=" + subjectId;
                        } else {
                            url += "?subjectId=" + subjectId;
                        }
                        if (url.contains("?")) {
                            url += "&shopId=" + shopId;
                        } else {
                            url += "?shopId=" + shopId;
                        }
                        if (miniSupplyItem.getCurrentMarsId() > 0) {
                            url += "&marsLinkId=" + miniSupplyItem.getCurrentMarsId();
                        }
                        url += "&appCont=" + Authentication.getInstance().getVipAppCont();
                    }
                }

                // Independently of the block above, a non-empty storeCode is appended encoded with
                // Uri.encode, and the consumer id is then added through TouchpointUtils.
                if (!StringUtils.isNullOrEmpty(shareUrl)) {
                    String storeCode = Uri.parse(shareUrl).getQueryParameter("storeCode");
                    if (!StringUtils.isNullOrEmpty(storeCode)) {
                        // For example, storeCode "A B" is appended as "storeCode=A%20B", with "?"
                        // or "&" chosen by whether a query exists yet.
                        url += (url.contains("?") ? "&" : "?") + "storeCode=" + Uri.encode(storeCode);
                        url = TouchpointUtils.appendConsumerId(url, TouchpointUtils.getConsumerId());
                    }
                }

                return url;
            }
        });
    }

    /**
     * 描述：小程序微信分享页面
     */
    public static void shareWechatAppletPath(ShareBo shareBo, int consumerId, int recId) {
        // Records the share for error logging, then fetches mini-program link data. The path is
        // chosen by the share type and tagged with the consumer and recommendation ids. The
        // message is sent once the cover image loads.
        currentShareBo = shareBo;
        IWXAPI msgApi = WXAPIFactory.createWXAPI(Cxt.get(), AppUrlConfig.WECHATAPPID, false);
        // 检查是否安装微信
        if (!msgApi.isWXAppInstalled()) {
            CommonTools.showToastNow(Cxt.get(), Cxt.get().getString(R.string.wechat_not_installed));
            logShareError(Cxt.getStr(R.string.wechat_not_installed));
            return;
        }


        BaseWechatUtils miniAppletUtils = new BaseWechatUtils();
        // Link data is requested with key "1". Failures only toast a non-empty server message.
        miniAppletUtils.requestMiniAppletByLink("1", new BaseYJSubscriber<MiniAppletResponse>() {
            @Override
            public void doNextError(int code, String msg) {
                if (!StringUtils.isNullOrEmpty(msg)) {
                    CommonTools.showToastMessage(Cxt.get(), msg);
                }
            }

            @Override
            public void doNext(MiniAppletResponse minSupplyBo) {
                try {
                    MiniAppletResponse.MiniAppletInfo miniSupplyItem = minSupplyBo.getData();
                    if (miniSupplyItem == null) {
                        return;
                    }
                    // This flow registers with getWeixinAppIdForApp, unlike the card flows, which
                    // use getWeixinAppId.
                    String appid = miniSupplyItem.getWeixinAppIdForApp();
                    // Type 5 uses the personal-centre path, type 6 the content path and type 8 the
                    // show path. Any other type leaves the path empty, which turns into
                    // "?consumerId=…&recId=…" below.
                    String itemPageId = "";
                    String webPageUrl = miniSupplyItem.getWebPageUrl();
                    // 按分享类型选取页面路径
                    if (5 == shareBo.getType()) {
                        itemPageId = miniSupplyItem.getPersonalCenterPath();
                    } else if (6 == shareBo.getType()) {
                        itemPageId = miniSupplyItem.getContentPath();
                    } else if (8 == shareBo.getType()) {
                        itemPageId = miniSupplyItem.getShowPath();
                    }

                    // 追加消费者id
                    if (itemPageId.contains("?")) {
                        // For example, path "pages/c?x=1" with consumer 5 and rec 7 becomes
                        // "pages/c?x=1&consumerId=5&recId=7".
                        itemPageId += "&consumerId=" + consumerId + "&recId=" + recId;
                    } else {
                        itemPageId += "?consumerId=" + consumerId + "&recId=" + recId;
                    }
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(Cxt.get(), appid, false);
                    msgApi.registerApp(appid);
                    String finalPath = itemPageId;
                    String finalWebPageUrl = webPageUrl;
                    final WXMiniProgramObject webMiniPage = new WXMiniProgramObject();
                    webMiniPage.webpageUrl = finalWebPageUrl;        // 兼容低版本的网页链接
                    webMiniPage.userName = miniSupplyItem.getUserName();    // 小程序原始id
                    webMiniPage.path = finalPath;        //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
                    final WXMediaMessage msg = new WXMediaMessage(webMiniPage);
                    // The ShareBo's description is used as the card title, and the server's
                    // description fills the description field.
                    msg.title = shareBo.getDesc();                    // 小程序消息title
                    msg.description = miniSupplyItem.getDescription();               // 小程序消息desc
                    // The image comes from the applet image URL and is compressed to the 128
                    // limit. Like the other loaders here, a null bitmap means nothing is sent.
                    MarketSharePw.loadShareBitmap(Cxt.get(), shareBo.getAppletImg(), new BitMapCallBack() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, boolean isDownImage) {
                            try {
                                if (bitmap != null) {
                                    // 小程序消息封面图片，小于128k
                                    byte[] bmpData = BitmapTools.compressSquareImage(bitmap, 128);
                                    msg.thumbData = bmpData;
                                    String tag = "webpage";
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = createTransactionId(tag);
                                    req.message = msg;
                                    req.scene = SendMessageToWX.Req.WXSceneSession;    // 目前只支持会话
                                    msgApi.sendReq(req);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showShareError(Cxt.getStr(R.string.share_fail_wechat_mini, e.getMessage()));
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    showShareError(Cxt.getStr(R.string.share_fail_wechat_mini, e.getMessage()));
                }
            }
        });
    }

    /**
     * 描述：小程序微信分享商品卡片
     */
    public static void shareAppletCardWechat(AppletCardBo AppletCardBo) {

        // A product-card share that always uses the newer TouchpointUtils consumer-id format and
        // always takes its thumbnail from the item image, unlike shareAppletCardToWechat.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(Cxt.get(), AppUrlConfig.WECHATAPPID, false);
        // 检查是否安装微信
        if (!msgApi.isWXAppInstalled()) {
            CommonTools.showToastNow(Cxt.get(), Cxt.get().getString(R.string.wechat_not_installed));
            logShareError(Cxt.getStr(R.string.wechat_not_installed));
            return;
        }
        int shopId = Authentication.getInstance().getShopId();

        BaseWechatUtils miniAppletUtils = new BaseWechatUtils();
        // Always requests key "1" with the card's page type.
        miniAppletUtils.requestMiniApplet("1", AppletCardBo.getPageType(), new BaseYJSubscriber<MiniAppletResponse>() {
            @Override
            public void doNextError(int code, String msg) {
                if (!StringUtils.isNullOrEmpty(msg)) {
                    CommonTools.showToastMessage(Cxt.get(), msg);
                }
            }

            @Override
            public void doNext(MiniAppletResponse minSupplyBo) {
                MiniAppletResponse.MiniAppletInfo miniSupplyItem = minSupplyBo.getData();
                if (miniSupplyItem == null) {
                    return;
                }

                String appid = miniSupplyItem.getWeixinAppId();
                String webPageUrl = miniSupplyItem.getWebPageUrl();
                String path = miniSupplyItem.getPath();
                // The same shop, item and appCont parameters are added to the web URL and to the
                // path.
                webPageUrl = buildShopItemUrl(webPageUrl);
                path = buildShopItemUrl(path);

                IWXAPI msgApi = WXAPIFactory.createWXAPI(Cxt.get(), appid, false);
                msgApi.registerApp(appid);

                WXMiniProgramObject webMiniPage = new WXMiniProgramObject();

                try {
                    // Tracking points and the optional source parameter are copied as in
                    // shareAppletCardToWechat; source goes only into the path.
                    String itemShareUrl = AppletCardBo.getShareUrl();
                    if (!StringUtils.isNullOrEmpty(itemShareUrl) && itemShareUrl.contains("sourcePagePoint")) {
                        Uri uri = Uri.parse(itemShareUrl);
                        String sourcePagePoint = uri.getQueryParameter("sourcePagePoint");
                        String shareMethodPoint = uri.getQueryParameter("shareMethodPoint");

                        webPageUrl += "&sourcePagePoint=" + sourcePagePoint + "&shareMethodPoint=" + shareMethodPoint;
                        path += "&sourcePagePoint=" + sourcePagePoint + "&shareMethodPoint=" + shareMethodPoint;
                        /*新增source参数*/
                        if (!StringUtils.isNullOrEmpty(AppletCardBo.getSource())) {
                            path += "&source=" + AppletCardBo.getSource();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShareError(Cxt.getStr(R.string.share_fail_wechat_mini, e.getMessage()));
                }

                // The consumer id is added to the web URL through TouchpointUtils, not as
                // link_consumer_id.
                String webPageUrlProcess = TouchpointUtils.appendConsumerId(webPageUrl, TouchpointUtils.getConsumerId());
                webMiniPage.webpageUrl = webPageUrlProcess;        // 兼容低版本的网页链接
                webMiniPage.userName = miniSupplyItem.getUserName();    // 小程序原始id

                // The AB test id is appended with "&" before the consumer id is added, so the path
                // must already have a query, which buildShopItemUrl guarantees.
                String pathProcessABTest = path + "&ABtestId=" + GrayUtils.getInstance().getAppletCardScale();
                String pathProcess = TouchpointUtils.appendConsumerId(pathProcessABTest, TouchpointUtils.getConsumerId());
                webMiniPage.path = pathProcess;        //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"

                // The mini-program type always comes from the policy default here, with no
                // pending-request check.
                webMiniPage.miniprogramType = MiniProgramSharePolicy.getDefaultShareType();

                final WXMediaMessage msg = new WXMediaMessage(webMiniPage);
                msg.title = AppletCardBo.getItemName();

                msg.description = AppletCardBo.getSubtitle();               // 小程序消息desc
                // The cover is downloaded from the item image. A null result drops the share
                // silently.
                MarketSharePw.loadShareBitmap(Cxt.get(), AppletCardBo.getItemImage(), new BitMapCallBack() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, boolean isDownImage) {
                        try {
                            if (bitmap != null) {
                                // 小程序消息封面图片，小于128k
                                byte[] bmpData = BitmapTools.compressSquareImage(bitmap, 128);
                                msg.thumbData = bmpData;
                                String tag = "webpage";
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = createTransactionId(tag);
                                req.message = msg;
                                req.scene = SendMessageToWX.Req.WXSceneSession;    // 目前只支持会话
                                msgApi.sendReq(req);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showShareError(Cxt.getStr(R.string.share_fail_wechat_mini, e.getMessage()));
                        }
                    }
                });
            }

            // Adds the shop, item and appCont parameters, starting the query with "?" when there
            // is none. For example, "p" with shop 12 and item 34 becomes
            // "p?shopId=12&itemId=34&appCont=…".
            @NonNull
            private String buildShopItemUrl(String url) {
                if (url.contains("?")) {
                    url += "&shopId=" + shopId;
                } else {
                    url += "?shopId=" + shopId;
                }

                url += "&itemId=" + AppletCardBo.getItemId();
                url += "&appCont=" + Authentication.getInstance().getVipAppCont();
                return url;
            }
        });
    }

    /**
     * 微信小程序 通用分享（动态传参数）
     * @param shareBo  分享数据
     * @param userName 小程序原始id
     * @param path     小程序页面路径
     * @param fromId   未使用
     * @param abTestId 追加到路径的 ABtestId
     */
    public static void shareWechatMiniProgramPage(ShareBo shareBo, String userName, String path, String fromId, String abTestId) {
        // Shares a mini-program page whose id and path the caller supplies, with no server lookup.
        // A message goes out only when the ShareBo carries a view to render as the cover. fromId
        // is not read.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(Cxt.get(), AppUrlConfig.WECHATAPPID, false);
        // 检查是否安装微信
        if (!msgApi.isWXAppInstalled()) {
            CommonTools.showToastNow(Cxt.get(), Cxt.get().getString(R.string.wechat_not_installed));
            logShareError(Cxt.getStr(R.string.wechat_not_installed));
            return;
        }
        try {
            // Registers the default app id; this flow never uses any other id.
            msgApi.registerApp(AppUrlConfig.WECHATAPPID);
            final WXMiniProgramObject webMiniPage = new WXMiniProgramObject();
            webMiniPage.webpageUrl = shareBo.getUrl();        // 兼容低版本的网页链接
            webMiniPage.userName = userName;    // 小程序原始id
            webMiniPage.path = path;        //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"

            // Adds ABtestId with "?" or "&". For example, "pages/a" becomes "pages/a?ABtestId=3"
            // and "pages/a?x=1" becomes "pages/a?x=1&ABtestId=3". A null path throws here and is
            // caught by the outer handler.
            if(!path.contains("?")) {
                webMiniPage.path += "?";
                webMiniPage.path += "ABtestId=" + abTestId;
            }else{
                webMiniPage.path += "&";
                webMiniPage.path += "ABtestId=" + abTestId;
            }

            // The preview type is chosen only when pendingRequestCount is exactly 1; otherwise the
            // SDK object's default type is kept.
            if(AppUrlConfig.pendingRequestCount == 1){
                webMiniPage.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
            }

            final WXMediaMessage msg = new WXMediaMessage(webMiniPage);
            // 小程序消息title
            msg.title = shareBo.getTitle();
            // 小程序消息desc
            msg.description = shareBo.getDesc();
            // Without an order view there is no thumbnail and nothing is sent, and no error is
            // logged.
            if(shareBo.getOrderAppletView() != null){
                try {
                    // 封面取自视图，高×宽：170dp×212dp
                    byte[] bmpData = BitmapTools.compressToBytes(BitmapTools.viewToBitmapSized(shareBo.getOrderAppletView(), CommonTools.dpToPx(212), CommonTools.dpToPx(170), true), 128);
                    // 小程序消息封面图片
                    msg.thumbData = bmpData;
                    String tag = "webpage";
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // Calls generateTransactionId directly. createTransactionId, used elsewhere,
                    // gives the same result.
                    req.transaction = generateTransactionId(tag);
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;    // 目前只支持会话
                    msgApi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                    logShareError(Cxt.getStr(R.string.share_fail_wechat_mini, e.getMessage()));
                }
            }
        }catch (Exception e){
            // Failures are logged through logShareError, not showShareError. The two do the same
            // thing today.
            e.printStackTrace();
            logShareError(Cxt.getStr(R.string.share_fail_wechat_mini, e.getMessage()));

        }

    }

    /**
     * 以页面参数形式传递内容的小程序分享
     */
    public static void shareMiniProgramWithParams(ShareBo shareBo, String params) {
        // Shares a mini-program page whose content is passed as one URL-encoded "params" query
        // value. The share type picks the app id, the page path key and the original id from the
        // response.
        currentShareBo = shareBo;
        IWXAPI msgApi = WXAPIFactory.createWXAPI(Cxt.get(), AppUrlConfig.WECHATAPPID, false);
        // 检查是否安装微信
        if (!msgApi.isWXAppInstalled()) {
            CommonTools.showToastNow(Cxt.get(), Cxt.get().getString(R.string.wechat_not_installed));
            logShareError(Cxt.getStr(R.string.wechat_not_installed));
            return;
        }

        BaseWechatUtils miniAppletUtils = new BaseWechatUtils();
        // The response is read as raw JSON, so missing fields become empty strings instead of
        // errors.
        miniAppletUtils.requestStringByUrl("1", new BaseJsonSubscriber() {
            @Override
            public void doNext(JSONObject jsonObject) {
                try {
                    if (jsonObject != null && jsonObject.has("data")) {
                        JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                        if (jsonObject2 == null) {
                            return;
                        }
                        // By default the app id comes from "weixinAppIdForApp" and the original id
                        // from "userName". Type 1 replaces both below.
                        String appid = jsonObject2.optString("weixinAppIdForApp");
                        String webPageUrl = jsonObject2.optString("webPageUrl");
                        String userName = jsonObject2.optString("userName");
                        String itemPageId = "";
                        // Type 9 reads the page path from the response key named by the ShareBo.
                        // Types other than 1 and 9 keep an empty path, which becomes "?params=…".
                        if (9 == shareBo.getType()) {
                            itemPageId = jsonObject2.optString(shareBo.getSharePathKey());
                        }
                        // Type 1 switches to the "obletoWeixinAppId" app id. A miniType of "1"
                        // selects the live mini-program's original id; "0" or any other value
                        // keeps "userName".
                        if (1 == shareBo.getType()) {
                            appid = jsonObject2.optString("obletoWeixinAppId");
                            itemPageId = jsonObject2.optString(shareBo.getSharePathKey());
                            if ("0".equals(shareBo.getMiniType())) {
                                userName = jsonObject2.optString("userName");
                            } else if ("1".equals(shareBo.getMiniType())) {
                                userName = jsonObject2.optString("liveUserName");
                            }
                        }

                        // The params text is encoded and attached after the path's type-specific
                        // lookup, so it is always the last query parameter.
                        itemPageId = buildParamUrl(itemPageId, params);

                        IWXAPI msgApi = WXAPIFactory.createWXAPI(Cxt.get(), appid, false);
                        msgApi.registerApp(appid);
                        String finalPath = itemPageId;
                        String finalWebPageUrl = webPageUrl;
                        String finalUserName = userName;
                        final WXMiniProgramObject webMiniPage = new WXMiniProgramObject();
                        webMiniPage.webpageUrl = finalWebPageUrl;        // 兼容低版本的网页链接
                        webMiniPage.userName = finalUserName;    // 小程序原始id
                        webMiniPage.path = finalPath;        //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
                        // The mini-program type follows the same rule as the card share: the
                        // policy default for type 1, and preview only when pendingRequestCount is
                        // 1.
                        if (shareBo.getType() == 1) {
                            webMiniPage.miniprogramType = MiniProgramSharePolicy.getDefaultShareType();
                        } else {
                            if (AppUrlConfig.pendingRequestCount == 1) {
                                webMiniPage.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
                            }
                        }
                        final WXMediaMessage msg = new WXMediaMessage(webMiniPage);
                        // Only a title is set here; the description stays empty.
                        msg.title = shareBo.getTitle();
                        MarketSharePw.loadShareBitmap(Cxt.get(), shareBo.getAppletImg(), new BitMapCallBack() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, boolean isDownImage) {
                                try {
                                    if (bitmap != null) {
                                        // 小程序消息封面图片，小于128k
                                        byte[] bmpData = BitmapTools.compressSquareImage(bitmap, 128);
                                        msg.thumbData = bmpData;
                                        String tag = "webpage";
                                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                                        req.transaction = createTransactionId(tag);
                                        req.message = msg;
                                        req.scene = SendMessageToWX.Req.WXSceneSession;    // 目前只支持会话
                                        msgApi.sendReq(req);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showShareError(Cxt.getStr(R.string.share_fail_wechat_mini, e.getMessage()));
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShareError(Cxt.getStr(R.string.share_fail_wechat_mini, e.getMessage()));
                }
            }

            @Override
            public void doNextError(int code, String msg) {
                if (!StringUtils.isNullOrEmpty(msg)) {
                    CommonTools.showToastMessage(Cxt.get(), msg);
                }
            }

            // URLEncoder form-encodes the whole params string. For example, {"a":1} becomes
            // %7B%22a%22%3A1%7D. UTF-8 is always supported, so the catch is not expected to run,
            // but on failure the path is returned without params.
            @NonNull
            private String buildParamUrl(String url, String params) {
                try {
                    String param = URLEncoder.encode(params, "UTF-8");
                    if (url.contains("?")) {
                        url += "&params=" + param;
                    } else {
                        url += "?params=" + param;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    showShareError(Cxt.getStr(R.string.share_fail_wechat_mini, e.getMessage()));
                }
                return url;
            }
        });
    }


    // 获取图片并保存到本地

    public static void loadShareImage(final Activity activity, String url, final Handler handler) {

        // A cached copy of the image is preferred over a new download.
        File file = ImageUtils.getImageFile(url);

        if (file != null && file.exists()) {

            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

            // The decoded bitmap is handed to saveImgToLocal together with the caller's handler,
            // which is how the caller learns the result.
            com.prirarix.yunjicore.utils.ImageUtils.saveImgToLocal(activity, 1000, bitmap, false, handler);

        } else {

            // Without a cache hit, the image is downloaded and the same save runs on success.
            YJApiNetTools.getInstance().downloadImage(url, new HttpDownImageCallBack() {
                @Override
                public void onSuccess(Bitmap bitmap) {

                    com.prirarix.yunjicore.utils.ImageUtils.saveImgToLocal(activity, 1000, bitmap, false, handler);

                }

                @Override
                public void onFailure() {
                    // A failed download is only logged; the handler receives nothing.
                    showShareError(Cxt.getStr(R.string.share_fail_qq_img, Cxt.getStr(R.string.share_fail_down_img_error)));
                }

            });

        }

    }

    /**
     * 描述：分享视频到QQ上
     */
    public static void shareVideoToQQ(final Activity activity, String title, String summary, String imageUrl, final String targetUrl) {
        // Creates the QQ instance without a file-provider authority, because only remote URLs are
        // shared here.
        Tencent mTencent = Tencent.createInstance(AppUrlConfig.QQAPPID, Cxt.get());
        Bundle qqParams = new Bundle();
        if (!TextUtils.isEmpty(targetUrl)) {
            // req_type 1 sends a link share: title, summary, remote image URL and target URL. The
            // target URL is required, while the other fields may be empty.
            qqParams.putInt("req_type", 1);
            qqParams.putString("title", title);
            qqParams.putString("summary", summary);
            qqParams.putString("imageUrl", imageUrl);
            qqParams.putString("targetUrl", targetUrl);
            mTencent.shareToQQ(activity, qqParams, new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    YjLog.appInfoLog("ShareOtherUtils", "share QQ success");
                }

                @Override
                public void onError(UiError e) {
                    CommonTools.showToastFromResource(activity, R.string.share_failed);
                    showShareError(Cxt.getStr(R.string.share_fail_qq_video, e.errorMessage));
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onWarning(int status) {
                }
            });

        } else {
            // An empty target URL is rejected with a toast and a log entry.
            CommonTools.showToastFromResource(activity, R.string.share_failed);
            logShareError(Cxt.getStr(R.string.share_fail_empty_video_url));
        }
    }

    // 下载网络图片，同时调用分享到新浪微博

    public static void shareImageToSinaByUrl(final Activity activity, String url) {

        // Uses the cached image file when one exists and downloads the image otherwise. Either way
        // the bitmap goes through shareImageToSina, which asks for storage permission first.
        File file = ImageUtils.getImageFile(url);
        if (file != null && file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            shareImageToSina(activity, bitmap);
        } else {
            YJApiNetTools.getInstance().downloadImage(url, new HttpDownImageCallBack() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    shareImageToSina(activity, bitmap);
                }

                @Override
                public void onFailure() {
                    showShareError(Cxt.getStr(R.string.share_fail_sina_img, Cxt.getStr(R.string.share_fail_down_img_error)));
                }
            });
        }
    }

    /**
     * 分享视频链接到微博
     */
    public static void shareTextImageToSina(final Activity activity, String title, String content, Bitmap bitmap, final String url) {
        // Unlike shareImageToSina this path needs no permission check; it only requires Weibo to
        // be installed.
        if (!WbSdk.isWbInstall(activity)) {
            CommonTools.showToastFromResource(activity, R.string.share_uninstall_sina);
            logShareError(Cxt.getStr(R.string.share_uninstall_sina));
            return;
        }
        WbSdk.install(activity,
                new AuthInfo(activity, AppUrlConfig.WEIBOAPPID, "https://api.weibo.com/oauth2/default.html",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        WbShareHandler shareHandler = new WbShareHandler(activity);
        shareHandler.registerApp();
        // The URL is mandatory because it is part of the shared text. The bitmap is optional.
        if (!TextUtils.isEmpty(url)) {
            WeiboMultiMessage imageMessage = new WeiboMultiMessage();
            TextObject textObject = new TextObject();
            // Title, content and URL are joined with newlines. For example, "T", "C" and "u" give
            // the text "T\nC\nu".
            textObject.text = title + "\n" + content + "\n" + url;
            imageMessage.textObject = textObject;
            // With no bitmap, the message carries text only.
            if (bitmap != null) {
                ImageObject imageObject = new ImageObject();
                imageObject.setImageObject(bitmap);
                imageMessage.imageObject = imageObject;
            }
            shareHandler.shareMessage(imageMessage, false);
        } else {
            CommonTools.showToastFromResource(activity, R.string.share_failed);
            logShareError(Cxt.getStr(R.string.share_fail_empty_video_url));
        }
    }

    /**
     * 描述：分享到QQ
     */
    public static void shareToQQ(final Activity activity, ShareBo shareBo) {
        // Chooses between three ways of sending: a downloaded image with a media icon saved to a
        // local file, a remote image URL, or a bundled logo saved to a local file. Both local-file
        // ways need storage permission.
        currentShareBo = shareBo;
        Tencent mTencent = Tencent.createInstance(AppUrlConfig.QQAPPID, Cxt.get(), "com.prirarix.obleto.fileProvider");
        final Bundle qqParams = new Bundle();
        // A null ShareBo only logs; currentShareBo has already been set to null above.
        if (shareBo != null) {
            qqParams.putString("title", shareBo.getTitle());
            qqParams.putString("targetUrl", shareBo.getUrl());
            qqParams.putString("summary", shareBo.getDesc());
            String imageUrl = shareBo.getImg();
            if (!StringUtils.isNullOrEmpty(imageUrl)) {
                // Audio and video shares need the icon drawn onto the image, so the image is
                // downloaded and saved locally instead of being sent as a URL.
                if (shareBo.getMediaType() != 0) {
                    // 先下载图片
                    loadShareBitmap(activity, shareBo, new BitMapCallBack() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, boolean isDownImage) {
                            // loadShareBitmap passes true in every branch, so this always
                            // continues to the permission and save step.
                            if (isDownImage) {
                                // 图片下载完成
                                shareImageWithTencent(activity, bitmap, shareBo, qqParams, mTencent);
                            }
                        }
                    });
                } else {
                    // Plain images are shared by remote URL, with no download or permission
                    // prompt.
                    qqParams.putString("imageUrl", imageUrl);
                    qqParams.putString("appName", Cxt.getStr(R.string.app_name));
                    qqParams.putInt("cflag", 2);
                    qqParams.putInt("req_type", 1);

                    mTencent.shareToQQ(activity, qqParams, new IUiListener() {
                        @Override
                        public void onComplete(Object response) {

                        }

                        @Override
                        public void onError(UiError e) {
                            showShareError(Cxt.getStr(R.string.share_fail_qq, e.errorMessage));

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onWarning(int status) {
                        }
                    });
                }
            } else {
                // With no image URL, the ShareBo's resource id is used, and 0 falls back to the
                // bundled share logo.
                int bitmapId = shareBo.getBitmapID();
                if (bitmapId == 0) {
                    bitmapId = R.drawable.logo_share_60;
                }
                // 直接加载Logo
                Bitmap bitmap = BitmapFactory.decodeResource(Cxt.getRes(), bitmapId);
                shareImageToQQWithPermission(activity, bitmap, shareBo, qqParams, mTencent);
            }
        } else {
            YjLog.appInfoLog("ShareOtherUtils", "QQ分享数据结构体为Null");
        }
    }

    /**
     * 描述：分享到新浪微博
     */
    public static void shareToSina(final Activity activity, final ShareBo shareBo) {
        // Installs the Weibo SDK on every call and skips the install check that
        // shareTextImageToSina does. Without an image URL the message is built at once from
        // resources; with one, the message is built after the download.
        currentShareBo = shareBo;
        WbSdk.install(activity,
                new AuthInfo(activity, AppUrlConfig.WEIBOAPPID, "https://api.weibo.com/oauth2/default.html",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        final WbShareHandler shareHandler = new WbShareHandler(activity);
        shareHandler.registerApp();

        // No image URL: text, a resource image (0 means the share logo) and a webpage card are
        // built and sent synchronously.
        if (StringUtils.isNullOrEmpty(shareBo.getImg())) {
            final WeiboMultiMessage message = new WeiboMultiMessage();
            message.textObject = buildTextObject(shareBo);
            message.imageObject = buildImageObject(shareBo.getBitmapID());
            message.mediaObject = buildWebpageObject(shareBo);
            shareHandler.shareMessage(message, false);
        } else {
            loadShareBitmap(activity, shareBo, new BitMapCallBack() {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap, final boolean isDownImage) {
                    // The message is built and sent inside a Runnable posted to GoHandler, not
                    // directly on the loader's callback thread.
                    GoHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            final WeiboMultiMessage message = new WeiboMultiMessage();
                            message.textObject = createTextObject(shareBo);
                            ImageObject imageObj;
                            // The downloaded or fallback bitmap is scaled to 128×128 for the image
                            // object.
                            if (isDownImage) {
                                imageObj = new ImageObject();
                                if (bitmap != null) {
                                    imageObj.setImageObject(BitmapTools.scaleBitmap(bitmap, 128, 128));
                                }
                            } else {
                                imageObj = createImageObject(0);
                            }
                            message.imageObject = imageObj;
                            message.mediaObject = createWebpageObject(shareBo);
                            shareHandler.shareMessage(message, false);
                        }
                    });
                }
            });
        }
    }

    /**
     * 描述：分享到企业微信
     */
    public static void shareToWeWork(final Activity activity, final ShareBo shareBo, CheckWeWorkBo weWorkBo) {
        // Needs WeWork data from the server. Without it the share is only logged, and
        // currentShareBo keeps its earlier value.
        if (weWorkBo != null && weWorkBo.getData() != null) {
            currentShareBo = shareBo;
            IWWAPI api = WWAPIFactory.createWWAPI(activity);
            api.registerApp(weWorkBo.getData().appId);
            WWMediaLink link = new WWMediaLink();
            link.webpageUrl = shareBo.getUrl();
            link.title = shareBo.getTitle();
            link.description = shareBo.getDesc();
            // The link identifies this app by package name and display name, and the corp and
            // agent ids come from the WeWork data.
            link.appPkg = Cxt.get().getPackageName();
            link.appName = Cxt.getStr(R.string.app_name);
            link.appId = weWorkBo.getData().corpId;
            link.agentId = weWorkBo.getData().agentId;
            // Without an image URL, the thumbnail is decoded from the ShareBo's resource id and
            // sent right away.
            if (StringUtils.isNullOrEmpty(shareBo.getImg())) {
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), shareBo.getBitmapID());
                link.setThumbImage(bitmap);
                api.sendMessage(link);
            } else {
                final WWMediaLink finalLink = link;
                final IWWAPI finalApi = api;
                // The send happens only after loadShareBitmap reports back.
                loadShareBitmap(activity, shareBo, new BitMapCallBack() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, boolean isDownImage) {
                        Bitmap bitmap2 = BitmapFactory.decodeResource(activity.getResources(), shareBo.getBitmapID());
                        finalLink.setThumbImage(bitmap2);
                        finalApi.sendMessage(finalLink);
                    }
                });
            }
        } else {
            YjLog.appInfoLog("ShareOtherUtils", "企业微信数据结构体为Null");
        }
    }

    /**
     * 描述：按渠道发送微信消息，1 微信会话，2 微信朋友圈，3 仅发送图片
     */
    @CatchException
    private static void WeixinBitmapScale(final int channelType, final IWXAPI api, final WXMediaMessage webpage, final Bitmap bitmap, final boolean isPlus) {

        // Channels 1 and 2 send a webpage message with a thumbnail. Channel 3 sends only the
        // bitmap to Moments. Any other value sends nothing.
        if (channelType == 1 || channelType == 2) {

            // A version flag decides whether thumbnail scaling and sending run on the single
            // background executor or on the calling thread.
            if (AppPreference.getInstance().getVersionInfo().canWxShareIoThread()) {
                ThreadUtils.executeBySingle(new Task.SimpleTask<Void>() {
                    @Override
                    public Void doInBackground() {
                        sendBitmapMessage(bitmap, isPlus, webpage, channelType, api);
                        return null;
                    }
                });
            } else {
                sendThumbnailMessage(bitmap, isPlus, webpage, channelType, api);
            }

        } else if (channelType == 3) {

            // Channel 3 drops the webpage message and shares the bitmap alone.
            sendImageMessage(bitmap, api);
        }

    }

    /**
     * 描述：分享图片到微信会话
     */
    public static void shareBitmapToWechatDefault(Context context, Bitmap bitmap) {
        // Shares a bitmap to a chat session, with no image path and a no-op listener.
        shareBitmapWithListener(context, bitmap, "", new DefaultUiListener());
    }

    /**
     * Forces the "Wechat" channel, so the image always goes to a chat session.
     */
    public static void shareBitmapWithListener(Context context, Bitmap bitmap, String imageUrl, IUiListener uiListener) {
        shareBitmapToWechatWithCallback(bitmap, "Wechat", imageUrl, uiListener);
    }

    /**
     * 分享到微信
     */
    public static void shareToWechat(final Context context, final ShareBo shareBo, final int channelType) {
        // Delegates with isPlus false, so the thumbnail is not made circular.
        shareToWechatWithFlag(context, shareBo, channelType, false);
    }

    /**
     * 描述：按渠道发送微信消息
     */
    public static void scaleAndSendBitmap(final int channelType, final IWXAPI api, final WXMediaMessage webpage, final Bitmap bitmap, final boolean isPlus) {
        // Public entry to WeixinBitmapScale's channel routing.
        WeixinBitmapScale(channelType, api, webpage, bitmap, isPlus);
    }

    /**
     * 分享到微信
     */
    public static void shareToWechatWithFlag(final Context context, final ShareBo shareBo, final int channelType, boolean isPlus) {
        // Same as shareWithPrefetch with no progress dialog.
        shareWithPrefetch(context, shareBo, channelType, isPlus, null);
    }

    /**
     * 设置缩略图后发送消息
     */
    public static boolean sendBitmapMessage(Bitmap bitmap, boolean isPlus, WXMediaMessage webpage, int channelType, IWXAPI api) {
        // Alias kept for the background-thread branch; it returns the same flag as
        // sendThumbnailMessage.
        return sendThumbnailMessage(bitmap, isPlus, webpage, channelType, api);
    }

    /**
     * 设置缩略图后发送消息，图片为空时返回 true
     */
    public static boolean sendThumbnailMessage(Bitmap bitmap, boolean isPlus, WXMediaMessage webpage, int channelType, IWXAPI api) {
        // Returns true only when the bitmap is null, after logging; a sent message returns false.
        if (bitmap != null) {
            // isPlus crops the bitmap to a circle before the 128×128 scale. Otherwise the full
            // image is squeezed to 128×128.
            if (isPlus) {
                webpage.setThumbImage(BitmapTools.scaleBitmap(BitmapTools.toCircle(bitmap), 128, 128));
            } else {
                webpage.setThumbImage(BitmapTools.scaleBitmap(bitmap, 128, 128));
            }
            // The scene starts as session and becomes Moments only for channel 2, so any other
            // value shares to a chat.
            final SendMessageToWX.Req req2 = new SendMessageToWX.Req();
            req2.message = webpage;
            req2.scene = SendMessageToWX.Req.WXSceneSession;
            if (channelType == 1) {
                req2.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (channelType == 2) {
                req2.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            // The transaction is the scene number, an underscore and the current milliseconds.
            // With the SDK's scene values, a Moments share gives "1_" followed by the millisecond
            // count.
            req2.transaction = req2.scene + "_" + System.currentTimeMillis();
            api.sendReq(req2);

        } else {
            YjLog.appInfoLog("ShareOtherUtils", "图片不能为空");
            return true;
        }
        return false;
    }

    /**
     * 描述：补全分享信息后分享到微信
     */
    public static void shareWithPrefetch(final Context context, final ShareBo shareBo, final int channelType, final boolean isPlus, final LoadingDialog progressDialog) {
        // Enriches the ShareBo from the server when possible and then shares it as a webpage
        // through shareWithDialog. Request failures still share, using the unchanged data.
        try {
            currentShareBo = shareBo;
            // Only non-flash-sale shares of type 1 or 3 that have an id fetch item text. A type 1
            // or 3 share without an id skips the lookup.
            if (shareBo.getSpikeActivityId() == 0 && (shareBo.getType() == 1 || shareBo.getType() == 3)) {

                if (!StringUtils.isNullOrEmpty(shareBo.getId())) {
                    ShareUrlUtils.getInstance().getShareFilterItem(shareBo.getId(), new BaseYJSubscriber<ShareFilterItemBo>() {
                        @Override
                        public void doNextError(int code, String msg) {
                            // On error the share continues with the caller's original title,
                            // description and image.
                            shareWithDialog(context, shareBo, channelType, isPlus, progressDialog);
                        }

                        @Override
                        public void doNext(ShareFilterItemBo shareFilterBo) {
                            // Each server field replaces the ShareBo value only when non-empty, so
                            // empty fields keep the caller's text.
                            if (shareFilterBo != null && shareFilterBo.getData() != null) {
                                if (!StringUtils.isNullOrEmpty(shareFilterBo.getData().getItemShareText())) {
                                    shareBo.setTitle(shareFilterBo.getData().getItemShareText());
                                }
                                if (!StringUtils.isNullOrEmpty(shareFilterBo.getData().getSubtitle())) {
                                    shareBo.setDesc(shareFilterBo.getData().getSubtitle());
                                }
                                if (!StringUtils.isNullOrEmpty(shareFilterBo.getData().getItemImage())) {
                                    shareBo.setImg(shareFilterBo.getData().getItemImage());
                                }
                            }
                            shareWithDialog(context, shareBo, channelType, isPlus, progressDialog);
                        }
                    });
                } else {
                    shareViaWechatCallback(context, shareBo, channelType, isPlus, progressDialog);
                }

            } else if (shareBo.getSpikeActivityId() == 0 && shareBo.getType() == 4) {
                // Type-4 shares fetch shop-level title and content, but no image.
                ShareUrlUtils.getInstance().getShareFilterShops(new BaseYJSubscriber<ShareFilterShopBo>() {
                    @Override
                    public void doNextError(int code, String msg) {
                        shareWithDialog(context, shareBo, channelType, isPlus, progressDialog);
                    }

                    @Override
                    public void doNext(ShareFilterShopBo shareFilterShopBo) {
                        if (shareFilterShopBo != null && shareFilterShopBo.getData() != null) {
                            if (!StringUtils.isNullOrEmpty(shareFilterShopBo.getData().getShareTile())) {
                                shareBo.setTitle(shareFilterShopBo.getData().getShareTile());
                            }

                            if (!StringUtils.isNullOrEmpty(shareFilterShopBo.getData().getShareContent())) {
                                shareBo.setDesc(shareFilterShopBo.getData().getShareContent());
                            }
                        }
                        shareWithDialog(context, shareBo, channelType, isPlus, progressDialog);
                    }
                });
            } else {
                shareViaWechatCallback(context, shareBo, channelType, isPlus, progressDialog);
            }
        } catch (Exception e) {
            // Exceptions raised while starting the flow show a send-failed toast and are logged.
            CommonTools.showToastNow(context, context.getString(R.string.send_fail));
            logShareError(Cxt.getStr(R.string.share_fail_wechat,e.getMessage()));
        }
    }

    /**
     * Thin alias of generateTransactionId used by the mini-program senders.
     */
    public static String createTransactionId(String tag){
        return generateTransactionId(tag);
    }

    /**
     * 描述：分享到微信上
     */
    public static void shareToWechatWithDialogFlag(final Context context, final ShareBo shareBo, final int channelType, boolean isPlus) {
        // Same as shareWithPrefetchAndDialog with no dialog.
        shareWithPrefetchAndDialog(context, shareBo, channelType, isPlus, null);
    }

    /**
     * Named for the dialog, but it only forwards the dialog to shareViaWechatCallback, where
     * shareWebpage closes it for channel 3 alone.
     */
    public static void shareWithDialog(Context context, ShareBo shareBo, int channelType, boolean isPlus, LoadingDialog progressDialog) {
        shareViaWechatCallback(context, shareBo, channelType, isPlus, progressDialog);
    }

    /**
     * Same branches as shareWithPrefetch, except that the item lookup copies only the title and
     * image; the item subtitle is not applied as the description.
     */
    public static void shareWithPrefetchAndDialog(final Context context, final ShareBo shareBo, final int channelType, final boolean isPlus, final LoadingDialog progressDialog) {
        try {
            currentShareBo = shareBo;
            if (shareBo.getSpikeActivityId() == 0 && (shareBo.getType() == 1 || shareBo.getType() == 3)) {

                if (!StringUtils.isNullOrEmpty(shareBo.getId())) {
                    ShareUrlUtils.getInstance().getShareFilterItem(shareBo.getId(), new BaseYJSubscriber<ShareFilterItemBo>() {
                        @Override
                        public void doNextError(int code, String msg) {
                            shareWithDialog(context, shareBo, channelType, isPlus, progressDialog);
                        }

                        @Override
                        public void doNext(ShareFilterItemBo shareFilterBo) {
                            if (shareFilterBo != null && shareFilterBo.getData() != null) {
                                if (!StringUtils.isNullOrEmpty(shareFilterBo.getData().getItemShareText())) {
                                    shareBo.setTitle(shareFilterBo.getData().getItemShareText());
                                }
                                if (!StringUtils.isNullOrEmpty(shareFilterBo.getData().getItemImage())) {
                                    shareBo.setImg(shareFilterBo.getData().getItemImage());
                                }
                            }

                            shareWithDialog(context, shareBo, channelType, isPlus, progressDialog);
                        }
                    });
                } else {
                    shareViaWechatCallback(context, shareBo, channelType, isPlus, progressDialog);
                }
            } else if (shareBo.getSpikeActivityId() == 0 && shareBo.getType() == 4) {
                ShareUrlUtils.getInstance().getShareFilterShops(new BaseYJSubscriber<ShareFilterShopBo>() {
                    @Override
                    public void doNextError(int code, String msg) {
                        shareWithDialog(context, shareBo, channelType, isPlus, progressDialog);
                    }

                    @Override
                    public void doNext(ShareFilterShopBo shareFilterShopBo) {
                        if (shareFilterShopBo != null && shareFilterShopBo.getData() != null) {
                            if (!StringUtils.isNullOrEmpty(shareFilterShopBo.getData().getShareTile())) {
                                shareBo.setTitle(shareFilterShopBo.getData().getShareTile());
                            }

                            if (!StringUtils.isNullOrEmpty(shareFilterShopBo.getData().getShareContent())) {
                                shareBo.setDesc(shareFilterShopBo.getData().getShareContent());
                            }
                        }
                        shareWithDialog(context, shareBo, channelType, isPlus, progressDialog);
                    }
                });
            } else {

                shareViaWechatCallback(context, shareBo, channelType, isPlus, progressDialog);

            }
        } catch (Exception e) {
            // Logs first and then shows the toast; the order is the reverse of shareWithPrefetch.
            String sendFailedStr = context.getString(R.string.send_fail);
            logShareError(Cxt.getStr(R.string.share_fail_wechat, e.getMessage()));
            CommonTools.showToastNow(context, sendFailedStr);
        }
    }

    /**
     * 以网页形式分享到微信
     */
    public static boolean shareWebpageToWechat(Context context, ShareBo shareBo, int channelType, String appid, boolean isPlus, LoadingDialog progressDialog) {
        // Public alias of shareWebpage; true means WeChat was not installed.
        return shareWebpage(context, shareBo, channelType, appid, isPlus, progressDialog);
    }

    /**
     * 根据图片地址分享图片到微信会话
     */

    public static void shareImageFromPath(final Context context, final String url) {
        // Shares the image at this URL to a chat session with a no-op listener.
        shareImageByPath(context, url, new DefaultUiListener());
    }

    /**
     * Alias of overlayMediaIcon, used by loadShareBitmap and saveShareImageForQQ.
     */
    public static Bitmap applyMediaOverlay(Context context, int mediaType, Bitmap bitmap, int style, boolean isLuckyCase) {
        return overlayMediaIcon(context, mediaType, bitmap, style, isLuckyCase);
    }

    /**
     * 根据图片地址分享图片到微信会话，优先使用缓存文件
     */

    public static void shareImageByPath(final Context context, final String url, final IUiListener uiListener) {
        // A cached file is decoded and shared by its absolute path. Otherwise the image is
        // downloaded, written to a file keyed by the URL, and shared.
        File file = ImageUtils.getImageFile(url);

        if (file != null && file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

            // The listener is passed on to the share and then completed again here with an empty
            // result right after the hand-off, before the app-id request returns.
            shareBitmapWithListener(context, bitmap, file.getAbsolutePath(), uiListener);
            if (uiListener != null) {
                uiListener.onComplete("");
            }
        } else {
            // A null download is logged and the listener is never called.
            ImageLoaderUtils.downLoadBitmap(context, url, new ImageLoaderUtils.OnLoadBitmapListener() {
                @Override
                public void onLoad(final Bitmap bitmap) {
                    if (bitmap == null) {
                        showShareError(Cxt.getStr(R.string.share_fail_wechat_img, Cxt.getStr(R.string.share_fail_down_img_error)));
                    } else {
                        // The downloaded bitmap is saved under the URL so the share can go by
                        // path; if saving fails, the bitmap is shared without a path.
                        com.prirarix.yunjicore.utils.ImageUtils
                                .encodeBitmapToFile(bitmap, url, false)
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onSubscribe(@NonNull Disposable d) {

                                    }

                                    @Override
                                    public void onNext(@NonNull String path) {
                                        shareBitmapWithListener(context, bitmap, path, uiListener);
                                    }

                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        shareBitmapWithListener(context, bitmap, "", uiListener);
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                }
            });
        }

    }

    /**
     * Sends an image to the chat session when wechatType is "Wechat" and to Moments for any other
     * value. It uses the given app id, and shares by file path when one is given and by JPEG bytes
     * otherwise.
     */
    public static void sendImageToWechat(String wechatType, Bitmap bitmap, String appid, String imageUrl, IUiListener uiListener) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(Cxt.get(), appid, false);
        if (!msgApi.isWXAppInstalled()) {
            CommonTools.showToastNowFromResource(Cxt.get(), R.string.wechat_not_installed);
            logShareError(Cxt.getStr(R.string.wechat_not_installed));
            return;
        }
        // Java binds && before ||, so this passes when there is a live bitmap or a non-empty URL.
        // A recycled bitmap with a path is still shared by its path, and only a path-less case
        // falls to the else branch.
        if (bitmap != null && !bitmap.isRecycled() || EmptyUtils.isNotEmpty(imageUrl)) {
            Bitmap bitmap50k = null;
            if (bitmap != null) {
                // compressBitmapToSize is given a limit of 500 * 1024 = 512000, despite the
                // variable name.
                bitmap50k = ImageUtils.compressBitmapToSize(bitmap, 500 * 1024);
            }
            WXImageObject imgObj = new WXImageObject();
            // 设置图片路径
            if (!TextUtils.isEmpty(imageUrl)) {
                // A non-empty path wins over the bitmap bytes; imageData is filled only when there
                // is no path.
                imgObj.imagePath = imageUrl;
            } else {
                if (bitmap50k != null) {
                    imgObj.imageData = BitmapUtils.compressToJpeg(bitmap50k);
                }
            }

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // 设置bitmap的缩略图
            if (bitmap50k != null) {
                // The thumbnail is 50dp tall and keeps the image's aspect ratio. For example, a
                // 1000×500 bitmap gives a ratio of 2, so the width is dp2px(100) and the height
                // dpToPx(50). Both bitmaps are recycled once the thumbnail bytes have been taken.
                int thumbHeight = CommonTools.dpToPx(50);
                int thumbWidth = PhoneUtils.dp2px((float) bitmap50k.getWidth() / bitmap50k.getHeight() * 50);
                Bitmap thumb = Bitmap.createScaledBitmap(bitmap50k, thumbWidth, thumbHeight, true);
                msg.thumbData = BitmapUtils.compressToJpeg(thumb);
                bitmap50k.recycle();
                thumb.recycle();
            }
            // Image shares use "img" plus the millisecond count as the transaction.
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = generateTransactionId("img");
            req.message = msg;
            req.scene = "Wechat".equals(wechatType) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            // userOpenId is set to a fixed label and not to a user's open id.
            req.userOpenId = "ShareImageMedia";
            msgApi.sendReq(req);

            // The full request is logged as JSON after sending.
            YjLog.appInfoLog("ShareOtherUtils", "调用微信分享api：" + GsonUtils.toJson2(req));
        } else {
            CommonTools.showToastFromResource(Cxt.get(), R.string.share_failed);
            YjLog.appInfoLog("ShareOtherUtils", "图片已被回收，分享失败");
        }
        // The listener is completed after both the send and the no-image branch. It is not called
        // when WeChat is missing, because that returns early.
        if (uiListener != null) {
            uiListener.onComplete("save complete");
        }
    }

    /**
     * Installs a process-wide StrictMode VM policy built from a fresh builder. shareImageUris
     * calls this right before handing URIs to the chooser.
     */
    public static void allowFileUriExposure() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    //微信朋友圈发送bitmap图片
    public static void sendImageMessage(Bitmap bitmap, IWXAPI mWxIWXAPI) {
        // Always sends to Moments, with the bitmap wrapped directly and no thumbnail or size
        // reduction.
        WXImageObject image = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = image;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = generateTransactionId("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        mWxIWXAPI.sendReq(req);
    }


    /**
     * Sends the ShareBo as a WeChat webpage message under the given app id. Returns true only when
     * WeChat is missing, otherwise false, even when the send happens later or not at all.
     */
    public static boolean shareWebpage(Context context, ShareBo shareBo, int channelType, String appid, boolean isPlus, LoadingDialog progressDialog) {
        // Any share other than type 1 clears the saved share item first, before the install check.
        if (shareBo.getType() != 1) {
            YJPersonalizedPreference.getInstance().saveShareItem(null);
        }

        IWXAPI api = WXAPIFactory.createWXAPI(context, appid, false);

        // 检查是否安装微信
        if (!api.isWXAppInstalled()) {
            CommonTools.showToastNow(context, context.getString(R.string.wechat_not_installed));
            logShareError(Cxt.getStr(R.string.wechat_not_installed));
            // Missing WeChat is the only case that returns true.
            return true;
        }

        // The app id is registered before any message is built.
        api.registerApp(appid);
        WXWebpageObject webpageOjb = new WXWebpageObject();
        webpageOjb.webpageUrl = shareBo.getUrl();
        WXMediaMessage webpage = new WXMediaMessage(webpageOjb);
        webpage.title = shareBo.getTitle();
        webpage.description = shareBo.getDesc();
        // Without an image URL, the bitmap is decoded from the ShareBo's resource id and routed
        // synchronously by channel.
        if (StringUtils.isNullOrEmpty(shareBo.getImg())) {
            // 直接加载本地图片
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), shareBo.getBitmapID());
            WeixinBitmapScale(channelType, api, webpage, bitmap, isPlus);
        } else {
            // With an image URL, routing waits for the download or fallback image.
            loadShareBitmap(context, shareBo, new BitMapCallBack() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, boolean isDownImage) {
                    if (isDownImage) {
                        // 图片下载完成
                        scaleAndSendBitmap(channelType, api, webpage, bitmap, isPlus);
                    }
                    // The dialog is closed only for channel 3. Channels 1 and 2 leave it open, and
                    // this method does not close it anywhere else.
                    if (progressDialog != null && channelType == 3) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
        // Returns false before the image callback has run.
        return false;
    }

    /**
     * 分享图片到指定的微信渠道
     */

    public static void shareBitmapWithType(final Bitmap bitmap, final String channelType, final IUiListener uiListener) {
        // Forwards with an empty path, so the image is always sent as bitmap bytes.
        shareBitmapToWechatWithCallback(bitmap, channelType, "", uiListener);
    }

    /**
     * 描述：加载分享图片，失败时使用默认图片
     */

    public static void loadShareBitmap(final Context context, final ShareBo shareBo, final BitMapCallBack callBack) {
        // Always calls back with isDownImage true. The fallback is the ShareBo's resource only
        // when its id is non-zero and the special-default flag is set; otherwise the fallback is
        // the bundled share logo. The same fallback is used for an empty URL, a null download and
        // a failed download.
        if (StringUtils.isNullOrEmpty(shareBo.getImg())) {
            Bitmap bitmap;
            // Both conditions are needed. A non-zero id without the flag still gives the bundled
            // logo.
            if (shareBo.getBitmapID() != 0 && shareBo.isUsedSpecialDefaultBitMap()) {
                // 加载指定的本地图片
                bitmap = BitmapFactory.decodeResource(Cxt.getRes(), shareBo.getBitmapID());

            } else {
                bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.logo_share_60);
            }
            callBack.onBitmapLoaded(bitmap, true);

        } else {
            // The image is downloaded only when the ShareBo has an image URL.
            YJApiNetTools.getInstance().downloadImage(shareBo.getImg(), new HttpDownImageCallBack() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // A successful call with a null bitmap is treated like a failure and uses the
                    // same fallback.
                    if (bitmap == null) {
                        if (shareBo.getBitmapID() != 0 && shareBo.isUsedSpecialDefaultBitMap()) {
                            // 加载指定的本地图片
                            bitmap = BitmapFactory.decodeResource(Cxt.getRes(), shareBo.getBitmapID());
                        } else {
                            bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.logo_share_60);
                        }
                    } else {
                        // 叠加音视频图标
                        if (shareBo.getMediaType() != 0) {
                            // Only downloaded images get the media icon, drawn with background
                            // style 0. Fallback images never get it.
                            bitmap = applyMediaOverlay(context, shareBo.getMediaType(), bitmap, 0, shareBo.isLuckySchool());
                        }
                    }

                    callBack.onBitmapLoaded(bitmap, true);
                }

                @Override
                public void onFailure() {
                    // A failed download uses the same fallback rule as an empty URL.
                    Bitmap bitmap;
                    if (shareBo.getBitmapID() != 0 && shareBo.isUsedSpecialDefaultBitMap()) {
                        // 加载指定的本地图片
                        bitmap = BitmapFactory.decodeResource(Cxt.getRes(), shareBo.getBitmapID());
                    } else {
                        bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.logo_share_60);
                    }
                    callBack.onBitmapLoaded(bitmap, true);
                }
            });

        }
    }

    /**
     * 描述：获取微信AppId后分享图片，获取失败时使用默认AppId
     */

    public static void shareBitmapToWechatWithCallback(final Bitmap bitmap, final String channelType, final String imageUrl, final IUiListener uiListener) {
        // Asks the server for the WeChat app id and falls back to the default id on error, so the
        // image is sent in either case.
        try {
            BaseWechatUtils miniAppletUtils = new BaseWechatUtils();
            miniAppletUtils.requestWechatAppId(new BaseWechatUtils.YJWechatCallBack() {
                // The app id from the server is used for the whole send, including the install
                // check.
                @Override
                public void onSuccess(String wechatId) {
                    sendImageToWechat(channelType, bitmap, wechatId, imageUrl, uiListener);
                }

                // On error the default app id is used and the error itself is ignored.
                @Override
                public void onError(int code, String msg) {
                    sendImageToWechat(channelType, bitmap, AppUrlConfig.WECHATAPPID, imageUrl, uiListener);
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the request land here; they show a toast and
            // are logged.
            CommonTools.showToastFromResource(Cxt.get(), R.string.send_fail);
            logShareError(Cxt.getStr(R.string.share_fail_wechat_img, e.getMessage()));

        }
    }

    /**
     * 描述：对微博构造ImageObject分享内容
     */
    public static ImageObject buildImageObject(int bitmapId) {
        // A resource id of 0 becomes the bundled share logo, so the image object always has a
        // bitmap to decode.
        if (bitmapId == 0) {
            bitmapId = R.drawable.logo_share_60;
        }
        ImageObject imageObject = new ImageObject();
        Bitmap bitmap = BitmapFactory.decodeResource(Cxt.getRes(), bitmapId);
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * Needs an Activity that can be resolved from the context; otherwise it returns silently. A
     * null uri also does nothing.
     */
    public static void shareImageWithChooser(Context context, String text, Uri uri) {
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            return;
        }
        if (uri != null) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.TEXT", text);
            activity.startActivity(Intent.createChooser(intent, "分享"));
        }
    }

    /**
     * 随机生成直播分享标题
     */
    @NotNull
    public static String buildShareTitle(String nickName, String title, int titleType) {
        // new Random().nextInt() can be negative, so the remainder % 3 lies in -2..2 and % 2 lies
        // in -1..1. Only 0 and 1 pick the first two titles; every other remainder, for example -1,
        // returns the third title. With titleType 3 the second title is still reachable through
        // remainder 1.
        int index;
        if (titleType == 3) {
            index = new Random().nextInt() % 2;
        } else {
            index = new Random().nextInt() % 3;
        }
        // Only the first variant includes the caller's title text. The other two drop it.
        if (index == 0) {
            return nickName + "的直播简直有毒，快来看!" + title;
        }
        if (index == 1) {
            return "亲测好评！给你安利个主播";
        }
        return nickName + "正在直播，邀请你速来围观!";
    }

    /**
     * 申请存储权限后保存图片并分享到QQ
     */
    public static void shareImageToQQWithPermission(final Activity activity, final Bitmap bitmap, final ShareBo shareBo, final Bundle qqParams, final Tencent tencent) {
        // Requests storage permission, saves the bitmap locally, and then shares that file to QQ.
        // A denied permission ends silently, and a non-BaseYJActivity only logs.
        if (activity != null && activity instanceof BaseYJActivity) {
            ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                        @Override
                        public void superPermission(boolean isSuccess) {
                            if (isSuccess) {
                                // The media type from the ShareBo decides whether the saved file
                                // gets an audio or video icon.
                                saveShareImageForQQ(bitmap, shareBo.getMediaType(), new FileCallBack() {
                                    @Override
                                    public void onSuccess(String filePath) {
                                        // This callback runs on the single-pool thread that
                                        // saveShareImageForQQ uses, so shareToQQ is called from
                                        // that background thread.
                                        qqParams.putString("imageLocalUrl", filePath);
                                        qqParams.putString("appName", Cxt.getStr(R.string.app_name));
                                        qqParams.putInt("req_type", 1);
                                        tencent.shareToQQ(activity, qqParams, new DefaultUiListener());
                                    }

                                    @Override
                                    public void onFailure() {
                                        CommonTools.showToastFromResource(activity, R.string.share_failed);
                                    }
                                }, shareBo.isLuckySchool());
                            }
                        }
                    }, 21, "存储",
                    PermissionConstant.PermissionGroup.storagePermissions);
        } else {
            YjLog.appInfoLog("ShareOtherUtils", "分享页面Activity类型异常");
        }
    }

    /**
     * 在后台线程把分享图片保存为本地文件
     */
    public static void saveShareImageForQQ(final Bitmap bitmap, final int mediaType, final FileCallBack callBack, final boolean isLuckySchool) {
        // Saving runs on the single pool. Every save writes to the same "qqimage.png" name, so a
        // later save replaces the earlier file.
        ThreadUtils.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                String path = "";
                try {
                    // A media type of 0 saves the bitmap as-is. Any other value first draws the
                    // light background (style 1) and the matching icon.
                    if (mediaType == 0) {
                        path = FileUtils.saveBitmapToCache(bitmap, "", "qqimage.png").getPath();
                    } else {
                        path = FileUtils.saveBitmapToCache(applyMediaOverlay(Cxt.get(), mediaType, bitmap, 1, isLuckySchool), "", "qqimage.png").getPath();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // An IOException leaves the path empty, which reports failure. The callback is
                // optional.
                if (!TextUtils.isEmpty(path)) {
                    if (callBack != null) {
                        callBack.onSuccess(path);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFailure();
                    }
                }
            }
        });
    }

    /**
     * Shares a mini-program card built entirely from web-supplied fields. The install check uses
     * the default app id, but registration and sending use the app id supplied by the web page.
     */
    @CatchException
    public static void sendMiniApplet4Web(MiniProgramShare share) {
        // A fresh API object is created only for this check.
        if (!WXAPIFactory.createWXAPI(Cxt.get(), AppUrlConfig.WECHATAPPID, false).isWXAppInstalled()) {
            CommonTools.showToastNow(Cxt.get(), Cxt.get().getString(R.string.wechat_not_installed));
            logShareError(Cxt.getStr(R.string.wechat_not_installed));
            return;
        }
        String appid = share.getAppid();
        String webpageUrl = share.getWebpageUrl();
        String path = share.getPath();
        int miniProgramType = share.getMiniProgramType();
        String description = share.getDescription();
        String title = share.getTitle();
        String userName = share.getUserName();
        // addTimestamp is applied to the HD image URL before it is downloaded.
        String imageUrl = UrlUtils.addTimestamp(share.getHdImageURL());
        int scene = share.getScene();
        IWXAPI msgApi = WXAPIFactory.createWXAPI(Cxt.get(), appid, false);
        msgApi.registerApp(appid);
        WXMiniProgramObject webMiniPage = new WXMiniProgramObject();
        webMiniPage.webpageUrl = webpageUrl;
        webMiniPage.userName = userName;
        webMiniPage.path = path;
        // The policy decides the mini-program type from the path and the requested type, instead
        // of taking the requested type directly.
        webMiniPage.miniprogramType = MiniProgramSharePolicy.resolveShareType(path, miniProgramType);
        final WXMediaMessage msg = new WXMediaMessage(webMiniPage);
        // An empty title falls back to a fixed app title.
        msg.title = TextUtils.isEmpty(title) ? "优选" : title;
        msg.description = description;
        // The send waits for the image. A null image shows a send-failed toast, and a compression
        // or send exception is only printed.
        ImageLoaderUtils.downLoadBitmap(Cxt.get(), imageUrl, new ImageLoaderUtils.OnLoadBitmapListener() {
            @Override
            public void onLoad(Bitmap bitmap) {
                if (bitmap != null) {
                    try {
                        msg.thumbData = BitmapTools.compressSquareImage(bitmap, 128);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = createTransactionId("webpage");
                        req.message = msg;
                        req.scene = scene;
                        msgApi.sendReq(req);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    CommonTools.showToastNow(Cxt.get(), Cxt.get().getString(R.string.send_fail));
                }
            }
        });
    }

    /**
     * 描述：对微博构造一个网络URL对象
     */
    public static WebpageObject buildWebpageObject(ShareBo shareBo) {
        // The webpage card's title is the description followed by a fixed official-account
        // mention, and its thumbnail is always the bundled logo, whatever image the share has.
        // generateGUID gives each card a new identifier.
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareBo.getDesc() + " @优选官方 ";
        mediaObject.description = shareBo.getDesc();
        Bitmap bitmap = BitmapFactory.decodeResource(Cxt.getRes(), R.drawable.logo_share_60);
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = shareBo.getUrl();
        mediaObject.defaultText = shareBo.getDesc();
        return mediaObject;
    }

    /**
     * 描述：对微博构造文本对象，秒杀活动不带文本
     */
    public static TextObject buildTextObject(ShareBo shareBo) {
        // Flash-sale shares, with an activity id above 0, get no text object. The webpage card
        // then carries the text on its own.
        if (shareBo.getSpikeActivityId() > 0) {
            return null;
        }
        TextObject textObject = new TextObject();
        textObject.text = shareBo.getTitle() + "！";
        return textObject;
    }

    /**
     * 以网页形式分享到微信，缩略图由图片地址下载
     */
    public static void shareLinkToWechat(String wechatType, String title, String description, String imageUrl, String webpageUrl) {
        // Shares a link as a WeChat webpage under the default app id. The thumbnail is downloaded
        // at 40×40, and the send waits for it.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(Cxt.get(), AppUrlConfig.WECHATAPPID, false);
        if (!msgApi.isWXAppInstalled()) {
            CommonTools.showToastNowFromResource(Cxt.get(), R.string.wechat_not_installed);
            logShareError(Cxt.getStr(R.string.wechat_not_installed));
            return;
        }
        WXWebpageObject webpageObject = new WXWebpageObject(webpageUrl);
        final WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = description;
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = generateTransactionId("webpage");
        req.message = msg;
        // Only the exact string "Wechat" goes to a chat session; anything else, including null,
        // goes to Moments.
        req.scene = !"Wechat".equals(wechatType) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        req.userOpenId = "ShareWebPageMedia";
        // The request is fully built before the download, so the callback only adds the thumbnail
        // and sends.
        ImageLoaderUtils.downLoadBitmap(Cxt.get(), imageUrl, null, 40, 40, new ImageLoaderUtils.OnLoadBitmapListener() {
            @Override
            public void onLoad(Bitmap bitmap) {
                if (bitmap == null) {
                    // A failed download uses the applet placeholder drawable, so a thumbnail is
                    // always attached.
                    bitmap = CommonTools.drawableToBitmap(ResUtils.getDrawable(R.drawable.ic_placeholde_applet));
                }
                msg.thumbData = BitmapUtils.compressToJpeg(bitmap);
                // The bitmap is recycled after its JPEG bytes are taken, whether it came from the
                // loader or the placeholder.
                bitmap.recycle();
                msgApi.sendReq(req);
            }
        });
    }

    /**
     * 通过系统分享面板分享一张或多张图片
     */
    public static void shareImageUris(Context context, ArrayList<Uri> uris) {
        // A null list returns at once. A one-item list uses SEND with a single stream extra, and
        // any other size, including an empty list, uses SEND_MULTIPLE.
        if (uris == null) {
            return;
        }
        // The StrictMode policy is replaced before the intent is built.
        allowFileUriExposure();
        try {
            Intent intent = new Intent();
            if (uris.size() == 1) {
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.STREAM", uris.get(0));
            } else {
                intent.setAction("android.intent.action.SEND_MULTIPLE");
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
            }
            // NEW_TASK lets the chooser start from a Context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("image/*");
            context.startActivity(Intent.createChooser(intent, "分享"));
        } catch (Exception e) {
            CommonTools.showToastNow(context, "分享失败，未知错误");
        }
    }

    /**
     * 获取微信AppId后以网页形式分享
     */
    public static void shareViaWechatCallback(final Context context, final ShareBo shareBo, final int channelType, final boolean isPlus, final LoadingDialog progressDialog) {
        // Asks the server for the app id and shares the webpage with it. On error it uses the
        // default id, so the share always proceeds.
        new BaseWechatUtils().requestWechatAppId(new BaseWechatUtils.YJWechatCallBack() {
            @Override
            public void onError(int code, String msg) {
                String appId = AppUrlConfig.WECHATAPPID;
                shareWebpageToWechat(context, shareBo, channelType, appId, isPlus, progressDialog);
            }

            @Override
            public void onSuccess(String wechatId) {
                shareWebpageToWechat(context, shareBo, channelType, wechatId, isPlus, progressDialog);
            }
        });
    }

    /**
     * 描述：下载图片后分享到微信朋友圈
     */

    public static void shareImageFromUrlToWechat(Activity activity, String url) {
        // 先取缓存中的图片
        File file = ImageUtils.getImageFile(url);

        // Both the cached and downloaded branches call shareBitmapToWechat with scene 2, which
        // maps to the Moments channel and shows a loading dialog.
        if (file != null && file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            shareBitmapToWechat(activity, bitmap, 2);
        } else {
            YJApiNetTools.getInstance().downloadImage(url, new HttpDownImageCallBack() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    shareBitmapToWechat(activity, bitmap, 2);
                }

                @Override
                public void onFailure() {
                    showShareError(Cxt.getStr(R.string.share_fail_wechat_img, Cxt.getStr(R.string.share_fail_down_img_error)));
                }
            });
        }
    }

    /**
     * 分享图片到微信朋友圈
     * 优先使用缓存的图片
     */
    public static void shareImageLoadToWechat(final Context context, final String imageUrl, final IUiListener uiListener) {
        // The cached branch shares through shareBitmapWithListener, which uses the "Wechat"
        // channel. The downloaded branch uses "Wechat_Moments". Both pass along the file path when
        // one exists.
        File file = ImageUtils.getImageFile(imageUrl);
        if (file != null && file.exists()) {
            final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

            shareBitmapWithListener(context, bitmap, file.getAbsolutePath(), uiListener);
            if (uiListener != null) {
                uiListener.onComplete("");
            }
        } else {
            ImageLoaderUtils.downLoadBitmap(context, imageUrl, new ImageLoaderUtils.OnLoadBitmapListener() {
                @Override
                public void onLoad(final Bitmap bitmap) {
                    if (bitmap == null) {
                        // 图片下载失败
                        showShareError(Cxt.getStr(R.string.share_fail_wechat_img, Cxt.getStr(R.string.share_fail_down_img_error)));
                    } else {
                        com.prirarix.yunjicore.utils.ImageUtils
                                .encodeBitmapToFile(bitmap, imageUrl, false)
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onSubscribe(@NonNull Disposable d) {

                                    }

                                    @Override
                                    public void onNext(@NonNull String path) {
                                        // The file written from the download is shared by its
                                        // path; if writing failed, the bitmap is shared without
                                        // one.
                                        shareBitmapToWechatWithCallback(bitmap, "Wechat_Moments", path, uiListener);
                                    }

                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        shareBitmapToWechatWithCallback(bitmap, "Wechat_Moments", "", uiListener);
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                }
            });
        }
    }

    /**
     * 构造微博网页对象
     */
    public static WebpageObject createWebpageObject(ShareBo shareBo) {
        // Alias of buildWebpageObject used by shareToSina's image path.
        return buildWebpageObject(shareBo);
    }

    /**
     * Alias that may return null for flash-sale shares.
     */
    public static TextObject createTextObject(ShareBo shareBo) {
        return buildTextObject(shareBo);
    }

    /**
     * Alias; 0 gives the bundled logo.
     */
    public static ImageObject createImageObject(int bitmapId) {
        return buildImageObject(bitmapId);
    }

    /**
     * 下载图片后分享到微信
     */

    @Deprecated
    public static void shareImageFromUrlWithScene(final Context context, String url, final int scene) {
        // The cached-file branch shares to a chat session with no dialog. The download branch
        // passes the scene through shareBitmapToWechat. A failed download does nothing.
        File file = ImageUtils.getImageFile(url);

        if (file != null && file.exists()) {
            final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            shareBitmapToWechatDefault(context, bitmap);
        } else {
            YJApiNetTools.getInstance().downloadImage(url, new HttpDownImageCallBack() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    shareBitmapToWechat(context, bitmap, scene);
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    /**
     * Alias that sends through the permission and save path.
     */
    public static void shareImageWithTencent(final Activity activity, Bitmap bitmap, ShareBo shareBo, Bundle qqParams, Tencent mTencent) {
        shareImageToQQWithPermission(activity, bitmap, shareBo, qqParams, mTencent);
    }

    /**
     * 描述：获取微信AppId后分享视频
     */

    public static void shareVideoWithCallback(final Activity activity, final String title, final String description, final Bitmap bitmap, final String url, final int scene) {
        // Asks the server for the app id and shares the video with it, falling back to the default
        // id on error.
        try {
            BaseWechatUtils miniAppletUtils = new BaseWechatUtils();
            miniAppletUtils.requestWechatAppId(new BaseWechatUtils.YJWechatCallBack() {
                @Override
                public void onSuccess(String wechatId) {
                    shareVideoToWechatApp(activity, title, description, url, bitmap, scene, wechatId);

                }

                @Override
                public void onError(int code, String msg) {
                    String appId = AppUrlConfig.WECHATAPPID;
                    shareVideoToWechatApp(activity, title, description, url, bitmap, scene, appId);
                }
            });
        } catch (Exception e) {
            CommonTools.showToastFromResource(Cxt.get(), R.string.send_fail);
            logShareError(Cxt.getStr(R.string.share_fail_wechat_video,e.getMessage()));
        }

    }


    /**
     * Alias of logShareError, so the error is logged only while currentShareBo is set.
     */
    public static void showShareError(String errorMsg){
        logShareError(errorMsg);
    }


    /**
     * 描述：分享URl的视频
     */
    public static void shareVideoFromUrl(final Activity activity, final String title, final String description, String imageUrl, final String url, final int scene) {
        // A cached cover image is used first. A video URL with no image URL shares with no cover.
        // Otherwise the image is downloaded, and a failed download cancels the share silently.
        File file = ImageUtils.getImageFile(imageUrl);

        if (file != null && file.exists()) {
            final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            shareVideoWithCallback(activity, title, description, bitmap, url, scene);
        } else if (StringUtils.hasLength(url) && StringUtils.isNullOrEmpty(imageUrl)) {
            shareVideoWithCallback(activity, title, description, null, url, scene);
        } else {
            YJApiNetTools.getInstance().downloadImage(imageUrl, new HttpDownImageCallBack() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    shareVideoWithCallback(activity, title, description, bitmap, url, scene);
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    /**
     * 构建分享的完整Url地址
     *
     * @param url           基础分享地址
     * @param extraParamMap 扩展参数
     * @return 完整的分享Url地址
     */
    @NonNull
    public static String buildShareUrl(@NonNull String url, Map<String, String> extraParamMap) {
        // Adds the shop id with "?" or "&", then appCont, the consumer id twice (as consumerId and
        // link_consumer_id), and the AB test id. For example, "pages/a" becomes
        // "pages/a?shopId=12&appCont=…&consumerId=5&link_consumer_id=5&ABtestId=…".
        StringBuilder shareUrlBuilder = new StringBuilder(url);

        if (url.contains("?")) {
            shareUrlBuilder.append("&shopId=").append(Authentication.getInstance().getShopId());
        } else {
            shareUrlBuilder.append("?shopId=").append(Authentication.getInstance().getShopId());
        }
        shareUrlBuilder.append("&appCont=").append(Authentication.getInstance().getVipAppCont());
        shareUrlBuilder.append("&consumerId=").append(Authentication.getInstance().getConsumerId());
        shareUrlBuilder.append("&link_consumer_id=").append(Authentication.getInstance().getConsumerId());
        shareUrlBuilder.append("&ABtestId=").append(GrayUtils.getInstance().getAppletCardScale());

        // Extra parameters are appended in the map's iteration order, unencoded. For example, an
        // entry k→v adds "&k=v", and a null value adds "&k=null".
        if (extraParamMap != null && !extraParamMap.isEmpty()) {
            for (Map.Entry<String, String> entry : extraParamMap.entrySet()) {
                shareUrlBuilder.append(String.format("&%s=", entry.getKey()));
                shareUrlBuilder.append(entry.getValue());
            }
        }

        return shareUrlBuilder.toString();
    }

    /**
     * 分享加价购小程序页面
     *
     * @param supplyId 加价购id
     */
    public static void shareAppletSupply(String supplyId, String sharePageType, final ShareAppletItemHelper helper) {

        // Shares an add-on purchase page as a mini-program card. The thumbnail is either rendered
        // from the supply data or taken from the helper's current bitmap.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(Cxt.get(), AppUrlConfig.WECHATAPPID, false);
        // 检查是否安装微信
        if (!msgApi.isWXAppInstalled()) {
            CommonTools.showToastNow(Cxt.get(), Cxt.get().getString(R.string.wechat_not_installed));
            logShareError(Cxt.getStr(R.string.wechat_not_installed));
            return;
        }
        // The shop id is captured for buildSupplyUrl, which adds it twice: once as shopId and once
        // as shareShopId.
        int shopId = Authentication.getInstance().getShopId();
        BaseWechatUtils miniAppletUtils = new BaseWechatUtils();
        miniAppletUtils.requestMiniAppletSupply(supplyId, sharePageType, new BaseYJSubscriber<MiniAppletSupplyResponse>() {
            @Override
            public void doNext(MiniAppletSupplyResponse minSupplyBo) {
                // A null response or missing data ends silently.
                if (minSupplyBo != null && minSupplyBo.getData() != null) {
                    MiniAppletSupplyResponse.MiniAppletSupplyInfo miniSupplyItem = minSupplyBo.getData();
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(Cxt.get(), miniSupplyItem.getWeixinAppId(), false);
                    msgApi.registerApp(miniSupplyItem.getWeixinAppId());

                    WXMiniProgramObject launchMiniProgramReq = new WXMiniProgramObject();
                    //原始ID
                    launchMiniProgramReq.userName = miniSupplyItem.getAppletUserName();

                    String url = miniSupplyItem.getPath();
                    String webPageUrl = miniSupplyItem.getWebPageUrl();
                    // Both the path and the web URL get the same supply parameters.
                    url = buildSupplyUrl(url);
                    webPageUrl = buildSupplyUrl(webPageUrl);

                    launchMiniProgramReq.webpageUrl = webPageUrl;
                    launchMiniProgramReq.path = url;
                    launchMiniProgramReq.miniprogramType = MiniProgramSharePolicy.getDefaultShareType();

                    final WXMediaMessage msg = new WXMediaMessage(launchMiniProgramReq);
                    msg.title = miniSupplyItem.getShareText();
                    // 小程序消息desc
                    msg.description = miniSupplyItem.getDescription();
                    // The helper's bitmap is used only when a helper exists and has group-buy
                    // items. Otherwise the supply card is rendered from the response.
                    if (helper == null || !helper.hasTuanBuyItems()) {
                        AppletCarViewFactory.Builder.buildSupplyBitmap(miniSupplyItem, it -> {
                            try {
                                byte[] bmpData = it;
                                msg.thumbData = bmpData;
                                String tag = "webpage";
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = createTransactionId(tag);
                                req.message = msg;
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                msgApi.sendReq(req);
                            } catch (Exception e) {
                                e.printStackTrace();
                                showShareError(Cxt.getStr(R.string.share_fail_wechat_mini, e.getMessage()));
                            }
                            return null;
                        });
                    } else {
                        // The helper may also give a title. A non-empty title replaces the
                        // server's share text.
                        helper.shareCurrentBitmap(true, (bytes, urlTitle) -> {
                            try {
                                if (EmptyUtils.isNotEmpty(urlTitle)) {
                                    msg.title = urlTitle;
                                }
                                byte[] bmpData = bytes;
                                msg.thumbData = bmpData;

                                String tag = "webpage";
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = createTransactionId(tag);
                                req.message = msg;
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                msgApi.sendReq(req);

                            } catch (Exception e) {
                                e.printStackTrace();
                                showShareError(Cxt.getStr(R.string.share_fail_wechat_mini, e.getMessage()));
                            }
                            return null;
                        });
                    }
                }
            }

            // For example, "p" with shop 12 and supply "s1" becomes
            // "p?shopId=12&shareShopId=12&itemId=s1&link_consumer_id=…&appCont=…".
            @NonNull
            private String buildSupplyUrl(String url) {
                if (url.contains("?")) {
                    url += "&shopId=" + shopId;
                } else {
                    url += "?shopId=" + shopId;
                }
                url += "&shareShopId=" + shopId;
                url += "&itemId=" + supplyId;
                url += "&link_consumer_id=" + Authentication.getInstance().getConsumerId();
                url += "&appCont=" + Authentication.getInstance().getVipAppCont();
                return url;
            }

            @Override
            public void doNextError(int code, String msg) {
                if (!StringUtils.isNullOrEmpty(msg)) {
                    CommonTools.showToastMessage(Cxt.get(), msg);
                }
            }
        });
    }


    /**
     * Tag followed by the current milliseconds, with no separator. A null tag gives the
     * milliseconds alone. Two calls within the same millisecond with the same tag return equal
     * ids.
     */
    public static String generateTransactionId(String tag) {
        return tag == null ? String.valueOf(System.currentTimeMillis()) : tag + System.currentTimeMillis();
    }

    //分享视频到微信应用中
    public static void shareVideoToWechatApp(Context context, String title, String description, String url, Bitmap bitmap, int scene, String wechatId) {
        // Sends a video link under the given app id. The scene value 2 goes to Moments and every
        // other value to a chat session.
        IWXAPI api = WXAPIFactory.createWXAPI(context, wechatId, false);

        if (!api.isWXAppInstalled()) {

            CommonTools.showToastNowFromResource(context, R.string.wechat_not_installed);
            logShareError(Cxt.getStr(R.string.wechat_not_installed));
            return;
        }

        api.registerApp(wechatId);

        if (!TextUtils.isEmpty(url)) {
            WXVideoObject object = new WXVideoObject();
            object.videoUrl = url;

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = object;
            msg.title = title;
            msg.description = description;
            if (bitmap != null) {
                // The original bitmap is recycled when cropping produced a new one, so callers
                // must not reuse the bitmap they passed in.
                Bitmap cropBitmap = cropToSquare(bitmap);
                if (cropBitmap != bitmap && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                // The thumbnail is compressed to a limit of 20 * 1024 = 20480. A null result
                // leaves the message without a thumbnail instead of failing.
                byte[] thumb = BitmapUtils.compressToLimit(cropBitmap, 20 * 1024L, true);
                if (thumb != null) {
                    msg.thumbData = thumb;
                }
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = msg;
            req.transaction = generateTransactionId("video");
            // The scene is decided after the message is built. It does not affect the thumbnail.
            req.scene = scene == 2 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } else {
            CommonTools.showToastFromResource(context, R.string.share_failed);
            logShareError(Cxt.getStr(R.string.share_fail_wechat_video,
                    Cxt.getStr(R.string.share_fail_empty_video_url)));
        }
    }


    /**
     * 判断是否安装对应应用
     *
     * @param context
     * @param name 应用包名
     * @return
     */
    public static boolean isAppInstalled(Activity context, String name){

        // Any exception, including package-not-found, leaves the result false. A null PackageInfo
        // is also treated as not installed.
        boolean installed = false;

        try{
            installed = null != context.getPackageManager().getPackageInfo(name, 256);
        }catch(Exception ex){}

        return  installed;
    }

    /**
     * Checks for the QQ package name.
     */
    public static boolean isQqInstalled(Activity context){

        return isAppInstalled(context, "com.tencent.mobileqq");

    }

    /**
     * 打开微信
     */
    public static void launchWechat() {
        // Starts WeChat's launcher activity from the app context. If the package has no launch
        // intent nothing happens, and exceptions are printed and ignored.
        try {
            Context context = Cxt.get();
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
            if (intent != null) {
                /* 启动 */
                Intent mainIntent = new Intent(Intent.ACTION_MAIN);
                // The component is taken from the package's launch intent and set on a plain
                // MAIN/LAUNCHER intent. NEW_TASK lets startActivity run from a Context that is not
                // an Activity.
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainIntent.setComponent(intent.getComponent());
                context.startActivity(mainIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
