/*
 * Captures the hosting activity's window as a bitmap, shows a small action toast, and turns the
 * chosen action into an image share, a problem feedback or a price feedback. showShareToast
 * captures the decor view and then shows the toast. Choosing share opens the popup, whose item
 * callback finds a page URL by reflection on the activity, requests a short URL, renders it as a
 * QR code, composes that with the screenshot into one image saved to cache, and passes the file
 * path to the share call. Steps exchange results through public fields. release() recycles both
 * bitmaps and clears activity.
 */
package com.obleto.prirarix.item.view.popup.screenshare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.WeakReferenceHandler;
import com.prirarix.yunjicore.utils.YJQrcodeUtils;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.popupwindow.ScreenShotShareActionBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.comm.param.FeedbackParam;
import com.obleto.prirarix.personalized.config.ConfigUtil;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

public class ScreenShotShareManager {
    /**
     * Host whose window is captured and whose private fields are read by reflection; set to null
     * by release(), after which every method that dereferences it throws.
     */
    public Activity activity;
    /**
     * QR image of the shortened share URL, assigned by the handler in initItemClickListener just
     * before fillShareView reads it.
     */
    public Bitmap qrCodeBitmap;
    /**
     * Latest window capture, replaced in captureScreenshot and read by the popup poster, the
     * problem feedback file and the composed share image; null until the first capture arrives.
     */
    public Bitmap screenshotBitmap;
    /**
     * Kind of short link to request; set to "item" or "subject" while resolving the URL and read
     * by generateShareQrCode, which substitutes "default" when it is empty.
     */
    public String shortChainType;

    /**
     * Created lazily by the first showShareToast call and reused afterwards via refresh().
     */
    public ScreenShotShareToast shareToast;
    public WeChatPopuWindow weChatPopup;

    public ScreenShotShareManager(Activity activity) {
        this.activity = activity;
        // The popup must exist before initItemClickListener runs, because that method registers
        // its callback on this instance.
        weChatPopup = new WeChatPopuWindow(activity);
        weChatPopup.bindDismissClick();
        weChatPopup.setWechatShareBlocked(true);
        initItemClickListener();
    }

    public static ScreenShotShareManager create(Activity activity) {
        return new ScreenShotShareManager(activity);
    }

