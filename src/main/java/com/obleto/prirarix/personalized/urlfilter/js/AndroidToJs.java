/*
 * Connects a WebView page to native Android code. Page script calls the methods marked
 * @JavascriptInterface, usually with a JSON string that names a JS "funcName" callback. Each
 * method does the native work (permission prompts, downloads, sharing, proxied HTTP, preference
 * reads and writes, screen launches, EventBus posts) and answers by running
 * "javascript:funcName(...)" through loadUrl or WebViewUtils. The same object observes the host
 * Fragment's or Activity's Lifecycle: ON_CREATE starts page-performance timing, ON_RESUME fires a
 * pending resumeFuncName callback, and ON_DESTROY dismisses update dialogs. Android runs bridge
 * methods on a background WebView thread, so UI work is posted to GoHandler, webView.post or
 * runOnUiThread. Public fields such as imgUrl, videoUrl, funcName and imageList are written by one
 * call and read by its later callbacks, so overlapping calls share them.
 */
package com.obleto.prirarix.personalized.urlfilter.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.util.Supplier;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.IMEUtils;
import com.prirarix.utils.thread.Task;
import com.prirarix.utils.thread.ThreadUtils;
import com.prirarix.vip.VipACT_Main;
import com.prirarix.obleto.activity.main.ACT_Main;
import com.prirarix.yunjicore.callback.OnCommonCallback;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CameraCheckUtil;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.HandlerTools;
import com.prirarix.yunjicore.utils.JsonUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.ResUtils;
import com.prirarix.yunjicore.utils.RxBus;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obleto.prirarix.base.BaseApplication;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.base.util.SingleManager;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.accessibility.AccessibilityUtils;
import com.obleto.prirarix.personalized.aserver.IV2ModuleService;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.EditMatterBo;
import com.obleto.prirarix.personalized.bo.MainIndex;
import com.obleto.prirarix.personalized.bo.NewPhoneBookBo;
import com.obleto.prirarix.personalized.bo.PhoneBookBo;
import com.obleto.prirarix.personalized.bo.RecommendInputBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.bo.WeiXinResultBo;
import com.obleto.prirarix.personalized.bo.WithoutCodePayBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ActMarketLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.comm.share.RouteActivityLaunch;
import com.obleto.prirarix.personalized.db.dao.BrandRemindDAO;
import com.obleto.prirarix.personalized.db.dao.FaddishCalendarDAO;
import com.obleto.prirarix.personalized.db.dao.VipCalendarDAO;
import com.obleto.prirarix.personalized.eventbusbo.CartJsScrollEventBo;
import com.obleto.prirarix.personalized.eventbusbo.ConfirmOrderEventBo;
import com.obleto.prirarix.personalized.eventbusbo.DialogControlBo;
import com.obleto.prirarix.personalized.eventbusbo.HomeTabJsEventBo;
import com.obleto.prirarix.personalized.eventbusbo.RnEventBo;
import com.obleto.prirarix.personalized.eventbusbo.ScanDialogControlBo;
import com.obleto.prirarix.personalized.eventbusbo.ShelvesStatusEventBo;
import com.obleto.prirarix.personalized.listener.DownLoadCallBack.H5VideoDownLoadListener;
import com.obleto.prirarix.personalized.listener.DownLoadCallBack.IntentUtils;
import com.obleto.prirarix.personalized.pay.WXUtil;
import com.obleto.prirarix.personalized.popwin.CategoryWxShareWindow;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.FileDownUtils;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.ImageUtils;
import com.obleto.prirarix.personalized.utils.MaxentPrintUtils;
import com.obleto.prirarix.personalized.utils.PermissionUtil;
import com.obleto.prirarix.personalized.utils.PhoneBookUtil;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.UIUtil;
import com.obleto.prirarix.personalized.utils.UpdateVersionViewHelper;
import com.obleto.prirarix.personalized.utils.WXHepler;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.WebPreloadManager;
import com.obleto.prirarix.personalized.weboffline.WebOFLNetTools;
import com.obleto.prirarix.txdns.TxDnsTools;
import com.obleto.prirarix.ud.download.DownloadManager;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;
import com.obleto.report.monitor.bean.AppPerformance;
import com.obleto.report.monitor.bean.H5Performance;
import com.obleto.report.monitor.bean.PageWebHomeInfo;
import com.obleto.report.monitor.db.MonitorDataManager;
import com.obleto.report.monitor.service.MonitorService;
import com.obleto.report.monitor.utils.MonitorNetworkUtils;
import com.obleto.report.user.MUserManagers;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc js和android交互的类
 * 使用WebView的addJavascriptInterface方法就可以
 * 让sj获取Android方法，然后JS通过Android提供
 * 的方法与原生代码进行交互
 */
public class AndroidToJs implements LifecycleObserver {

    /**
     * Target of every script reply. It is final and assigned once in the constructor, and it also
     * serves as a main-thread queue through webView.post and postDelayed. Many callbacks still
     * check it for null before calling loadUrl.
     */
    public final WebView webView;

    /**
     * Created lazily by checkAPPUpdate on its first call and then reused by later calls. It is
     * kept as a field so that release() can dismiss its dialogs when the lifecycle reaches
     * ON_DESTROY.
     */
    public UpdateVersionViewHelper updateVersionViewHelper;
    /**
     * Written from the message by getJsDownLoadSingleImage and read later inside its permission
     * callback. The download handler resets it to "", so a second call made before the first
     * download finishes replaces the URL the first callback will read.
     */
    public String imgUrl;
    /**
     * getJsDownLoadSingleImage creates it on the main thread when it is absent, then passes it to
     * ImageUtils.downloadImagesWithDialog. The result handler sets it back to null so that the
     * next call builds a fresh dialog.
     */
    public YJDialog downloadDialog;
    /**
     * Comma-joined or JSON image list from setJsArouseSystemSharePanel. It is read inside the
     * posted download runnable and cleared to "" once the download handler reports a result.
     */
    public String imageList;
    /**
     * Written by getJsDownLoadVideo and setJsArouseSystemSharePanel, and read by
     * parseVideoFileName. The download paths reset it to "" after starting or finishing, so a call
     * that arrives later cannot rely on a value left over from an earlier one.
     */
    public String videoUrl;
    /**
     * Set by setJsArouseSystemSharePanel. getJsDownLoadSingleImage passes its current value to the
     * image downloader, so that call carries whatever text the last share-panel call stored, or
     * null if none has run yet.
     */
    public String shareText;
    /**
     * JS callback name shared by getJsDownLoadSingleImage and getJsDownLoadVideo. Their
     * asynchronous results read this field when they fire, so if the two calls overlap, both
     * results go to the name the most recent call stored.
     */
    public String funcName;

    /**
     * Host context passed to the constructor. Most bridge methods act only when it is an Activity
     * or a BaseYJActivity, because they need checkPermission, result listeners or findViewById.
     * With any other context they return without replying.
     */
    public Context context;

    /**
     * Keeps openAppLocation to one answer per request. It is set to true when a request starts and
     * cleared after the first fix is delivered, so the continuous updates that follow from the
     * same location request are not forwarded to the page.
     */
    public boolean locationRequested = true;

    /**
     * 页面性能上报数据
     */
    public final PageWebHomeInfo pageWebHomeInfo = new PageWebHomeInfo();

    /**
     * Number of reportPageInfo calls that got past the save step. Only the call that finds it at 1
     * saves the record. When the attach timing and the H5 performance data arrive once each, in
     * either order, the second of them saves.
     */
    public int reportCount = 0;


    /**
     * 是否吐出下载文件吐司
     */
    public boolean toastDownloadResult;

    /**
     * Media kind for setJsArouseSystemSharePanel: 0 shares images, 1 shares a video. Any other
     * value, including a missing key (optInt gives 0, which means images), falls outside both
     * branches, so a value like 5 does nothing after permission is granted.
     */
    public int shareType = 0;

    /**
     * JS function to call with '1' once the page should learn a share finished. shareMedia sets
     * it, onResume calls it and then clears it, and release clears it too, so a stored name fires
     * at most once through onResume.
     */
    public String resumeFuncName;

    /**
     * The category share popup currently shown, if any. jsCallNativeShowCategoryShare dismisses
     * the previous one before building its replacement, and jsCallNativeHiddenProfitState calls
     * showPoster on it. Both run on the main thread.
     */
    public CategoryWxShareWindow wxShareWindow;

    /**
     * Passes a null fragment, so the lifecycle comes only from the context and only when that
     * context is a FragmentActivity.
     */
    public AndroidToJs(Context context, WebView mWebView){
        this(context, mWebView, null);
    }

    /**
     * Picks which lifecycle to observe: the fragment's when one is given, otherwise the activity's
     * when the context is a FragmentActivity. With neither, no lifecycle events arrive, so
     * performance timing never starts, onResume never fires resumeFuncName, and release never
     * runs.
     */
    public AndroidToJs(Context context, WebView mWebView, Fragment fragment){
        this.wxShareWindow = null;
        this.context = context;
        this.webView = mWebView;
        Lifecycle lifecycle = null;
        if(fragment == null){
            if(context instanceof FragmentActivity){
                lifecycle = ((FragmentActivity) context).getLifecycle();
            }
        }else{
            lifecycle = fragment.getLifecycle();
        }
        YjLog.appInfoLog("AndroidToJs", "context=" + context + "  >> fragment=" + fragment);
        // LifecycleRegistry brings a new observer up to the owner's current state. If this object
        // is built after onCreate or onResume, the ON_CREATE and ON_RESUME handlers still run
        // right away, in order, during this call.
        if(lifecycle != null)
            lifecycle.addObserver(this);
    }

    /**
     * Stamps the page-creation time into a new AppPerformance that is stored on pageWebHomeInfo.
     * When the WebView is a BaseWebView, it also listens for the view's attach to the window, to
     * add the WebView init time and the visible time. A plain WebView never gets those timings,
     * and its attach path never reaches reportPageInfo.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onActivityCreate(){
        YjLog.appInfoLog("AndroidToJs", "ON_CREATE >> " + System.currentTimeMillis());
        AppPerformance appPerformance = new AppPerformance();
        appPerformance.setAppPageOnCreateStartTime(System.currentTimeMillis());//页面开始创建的时间戳
        pageWebHomeInfo.setAppPerformance(appPerformance);
        if(webView instanceof BaseWebView){
            ((BaseWebView)webView).setOnAttachedToWindowListener(new BaseWebView.OnAttachedToWindowListener() {
                @Override
                public void onAttached(long initTime, long attatchTime) {
                    YjLog.appInfoLog("AndroidToJs", "Base >> " + initTime + "  ,, attachedTime = " + attatchTime);
                    // The report runs on a cached background pool, not on the attach callback's
                    // thread. reportPageInfo is synchronized because
                    // jsCallNativeToReportPerformance can call it at the same moment from the JS
                    // bridge thread.
                    ThreadUtils.executeByCached(new Task.SimpleTask<Void>() {
                        @Override
                        public Void doInBackground() {
                            // The AppPerformance is set before this listener is registered. The
                            // check still keeps the timing writes from running if
                            // pageWebHomeInfo's performance object has been cleared in the
                            // meantime; any exception is printed and the report is skipped.
                            if(null != pageWebHomeInfo.getAppPerformance()){
                                try {
                                    pageWebHomeInfo.getAppPerformance().setAppWebCreateStartTime(initTime);//WebView创建的时间
                                    pageWebHomeInfo.getAppPerformance().setAppPageVisibleTime(attatchTime);//进入人可见状态的时间， activity visible
                                    reportPageInfo();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            return null;
                        }
                    });
                }
            });
        }
    }

    /**
     * Runs on every resume, but acts only when a share left a callback name and
     * BaseYJConstants.extraTag is exactly "8". The call is posted to GoHandler, and the name is
     * cleared inside the runnable, so a second resume does not repeat it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume(){
        if(StringUtils.isNotEmptyObject(resumeFuncName) && "8".equals(BaseYJConstants.extraTag)){
            GoHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        // Produces script of the form javascript:name('1'), with the stored name
                        // used verbatim as the function expression.
                        webView.loadUrl("javascript:"+resumeFuncName+"('1')");
                    }
                    resumeFuncName = "";
                }
            });
        }
    }

    /**
     * Dismisses any version-update dialogs this bridge created and drops the pending resume
     * callback, so that a destroyed page is not called back.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void release(){
        if(updateVersionViewHelper != null)
            updateVersionViewHelper.dismissDialogs();
        resumeFuncName = "";
    }

    /**
     * Returns the text after the last '/': "v/a.mp4" gives "a.mp4". A URL with no '/' makes
     * lastIndexOf return -1, so the whole string is returned. videoUrl must be non-null when this
     * is called.
     */
    public final String parseVideoFileName(){
        return videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
    }