    /**
     * 初始化菜单item的点击事件
     */
    public final void initItemClickListener() {
        weChatPopup.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
            @Override
            public void callBack(int shareType) {
                // Types 15 and 16 open feedback instead of sharing, type 0 does nothing, and every
                // other value starts the share chain whose final step, shareScreenshot, acts only
                // on types 1, 2, 9 and 10.
                if (shareType == 15) {
                    // 问题反馈
                    submitProblemFeedback();
                } else if (shareType == 16) {
                    // 价格反馈
                    submitPriceFeedback();
                } else if (shareType != 0) {
                    //分享
                    WeakReferenceHandler<ScreenShotShareManager> qrCodeImageHandler = new WeakReferenceHandler<ScreenShotShareManager>(ScreenShotShareManager.this) {
                        // Runs once the QR code bitmap is delivered to this handler; any message
                        // whose obj is not a Bitmap is ignored, so no share happens.
                        @Override
                        public void onReferencedMessage(ScreenShotShareManager screenShotShareManager, Message msg) {
                            if (msg.obj instanceof Bitmap) {
                                Bitmap bitmap = (Bitmap) msg.obj;
                                qrCodeBitmap = bitmap;

                                // Builds the share card from the QR code just stored and the
                                // current screenshotBitmap; if the card cannot be inflated or
                                // rendered, layoutBitmap is null and the share is silently
                                // skipped.
                                View shareLayout = fillShareView();
                                Bitmap layoutBitmap = captureViewBitmap(shareLayout);
                                if (layoutBitmap != null) {
                                    try {
                                        // The same file name is used for every share; a save
                                        // failure is reported with a toast and nothing is shared.
                                        String imgPath = FileUtils.saveBitmapToCache(layoutBitmap, "", "mScreenShotBitmap.png").getPath();
                                        shareScreenshot(imgPath, shareType);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        CommonTools.showGlobalToastMessage("图片保存失败");
                                    }
                                }
                            }
                        }
                    };

                    // The URL has to be resolved before the QR request, because resolving also
                    // sets shortChainType, which generateShareQrCode reads.
                    String shareUrl = resolveShareUrl();
                    YjLog.appInfoLog(ScreenShotShareManager.class.getSimpleName(), "shareUrl=" + shareUrl);
                    // An empty URL ends the flow here, so neither the QR code nor the share is
                    // produced.
                    if (StringUtils.isNotEmptyObject(shareUrl)) {
                        generateShareQrCode(shareUrl, qrCodeImageHandler);
                    }
                }
            }
        });
    }

    public final View inflateShareLayout() {
        if (activity == null) {
            return null;
        }
        // Inflated with no parent, so the returned view is detached and is never laid out by any
        // window.
        return LayoutInflater.from(activity).inflate(R.layout.yj_item_screen_shot_share_img, null);
    }

    public void release() {
        // Each bitmap is recycled only if it is present and not already recycled, and the field is
        // then cleared so a second release() call does nothing to it.
        if (qrCodeBitmap != null && !qrCodeBitmap.isRecycled()) {
            qrCodeBitmap.recycle();
            qrCodeBitmap = null;
        }
        if (screenshotBitmap != null && !screenshotBitmap.isRecycled()) {
            screenshotBitmap.recycle();
            screenshotBitmap = null;
        }
        // Dropping the activity means showShareToast, resolveShareUrl and the feedback paths can
        // no longer be used on this instance.
        activity = null;
    }

    public final void shareScreenshot(String imgPath, int type) {
        if (type == 1) {//微信
            // Types 1 and 2 both decode the saved file and call the same sharer, differing only in
            // the mode argument, which is 1 or 2; type 9 passes the path itself; types other than
            // 1, 2, 9 and 10 do nothing and record no event.
            ShareOtherUtils.shareBitmapToWechat(activity, BitmapFactory.decodeFile(imgPath), 1);
            YJReportTrack.trackOperation("btn_截屏分享微信");
        } else if (type == 2) {//微信朋友圈
            ShareOtherUtils.shareBitmapToWechat(activity, BitmapFactory.decodeFile(imgPath), 2);
            YJReportTrack.trackOperation("btn_截屏分享朋友圈");
        } else if (type == 9) {//QQ
            ShareOtherUtils.shareImageToQQ(activity, imgPath);
            YJReportTrack.trackOperation("btn_截屏分享QQ");
        } else if (type == 10) {//微博
            ShareOtherUtils.shareImageToSina(activity, BitmapFactory.decodeFile(imgPath));
            YJReportTrack.trackOperation("btn_截屏分享微博");
        }
    }

    public void showShareToast() {
        if (shareToast == null) {
            shareToast = ScreenShotShareToast.create(activity);
            shareToast.setOnItemClickListener(new ScreenShotShareToast.OnItemClickListener() {
                @Override
                public void onItemClick(View view, ScreenShotShareActionBo actionBo) {
                    // The toast is dismissed before any action runs, so it is already closed when
                    // the share popup or a feedback screen opens.
                    shareToast.dismissPopup();

                    switch (actionBo.getType()) {
                        case SHARE:
                            showSharePopup();
                            break;
                        case PROBLEM:
                            submitProblemFeedback();
                            break;
                        case PRICE:
                            submitPriceFeedback();
                            break;
                    }
                }
            });
        } else {
            // On later calls the existing toast and its listener are reused, and only its contents
            // are refreshed.
            shareToast.refresh();
        }

        //控制截屏总开关
        int isShow = AppPreference.getInstance().getInt(BaseYJConstants.screenShareSwitchKey, 1);
        //0关闭截屏功能，1开启截屏功能，默认为1
        if (isShow == 1) {
            // The toast appears only after a capture is emitted, roughly 330 ms later because of
            // the delay in captureScreenshot. Errors reach the empty consumer, so a failed capture
            // just leaves the toast hidden.
            captureScreenshot(activity.getWindow().getDecorView())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap bitmap) {
                            shareToast.show();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                        }
                    });

            // The event is recorded whenever the switch is on, whether or not the capture later
            // succeeds.
            YJReportTrack.trackOperation("截屏");
        }
    }

    public void showSharePopup() {
        // Returning early on an open popup prevents it from being shown twice over itself.
        if (weChatPopup == null || weChatPopup.isShowing()) {
            return;
        }

        // A finishing activity is skipped so the popup is not attached to a window that is going
        // away.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        weChatPopup.showScreenShot();
        // Before the first capture completes no poster is set; captureScreenshot sets it later if
        // the popup is open by then.
        if (screenshotBitmap != null) {
            weChatPopup.setPosterBitmap(screenshotBitmap);
        }

        View targetView = activity.getWindow().getDecorView();
        weChatPopup.show(targetView);
    }

    public void dismissSharePopup() {
        // Does nothing if the popup is missing or already closed.
        if (weChatPopup == null || !weChatPopup.isShowing()) {
            return;
        }
        weChatPopup.dismiss();
    }

    public final Observable<Bitmap> captureScreenshot(final View targetView) {
        // The subscribe body starts on the io scheduler and hands off to the chain from
        // wrapViewAsObservable. The accept callback below therefore runs on the main thread, where
        // the view is drawn into a bitmap, and each emission is delivered downstream 330 ms later
        // on the main thread. The emitter never completes.
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(final ObservableEmitter<Bitmap> emitter) throws Throwable {
                wrapViewAsObservable(targetView).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<View>() {
                            @Override
                            public void accept(View view) {
                                // The previous capture is kept until the new one is assigned
                                // and shown, then freed.
                                Bitmap previousBitmap = screenshotBitmap;
                                // The capture is stored in the field before the emission, so
                                // subscribers and the later share and feedback steps all read the
                                // same bitmap.
                                screenshotBitmap = BitmapTools.viewToBitmap(view, true);
                                // The previous bitmap is recycled only when a different, non-null
                                // capture has replaced it; the popup poster is also switched
                                // first, so it never displays a recycled bitmap.
                                if (screenshotBitmap != null && previousBitmap != screenshotBitmap) {
                                    if (weChatPopup != null && weChatPopup.isShowing()) {
                                        weChatPopup.setPosterBitmap(screenshotBitmap);
                                    }
                                    if (previousBitmap != null && !previousBitmap.isRecycled()) {
                                        previousBitmap.recycle();
                                    }
                                }

                                emitter.onNext(screenshotBitmap);
                            }
                        });
            }
        }).delay(330, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    public final Bitmap captureViewBitmap(View view) {
        // Used for the share card from fillShareView, which has no parent.
        return BitmapTools.viewToBitmapMeasured(view, true);
    }

    /**
     * 填充分享布局
     */
    public final View fillShareView() {
        View shareLayout = inflateShareLayout();
        if (shareLayout != null) {
            // Both image views must exist in the inflated layout; a missing id would make the
            // setImageBitmap calls below throw.
            ImageView contentImage = (ImageView) shareLayout.findViewById(R.id.iv_content);
            ImageView qrCodeImage = (ImageView) shareLayout.findViewById(R.id.iv_qr_code);
            qrCodeImage.setImageBitmap(qrCodeBitmap);
            contentImage.setImageBitmap(screenshotBitmap);
            // Both QR dimensions are set to 60 through the helper calls, overriding whatever size
            // the layout declares.
            ViewModifyUtils.setWidthScaled(qrCodeImage, 60);
            ViewModifyUtils.setHeightWithFlags(qrCodeImage, 60);
        }
        return shareLayout;
    }

    public final String resolveShareUrl() {
        // Pages other than the three named activities share the app home URL unchanged.
        String compUrl = IBaseUrl.H5_APP_HOME;
        String activityName = activity.getClass().getSimpleName();
        YjLog.appInfoLog(ScreenShotShareManager.class.getSimpleName(), "activityName=" + activityName);
        // Matching uses the simple class name, so renaming one of these activities makes its pages
        // fall back to the home URL.
        if ("ACT_Main".equals(activityName)) {
            compUrl = resolveMainShareUrl();
        } else if ("ACT_WebView".equals(activityName)) {
            compUrl = resolveWebViewShareUrl();
        } else if ("ACT_ItemDetail".equals(activityName)) {
            compUrl = resolveItemDetailUrl();
            // The type is set even when resolveItemDetailUrl falls back to the home URL.
            shortChainType = "item";
        }
        return compUrl;
    }

    public final String resolveMainShareUrl() {
        String compUrl = IBaseUrl.H5_APP_HOME;
        Class clazz = activity.getClass();
        try {
            // Calls the activity's getTargetFragment and reads mWebView declared on the fragment's
            // direct superclass. A missing method or field, a null fragment or a null WebView
            // throws and is caught below, which yields the home URL.
            Method method = clazz.getDeclaredMethod("getTargetFragment");
            method.setAccessible(true);
            BaseYJFragment fragment = (BaseYJFragment) method.invoke(activity);
            Class parent = fragment.getClass().getSuperclass();
            if (parent != null) {
                String fieldName = "mWebView";
                Field field = parent.getDeclaredField(fieldName);
                if (field != null) {
                    field.setAccessible(true);
                    WebView webView = (WebView) field.get(fragment);
                    String webViewUrl = webView.getUrl();
                    YjLog.appInfoLog(ScreenShotShareManager.class.getSimpleName(), "actmain webViewUrl=" + webViewUrl);
                    // Either spelling of the subjectId parameter marks a subject page. For
                    // example, a URL carrying subjectId=5 is normalized and shared as "subject",
                    // while any other URL, or an empty one, shares the home page.
                    if (StringUtils.isNotEmptyObject(webViewUrl) && (webViewUrl.contains("subjectId") || webViewUrl.contains("subjectid"))) {
                        compUrl = WebViewUtils.normalizeUrl(webViewUrl);
                        shortChainType = "subject";
                    } else {
                        compUrl = IBaseUrl.H5_APP_HOME;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog(ScreenShotShareManager.class.getSimpleName(), "actmain Exception=" + e.getMessage());
            compUrl = IBaseUrl.H5_APP_HOME;
        }
        return compUrl;
    }

    public final String resolveItemDetailUrl() {
        String compUrl = "";
        try {
            Class clazz = activity.getClass();

            String mBoFieldName = "mBo";
            // The activity must declare both mBo and spikeActivityId fields. Any missing field, a
            // null mBo, or a null spike id (unboxing fails) throws and falls back to the home URL.
            Field mBoField = clazz.getDeclaredField(mBoFieldName);
            mBoField.setAccessible(true);

            String spikeActivityIdName = "spikeActivityId";
            Field spikeActivityIdField = clazz.getDeclaredField(spikeActivityIdName);
            spikeActivityIdField.setAccessible(true);
            int spikeActivityId = (int) spikeActivityIdField.get(activity);

            ItemBo mBo = (ItemBo) mBoField.get(activity);
            // Builds the item page URL from the current shop and the item id. For signed-in users
            // CHId=1 and a CRT timestamp are added unless already present. The spike id is then
            // added and appType goes last, so appType always ends the URL.
            compUrl = IBaseUrl.BASE_NEW_ITEMDETAIL + "shopId=" + Authentication.getInstance().getShopId() + "&itemId=" + mBo.getItemId();
            if (!Authentication.getInstance().isGuest()) {
                if (!compUrl.contains("CHId")) {
                    compUrl += "&CHId=1";
                }
                if (!compUrl.contains("CRT")) {
                    compUrl += "&CRT=" + System.currentTimeMillis();
                }
            }
            compUrl = appendSpikeActivityId(compUrl, spikeActivityId) + "&appType=" + Authentication.getInstance().getAuthAppCont();
        } catch (Exception e) {
            e.printStackTrace();
            compUrl = IBaseUrl.H5_APP_HOME;
        }

        return compUrl;
    }

    public final void generateShareQrCode(String originUrl, Handler handler) {
        // Falls back to "default" only when no resolver has set a type.
        if (StringUtils.isNullOrEmpty(shortChainType)) {
            shortChainType = "default";
        }

        // Adjusts the URL for the current environment first, so the short link and the QR code
        // point to the adjusted address.
        String compUrl = BaseYJConstants.adjustEnvUrl(originUrl);
        YjLog.appInfoLog(ScreenShotShareManager.class.getSimpleName(), "mShortChainType=" + shortChainType);
        ShareUrlUtils.getInstance().requestShortUrl(compUrl, shortChainType, new ShareUrlUtils.ShortUrlIntercept() {
            @Override
            public void onResult(String shortUrl, boolean isFullSkip) {
                YjLog.appInfoLog(ScreenShotShareManager.class.getSimpleName(), "shortUrl=" + shortUrl);
                // The QR bitmap is delivered through the given handler, where
                // initItemClickListener's onReferencedMessage picks it up and continues the share.
                YJQrcodeUtils.createQrCode(activity, shortUrl, "", handler, false);
            }
        });
    }

    public final String resolveWebViewShareUrl() {
        Class clazz = activity.getClass();
        String compUrl = IBaseUrl.H5_APP_HOME;
        try {
            String subAgentFragmentName = "subAgentFragment";
            // Reads subAgentFragment from the activity, its mWebView from the fragment's direct
            // superclass, and logicHelper.entryType from the fragment itself. A failure anywhere,
            // such as a missing field or a null object, is caught and yields the home URL.
            Field pendingFinishStateField = clazz.getDeclaredField(subAgentFragmentName);
            if (pendingFinishStateField != null) {
                pendingFinishStateField.setAccessible(true);
                Object subAgentFragmentObj = pendingFinishStateField.get(activity);
                Class subAgentFragmentClass = subAgentFragmentObj.getClass();
                //mWebView
                Class superClass = subAgentFragmentClass.getSuperclass();
                Field mWebViewField = superClass.getDeclaredField("mWebView");
                mWebViewField.setAccessible(true);
                WebView webView = (WebView) mWebViewField.get(subAgentFragmentObj);

                String webViewUrl = webView.getUrl();
                // logicHelper 获取
                Field logicHelperField = subAgentFragmentClass.getDeclaredField("logicHelper");
                logicHelperField.setAccessible(true);
                Object logicHelper = logicHelperField.get(subAgentFragmentObj);
                Class logicHelperClass = logicHelper.getClass();
                Field entryTypeField = logicHelperClass.getDeclaredField("entryType");
                entryTypeField.setAccessible(true);
                int entryType = (int) entryTypeField.get(logicHelper);
                YjLog.appInfoLog(ScreenShotShareManager.class.getSimpleName(), "entryType=" + entryType);
                // Only entryType 11 shares the page currently loaded in the WebView, tagged as
                // "subject"; every other entry type shares the home URL.
                if (entryType == 11) {
                    compUrl = WebViewUtils.normalizeUrl(webViewUrl);
                    shortChainType = "subject";
                } else {
                    compUrl = IBaseUrl.H5_APP_HOME;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog(ScreenShotShareManager.class.getSimpleName(), "Exception=" + e.getMessage());
            compUrl = IBaseUrl.H5_APP_HOME;
        }
        return compUrl;
    }

    public final void submitProblemFeedback() {
        try {
            String activityName = activity.getClass().getSimpleName();
            String fileName;
            fileName = "feedback_screenshot_" + System.currentTimeMillis() + ".png";
            // The current screenshot is written to a new timestamped file, and the path goes into
            // the feedback remark. If screenshotBitmap is null or the save fails, the exception is
            // caught and no feedback screen opens.
            String path = FileUtils.saveBitmapToCache(screenshotBitmap, "", fileName).toString();
            // On the item detail page the item fields are read by reflection from mBo and passed
            // with type 1; all other pages send type 0 with only the screenshot path.
            if ("ACT_ItemDetail".equals(activityName)) {
                //商品详情数据
                String mBoFieldName = "mBo";
                Class cls = activity.getClass();
                Field mBoField = cls.getDeclaredField(mBoFieldName);
                mBoField.setAccessible(true);
                ItemBo tmBo = (ItemBo) mBoField.get(activity);
                FeedbackParam param = new FeedbackParam(1);
                param.setImageCount(tmBo.getItemId());
                param.setEmail(tmBo.getItemImgSmall());
                param.setContact(tmBo.getItemName());
                param.setRemark(path);
                ACTOrderLaunch.getInstance().openFunctionFeedback(param);
            } else {
                //首页以及其他页面
                FeedbackParam param = new FeedbackParam(0);
                param.setRemark(path);
                ACTOrderLaunch.getInstance().openFunctionFeedback(param);
            }
            // The event is recorded only when no step above threw.
            YJReportTrack.trackOperation("btn_截屏问题反馈");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void submitPriceFeedback() {
        // Opens the price feedback page with its query built from ConfigUtil values, and
        // hideNavBar=true appended last.
        ACTLaunch.getInstance().openWebUrl(IBaseUrl.BASE_PRICEFEEDBACK + "itemId=" + ConfigUtil.quality + "&isNewShopper=" + ConfigUtil.heightLimit + "&spikeActivityId=" + ConfigUtil.widthLimit + "&hideNavBar=true");
        YJReportTrack.trackOperation("btn_截屏价格反馈");
    }

    public final String appendSpikeActivityId(String compUrl, int spikeActivityId) {
        // Appends only for a positive id, a non-empty URL and a URL with no existing
        // spikeActivityId parameter. For example, "a?x=1" with id 3 becomes
        // "a?x=1&spikeActivityId=3", "a" with id 3 becomes "a?spikeActivityId=3", and id 0 leaves
        // the URL unchanged.
        if (spikeActivityId > 0 && !StringUtils.isNullOrEmpty(compUrl) && !compUrl.contains("spikeActivityId=")) {
            if (compUrl.contains("?")) {
                compUrl = compUrl + "&spikeActivityId=" + spikeActivityId;
            } else {
                compUrl = compUrl + "?spikeActivityId=" + spikeActivityId;
            }
        }
        return compUrl;
    }

    public Observable<View> wrapViewAsObservable(final View view) {
        Observable<View> viewObservable = Observable.create(new ObservableOnSubscribe<View>() {
            @Override
            public void subscribe(ObservableEmitter<View> emitter) {
                // Emits the same view once and never completes; the downstream capture chain draws
                // it.
                emitter.onNext(view);
            }
        });

        // The subscribeOn nearest the source wins, so the view is emitted on the main thread even
        // though captureScreenshot also asks for io; the emission then hops to io.
        return viewObservable.subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io());
    }
}