    /**
     * 上报页面信息
     */
    public final synchronized void reportPageInfo() throws Exception{
        // Synchronized because two threads call it: the attach listener's background task and the
        // JS bridge thread. That keeps the read-and-increment of reportCount atomic.
        YjLog.appInfoLog("AndroidToJs", "reportAddCount=" + reportCount);
        try{
            // Trace: the attach callback arrives first with the count at 0, so nothing is saved
            // and the count becomes 1. The JS report then finds 1, fills in the user and network
            // fields, saves the JSON, and the count becomes 2. Every later call skips saving.
            if (reportCount == 1){
                this.pageWebHomeInfo.network = MonitorNetworkUtils.getNetworkType(Cxt.get()).value();
                this.pageWebHomeInfo.userId = MUserManagers.userId;
                this.pageWebHomeInfo.vShopId = MUserManagers.shopId;
                this.pageWebHomeInfo.deviceId = MUserManagers.mobileId;
                this.pageWebHomeInfo.cTime = DateUtils.formatChineseDateTimeSecond(System.currentTimeMillis());

                // Needs H5Performance to be set already. If it is null this line throws, the catch
                // below prints the error, and the increment on the next line is skipped. The count
                // therefore stays at 1, and the next call tries to save again.
                this.pageWebHomeInfo.setH5PageUrl(this.pageWebHomeInfo.getH5Performance().getH5Url());
                MonitorDataManager.saveH5Performance(GsonUtils.toJson(pageWebHomeInfo));
            }
            // The increment sits inside the try after the save, so a call that fails while saving
            // leaves the count unchanged.
            reportCount++;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 请求webOffline service，并且把结果放回标签对应的网页
     * @param url 请求地址
     * @param funcName 回调方法名
     */
    public void requestWebOfflineGet(final String url, final String funcName) {
        // Runs WebOFLNetTools.getAsync on an RxJava io thread and moves the result to the main
        // thread. Each emitted body is passed as the argument to funcName. The Disposable from
        // onSubscribe is not stored.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter){
                WebOFLNetTools.getInstance().getAsync(url, emitter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull String s) {
                // onNext may be called once for each value the emitter pushes, and each value
                // becomes a separate JS call.
                WebViewUtils.callJsFunctionWithArgs(webView, funcName,s);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Any failure reaches the page as the literal string "error", so the page cannot
                // tell a network error from a server response whose body is exactly "error".
                WebViewUtils.callJsFunctionWithArgs(webView, funcName,"error");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Same io-to-main pipeline as the GET path, but WebOFLNetTools.postFormAsync sends the params
     * map as a form. Successes pass the body through unchanged, and failures become "error".
     */
    public void requestWebOfflinePost(final String url, final Map<String, String> params, final String funcName) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter){
                WebOFLNetTools.getInstance().postFormAsync(url, params, emitter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull String s) {
                WebViewUtils.callJsFunctionWithArgs(webView, funcName,s);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                WebViewUtils.callJsFunctionWithArgs(webView, funcName, "error");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Same pipeline as the form POST, but sends through WebOFLNetTools.postJsonAsync. When
     * jsCallNativeToRequest calls it, the map holds a single "json" entry with the page's raw data
     * string.
     */
    public void requestWebOfflinePostJson(final String url, final Map<String, String> params, final String funcName) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter){
                WebOFLNetTools.getInstance().postJsonAsync(url, params, emitter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull String s) {
                // Doubles every backslash in the response before it is passed on. Only this
                // POST_JSON path does so; the GET and form POST replies pass the body through
                // unchanged.
                String response = s.replace("\\", "\\\\");
                WebViewUtils.callJsFunctionWithArgs(webView, funcName, response);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                WebViewUtils.callJsFunctionWithArgs(webView, funcName,"error");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Pulls "funcName" out of a JSON message and calls that function with result. If the JSON is
     * malformed or the key is missing, jsName stays "", the empty check below fails, and nothing
     * is sent. result may be null, as getCheckUserTypeData can pass.
     */
    public final void callJsWithResult(String jsJson, String result) {
        String jsName = "";
        try {
            JSONObject json = new JSONObject(jsJson);
            if(json.has("funcName")){
                jsName = json.getString("funcName");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Guards against calling a JS function with an empty name when the message had no usable
        // funcName.
        if (!TextUtils.isEmpty(jsName)){
            WebViewUtils.callJsFunctionWithArgs(webView, jsName, result);
        }

    }

    /**
     * 分享视频，图片
     * @param message js传入的信息
     * @param type 分享的类型  1.分享到微信好友 2.分享到朋友圈
     */
    public final void shareMedia(String message, int type) {
        // Reads imageUrl, videoUrl, desc and funcName, and copies desc to the clipboard. If a
        // video URL is present, type 2 shares to the timeline and any other type shares to a
        // friend, downloading the file first when needed. With no video URL it shares the image
        // with type as the scene. Any exception ends the share silently.
        try {
            JSONObject json = new JSONObject(message);
            String imgUrl = json.optString("imageUrl");
            if (StringUtils.isNotEmptyObject(imgUrl)) {
                // Decodes percent-escapes in the image URL, for example "a%2Fb" becomes "a/b". A
                // malformed escape throws and is caught by the outer catch, which abandons the
                // whole share.
                imgUrl = URLDecoder.decode(imgUrl, "utf-8");
            }
            String videoUrl = json.optString("videoUrl");
            String desc = json.optString("desc");
            // The name is stored in the field, not a local, so that onResume can call it after the
            // user returns from the share screen.
            resumeFuncName = json.optString("funcName"); //onResume 后用来通知web下载结果

            if (StringUtils.isNotEmptyObject(desc)){
                StringUtils.copyTextWithToast(Cxt.get(), desc, "", false);
            }

            Activity activity = ActivityManagers.getInstance().getTopActivity();
            // A non-empty videoUrl selects the video path, and the type then picks timeline or
            // friend. An empty videoUrl falls to the image branch at the end.
            if (StringUtils.isNotEmptyObject(videoUrl)) {
                //分享视频
                if(type == 2){//分享到朋友圈
                    // Stores 9 through saveWeiXinAuthorization just before the share is handed
                    // off. The image branch stores the same value.
                    AppPreference.getInstance().saveWeiXinAuthorization(9);
                    ShareOtherUtils.shareVideoFromUrl(activity, "", "", imgUrl, videoUrl, type);
                } else {
                    //分享视频到微信好友
                    if(!EmptyUtils.isEmpty(videoUrl)){
                        // checkDownloaded returning 0 means the file is not yet in the video
                        // directory, so a download starts, and the listener's onSuccess notifies
                        // the page once the file arrives. A return of 1 reuses the file. Any other
                        // return value runs neither branch and nothing is shared.
                        if(CommonTools.checkDownloaded(videoUrl, Cxt.getVideoDir()) == 0){
                            H5VideoDownLoadListener downloadListener = new H5VideoDownLoadListener(null, context, 2, videoUrl, 2) {
                                @Override
                                public void onSuccess(File file) {
                                    super.onSuccess(file);
                                    //下载完成后通知web
                                    GoHandler.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (webView != null) {
                                                webView.loadUrl("javascript:" + resumeFuncName + "(" + "'" + "1" + "'" + ")");
                                            }
                                        }
                                    });
                                }
                            };
                            // The saved file is named after the last path segment of the URL, the
                            // same way parseVideoFileName derives it, so later checkDownloaded
                            // calls can find it.
                            String fileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
                            DownloadManager.getInstance().addAndStartWithName(videoUrl, Cxt.getVideoDir(), fileName, downloadListener);

                        }else if(1 == CommonTools.checkDownloaded(videoUrl, Cxt.getVideoDir())){
                            Uri uri = null;
                            String fileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
                            File file = new File(Cxt.getVideoDir(), fileName);
                            // Looks for an existing gallery entry under "YJ_video" first.
                            // findVideoUri returns the Uri.EMPTY constant when there is none, and
                            // the identity comparison below depends on that exact instance.
                            uri = FileUtils.findVideoUri(fileName, "YJ_video");
                            if (uri == Uri.EMPTY) {
                                try {
                                    uri = FileUtils.saveVideoToGallery(file, "YJ_video");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // The cached copy is deleted in finally whether or not the
                                    // gallery save succeeded. After this point the only copy is
                                    // the gallery entry, if the save produced one.
                                    file.delete();
                                }
                            }
                            //分享
                            if(uri != Uri.EMPTY){
                                // Shares only when a gallery URI was found or created. If the save
                                // failed and uri stayed Uri.EMPTY, no share happens, but the page
                                // is still notified below.
                                IntentUtils.shareVideoToWechat(context, uri, "video/*", "", "");
                            }
                            // The page gets '1' as soon as the share intent is started, whatever
                            // the share's outcome, and even when no URI was available.
                            GoHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (webView != null) {
                                        webView.loadUrl("javascript:" + resumeFuncName + "(" + "'" + "1" + "'" + ")");
                                    }
                                }
                            });
                        }
                    }else{
                        CommonTools.showToastMessage(context, "视频地址不合法");
                    }
                }
            } else {
                //分享图片
                AppPreference.getInstance().saveWeiXinAuthorization(9);
                // Image shares go straight to ShareOtherUtils with type as the scene (1 for
                // friend, 2 for timeline per the doc comment); there is no local download step or
                // resume callback in this branch.
                ShareOtherUtils.shareImageFromUrlWithScene(activity, imgUrl, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // ==================================================
    // ===============================JS交互的方法 开始================
    // ==================================================

    /**
     * H5主动告诉Native是否到了底部
     *
     * @deprecated 已不再使用
     */
    @JavascriptInterface
    @Deprecated
    public void reportLoadingCompletedJs() {
    }

    /**
     * Android原生返回按钮点击事件
     */
    @JavascriptInterface
    public void backButtonClicked() {
        // Posted to the main thread because WebView history and Activity.finish must run there.
        // The ACT_Main check compares exact class names, so a subclass of ACT_Main is not matched.
        GoHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if(context == null || !(context instanceof Activity))
                    return;
                try {
                    // On the main screen the native back press is ignored, so the page cannot
                    // close it or navigate its WebView back.
                    if(context.getClass().getName().equals(ACT_Main.class.getName())){
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // WebView 可返回时先返回上一页，否则关闭页面
                if(webView != null && webView.canGoBack()){
                    // WebView history is used before the activity is closed. A page three entries
                    // deep takes three back presses before finish runs.
                    webView.goBack();
                } else{
                    if(!((Activity)context).isFinishing())
                        ((Activity)context).finish();
                }
            }
        });
    }

    /**
     * web中要求获取APP版本信息
     * @param message 参数
     */
    @JavascriptInterface
    public void checkAPPUpdate(final String message) {
        // The work is posted to the main thread because UpdateVersionViewHelper may show dialogs.
        // shouldAlert defaults to true, so a message without that key still shows the update
        // prompt, and a reply is sent only when funcName is given.
        GoHandler.getInstance().post(new Runnable() {
            public void run() {
                try {
                    JSONObject json = new JSONObject(message);
                    String funcName = "";
                    // A message such as {"shouldAlert":false,"funcName":"cb"} skips the dialog and
                    // only sends the version info to cb.
                    boolean shouldAlert = true;
                    if(json.has("funcName")){
                        funcName = json.getString("funcName");
                    }
                    if(json.has("shouldAlert")){
                        shouldAlert = json.getBoolean("shouldAlert");
                    }
                    // Created once and kept in the field so that release can dismiss its dialogs
                    // later.
                    if(updateVersionViewHelper == null)
                        updateVersionViewHelper = new UpdateVersionViewHelper(context);
                    if(shouldAlert)
                        updateVersionViewHelper.checkAndShow();
                    // The reply is a JSON object with currentVersion, isForce and maxForceVersion,
                    // taken from getVersionInfo.
                    if(StringUtils.hasLength(funcName)){
                        VersionBo versionBo = updateVersionViewHelper.getVersionInfo();
                        JsonObject mJsonObject = new JsonObject();
                        mJsonObject.addProperty("currentVersion", versionBo.getVersionNum());
                        mJsonObject.addProperty("isForce", versionBo.getIsforce());
                        mJsonObject.addProperty("maxForceVersion", versionBo.getUpdateCode());
                        WebViewUtils.callJsFunctionWithArgs(webView, funcName, mJsonObject);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 关闭主页下view_shop视频弹层
     */
    @JavascriptInterface
    public void closeVideoShopPopView() {
        // EventBus.post delivers to subscribers according to their own thread modes. The false
        // flag asks listeners of DialogControlBo to close the view_shop video popup.
        EventBus.getDefault().post(new DialogControlBo(false));
    }

    /**
     * 代理H5发起的fetch请求
     *
     * @param message 参数
     */
    @JavascriptInterface
    public void fetch(String message) {
        // An empty message is ignored. Otherwise url, header, body and funcName are parsed and
        // FetchJsUtils.collectAndSend takes over, performing the request and calling back jsName.
        if (!TextUtils.isEmpty(message)){
            try {
                //必须保证不为空
                JSONObject json = new JSONObject(message);

                String url = json.optString("url");
                String method = json.optString("method ");
                String header = json.optString("header");
                String requestBody = json.optString("body");
                String jsName = json.optString("funcName");

                // The whole request and the reply belong to FetchJsUtils from here. This method
                // returns as soon as the hand-off is made.
                FetchJsUtils.getInstance().collectAndSend(webView,jsName,url,method,header,requestBody);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 取APP的sessionId
     * @param message
     */
    @JavascriptInterface
    public void getAppMaxentTick(final String message) {
        // Reads the session id on the main thread, then answers through callJsWithResult, which
        // takes funcName out of the same message.
        GoHandler.getInstance().post(new Runnable() {
            public void run() {
                String sessionId = MaxentPrintUtils.getInstance().getSessionId();
                callJsWithResult(message, sessionId);
            }
        });
    }

    @JavascriptInterface
    public void getCheckUserTypeData(String message){
        // Reads the "checkUserTypeForH5RN" preference with a null default and returns it through
        // callJsWithResult. This runs directly on the bridge thread, with no main-thread post.
        String blookOx = YJPersonalizedPreference.getInstance().get("checkUserTypeForH5RN", null);
        callJsWithResult(message, blookOx);
    }

    /**
     * 获取联系人
     *
     * @param message 参数
     */
    @JavascriptInterface
    public void getContacts(String message) {
        // funcName defaults to "" if the message is malformed. The method then requires an
        // Activity context and asks for contacts permission. Granted produces {granted:1,
        // data:[...]} built from every contact; denied produces granted 0 with an empty list. Both
        // go to the same callback.
        String funcName = "";
        try {
            JSONObject json = new JSONObject(message);
            if (json.has("funcName")) {
                funcName = json.getString("funcName");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns without any reply when the context is not an Activity, so the page's callback is
        // never called.
        if (!(context instanceof Activity))
            return;

        final String finalFuncName = funcName;
        ((BaseYJActivity) context).checkPermission(new BaseYJActivity.CheckPermListener() {
            public void superPermission(boolean isAllGranted) {
                // The same bean carries both outcomes, and the granted flag tells the page which
                // one it received.
                NewPhoneBookBo newPhoneBookBo = new NewPhoneBookBo();
                if (isAllGranted) {
                    List<PhoneBookBo> list = PhoneBookUtil.getAllContacts(context);
                    newPhoneBookBo.setGranted(1);
                    newPhoneBookBo.setData(NewPhoneBookBo.formatPhoheList(list));
                    final String json = GsonUtils.getInstance().toJson(newPhoneBookBo);
                    try {
                        if (webView != null) {
                            GoHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    // The JSON is embedded inside a single-quoted JS string, so
                                    // backslashes are escaped first, then quotes, newlines and
                                    // carriage returns. Doing backslashes first keeps the
                                    // backslashes added for the other characters from being
                                    // doubled again.
                                    webView.loadUrl("javascript:" + finalFuncName + "(" + "'" + json.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r") + "'" + ")");
                                }
                            });

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Denied permission still answers, with granted 0 and an empty data list, so
                    // the page's callback runs in both cases.
                    newPhoneBookBo.setGranted(0);
                    newPhoneBookBo.setData(new ArrayList<>());
                    final String json = GsonUtils.getInstance().toJson(newPhoneBookBo);
                    GoHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:" + finalFuncName + "(" + "'" + json + "'" + ")");
                        }
                    });
                }
            }
        }, 19, "联系人", PermissionConstant.PermissionGroup.contactsPermissions);
    }

    /**
     * 首页存在时返回首页弹层的key，否则返回空
     */
    @JavascriptInterface
    public String getHomeRedDialogKey() {
        // Checks whether either main activity is in the stack, by fully qualified class-name
        // strings.
        boolean hasMain = ActivityManagers.getInstance().hasActivityWithName("com.prirarix.obleto.activity.main.ACT_Main");
        boolean hasVipMain = ActivityManagers.getInstance().hasActivityWithName("com.prirarix.vip.VipACT_Main");
        // With neither main activity alive, the page gets "". Otherwise it gets
        // WebViewUtils.cachedText, whatever that holds at the moment.
        if (!hasMain && !hasVipMain) {
            return "";
        }
        return WebViewUtils.cachedText;
    }

    /**
     * 余额开关状态 1开启 2关闭
     */
    @JavascriptInterface
    public int getJsBalanceSwitchState() {
        // A positive "paybuy_seckill_id" preference forces the switch to 0. Example: switch 1 with
        // id 5 becomes 0 and returns 2; switch 1 with id 0 returns 1.
        int balanceSwitch = YJPersonalizedPreference.getInstance().getBalanceSwitch();
        if (YJPersonalizedPreference.getInstance().getInt("paybuy_seckill_id") > 0) {
            balanceSwitch = 0;
        }
        // Only a stored 1 maps to 1. Every other value, including the forced 0, is reported as 2.
        return balanceSwitch == 1 ? 1 : 2;
    }

    /**
     * 下载单张图片
     */
    @JavascriptInterface
    public void getJsDownLoadSingleImage(String message) {
        // The URL, callback name and toast flag are stored in fields because the permission
        // callback reads them later. toastDownloadResult defaults to true here, unlike the share
        // panel, which defaults it to false.
        try {
            JSONObject json = new JSONObject(message);
            imgUrl = json.optString("imgUrl");
            funcName = json.optString("funcName");
            // The default applies when the key is missing. A page that sends false suppresses the
            // "已存入手机相册" toast but still gets the JSON result.
            toastDownloadResult = json.optBoolean("toastDownloadResult", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only a BaseYJActivity can run checkPermission. Any other context, and a denied
        // permission, leave the page without a reply.
        if(context != null && context instanceof BaseYJActivity){
            ((BaseYJActivity)context).checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean isAllGranted) {
                    if(isAllGranted){
                        if(!EmptyUtils.isEmpty(imgUrl)){
                            GoHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    // The dialog is created through a main-thread post, while the
                                    // download call below reads downloadDialog right away on this
                                    // thread.
                                    if(downloadDialog == null){
                                        downloadDialog = new YJDialog(context);
                                    }
                                }
                            });
                            // A Handler on the context's main looper receives the download
                            // outcome, so the reply and the toast are made on the main thread.
                            ImageUtils.downloadImagesWithDialog(context, imgUrl, new Handler(context.getMainLooper()) {
                                @Override
                                public void handleMessage(Message msg) {
                                    if(downloadDialog != null){
                                        downloadDialog = null;
                                    }
                                    // msg.what == 2 is treated as success; any other what value
                                    // counts as failure.
                                    if(2 == msg.what && toastDownloadResult){
                                        CommonTools.showToastMessage(context, "已存入手机相册");
                                    }
                                    final JsonObject jsonObject = new JsonObject();
                                    // The page receives '{"imgSaveResult":"true"}' or
                                    // '{"imgSaveResult":"false"}' as a single-quoted string.
                                    jsonObject.addProperty("imgSaveResult", 2 == msg.what ? "true" : "false");
                                    GoHandler.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            webView.loadUrl("javascript:" + funcName + "(" + "'" + jsonObject.toString() + "'" + ")");
                                        }
                                    });
                                    // Clearing imgUrl after each result means a retry must send
                                    // its URL again.
                                    imgUrl = "";
                                }
                            }, downloadDialog, shareText, false);
                        }else{
                            CommonTools.showToastMessage(context, "图片地址不合法");
                        }
                    }
                }
            }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
        }
    }

    /**
     * 通过HttpDns解析域名对应的IP
     */
    @JavascriptInterface
    @CatchException
    public String getJsIpByHostAsync(String host) {
        // Resolves the host through TxDnsTools only when the host is non-empty and the HttpDNS
        // preference is on; otherwise it returns "" straight away. The resolution runs
        // synchronously on the JS bridge thread.
        if (!TextUtils.isEmpty(host) && YJPersonalizedPreference.getInstance().getHttpdnsStatue()) {
            return TxDnsTools.resolveAddress(host);
        }
        return "";
    }

    /**
     * 上次支付方式是否为支付宝 1是 0否
     */
    @JavascriptInterface
    public int getJsPayMethodIsAlipay() {
        // Stored method codes 2 and 21 are folded into 1. Example: 21 returns 1, 1 returns 1, and
        // 3 or 0 returns 0.
        int beforePayMethod = YJPersonalizedPreference.getInstance().getBeforePayMethod();
        if (beforePayMethod == 2 || beforePayMethod == 21) {
            beforePayMethod = 1;
        }
        return beforePayMethod == 1 ? 1 : 0;
    }

    @JavascriptInterface
    public String getJsPostAgentRequest(String url, String params) {
        // A synchronous POST on the JS bridge thread. The page's script call blocks until
        // postSyncString returns, and its string becomes the return value.
        return YJApiNetTools.getInstance().postSyncString(url, params);
    }

    /**
     * 免密支付开关状态 1开启 0关闭
     */
    @JavascriptInterface
    public int getJsSerectFreePayState() {
        // Returns 1 only when a stored WithoutCodePayBo exists and its switch status is 1. No
        // stored bean, or any other status, returns 0.
        WithoutCodePayBo payBo = AppPreference.getInstance().getWithoutCodePayBo();
        if (payBo != null && payBo.getSwitchStatus() == 1) {
            return 1;
        }
        return 0;
    }

    /**
     * 推荐所需的设备及网络信息
     */
    @JavascriptInterface
    public String getRecommendInput() {
        // Collects device id, model, the fixed platform "Android", the IP address, manufacturer,
        // network type, the user-manager model, SDK level as a string, operator name and consumer
        // id. They are serialized to JSON through RecommendInputBo, in that constructor order.
        return GsonUtils.toJson(new RecommendInputBo(YJUniconDeviceID.generateUniqueDeviceId(), Build.MODEL, "Android",
                MonitorNetworkUtils.getIpAddress2(true), Build.MANUFACTURER, MonitorNetworkUtils.getNetworkType(Cxt.get()).value(),
                MUserManagers.mobileModel, String.valueOf(Build.VERSION.SDK_INT), MonitorNetworkUtils.getOperatorName(Cxt.get()),
                String.valueOf(Authentication.getInstance().getConsumerId())));
    }

    /**
     * Deprecated 获取手机状态栏高度
     */
    @JavascriptInterface
    @Deprecated
    public int getStatusBarHeight() {
        // Returns the status bar height directly to the script as the return value. The overload
        // below sends the same number through a callback instead.
        return SmartStatusBarUtil.getStatusBarHeight(Cxt.get());
    }

    /**
     * 获取手机状态栏高度并回调给H5
     */
    @JavascriptInterface
    public void getStatusBarHeight(String message) {
        // The height is sent as a quoted string, for example '63', on the main thread. A malformed
        // message sends nothing.
        try {
            JSONObject json = new JSONObject(message);
            final String finalFuncName = json.optString("funcName");
            GoHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        webView.loadUrl("javascript:" + finalFuncName + "(" + "'" + SmartStatusBarUtil.getStatusBarHeight(Cxt.get()) + "'" + ")");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取试用待提醒数据
     * @param jsonObject
     */
    @JavascriptInterface
    public void getTryoutsRemindData(String jsonObject) {
        // Looks the module service up through ARouter by path. If no implementation is registered
        // the navigation returns null, and the request is dropped without a reply.
        IV2ModuleService service = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if(service != null){
            service.loadTryoutsRemind(webView, jsonObject);
        }
    }

    /**
     * 获取录制的视频URL
     * @param message
     */
    @JavascriptInterface
    public void getVideoUrl(String message) {
        // Launches the video recorder for request code 3003, then, for a BaseYJActivity, registers
        // a listener for that same code. The result arrives later on the main thread, so
        // registering after the launch still catches it. A plain Activity gets the recorder but no
        // reply.
        String funcName = "";
        try {
            JSONObject json = new JSONObject(message);
            if (json.has("funcName")) {
                funcName = json.getString("funcName");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The recorder is launched for any Activity, so a plain Activity opens it even though
        // nothing will forward its result.
        if(context instanceof Activity){
            // 3003 must match the code the listener below checks for, or the result would be
            // ignored.
            ACTLaunch.getInstance().openVideoRecordFromType((Activity) context, 3003, 10);
            if(context instanceof BaseYJActivity){
                final String finalFuncName = funcName;
                ((BaseYJActivity)context).addOnActivityResultListener(3003, new BaseYJActivity.OnActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        // Only a successful result that carries data is reported. A cancelled
                        // recording sends nothing to the page, and missing extras fall back to 0.
                        if(requestCode == 3003 && data != null && resultCode == Activity.RESULT_OK){
                            String videoUrl = data.getStringExtra("uploadVideoUrl");
                            String imgUrl = data.getStringExtra("uploadCoverImgUrl");
                            String videoId = data.getStringExtra("videoId");
                            double duration = data.getDoubleExtra("playTime",0);
                            int frameRate = data.getIntExtra("frameRate",0);
                            int videoWidth = data.getIntExtra("videoWidth",0);
                            long fileSize = data.getLongExtra("fileSize",0);
                            long firstFrameTime = data.getLongExtra("firstPageTimeMs",0);
                            int bitRate = data.getIntExtra("bitrate",0);
                            int videoHeight = data.getIntExtra("videoHeight",0);
                            int musicId = data.getIntExtra("musicId", 0);
                            JsonObject mJsonObject = new JsonObject();
                            mJsonObject.addProperty("videoUrl", videoUrl);
                            mJsonObject.addProperty("coverImg", imgUrl);
                            mJsonObject.addProperty("videoId", videoId);
                            mJsonObject.addProperty("playTime", duration);
                            mJsonObject.addProperty("frameRate", frameRate);
                            mJsonObject.addProperty("videoWidth", videoWidth);
                            mJsonObject.addProperty("fileSize",fileSize);
                            mJsonObject.addProperty("firstPageTimeMs",firstFrameTime);
                            mJsonObject.addProperty("bitrate",bitRate);
                            mJsonObject.addProperty("videoHeight",videoHeight);
                            mJsonObject.addProperty("musicId", musicId);
                            mJsonObject.addProperty("errorMessage", "success");
                            // Uses the same four-step escaping as getContacts, so the JSON
                            // survives inside the single-quoted JS string.
                            webView.loadUrl("javascript:" + finalFuncName + "(" + "'" + mJsonObject.toString().replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r") + "'" + ")");
                        }
                    }
                });
            }
        }

    }

    /**
     * 通知native切换预估收益显示状态
     *
     * @param message 为"1"时展示分享海报
     */
    @JavascriptInterface
    public void jsCallNativeHiddenProfitState(String message) {
        // Only the exact message "1" acts, and only when a category share window exists; it then
        // shows the poster. Any other value is ignored.
        if ("1".equals(message) && wxShareWindow != null)
            wxShareWindow.showPoster();
    }

    /**
     * 通知APP tab 是否可以滑动
     *
     * @param message
     */
    @JavascriptInterface
    public void jsCallNativeHomeTabScrollEnable(String message) {
        // Only an exact "1" posts HomeTabJsEventBo(true). Any other non-empty text posts false,
        // and an empty message posts nothing.
        YjLog.appInfoLog("AndroidToJs",">>>> tab scroll >>>>" + message);
        if (StringUtils.isNotEmptyObject(message))
            EventBus.getDefault().post(new HomeTabJsEventBo("1".equals(message)));
    }

    /**
     * JS调起浏览器打开链接
     * @param message 传过来的参数
     */
    @JavascriptInterface
    public void jsCallNativeJumpBrowser(final String message) {
        // The message is the raw URL, not JSON. It is sent as an ACTION_VIEW intent from the top
        // activity, and nothing is done when there is no top activity.
        if(StringUtils.hasLength(message)){
            Uri uri = Uri.parse(message);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            Activity topActivity = ActivityManagers.getInstance().getTopActivity();
            if(topActivity != null)
                topActivity.startActivity(intent);
        }
    }

    /**
     * NATIVE 提供接口给H5查询是否设置了提醒
     * @param message
     */
    @JavascriptInterface
    public void jsCallNativeQueryItemRemindState(String message) {
        // Both id fields are comma lists matched by position; each pair gets "1" when
        // FaddishCalendarDAO has a row for it, otherwise "0". Example: limitActivityId "a,b" and
        // itemId "11,12" with only (a,11) stored gives "1,0". getString throws on a missing key,
        // which stops the parse at that key.
        YjLog.appInfoLog("AndroidToJs", message);
        String limitActivityId = "";
        String itemId = "";
        String funcName = "";

        // When a key is missing, the catch leaves it and every key read after it as "". If
        // limitActivityId or itemId ends up empty, no reply is sent.
        try {
            JSONObject json = new JSONObject(message);
            limitActivityId = json.getString("limitActivityId");
            itemId = json.getString("itemId");
            funcName = json.getString("funcName");
        }catch (Exception e){
            e.printStackTrace();
        }

        String result = "";
        if(StringUtils.isNotEmptyObject(limitActivityId) && StringUtils.isNotEmptyObject(itemId)){
            if(CheckApkExistUtils.isCalendarInstalled(Cxt.get())){
                // Split order defines the pairing: the i-th item id goes with the i-th activity
                // id.
                String[] itemIds = itemId.split(",");
                String[] limitActivityIds = limitActivityId.split(",");
                FaddishCalendarDAO dao = FaddishCalendarDAO.getInstance();
                for (int i = 0; i < itemIds.length; i++) {
                    // Each pair costs one DAO query, and any matching row counts as set.
                    if(dao.queryIds(limitActivityIds[i], itemIds[i]).size() > 0){
                        result += "1,";
                    }else{
                        result += "0,";
                    }
                }

                // Removes the trailing comma, so "1,0," becomes "1,0" before it is sent.
                if(StringUtils.isNotEmptyObject(result)){
                    result = result.substring(0, result.length() - 1);
                    WebViewUtils.callJsFunctionWithArgs(webView, funcName, result);
                }
            }else{
                // When no calendar app is installed, the page gets a single 0 instead of a per-id
                // list.
                WebViewUtils.callJsFunctionWithArgs(webView, funcName, 0);
            }

        }
    }

    /**
     * NATIVE 提供接口给H5查询是否设置了提醒
     * @param message
     */
    @JavascriptInterface
    public void jsCallNativeQuerySubjectRemindState(String message) {
        // subjectId is a comma list, and each id gets "1" when BrandRemindDAO knows that biz id,
        // otherwise "0". Example: "7,8" with only 8 stored gives "0,1". A missing key throws and
        // the catch drops the request without a reply.
        try {
            JSONObject json = new JSONObject(message);
            String subjectId = json.getString("subjectId");
            String funcName = json.getString("funcName");
            if(StringUtils.isNotEmptyObject(subjectId)){
                BrandRemindDAO dao = BrandRemindDAO.getInstance();

                if(CheckApkExistUtils.isCalendarInstalled(Cxt.get())){
                    // Each comma-separated subject id is checked on its own and gets one flag in
                    // the result, in the same order.
                    String[] subjectIds = subjectId.split(",");
                    String result = "";
                    for (int i = 0; i < subjectIds.length; i++) {
                        boolean bean = dao.existsBizId(subjectIds[i]);
                        if(bean){
                            result += "1,";
                        }else{
                            result += "0,";
                        }
                    }
                    if(StringUtils.isNotEmptyObject(result)){
                        result = result.substring(0, result.length() - 1);
                        WebViewUtils.callJsFunctionWithArgs(webView, funcName, result);
                    }
                }else{
                    // With no calendar app installed, a single 0 is sent instead of the
                    // per-subject list.
                    WebViewUtils.callJsFunctionWithArgs(webView, funcName, 0);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取换肤数据
     * @param message 传过来的标志
     */
    @JavascriptInterface
    public void jsCallNativeSetHeadSkinData(String message) {
        // Reads the "99_mall_skin_data" preference, "" when unset. The reply goes out even when
        // funcName is missing, in which case the call is made with an empty function name.
        String callback = "";
        try {
            String dataJson = YJPersonalizedPreference.getInstance().get("99_mall_skin_data", "");
            JSONObject paramsJson = new JSONObject(message);
            if (paramsJson.has("funcName"))
                callback = paramsJson.getString("funcName");
            WebViewUtils.callJsFunctionWithArgs(webView, callback ,dataJson);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 展示分类分享弹窗
     * @param message
     */
    @JavascriptInterface
    public void jsCallNativeShowCategoryShare(String message) {

        // Requires a non-empty message and an Activity context. url, shareTitle and shareContent
        // are read with getString, so a missing key throws and nothing is shown.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if(!(context instanceof Activity))
            return;
        Activity activity = (Activity)context;
        // webView is copied into a final local so the Supplier and the callback built on the UI
        // thread below can capture it.
        final WebView pageView = webView;
        try {
            JSONObject json = new JSONObject(message);
            String url = json.getString("url");
            String title = json.getString("shareTitle");
            String content = json.getString("shareContent");
            // An empty url falls back to the category navigation page under IBaseUrl.BASE_DOMAIN.
            if (TextUtils.isEmpty(url)){
                url = IBaseUrl.BASE_DOMAIN+"yjcommodity/category-nav?categoryType=1";
            }
            final String enableUrl = url;
            final String enableTitle = title;
            final String enableContent = content;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (wxShareWindow != null)
                        wxShareWindow.dismiss();
                    // The Supplier is called by the window when it needs a page snapshot, so the
                    // bitmap reflects the page at share time rather than at open time.
                    wxShareWindow = new CategoryWxShareWindow(activity, enableUrl, enableTitle, enableContent, new Supplier<Bitmap>() {
                        @Override
                        public Bitmap get() {
                            int statusHeight = SmartStatusBarUtil.getStatusBarHeight(pageView.getContext());
                            // Assumes the WebView is a BaseWebView. Example: a 1080x2000 page with
                            // a 60px status bar gives a 1080x1940 RGB_565 bitmap, which uses 2
                            // bytes per pixel and has no alpha channel.
                            Bitmap bitmap = Bitmap.createBitmap(((BaseWebView) pageView).getPageWidth(), ((BaseWebView) pageView).getPageHeight() - statusHeight, Bitmap.Config.RGB_565);
                            Canvas canvas = new Canvas(bitmap);
                            // Shifting the canvas up by the status bar height drops the top strip,
                            // so the snapshot starts below the status bar.
                            canvas.translate(0, -statusHeight);
                            pageView.draw(canvas);
                            return bitmap;
                        }
                    });
                    // Hidden-state changes go to the fixed page function setJsToHiddenProfit with
                    // "1" for hidden and "0" for shown, not to a name taken from the message.
                    wxShareWindow.setHiddenStateCallback(new CategoryWxShareWindow.ProfitHiddenStateCallback() {
                        @Override
                        public void onHiddenStateChanged(boolean isHidden) {
                            String stateResult = isHidden ? "1" : "0";
                            WebViewUtils.callJsFunctionWithArgs(pageView, "setJsToHiddenProfit", stateResult);
                        }
                    });
                    // toggleShow is called on a window built just above, after any previous window
                    // was dismissed.
                    wxShareWindow.toggleShow();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报H5性能数据
     * @param performance
     */
    @JavascriptInterface
    public void jsCallNativeToReportPerformance(String performance) {
        // Accepted only for a BaseWebView, the same condition under which onActivityCreate records
        // attach timing. The parsed H5Performance is stored, and reportPageInfo decides by
        // reportCount whether this call saves.
        YjLog.appInfoLog("AndroidToJs", ">> " + performance);
        try{
            // An empty payload, or a plain WebView, skips both the parse and the report.
            if(StringUtils.isNotEmptyObject(performance) && webView instanceof BaseWebView){
                this.pageWebHomeInfo.setH5Performance(GsonUtils.fromJson(performance, H5Performance.class));
                reportPageInfo();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 代理H5业务方的请求
     * @param message 参数
     */
    @JavascriptInterface
    public void jsCallNativeToRequest(final String message){
        // Parses funcName, type, data and url. data is turned into a string map for query or form
        // parameters. GET adds the map to the URL and answers from the preload cache when it can,
        // POST sends a form, and POST_JSON sends data unchanged as JSON. Any other type sends
        // nothing.
        long startTime = System.currentTimeMillis();
        if(!StringUtils.isNotEmptyObject(message))
            return;
        String funcName = "";
        String type = "";
        String data = "";
        String url = "";
        LinkedTreeMap<String, String> parmaMap = null;
        try {
            JSONObject json = new JSONObject(message);
            if (json.has("funcName")) {
                funcName = json.getString("funcName");
            }
            if (json.has("type")) {
                type = json.getString("type");
            }

            if(json.has("data")){
                data = json.getString("data");
                try {
                    // If data is not a flat JSON object, the exception is caught and parmaMap
                    // stays null. A GET then adds no parameters, and the POST calls receive a null
                    // map.
                    parmaMap = (LinkedTreeMap<String, String>) GsonUtils.fromJson(data, new TypeToken<LinkedTreeMap<String, String>>() {
                    }.getType());
                    if (parmaMap != null) {
                        for (Map.Entry<String, String> entry : parmaMap.entrySet()) {
                            System.out.println(entry.getKey() + "  " + entry.getValue());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            if (json.has("url")) {
                url = json.getString("url");
            }

            if (json.has("cookie")) {
                json.getString("cookie");
            }
            YjLog.appInfoLog("AndroidToJs", "jsonContentStr=" + message);
            final String finalFuncName = funcName;
            // The comparisons are case-sensitive, so "get" or "post" match no branch and the page
            // never gets a reply.
            if (type.equals("GET")){
                if(parmaMap != null && !parmaMap.isEmpty()){
                    for(Map.Entry<String, String> entry : parmaMap.entrySet()){
                        if(TextUtils.isEmpty(entry.getKey()))
                            continue;
                        // Example: url "/a" with {x:1,y:2} becomes "/a?x=1&y=2", and "/a?z=0"
                        // becomes "/a?z=0&x=1&y=2". Gson's LinkedTreeMap keeps insertion order, so
                        // the order follows the page's JSON.
                        if(url.contains("?")){
                            url = url +"&"+entry.getKey()+"="+entry.getValue();
                        }else{
                            url = url +"?"+entry.getKey()+"="+entry.getValue();
                        }
                    }
                }

                // The preload key is the full URL after the parameters are added, so a preloaded
                // response is found only when its URL matches exactly, query order included.
                String data1 = WebPreloadManager.getInstance().takePreloadResponse(url);

                // A cache miss goes to the network and returns at once; the reply comes later
                // through requestWebOfflineGet.
                if (TextUtils.isEmpty(data1)){
                    requestWebOfflineGet(url, finalFuncName);
                    return;
                } else{
                    WebViewUtils.callJsFunctionWithArgs(webView, finalFuncName, data1);
                }
            }else if(type.equals("POST")){
                // The parsed map is sent as form fields. The reply arrives later on the main
                // thread.
                requestWebOfflinePost(url, parmaMap, finalFuncName);
            }else if(type.equals("POST_JSON")){
                // Replaces the parsed fields with a single "json" entry holding the original data
                // text, which is what requestWebOfflinePostJson sends.
                parmaMap.clear();
                parmaMap.put("json", data);
                requestWebOfflinePostJson(url,parmaMap, finalFuncName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 选中粘贴板内容记录提示
     * @param message
     */
    @JavascriptInterface
    public void jsClipboardPermissionSet(String message){
        // Stores true only for the text "true" in any letter case. A missing key gives "", which
        // stores false.
        try {
            JSONObject json = new JSONObject(message);
            String clipboardTipShowed = json.optString("clipboardTipShowed");

            // Saved under the same "clipboardTipShowed" key that jsClipboardPermissionStatus
            // reads.
            YJPersonalizedPreference.getInstance().saveBoolean("clipboardTipShowed", clipboardTipShowed.equalsIgnoreCase("true") ? true:false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取粘贴板记录内容提示状态
     * @return
     */
    @JavascriptInterface
    public boolean jsClipboardPermissionStatus(){
        // Returns the flag stored by jsClipboardPermissionSet. What an unset key returns is
        // decided by YJPersonalizedPreference.getBoolean.
        return YJPersonalizedPreference.getInstance().getBoolean("clipboardTipShowed");
    }

    @JavascriptInterface
    public void jsCloseScanGoodResult(){
        // Posts ScanDialogControlBo(false) from the main thread so its subscribers close the scan
        // result dialog.
        try {
            GoHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new ScanDialogControlBo(false));
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void jsFinishTopPages(String message){
        // num defaults to 0 when missing and is passed unchanged to
        // BaseApplication.dispatchStateDelayed.
        try {
            JSONObject json = new JSONObject(message);
            int num = json.optInt("num");
            BaseApplication.getInstance().dispatchStateDelayed(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * H5_获取主页促销弹层是否弹出过
     */
    @JavascriptInterface
    public void jsGetHomeMainDialogPopState(String message){
        // Replies on the main thread with GrayUtils' current segment, the value
        // jsSaveHomeMainDialogPopState sets to "1".
        try {
            JSONObject json = new JSONObject(message);
            final String finalFuncName = json.optString("funcName");

            GoHandler.getInstance().post(new Runnable() {
                public void run() {
                    if (webView != null) {
                        webView.loadUrl("javascript:" + finalFuncName+ "(" + "'" + GrayUtils.getInstance().getSegment() + "'" + ")");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 优仓相册，添加营销图
     */
    @JavascriptInterface
    public void jsLaunchAddMaterialText(String itemId) {
        // The argument is the bare item id, not JSON, and an empty id opens nothing.
        if(!TextUtils.isEmpty(itemId)){
            ACTLaunch.getInstance().openQunMaterial(itemId);
        }
    }

    /**
     * 优仓，本地相册下载视频和图片
     * @param url
     */
    @JavascriptInterface
    public void jsLocalDownVideoAndPhoto(String url) {
        // Checks the network first and stops with a toast when offline. It then reads list,
        // bottomSpace and funcName, asks for storage permission, and on the UI thread shows a
        // bottom dialog that follows the download through progress messages. An empty list or a
        // denied permission ends without a reply.
        try {

            // The offline case returns before parsing, so the page gets the toast but no callback.
            if(!CommonTools.isNetworkConnected(context)){
                CommonTools.showGlobalToastMessage("保存失败，请稍后再试");
                return;
            }

            JSONObject json = new JSONObject(url);
            JSONArray list = json.optJSONArray("list");
            double bottomSpace = json.optDouble("bottomSpace");
            final String callbackName = json.optString("funcName");
            // An absent or empty "list" ends the call here, before any permission prompt.
            if(EmptyUtils.isEmpty(list)) return;
            // Only a BaseYJActivity can ask for permission, so any other context ends the call
            // silently.
            if(context != null && context instanceof BaseYJActivity){
                ((BaseYJActivity)context).checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean isAllGranted) {
                        if(isAllGranted){
                            // Views and dialogs must be built on the main thread, and webView.post
                            // puts this work there.
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if(list.length() <= 0) return;

                                        // Dialog built from down_files_dialog: cancelable, no
                                        // dimming, bottom gravity offset by bottomSpace dp,
                                        // 12-pixel corners.
                                        com.obleto.prirarix.personalized.utils.tip.YJDialog dialog = com.obleto.prirarix.personalized.utils.tip.YJDialog.createBuilder((Activity) context)
                                                .setCancelable(true)
                                                .setDimAmount(0f)
                                                .setCustomLayoutId(R.layout.down_files_dialog)
                                                .setYOffset(UIUtil.dpToPx((float) bottomSpace))
                                                .setGravity(Gravity.BOTTOM)
                                                .radius(12)
                                                .show();
                                        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.loading_progress);
                                        TextView tvTip = (TextView) dialog.findViewById(R.id.tvTip);
                                        TextView tvOpenWechat = (TextView) dialog.findViewById(R.id.tvOpenWechat);
                                        ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);

                                        progressBar.setVisibility(View.VISIBLE);
                                        ResUtils.setLeftDrawableObject(context, tvTip, null, 0, 0);
                                        // Starts at "（0/N）"; the progress branch below rewrites it
                                        // as items are checked.
                                        tvTip.setText(String.format("正在保存选中素材（0/%d）", list.length()));
                                        tvOpenWechat.setText("取消");
                                        tvOpenWechat.setTextColor(ResUtils.getColor(R.color.text_333333));
                                        tvOpenWechat.setBackground(new ShapeBuilder().solid(R.color.white).radius(12f).build());

                                        ivClose.setVisibility(View.GONE);
                                        ivClose.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });

                                        // During the download this button reads "取消". It sets the
                                        // static FileDownUtils.stopped flag before dismissing, and
                                        // the same flag is set by the cancel and overrun paths
                                        // below.
                                        tvOpenWechat.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // FileDownUtils.stopped is a static field, so this
                                                // flag is shared by every user of FileDownUtils, not
                                                // just this dialog.
                                                FileDownUtils.stopped = true;
                                                dialog.dismiss();
                                            }
                                        });

                                        //开始下载
                                        if (context instanceof BaseYJActivity) {
                                            // The handler runs on the main looper, so it can
                                            // update the dialog views directly. msg.what is the
                                            // state and msg.arg1 the count of items checked so
                                            // far.
                                            FileDownUtils.downloadMediaArray((Activity) context, list, new Handler(context.getMainLooper()) {

                                                @Override
                                                public void handleMessage(@androidx.annotation.NonNull Message msg) {

                                                    // Per the inline note, 0 means finished, 1 means in
                                                    // progress and -1 means a save failure; any other
                                                    // what value changes nothing.
                                                    int result = msg.what; //0-检查完毕，1-检查中，-1-保存失败
                                                    int checkNum= msg.arg1;
                                                    // A count above the list length stops the download
                                                    // and closes the dialog without telling the page.
                                                    if(checkNum > list.length()){
                                                        FileDownUtils.stopped = true;
                                                        dialog.dismiss();
                                                        return;
                                                    }
                                                    // A -1 closes the dialog with no callback, unlike
                                                    // the finished and cancelled paths.
                                                    if(result == -1){
                                                        dialog.dismiss();
                                                    }else{
                                                        if (result == 0 || result == 1) {

                                                            if(result == 0){
                                                                //下载完成
                                                                int errorNum = list.length() - checkNum; //失败数量
                                                                progressBar.setVisibility(View.GONE);
                                                                if(errorNum == 0){
                                                                    ResUtils.setLeftDrawable(context, tvTip, R.drawable.ic_dialog_dui, CommonTools.dpToPx(18), CommonTools.dpToPx(18));
                                                                    tvTip.setText("已保存到系统相册，快去微信分享吧～");
                                                                    tvOpenWechat.setText("打开微信");
                                                                    tvOpenWechat.setVisibility(View.VISIBLE);
                                                                    tvOpenWechat.setTextColor(ResUtils.getColor(R.color.c_FFFFFF));
                                                                    tvOpenWechat.setBackgroundResource(R.drawable.shape_47b36b_12);

                                                                    ivClose.setVisibility(View.VISIBLE);
                                                                    tvOpenWechat.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            WXUtil.openWeChat(context);

                                                                            // All saved, then "打开微信" tapped: the page gets
                                                                            // ('1','1') and WeChat is opened.
                                                                            webView.loadUrl("javascript:"+callbackName+"(" + "'" + "1" + "','" + "1" + "'" + ")");

                                                                            dialog.dismiss();
                                                                        }
                                                                    });

                                                                    ivClose.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            // All saved, then closed: the page gets ('1','3').
                                                                            webView.loadUrl("javascript:" + callbackName + "(" + "'" + "1" + "','" + "3" + "'" + ")");
                                                                            dialog.dismiss();
                                                                        }
                                                                    });
                                                                }else{
                                                                    ResUtils.setLeftDrawable(context, tvTip, R.drawable.ic_dialog_notice, CommonTools.dpToPx(20), CommonTools.dpToPx(20));
                                                                    tvTip.setText(String.format("%d个素材保存失败，请核对后重试", errorNum));
                                                                    tvOpenWechat.setVisibility(View.GONE);
                                                                    ivClose.setVisibility(View.VISIBLE);
                                                                    ivClose.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            // Some items failed, then closed: the page gets
                                                                            // ('2','3'). There is no WeChat button in this
                                                                            // state.
                                                                            webView.loadUrl("javascript:" + callbackName + "(" + "'" + "2" + "','" + "3" + "'" + ")");
                                                                            dialog.dismiss();
                                                                        }
                                                                    });
                                                                }
                                                            }else{
                                                                progressBar.setVisibility(View.VISIBLE);
                                                                ResUtils.setLeftDrawableObject(context, tvTip, null, 0, 0);
                                                                // Example: arg1 3 of 5 shows "正在保存选中素材（3/5）", and
                                                                // the cancel button is rebuilt each time.
                                                                tvTip.setText(String.format("正在保存选中素材（%d/%d）", checkNum, list.length()));
                                                                tvOpenWechat.setText("取消");
                                                                tvOpenWechat.setTextColor(ResUtils.getColor(R.color.text_333333));
                                                                tvOpenWechat.setBackground(new ShapeBuilder().solid(R.color.white).radius(12f).build());

                                                                ivClose.setVisibility(View.GONE);
                                                                tvOpenWechat.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        FileDownUtils.stopped = true;
                                                                        // Cancelled mid-download: the page gets ('2','2')
                                                                        // and the shared stop flag is set.
                                                                        webView.loadUrl("javascript:" + callbackName + "(" + "'" + "2" + "','" + "2" + "'" + ")");
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                        }

                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }
                            });


                        }
                    }
                }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 素材下载并分享
     * @param url
     */
    @JavascriptInterface
    public void jsMaterialDownloadAndShare(String url){
        // "materialBo" must be a JSON string that can be parsed into UserTextBo;
        // ACTLaunch.shareUserText then does the download and share with the top activity and this
        // WebView. A missing key throws and nothing happens.
        try {
            JSONObject json = new JSONObject(url);
            String data = json.getString("materialBo");
            UserTextBo bo = GsonUtils.getInstance().fromJson(data, UserTextBo.class);

            Activity activity = ActivityManagers.getInstance().getTopActivity();
            ACTLaunch.getInstance().shareUserText(activity, webView, bo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到app设置权限页
     */
    @JavascriptInterface
    public void jsOpenAppSettingPage() {
        // Posted to the main thread with zero delay, and acts only while webView is non-null. It
        // opens this app's own settings details page.
        SingleManager.getHandlerTools().postMainDelayed(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", BaseApplication.getInstance().getPackageName(), null);
                    intent.setData(uri);
                    Activity topActivity = BaseApplication.getCurrentActivity();
                    if (topActivity != null){
                        topActivity.startActivity(intent);
                    }else{
                        BaseApplication.getInstance().startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            }
        }, 0);
    }

    /**
     * 选择素材关联商品
     */
    @JavascriptInterface
    public void jsOpenMaterialChooseProductItemList(String url) {
        // Runs on the WebView's thread. A result listener for 3010 is registered before the
        // material search is launched with that code, so the result cannot arrive before the
        // listener exists.
        try {
            if(webView != null){
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(url);
                            final String finalFuncName = json.optString("funcName");

                            // Needs a BaseYJActivity both to register the listener and to launch
                            // the search; any other context does nothing and sends no reply.
                            if(context instanceof BaseYJActivity){
                                ((BaseYJActivity)context).addOnActivityResultListener(3010, new BaseYJActivity.OnActivityResultListener() {
                                    @Override
                                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                        if(requestCode == 3010 && data != null && resultCode == Activity.RESULT_OK){
                                            String orangeItemBo = data.getStringExtra("resultOrangeItemBo");
                                            if(!TextUtils.isEmpty(orangeItemBo)){
                                                webView.loadUrl("javascript:" + finalFuncName+ "(" + "'" + orangeItemBo + "'" + ")");
                                            }else{
                                                webView.loadUrl("javascript:" + finalFuncName+ "(" + "''" + ")");
                                            }
                                        }else{
                                            webView.loadUrl("javascript:" + finalFuncName+ "(" + "''" + ")");
                                        }
                                    }
                                });

                                // 3010 must match the code checked inside the listener. The page
                                // gets the resultOrangeItemBo string, or '' when it is empty, the
                                // user cancelled or no data came back.
                                RouteActivityLaunch.getInstance().openMaterialSearch((Activity) context, 2, 1, 3010);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * b64图片的操作
     * op 操作类型
     * 	    === 朋友圈:shareWxFriends 微信:shareWx ==
     *      ======== 下载相册:downAlbum =======
     * b64img base64字符串类型
     * imgType 图片的格式
     * funName js结果回调
     */
    @JavascriptInterface
    public void jsOperationImgBase64(String data){
        // Hands the base64 image, type and callback to JsHelpers according to op: "downAlbum"
        // saves to the album, "shareWx" and "shareWxFriends" share. JsHelpers does the work and
        // the reply.
        try {
            JSONObject json = new JSONObject(data);
            String b64img = json.optString("img");
            String op = json.optString("op");
            // imgType defaults to "1" when absent. funcName defaults to "", which JsHelpers
            // receives as is.
            String imgType = json.optString("imgType","1");
            String funcName = json.optString("funcName","");
            // The switch compares exact strings, and an unknown or missing op matches no case, so
            // nothing is done and no reply is sent.
            switch (op){
                case "downAlbum":
                    JsHelpers.INSTANCE.base64ImgSaveAlbum(b64img,imgType,funcName, context,webView);
                    break;
                case "shareWx":
                    JsHelpers.INSTANCE.base64ImgShareWx(b64img,imgType,funcName, context,webView);
                    break;
                case "shareWxFriends":
                    JsHelpers.INSTANCE.base64ImgShareWxFriends(b64img,imgType,funcName, context,webView);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 前往个人中心
     */
    @JavascriptInterface
    public void jsPushToMaterialPersonCenterVC(String data) {
        // consumerId must be a decimal integer string, because Integer.parseInt rejects anything
        // else. Without the key, nothing is opened.
        Map<String, String> map = JsonUtils.parseStringMap(data);
        if(map.containsKey("consumerId")){
            int consumerId = Integer.parseInt(map.get("consumerId"));
            ACTLaunch.getInstance().openPersonCenter(consumerId);
        }
    }

    /**
     * 优仓重新编辑素材界面
     */
    @JavascriptInterface
    public void jsReEditMaterialWithTextbo(String url){
        // Parses materialBo into EditMatterBo.DataBean. materialType 1 opens the video editor by
        // record id, and any other value opens the general editor. businessType and isEdit default
        // to 0.
        try {
            JSONObject json = new JSONObject(url);
            String materialBo = json.optString("materialBo");
            final String finalFuncName = json.optString("funcName");
            int businessType = json.optInt("businessType");
            int editAuthority = json.optInt("isEdit");
            int materialType = json.optInt("materialType");

            // materialBo为空时不处理
            if(!TextUtils.isEmpty(materialBo)){
                EditMatterBo.DataBean dataBean;
                try {
                    dataBean = GsonUtils.getInstance().fromJson(materialBo, EditMatterBo.DataBean.class);
                    // Both launchers run their blacklist check first, as their names state, and
                    // receive the same businessType and edit-authority values.
                    if (materialType == 1){
                        ActMarketLaunch.getInstance().checkBlackAndOpenVideoEdit(context, dataBean.getRecId(), businessType, editAuthority, dataBean);
                    }else{
                        RouteActivityLaunch.getInstance().checkBlackAndOpenEdit(context,businessType,editAuthority,dataBean);
                    }
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * H5_网页营销弹层调用
     */
    @JavascriptInterface
    public void jsSaveHomeMainDialogPopState(String message){
        // Only a state of 1 changes anything. It sets GrayUtils' segment to "1" on the main
        // thread, and no value sets it back.
        try {
            JSONObject json = new JSONObject(message);
            final int state = json.optInt("state");

            GoHandler.getInstance().post(new Runnable() {
                public void run() {
                    // The webView null check means that after the page is gone, a state of 1 is
                    // not recorded.
                    if (webView != null && state == 1) {
                        GrayUtils.getInstance().setSegment("1");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * H5发起启动结果界面
     * 店铺扫一扫
     */
    @JavascriptInterface
    public void jsSendScanGoodResult(String message) {

        // Replies on the main thread with the scan data stored in preferences. The page receives
        // it already wrapped in encodeURIComponent, because the call is built as
        // funcName(encodeURIComponent('data')).
        try {
            JSONObject json = new JSONObject(message);
            final String finalFuncName = json.optString("funcName");

            GoHandler.getInstance().post(new Runnable() {
                public void run() {
                    if (webView != null) {

                        String string = YJPersonalizedPreference.getScanPhotoData();

                        // The raw stored string is placed inside single quotes before
                        // encodeURIComponent runs in the page.
                        webView.loadUrl("javascript:" + finalFuncName+ "(" + "encodeURIComponent('" +string+"')"+ ")");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * 优仓上货素材界面
     */
    @JavascriptInterface
    public void jsShowMaterialPublishMenu(String url){
        // Builds a ShopItemBo from itemBo's itemId, itemName and itemImgSmall and opens the
        // publish flow from the top activity. The video and image URLs passed are the empty
        // locals. When a funcName was given, it is called with no arguments on the result.
        try {
            JSONObject json = new JSONObject(url);
            String itemJson = json.optString("itemBo");
            String videoUrl = "";
            String imgUrl = "";
            final String finalFuncName = json.optString("funcName");
            int businessType = json.optInt("businessType");
            ShopItemBo shopItemBo = null;
            // Without itemBo the flow opens with a null ShopItemBo. With it, itemId must parse as
            // an integer.
            if (!TextUtils.isEmpty(itemJson)) {
                Map<String, String> map = JsonUtils.parseStringMap(itemJson);
                int itemId = Integer.parseInt(map.get("itemId"));
                String itemName = map.get("itemName");
                String itemImgUrl = map.get("itemImgSmall");

                shopItemBo = new ShopItemBo();
                shopItemBo.setItemId(itemId);
                shopItemBo.setItemName(itemName);
                shopItemBo.setItemMainImg(itemImgUrl);
            }
            Activity topActivity = ActivityManagers.getInstance().getTopActivity();
            // The callback ignores the result string and simply calls finalFuncName once.
            ACTLaunch.getInstance().openFoundItemCallback(topActivity, webView, shopItemBo, videoUrl, imgUrl, businessType, new OnCommonCallback<String>() {
                @Override
                public void onResult(String result) {
                    if (!TextUtils.isEmpty(finalFuncName)) {
                        WebViewUtils.callJsFunction(webView, finalFuncName);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 上传APP日志
     */
    @JavascriptInterface
    public void jsUploadAPPLog(String json) {
        // Runs on the WebView's thread. isSilentlyUpload is 0 when missing, which means a
        // non-silent upload; any nonzero value uploads silently.
        if (webView != null){
            webView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject params = new JSONObject(json);
                        int isSilentlyUpload = params.optInt("isSilentlyUpload");
                        Activity currentActivity = BaseApplication.getCurrentActivity();
                        if (currentActivity != null){
                            YjLog.appInfoLog("AndroidToJs", "上报来源：前端调用上传日志js api");
                            // Uploads the log and then starts MonitorService from the current
                            // activity. With no current activity, neither step runs.
                            YjLog.uploadToService(currentActivity, isSilentlyUpload != 0);
                            MonitorService.start(currentActivity);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * native跳转h5消费者中心页面
     */
    @JavascriptInterface
    public void jumpMemberCenterToH5(){
        // Opens the VIP fragment only for sellers. For any other user the call is logged and
        // ignored.
        YjLog.appInfoLog("AndroidToJs", "jumpMemberCenterToH5");
        if(!Authentication.getInstance().isSeller()){
            return;
        }

        ACTLaunch.getInstance().openVipFragment();
    }

    /**
     * 跳转服务单页
     */
    @JavascriptInterface
    public void jumpToApplyRefund() {
        // Posted to the main thread before ACTLaunch opens the return-cash screen.
        GoHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ACTLaunch.getInstance().openReturnCash();
            }
        });
    }

    /**
     * 获取移动网络类型
     */
    @JavascriptInterface
    public void mobileNetworkType(String params) {
       // Replies with the string from MonitorNetworkUtils' network type, only when funcName is
       // present.
       try {
           String callback = "";
           JSONObject json = new JSONObject(params);
           if (json.has("funcName")) {
               callback = json.getString("funcName");
           }
           String network = MonitorNetworkUtils.getNetworkType(Cxt.get()).value();

           if(StringUtils.hasLength(callback)){
               WebViewUtils.callJsFunctionWithArgs(webView, callback, network);
           }

        }catch (Exception e){
           e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void monitorLog(String msg, String level){
        // Forwards the page's message and level to YjLog.h5Log under the tag AndroidToJs.
        YjLog.h5Log(msg, "AndroidToJs", level);
    }

    /**
     * H5跳转素材中心
     */
    @JavascriptInterface
    public void navToMaterialArea(String value){
        // value is parsed as ShopMaterialInfo and wrapped in a ShopItemBo. The material page opens
        // on the main thread with the source "videoShop", and only while webView exists.
        try {
            if(!TextUtils.isEmpty(value)){
                ShopMaterialInfo shopMaterial = GsonUtils.fromJson(value, ShopMaterialInfo.class);
                final ShopItemBo bo = new ShopItemBo(shopMaterial);

                GoHandler.getInstance().post(new Runnable() {
                    public void run() {
                        if (webView != null) {
                            ACTLaunch.getInstance().openItemMaterialWithSource(bo, "videoShop");
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 通知原生 H5跳转Tab
     * @param index 从1开始
     *
     */
    @JavascriptInterface
    public void navigateToMainIndex(String index){
        // index is 1-based and expected as a decimal string: "2" becomes MainIndex(1). The route
        // to the main screen is requested first, and the index event goes out on RxBus 100 ms
        // later.
        try{
            ARouter.getInstance().build("/v2/actmain").navigation();
            // The delayed post runs on the WebView's thread after the navigation call has already
            // been issued.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RxBus.getInstance().post(new MainIndex(Integer.parseInt(index) - 1));
                }
            }, 100);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

    }

    /**
     * 获取当前登录用户的昵称和手机号，以逗号分隔
     */
    @JavascriptInterface
    public String yj_getNameAndPhone(){
        // A seller gets "userName,phone" from the login data, and a VIP gets "nickName,phone". In
        // both cases stripCountryCode removes the country code from the phone. Any other user, or
        // missing login data, returns null.
        if(Authentication.getInstance().isSeller()){
            WeiXinResultBo data = null;
            if(Authentication.getInstance().getLoginInfo() != null){
                data = Authentication.getInstance().getLoginInfo().getData();
            }
            if(data != null){
                return data.getUserName() + "," + PhoneBookUtil.stripCountryCode(Authentication.getInstance().getLoginInfo().getPhone());
            }
        }else{//vip
            if(Authentication.getInstance().isVip()){
                VipLoginResultEntity resultEntity = Authentication.getInstance().getVipLoginResult();
                if(resultEntity != null){
                    return resultEntity.getNickName() + "," + PhoneBookUtil.stripCountryCode(Authentication.getInstance().getVipLoginResult().getPhone());
                }
            }
        }
        // null reaches the page as the script's null, not as an empty string.
        return null;
    }

    /**
     * 跳转登录页面
     */
    @JavascriptInterface
    public void yj_skipToLoginPage() {
        // Opens login using the bridge's own context, whatever type it is.
        ACTLaunch.getInstance().openLoginWithContext(context);
    }

    /**
     * 检查webview是否白屏的提示
     *
     */
    @JavascriptInterface
    public void openCheckWhiteScreen(String message){
    }

    /**
     * 通知APP打开微信扫一扫
     */
    @JavascriptInterface
    public void openWXScanPage(String message) {
        // Replies on the main thread with the value returned by WXHepler.openScan, which also
        // starts the scan.
        try {
            JSONObject json = new JSONObject(message);
            final String finalFuncName = json.optString("funcName");

            GoHandler.getInstance().post(new Runnable() {
                public void run() {
                    if (webView != null) {
                        webView.loadUrl("javascript:" + finalFuncName+ "(" + "'" + WXHepler.Companion.openScan(webView.getContext()) + "'" + ")");
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知RN刷新地址
     */
    @JavascriptInterface
    public void sendAdToItemDetail(String message) {
        // Forwards the message unchanged inside RnEventBo under the tag "rn_refresh_address".
        EventBus.getDefault().post(new RnEventBo("rn_refresh_address", message));
    }

    /**
     * H5上报日志
     */
    @JavascriptInterface
    public void setAppLog(String message) {
        // A non-empty message is logged and triggers ACTLaunch.uploadV2Log. An empty one is
        // ignored.
        if (!TextUtils.isEmpty(message)) {
            YjLog.appInfoLog("AndroidToJs", "上报来源：H5 JS api");
            YjLog.appInfoLog("AndroidToJs", "----H5Log:" + message + "----");
            ACTLaunch.getInstance().uploadV2Log();
        }
    }

    /**
     * 获取定位信息回传给H5
     */
    @JavascriptInterface
    @CatchException
    public void openAppLocation(String message) {
        // Posted through HandlerTools. locationRequested is reset so this request can answer once.
        // After a permission check, continuous location updates are requested. The first fix sends
        // a JSON address or "" on error, and a denial sends "".
        HandlerTools.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try{
                    // The reset happens before the permission prompt, so a new call re-arms the
                    // gate even if an earlier request never answered.
                    locationRequested = true;

                    JSONObject json = new JSONObject(message);
                    final String finalFuncName = json.optString("funcName");

                    PermissionUtil.checkPermissions(context, "示例App申请位置信息权限", new PermissionUtil.CheckPermListener() {
                        @Override
                        public void superPermission(boolean isAllGranted) {
                            if(isAllGranted){
                                TencentLocationRequest request = TencentLocationRequest.create();
                                // requestLocationUpdates keeps delivering fixes. The
                                // locationRequested gate is what limits the page to a single
                                // answer.
                                TencentLocationManager.getInstance(context).requestLocationUpdates(request, new TencentLocationListener() {
                                    @Override
                                    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {

                                        String response = "";
                                        try {
                                            //解析jsonstring
                                            if (i == 0) {
                                                // Builds the reply only when the error code i is 0.
                                                // Any other code leaves response as "", which is
                                                // still delivered once.
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("address", tencentLocation.getAddress());
                                                jsonObject.put("areaStat", tencentLocation.getAreaStat() + "");
                                                jsonObject.put("buildingFloor", tencentLocation.getIndoorBuildingFloor());
                                                jsonObject.put("buildingId", tencentLocation.getIndoorBuildingId());
                                                jsonObject.put("city", tencentLocation.getCity());
                                                jsonObject.put("code", tencentLocation.getCityCode());
                                                jsonObject.put("district", tencentLocation.getDistrict());
                                                jsonObject.put("indoorLocationType", tencentLocation.getIndoorLocationType() + "");
                                                jsonObject.put("latitude", tencentLocation.getLatitude() + "");
                                                jsonObject.put("longitude", tencentLocation.getLongitude() + "");
                                                jsonObject.put("name", tencentLocation.getName());
                                                jsonObject.put("province", tencentLocation.getProvince());
                                                jsonObject.put("street", tencentLocation.getStreet());
                                                jsonObject.put("street_no", tencentLocation.getStreetNo());
                                                jsonObject.put("nation", tencentLocation.getNation());
                                                jsonObject.put("town", tencentLocation.getTown());
                                                jsonObject.put("village", tencentLocation.getVillage());
                                                response = jsonObject.toString();
                                            }

                                            // Whichever fix comes first, success or error,
                                            // consumes the gate.
                                            if(locationRequested && webView != null){
                                                WebViewUtils.callJsFunctionWithArgs(webView,finalFuncName, response);
                                                locationRequested = false;
                                            }
                                        }catch (JSONException e){
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onStatusUpdate(String s, int i, String s1) {

                                    }
                                });

                            }else{
                                //没有授权

                                WebViewUtils.callJsFunctionWithArgs(webView,finalFuncName, "");
                            }
                        }
                    }, PermissionUtil.PermissionGroups.LOCATION);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 打开H5相机扫码功能
     *
     * message:
     * 	{
     * 		"funcName":"scanCallback",
     * 		"isScanGoods":"1"   **  1-表示优仓扫一扫
     * 	}
     */
    @JavascriptInterface
    public void openAppScan(String message) {

        // isScanGoods is read with getInt, which also accepts the string "1". The method asks for
        // camera permission and opens the scanner for request code 3002: the new-style scanner
        // when isScanGoods is 1, the standard one otherwise.
        String funcName = "";
        int isScanGoods = 0;
        try {
            JSONObject json = new JSONObject(message);
            if(json.has("funcName")){
                funcName = json.getString("funcName");
            }
            if(json.has("isScanGoods")){
                // A non-numeric isScanGoods throws, and the catch leaves it at 0, so the standard
                // scanner opens.
                isScanGoods = json.getInt("isScanGoods");
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        if(context != null && context instanceof BaseYJActivity){
            final int finalIsScanGoods = isScanGoods;
            ((BaseYJActivity)context).checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean isAllGranted) {
                    if(isAllGranted){
                        // Without a camera the scanner never opens, but the result listener below
                        // is still registered.
                        if(CameraCheckUtil.hasCamera()){
                            if(finalIsScanGoods == 1){
                                //优仓扫一扫
                                ACTLaunch.getInstance().openScanNewWithType((Activity)context, 1, 3002);
                            }else{
                                ACTLaunch.getInstance().openScanWithType((Activity)context, 1, 3002);
                            }
                        }
                    }

                }
            }, 17, "摄像头", PermissionConstant.PermissionGroup.cameraPermissions);
        }
        // The listener for 3002 is registered whether or not permission was granted, since
        // checkPermission answers asynchronously.
        if(context instanceof BaseYJActivity){
            final String finalFuncName = funcName;
            ((BaseYJActivity)context).addOnActivityResultListener(3002, new BaseYJActivity.OnActivityResultListener() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    // resultCode is not checked. Any returned intent with a non-empty "scanResult"
                    // is forwarded to the page.
                    if(requestCode == 3002 && data != null){
                        String result = data.getStringExtra("scanResult");
                        if(!StringUtils.isNullOrEmpty(result)){
                            WebViewUtils.callJsFunctionWithArgs(webView, finalFuncName, result);
                        }
                    }

                }
            });
        }

    }

    /**
     * 获取cookies
     */
    @JavascriptInterface
    public void openAppSynCookies(String message) {
        // Replies with BoHelp's ticket to funcName. A missing WebView or an empty funcName returns
        // before anything is sent.
        String jsName = "";
        String domainName = "";
        try {
            JSONObject json = new JSONObject(message);
            jsName = json.optString("funcName");
            domainName = json.optString("");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Without a callback name there is nobody to answer, so the ticket is not read and no
        // cookies are written.
        if (webView == null || StringUtils.isNullOrEmpty(jsName))
            return;

        // The ticket is sent as the argument of the page's callback.
        String data = BoHelp.getInstance().getTicket();
        WebViewUtils.callJsFunctionWithArgs(webView, jsName ,data);
        if(!StringUtils.isNullOrEmpty(domainName))
            BaseYJWebViewUtils.writeCookies(domainName);
    }

    /**
     * 分享到朋友圈
     */
    @JavascriptInterface
    public void setJsShareToTimeLine(String json) {
        // Type 2 routes shareMedia to the timeline branch, for both video and image.
        shareMedia(json, 2);
    }

    /**
     * 分享到微信好友
     */
    @JavascriptInterface
    public void setJsShareToWechat(final String json) {
        // Type 1 routes shareMedia to the friend branch: a video is downloaded or reused first,
        // and an image goes to scene 1.
        shareMedia(json, 1);
    }

    /**
     * 下载视频
     */
    @JavascriptInterface
    public void getJsDownLoadVideo(String message) {
        // Stores videoUrl and funcName in fields for the permission callback. A video already in
        // the video directory is reported as success at once. Otherwise a Style7 dialog shows
        // while it downloads, and the reply is {"videoDownResult":"true"} or "false".
        try {
            JSONObject json = new JSONObject(message);
            videoUrl = json.optString("videoUrl");
            funcName = json.optString("funcName"); //下载成功后，通知web保存结果
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(context != null && context instanceof BaseYJActivity){
            ((BaseYJActivity)context).checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean isAllGranted) {
                    if(isAllGranted){
                        if(EmptyUtils.isEmpty(videoUrl)){
                            CommonTools.showToastMessage(context, "视频地址不合法");
                            return;
                        }

                        // Not yet downloaded: the dialog is shown, and the file name comes from
                        // parseVideoFileName while videoUrl is still set.
                        if(CommonTools.checkDownloaded(videoUrl, Cxt.getVideoDir()) == 0){
                            //下载视频
                            YJDialog downloadDialog = new YJDialog(context);
                            // Its callback receives "success" or other text. A null callback value
                            // is ignored and sends nothing.
                            H5VideoDownLoadListener downloadListener = new H5VideoDownLoadListener(downloadDialog, context, 2, videoUrl);

                            downloadListener.setCallback(new Consumer<String>() {
                                @Override
                                public void accept(String callback) {
                                    // Any non-null value other than "success" is reported as
                                    // false.
                                    if(callback == null) return;

                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("videoDownResult", ("success".equals(callback)?"true":"false"));
                                    GoHandler.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            webView.loadUrl("javascript:"+ funcName +"(" + "'" + jsonObject.toString() + "'" + ")");
                                        }
                                    });
                                    videoUrl = "";
                                }
                            });
                            downloadDialog.showWithStyle(YJDialog.Style.Style7);
                            // videoUrl is cleared only inside the callback, so parseVideoFileName
                            // still sees the URL here.
                            DownloadManager.getInstance().addAndStartWithName(videoUrl, Cxt.getVideoDir(), parseVideoFileName(), downloadListener);
                        }else if(1 == CommonTools.checkDownloaded(videoUrl, Cxt.getVideoDir())){
                            //已下载过，直接回调
                            if(EmptyUtils.isEmpty(videoUrl)){
                                CommonTools.showToastMessage(context, "视频地址不合法");
                            }else{
                                // The file is already in the video directory, so the reply is a
                                // success without any download.
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("videoDownResult", "success");
                                GoHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        webView.loadUrl("javascript:"+ funcName +"(" + "'" + jsonObject.toString() + "'" + ")");
                                    }
                                });
                            }
                        }
                    }
                }
            }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
        }

    }

    /**
     * 唤起系统分享面板
     * message:
     * 	{
     * 		"imageList":"",
     * 		"videoUrl":"",     **  待下载的视频链接
     *      "shareType":"1",     **  0-图片 1-视频
     * 		"funcName":"scanCallback",
     *      "shareText":""      **  所带文案
     * 	}
     */
    @JavascriptInterface
    public void setJsArouseSystemSharePanel(String message) {
        // Stores the share fields, then asks for storage permission. Type 0 copies shareText and
        // downloads the images, replying '1' or '0'. Type 1 downloads the video, or reuses a
        // downloaded one and shares it to WeChat. A denied permission replies '0'.
        try {
            JSONObject json = new JSONObject(message);
            imageList = json.optString("imageList");
            shareText = json.optString("shareText");
            shareType = json.optInt("shareType");
            videoUrl = json.optString("videoUrl");
            final String finalFuncName = json.optString("funcName"); //下载成功后，通知web保存结果
            toastDownloadResult = json.optBoolean("toastDownloadResult", false);

            if(context != null && context instanceof BaseYJActivity) {
                ((BaseYJActivity)context).checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean isAllGranted) {
                        if (isAllGranted) {
                            // Image share: shareText is copied to the clipboard before the
                            // download starts.
                            if (shareType == 0) {
                                // An empty image list shows a toast and sends no reply.
                                if(!EmptyUtils.isEmpty(imageList)) {

                                    //复制分享文案到粘贴板
                                    if (StringUtils.isNotEmptyObject(shareText)) {
                                        StringUtils.copyTextWithToast(Cxt.get(), shareText, "", false);
                                    }
                                    GoHandler.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ImageUtils.downloadImagesWithDialog(context, imageList, new Handler(context.getMainLooper()) {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    // what 2 maps to 1, success; anything else maps to
                                                    // 0.
                                                    int result = 2 == msg.what?1:0;
                                                    //1-结果成功，0-结果失败
                                                    GoHandler.getInstance().post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (webView != null) {
                                                                webView.loadUrl("javascript:" + finalFuncName+ "(" + "'" + result + "'" + ")");
                                                            }
                                                        }
                                                    });
                                                    imageList = "";
                                                }
                                            }, null, "", true);
                                        }
                                    });

                                }else{
                                    CommonTools.showToastMessage(context, "图片地址不合法");
                                }
                            } else if (1 == shareType) {
                                // An empty video URL shows a toast and returns with no reply.
                                if(EmptyUtils.isEmpty(videoUrl)){
                                    CommonTools.showToastMessage(context, "视频地址不合法");
                                    return;
                                }

                                // Downloading: the dialog and the listener take over, and this
                                // path sends no callback to the page.
                                if(CommonTools.checkDownloaded(videoUrl, Cxt.getVideoDir()) == 0){
                                    //下载视频
                                    YJDialog downloadDialog = new YJDialog(context);
                                    H5VideoDownLoadListener downloadListener = new H5VideoDownLoadListener(downloadDialog, context, 2, videoUrl, 2);
                                    int lastDivideIndex = videoUrl.lastIndexOf("/");
                                    String name = videoUrl.substring(lastDivideIndex + 1);
                                    downloadDialog.showWithStyle(YJDialog.Style.Style7);
                                    DownloadManager.getInstance().addAndStartWithName(videoUrl, Cxt.getVideoDir(), name, downloadListener);
                                    // Clearing the field right after starting does not affect the
                                    // download, which already received the URL string as an
                                    // argument.
                                    videoUrl = "";
                                }else if(1 == CommonTools.checkDownloaded(videoUrl, Cxt.getVideoDir())){
                                    //已下载过，直接分享
                                    Uri uri = null;
                                    // Reuse path: the same gallery lookup, save and delete steps
                                    // as shareMedia. Sharing happens only when a gallery URI is
                                    // found or created.
                                    int lastDivideIndex = videoUrl.lastIndexOf("/");
                                    String name = videoUrl.substring(lastDivideIndex + 1);
                                    File file = new File(Cxt.getVideoDir(), name);
                                    uri = FileUtils.findVideoUri(name, "YJ_video");
                                    if (uri == Uri.EMPTY) {
                                        try {
                                            uri = FileUtils.saveVideoToGallery(file, "YJ_video");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } finally {
                                            file.delete();
                                        }
                                    }
                                    if(uri != Uri.EMPTY){
                                        //已存到图库中后执行分享
                                        IntentUtils.shareVideoToWechat(context, uri, "video/*", "", "");
                                    }
                                    videoUrl = "";
                                }
                            }
                        }else{
                            // Denied permission replies '0' on the main thread.
                            GoHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    //未授权，向H5返回失败结果
                                    if (webView != null) {
                                        webView.loadUrl("javascript:" + finalFuncName + "(" + "'" + 0 + "'" + ")");
                                    }
                                }
                            });
                        }
                    }
                }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * web中要求显示/隐藏 软键盘
     *
     * @param message 参数
     */
    @JavascriptInterface
    public void setJsCallWebSoftKeyBoard(String message) {

        // Only an exact "true" for showBoard shows the keyboard. Anything else, including a
        // missing key, hides it. The WebView takes focus first so the keyboard has a target.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(message);

            String showBoard = json.optString("showBoard");
            if (webView != null) {
                // FOCUS_DOWN is the direction hint for requestFocus.
                webView.requestFocus(View.FOCUS_DOWN);
                if ("true".equals(showBoard)) {
                    IMEUtils.showInput(webView);
                } else{
                    IMEUtils.hideInput(webView);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 禁止购物车滑动开关
     * @param message
     */
    @JavascriptInterface
    public void setJsCartScrollControl(String message){
        // The flag is inverted: "1" posts CartJsScrollEventBo(false), any other non-empty text
        // posts true, and an empty message posts nothing.
        if(StringUtils.isNotEmptyObject(message)){
            if(message.equals("1")){
                EventBus.getDefault().post(new CartJsScrollEventBo(false));
            }else {
                EventBus.getDefault().post(new CartJsScrollEventBo(true));
            }
        }
    }

    /**
     * 根据手机号查询通讯录联系人名称并回传H5
     * @param message
     */
    @JavascriptInterface
    public void setJsCellPhone(String message) {
        // String.valueOf turns a null message into "null", which fails the 11-character check.
        // Spaces are removed, so "123 4567 8901" becomes "12345678901".
        String cellPhone = String.valueOf(message);
        if(StringUtils.isNotEmptyObject(cellPhone)){
            cellPhone = cellPhone.replace(" ", "");
        }

        // Reads every contact and compares each contact's number, after removing spaces and the
        // country code, with the requested number.
        List<PhoneBookBo> list = PhoneBookUtil.getAllContacts(context);
        if(list != null && list.size() > 0){
            for(PhoneBookBo bo : list){
                if(StringUtils.isNotEmptyObject(bo.getTelPhone())){
                    String phone11 = PhoneBookUtil.stripCountryCode(bo.getTelPhone().replace(" ", ""));

                    // A match needs both numbers to be exactly 11 characters and equal. Each
                    // matching contact schedules its own reply, so the page can get several
                    // callbacks.
                    if(StringUtils.isNotEmptyObject(cellPhone) && cellPhone.length() == 11 && StringUtils.isNotEmptyObject(phone11) && phone11.length() == 11 && cellPhone.equals(phone11)){
                        if(webView != null){
                            // Each reply goes to the fixed page function
                            // getAddressBookNameCallBack with the contact's name, 500 ms later.
                            webView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(webView != null && bo != null)
                                        webView.loadUrl("javascript:getAddressBookNameCallBack('" + bo.getName() + "')");
                                }
                            }, 500);

                        }
                    }
                }
            }
        }
    }

    /**
     * 查询无障碍服务状态
     */
    @JavascriptInterface
    public void setJsCheckAccessibilityServiceOn(String message){
        // Replies '1' on the main thread using the message's funcName. Exceptions are swallowed
        // without logging, so a malformed message gets no reply and no trace.
        try {
            JSONObject json = new JSONObject(message);
            final String functionName = json.optString("funcName");

            GoHandler.getInstance().post(new Runnable() {
                public void run() {
                    if (webView != null) {
                        String script = "javascript:" + functionName + "('1')";
                        webView.loadUrl(script);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 打开无障碍服务设置
     */
    @JavascriptInterface
    public void setJsCheckAccessibilityServiceOpen(){
        // Falls back to the top activity when the bridge has no context, then asks
        // AccessibilityUtils to open the accessibility settings.
        GoHandler.getInstance().post(new Runnable() {
            public void run() {
                Context __context = context;
                if (__context == null) {
                    __context = ActivityManagers.getInstance().getTopActivity();
                }
                AccessibilityUtils.getInstance().openAccessibilitySettings(__context);
            }
        });
    }

    /**
     * 优仓,自动下载图片和视频
     * @param url
     */
    @JavascriptInterface
    public void setJsDownFile(String url) {
        // videoList and imageList go into locals, not the fields, so they cannot be changed by
        // another call. A denied permission replies '0'.
        try {
            JSONObject json = new JSONObject(url);
            final String videoUrl = json.optString("videoList");
            final String imageList = json.optString("imageList");
            final String finalFuncName = json.optString("funcName"); //下载成功后，通知web保存结果
            if(context != null && context instanceof BaseYJActivity){
                ((BaseYJActivity)context).checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean isAllGranted) {
                        if(isAllGranted){
                            // FileDownUtils downloads both lists. Its handler gets what 1 for
                            // success, while ImageUtils uses 2, so the mapping below differs from
                            // the image-only paths.
                            FileDownUtils.downloadImagesAndVideos(context, imageList, videoUrl, new Handler(context.getMainLooper()) {
                                @Override
                                public void handleMessage(@androidx.annotation.NonNull Message msg) {
                                    // what 1 maps to 1; anything else maps to 0.
                                    int result = 1 == msg.what?1:0;
                                    //1-成功，0-失败
                                    GoHandler.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (webView != null) {
                                                webView.loadUrl("javascript:"+ finalFuncName +"(" + "'" + result + "'" + ")");
                                            }
                                        }
                                    });



                                }
                            });
                        }else {
                            // This denial reply calls loadUrl from the permission callback's own
                            // thread, with no GoHandler post.
                            if (webView != null) {
                                webView.loadUrl("javascript:" + finalFuncName + "(" + "'" + 0 + "'" + ")");
                            }
                        }

                    }
                }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 传参订单商品列表至App
     */
    @JavascriptInterface
    public void setJsOrderItemList(String itemJson) {
        // A non-empty text is posted unchanged as ConfirmOrderEventBo for the order screen.
        if(!TextUtils.isEmpty(itemJson)){
            EventBus.getDefault().post(new ConfirmOrderEventBo(itemJson));
        }
    }

    /**
     * 分享图片到朋友圈
     * @param postJson
     */
    @JavascriptInterface
    public void setJsShareImagesToTimeLine(String postJson) {
        // desc is copied to the clipboard before permission is asked. The images are then
        // downloaded and the page gets "true" or "false". On success WeChat is opened if it is
        // installed; otherwise a toast says it is not.
        try {
            JSONObject json = new JSONObject(postJson);
            final String imageList = json.optString("imageList");
            String shareText = json.optString("desc");
            String autoOpen = json.optString("autoOpen");
            final String finalFuncName = json.optString("funcName"); //下载成功后，通知web保存结果

            // The copy happens even if permission is later denied.
            if(StringUtils.isNotEmptyObject(shareText)){
                StringUtils.copyTextWithToast(Cxt.get(), shareText, "", false);
            }

            if(context != null && context instanceof BaseYJActivity) {
                ((BaseYJActivity)context).checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean isAllGranted) {
                        if (isAllGranted) {
                            if (!EmptyUtils.isEmpty(imageList)) {
                                ImageUtils.downloadImagesWithDialog(context, imageList, new Handler(context.getMainLooper()) {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        //"true"-结果成功，"false"-结果失败
                                        String result = 2 == msg.what ? "true" : "false";
                                        GoHandler.getInstance().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (webView != null) {
                                                    webView.loadUrl("javascript:" + finalFuncName + "(" + "'" + result + "'" + ")");
                                                }
                                            }
                                        });

                                        // A failed download stops here, so WeChat is opened only
                                        // after a successful save.
                                        if ("false".equals(result)) return;
                                        //保存成功后打开微信
                                        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, AppUrlConfig.WECHATAPPID, false);
                                        // Uses the app's WeChat id; if WeChat is not installed,
                                        // the global toast string is shown.
                                        if (msgApi.isWXAppInstalled()) {
                                            msgApi.openWXApp();
                                        } else {
                                            CommonTools.showGlobalToastMessage(Cxt.get().getString(R.string.wechat_not_installed));
                                        }
                                    }
                                }, null, "", false);
                            } else {
                                CommonTools.showToastMessage(context, "图片地址不合法");
                            }
                        } else {
                            if (webView != null) {
                                webView.loadUrl("javascript:" + finalFuncName + "(" + "'" + "false" + "'" + ")");
                            }
                        }
                    }
                }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户个人中心 H5 提供接口给端 加载缓存数据，获取不到用空
     *
     * @param message 用户个人中心H5 提供接口给端 加载缓存数据 {"funcName": "callback"}
     */
    @JavascriptInterface
    public void setJsShowUserCenterPopup(String message) {
        // Replies on the main thread with the "person_center" preference, "" when unset, placed
        // verbatim inside single quotes.
        try {
            JSONObject json = new JSONObject(message);
            final String finalFuncName = json.optString("funcName");
            GoHandler.getInstance().post(new Runnable() {
                public void run() {
                    if (webView != null) {
                        String data = YJPersonalizedPreference.getInstance().get("person_center", "");
                        YjLog.appInfoLog("AndroidToJs", "data******=" + data);
                        webView.loadUrl("javascript:" + finalFuncName + "(" + "'" + data + "'" + ")");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 优仓
     * 存储H5页面共用的本地数据
     * isRead 0存储 1读取
     * key 存储数据的key值
     * value 存储值，当isRead为0时不能为空
     */
    @JavascriptInterface
    public void setJsUserDefaultCache(final String message) {

        // Runs on the WebView's thread. isRead and key are required. isRead 1 replies with the
        // stored value, "" if unset. Any other isRead saves the required "value". Example:
        // {"isRead":0,"key":"k","value":"v"} saves it, then {"isRead":1,"key":"k","funcName":"cb"}
        // calls cb('v').
        if (webView != null){
            webView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject json = new JSONObject(message);
                        int isRead = json.getInt("isRead");
                        String key = json.getString("key");

                        // Only 1 reads; 0, 2 or any other number writes, and a write without
                        // "value" throws and is dropped.
                        if(isRead == 1){
                            final String finalFuncName = json.optString("funcName");
                            //读取处理
                            String value = YJPersonalizedPreference.getInstance().get(key, "");
                            webView.loadUrl("javascript:"+ finalFuncName +"(" + "'" + value + "'" + ")");
                        }else{
                            String value = json.getString("value");
                            YJPersonalizedPreference.getInstance().save(key, value);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 优仓
     * 以吐司展示传入的标题
     */
    @JavascriptInterface
    public void setJsWebViewTitle(final String title) {
        // Despite the name, this only shows the text as a global toast; no title view is changed.
        CommonTools.showGlobalToastMessage(title);
    }

    /**
     * 优仓
     * 设置NavBar的背景颜色和字体颜色
     * @param params ：{"isWhite":"0","navColor":""}
     * 0 表示backColor为黑色系，1 表示backColor为白色系
     * navColor 颜色值
     */
    @JavascriptInterface
    public void setNavBarBackColor(final String params) {

        // On the main thread, finds the nav title, back icon, layout and divider by id in the host
        // activity. The bar gets navColor, the divider is hidden, and isWhite 1 picks a white
        // title, the white back icon and a light status bar font. navColor must be a string
        // Color.parseColor accepts, such as "#RRGGBB".
        try {
            JSONObject json = new JSONObject(params);
            final int isWhite = json.optInt("isWhite");
            final String backColor = json.optString("navColor");

            GoHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    Context context = AndroidToJs.this.context;
                    if (context == null || !(context instanceof Activity)) return;

                    // findViewById returns null in an activity without these views, and each view
                    // is null-checked before use.
                    final TextView mTitle = (TextView)((Activity)context).findViewById(R.id.new_topnav_title);
                    final ImageView mLeftView = (ImageView)((Activity)context).findViewById(R.id.new_topnav_back);
                    final View mNavView = ((Activity)context).findViewById(R.id.new_topnav_layout);
                    final View mBottomView = ((Activity)context).findViewById(R.id.below_cutline);

                    if(mTitle != null && isWhite == 1){
                        mTitle.setTextColor(ResUtils.getColor(R.color.white));
                    }
                    if(mNavView != null){
                        // Runs whenever the nav layout exists, so an empty navColor reaches
                        // Color.parseColor too.
                        mNavView.setBackgroundColor(Color.parseColor(backColor));
                    }

                    if (mBottomView != null) {
                        mBottomView.setVisibility(View.GONE);
                    }

                    if(mLeftView != null){
                        if(isWhite == 1){
                            mLeftView.setImageResource(com.prirarix.yunjicore.R.drawable.newtitle_back);
                        }else {
                            mLeftView.setImageResource(com.prirarix.yunjicore.R.drawable.ic_svg_back);
                        }
                    }
                    // The status bar is made transparent, and its font is dark unless isWhite is
                    // 1.
                    ImmersionBar with = ImmersionBar.with((Activity)context);
                    //设置系统栏透过
                    with.transparentStatusBar();
                    with.statusBarDarkFont(isWhite == 1 ? false : true, 0.2f);
                    with.init();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 优仓
     * 设置StatusBar背景颜色透明度
     */
    @JavascriptInterface
    public void setStatusBarAlpha(final String alpha) {

        // Ignored on the two main activities. The alpha text is parsed as a float, defaulting to
        // 1, and only its sign matters: "0.5" gives a dark status bar font and "0" or "-1" a light
        // one. Non-numeric text makes Float.parseFloat throw.
        GoHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (context == null || !(context instanceof Activity)) return;
                try{
                    String className = context.getClass().getName();
                    // Compares exact class names, so subclasses of the main activities are not
                    // skipped.
                    if(className.equals(ACT_Main.class.getName()) || className.equals(VipACT_Main.class.getName())){
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // An empty alpha keeps 1, which gives the dark font.
                float alphaV = 1;
                if(!TextUtils.isEmpty(alpha)){
                    alphaV = Float.parseFloat(alpha);
                }
                float finalAlphaV = alphaV;
                if (context != null && context instanceof Activity){
                    ImmersionBar with = ImmersionBar.with((Activity)context);
                    //设置系统栏透过
                    with.transparentStatusBar();
                    // Only finalAlphaV > 0 selects the dark font; no transparency value is applied
                    // from alpha.
                    with.statusBarDarkFont(finalAlphaV > 0 ? true : false, 0.2f);
                    with.init();
                }
            }
        });
    }

    /**
     * StatusBar字体色
     * statusBarStyle 为1时不使用深色字体
     * @param params
     */
    @JavascriptInterface
    public void setStatusBarFontColor(String params){

        // statusBarStyle 1 gives a light status bar font. Any other value, including a missing key
        // (0), gives dark.
        try {
            JSONObject json = new JSONObject(params);
            final int style = json.optInt("statusBarStyle");
            GoHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (context != null && context instanceof Activity){

                        ImmersionBar with = ImmersionBar.with((Activity)context);
                        //设置系统栏透过
                        with.transparentStatusBar();
                        with.statusBarDarkFont(style != 1 ? true : false, 0.2f);
                        with.init();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 优仓,品牌-设置品牌日历的提醒
     */
    @JavascriptInterface
    public String setBatchCouponCalendarToH5(){

        // Returns VipCalendarDAO's joined id list. TextUtils.isEmpty is true for null as well as
        // "", so the page always gets a string, never null.
        String jointContent = VipCalendarDAO.getInstance().getAllIds();
        YjLog.appInfoLog("AndroidToJs", "批量设置优惠券日历提醒==" + jointContent);
        YjLog.appInfoLog("AndroidToJs", "setBatchCouponCalendarToH5--jointContent==" + jointContent);

        return TextUtils.isEmpty(jointContent) ? "" : jointContent;
    }

    /**
     * 优仓
     * H5 提供接口给端，用来触发端显示功能气泡
     * 首次调用返回1，之后返回0
     */
    @JavascriptInterface
    public int setVipTopBubbleToH5(){

        // The key is the shop id plus "vip_top_bubbler", or the consumer id for a VIP. Example:
        // shop 42 gives "42vip_top_bubbler". The first call for a key stores 1 and returns 1, and
        // later calls return 0.
        String currentTimeKey = Authentication.getInstance().getShopId() + "vip_top_bubbler";
        if(Authentication.getInstance().isVip()){
            currentTimeKey = Authentication.getInstance().getConsumerId() + "vip_top_bubbler";
        }

        int flag = AppPreference.getInstance().getInt(currentTimeKey);
        int result;
        // Reads the preference again rather than using flag, which is only kept for the logs.
        if(AppPreference.getInstance().getInt(currentTimeKey) == 0){
            AppPreference.getInstance().saveInt(currentTimeKey, 1);
            result = 1;
        }else{
            result = 0;
        }
        YjLog.appInfoLog("AndroidToJs", "设置会员首页顶部气泡==" + flag);
        YjLog.appInfoLog("AndroidToJs", "setVipTopBubbleToH5--flag==" + flag);
        return result;
    }

    /**
     * H5调用刷新数据后回调H5
     * @param message
     */
    @JavascriptInterface
    public void showShareButton(String message){
        // Echoes the whole incoming message back to funcName inside single quotes, on the main
        // thread. If parsing fails, the call still goes out with an empty function name.
        String funcName = "";
        JSONObject json;
        try {
            json = new JSONObject(message);
            if (json.has("funcName")) {
                funcName = json.getString("funcName");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (webView != null) {
            final String finalFuncName = funcName;
            GoHandler.getInstance().post(new Runnable() {
                public void run() {
                    // The message is embedded verbatim, so a message containing a single quote
                    // changes the script. The evaluateJavascript call after it runs an empty
                    // script and ignores the value.
                    webView.loadUrl("javascript:"+ finalFuncName +"(" + "'" + message + "'" + ")");
                    webView.evaluateJavascript("", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
            });
        }
    }

    /**
     * 优仓,品牌-推送会员,触发滑动到领券区域
     * @return
     */
    @JavascriptInterface
    public int slideCouponBar(){

        // One-shot flag: a stored 1 is reset to 0 and returns 1; anything else returns 0 and is
        // left as is.
        int flag = AppPreference.getInstance().getInt("slide_coupon");
        int result = 0;
        if(flag == 1){
            AppPreference.getInstance().saveInt("slide_coupon", 0);
            result = 1;
        }

        YjLog.appInfoLog("AndroidToJs", "push推送会员,触发滑动到领券区域==" + flag);
        YjLog.appInfoLog("AndroidToJs", "slideCouponBar--flag==" + flag);

        return result;
    }

    /**
     * 优仓,品牌-推送会员,触发滑动到任务区域
     */
    @JavascriptInterface
    public int slideTaskBar(){

        // Same one-shot pattern as slideCouponBar, under the "slide_task" key.
        int flag = AppPreference.getInstance().getInt("slide_task");
        int result = 0;
        if(flag == 1){
            AppPreference.getInstance().saveInt("slide_task", 0);
            result = 1;
        }

        YjLog.appInfoLog("AndroidToJs", "push推送会员,触发滑动到任务区域==" + flag);
        YjLog.appInfoLog("AndroidToJs", "slideTaskBar--flag==" + flag);
        return result;
    }

    /**
     * 禁止手势滑动
     * @param message 0 关闭禁止手势滑动 1 开启禁止手势滑动
     */
    @JavascriptInterface
    public void swipeBackCloseDisable(String message){
        // Only a YJSwipeBackActivity is affected. disable 1 turns swipe-back off and 0 turns it
        // on, while other numbers are ignored. A missing key reads as 0 and turns swipe-back on.
        try {
            JSONObject json = new JSONObject(message);
            int disable = json.optInt("disable");//0允许 1禁止

            if(context instanceof YJSwipeBackActivity){
                if(disable == 1){
                    ((YJSwipeBackActivity)context).setSwipeBackEnable(false);
                }else if(disable == 0){
                    ((YJSwipeBackActivity)context).setSwipeBackEnable(true);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 通知APP当前视频添加上下架状态
     * @param message
     * {contentId：视频id，shelvesStatus：上下架状态}
     */
    @JavascriptInterface
    public void videoShopAddShelf(String message){

        // Posts ShelvesStatusEventBo on the main thread. A missing contentId becomes "" and a
        // missing shelvesStatus becomes 0.
        try {
            JSONObject json = new JSONObject(message);
            final String contentId = json.optString("contentId");
            final int shelvesStatus = json.optInt("shelvesStatus");

            GoHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {

                    EventBus.getDefault().post(new ShelvesStatusEventBo(contentId, shelvesStatus));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据手机号查询通讯录中的联系人名称，未找到返回"0"
     *
     * @param cellPhone
     * @return 联系人名称
     */
    @JavascriptInterface
    public String yj_getAddressBookName(String cellPhone) {

        // Same normalization as setJsCellPhone, but it answers synchronously with the first
        // matching contact's name and stops looking.
        cellPhone = String.valueOf(cellPhone);
        if(StringUtils.isNotEmptyObject(cellPhone)){
            cellPhone = cellPhone.replace(" ", "");
        }
        List<PhoneBookBo> list = PhoneBookUtil.getAllContacts(context);
        if(list != null && list.size() > 0){
            for(PhoneBookBo bo : list){
                if(StringUtils.isNotEmptyObject(bo.getTelPhone())){
                    String phone11 = PhoneBookUtil.stripCountryCode(bo.getTelPhone().replace(" ", ""));

                    // Both numbers must be exactly 11 characters after removing spaces and the
                    // country code.
                    if(StringUtils.isNotEmptyObject(cellPhone) && cellPhone.length() == 11 && StringUtils.isNotEmptyObject(phone11) && phone11.length() == 11 && cellPhone.equals(phone11)){
                        return bo.getName();
                    }
                }
            }
        }
        // "0" is the not-found marker, so a contact literally named "0" cannot be told apart from
        // no match.
        return "0";
    }
}
