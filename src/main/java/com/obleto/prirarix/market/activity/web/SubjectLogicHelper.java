/*
 * Drives one WebView screen for a host Activity: the bind methods store the activity, root view,
 * WebView and an optional URL handler, and init then builds the title bar and reads the launch
 * intent. The entry type chooses what loads: entry 3 builds a plain web URL with extra parameters,
 * entry 5 opens the link of a serialized item, and entry 11 builds a subject page URL. The public
 * callback methods mirror WebView client events and activity lifecycle steps. They share fields
 * such as pageType, pendingLoad, urlNeedsBack and the pickup handler, which decide how back, close
 * and share buttons behave. bindActivity, bindWebView and bindRootView must run before init, which
 * otherwise logs and returns without loading.
 */
package com.obleto.prirarix.market.activity.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.prirarix.core.agentweb.WebCookieManager;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.thread.Task;
import com.prirarix.utils.thread.ThreadUtils;
import com.prirarix.yunjicore.kt.ExtensionsKt;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.notify.NotifyManager;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.taskcenter.presenter.TaskCenterPresenter;
import com.obleto.prirarix.market.activity.web.navigation.PickupSuccessWebNavigationHandler;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.bo.YJPushMsgBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.eventbusbo.AirHomeBackEventBo;
import com.obleto.prirarix.personalized.impl.IWebPageType;
import com.obleto.prirarix.personalized.message.XGPushMessage;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.personalized.utils.PayTools;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.TencentMapTools;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.prirarix.personalized.utils.WebLoadCookieLogUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.report.behavior.tools.ReportNewUtils;
import com.obleto.xaop.annotation.CatchException;

import java.net.URLDecoder;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SubjectLogicHelper implements IWebPageType
{
    /**
     * Host screen; almost every method reads its launch intent and would fail if bindActivity was
     * never called.
     */
    private Activity activity;

    /**
     * Final URL of an entry-3 page after all parameters are added and the media flag is removed;
     * later used for sharing, reloads after returning home, and the pause check.
     */
    private String webUrl;

    private View rootView;

    private WebView webView;

    private NewTitleView titleView;

    /**
     * Chooses the loading branch in parseIntent (3, 5 or 11) and later changes title, page id,
     * resume scripts and cookie clearing.
     */
    @Keep
    private int entryType;

    /**
     * Read from the web_type extra; 4 turns the right button into a rules button, and 1 together
     * with entry type 2 clears cookies when the page closes.
     */
    private int webType;

    /**
     * Item behind entry 5 (deserialized from the intent) or entry 11 (built from the subject id);
     * share() reads it for entry 5.
     */
    private FoundBo subjectInfo;

    /**
     * Share payload filled by configureByUrl for video pages and for URLs that carry link title,
     * content and icon; used when pageType is 4.
     */
    private ShareBo shareInfo;

    /**
     * Appended to subject URLs only when above zero.
     */
    private int itemId;

    /**
     * True from bindActivity until the first onPageFinished; while true, onResume skips its page
     * scripts, so they only run on a loaded page.
     */
    private boolean pendingLoad = false;

    /**
     * Set by loadNormalWeb before setOrientation; only entry-3 pages take the
     * hardware-acceleration path.
     */
    private boolean landscape;
    /**
     * 页面展示类型
     */
    private int pageType = 0;
    /**
     * Optional; when present it gets the first chance at back navigation and handles URLs opened
     * by the pickup handler.
     */
    private WebUrlImpl webUrlImpl;
    /**
     * 专题ID
     */
    private String subjectId = "";
    /**
     * 是否是被聚合专题ID
     */
    private int polymerization = 0;
    /**
     * Set at the end of each onResume; onPause measures time on the page from it.
     */
    private long startTime;
    /**
     * 渠道
     */
    private String channel;

    /**
     * Reports subject URLs whose subjectId or subjectID parameter is missing or zero; a valid
     * numeric non-zero id returns early, and any parsing failure is caught and printed.
     */
    @CatchException
    private void subExceptionReport(final Context context, final String url) {
        if (StringUtils.isNullOrEmpty(url)) {
            return;
        }
        try {
            // A non-empty default keeps a URL with neither parameter on the reporting path instead
            // of exiting with an empty id.
            String subjectId = "默认值故意不为空";
            Uri uri = Uri.parse(url);
            // Both spellings are checked because Uri.getQueryParameter matches names
            // case-sensitively; the contains test spans the whole URL, not just the query.
            if (url.contains("subjectId")) {
                subjectId = uri.getQueryParameter("subjectId");
            } else if (url.contains("subjectID")) {
                subjectId = uri.getQueryParameter("subjectID");
            }

            // 专题ID有效时不上报
            if (StringUtils.isNumeric(subjectId) && Integer.parseInt(subjectId) != 0) {
                return;
            }

            JSONObject object = new JSONObject();
            try {
                object.put("errorType", "专题链接有错误");
                // Assumes a second activity sits on the stack; a null here throws outside the
                // JSONException catch and is caught by the outer handler.
                object.put("sourcePage", ActivityManagers.getInstance().getSecondTopActivity().getClass().getSimpleName());
                object.put("subjectID", subjectId);
                object.put("subjectUrl", url);
                Base64.encodeToString(object.toString().getBytes(), Base64.DEFAULT);

                ThreadUtils.executeBySingle(new Task.SimpleTask<Void>() {
                    @Override
                    public Void doInBackground() {
                        return null;
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts true, is reset by parseIntent to entryType == 1, and is turned off by a
     * notloadUserAgent scheme URL; onPageFinished and onResume reset the user agent only while it
     * is true.
     */
    private boolean needUserAgent = true;

    /**
     * Shared intent keys: intentKeyName holds a subject id string for entry 11 but a serialized
     * FoundBo for entry 5.
     */
    public static String itemIdKeyName = "itemId", intentKeyName = "intentKey", intentEntryTypeKeyName = "intentEntryType";
    /**
     * 为true时返回直接关闭页面
     */
    private boolean urlNeedsBack = false;
    /**
     * 自提点成功的web容器
     */
    private PickupSuccessWebNavigationHandler pickupHandler;
    /**
     * Latches after the first pickup pair launch, so repeated open requests are swallowed rather
     * than starting more screens.
     */
    private boolean pickupOpened;

    /**
     * 旅游游戏
     */
    private boolean isTravelGame;

    /**
     * Read only on the entry-11 path; init passes it to the title view after parseIntent has run.
     */
    private boolean isSharePack = false;

    /**
     * A null activity leaves the old one in place, but pendingLoad is still set so the next
     * onPageFinished runs its first-load work.
     */
    public SubjectLogicHelper bindActivity(Activity activity) {
        if (activity != null) {
            this.activity = activity;
        }
        pendingLoad = true;
        return this;
    }

    /**
     * Null is ignored, so an earlier root view is kept.
     */
    public SubjectLogicHelper bindRootView(View rootView) {
        if (rootView != null) {
            this.rootView = rootView;
        }
        return this;
    }

    /**
     * Null is ignored; the handler stays optional for the back and open-URL paths.
     */
    public SubjectLogicHelper bindWebUrlImpl(WebUrlImpl webUrlImpl) {
        if (webUrlImpl != null) {
            this.webUrlImpl = webUrlImpl;
        }
        return this;
    }

    /**
     * Null is ignored; init refuses to continue while no WebView has ever been bound.
     */
    public SubjectLogicHelper bindWebView(WebView webView) {
        if (webView != null) {
            this.webView = webView;
        }
        return this;
    }

    /**
     * The argument is only checked for null and read for the pickup flag; the other extras come
     * from the activity's own intent.
     */
    private void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        entryType = activity.getIntent().getIntExtra(intentEntryTypeKeyName, 0);
        polymerization = activity.getIntent().getIntExtra("polymerization", 0);
        // Reads the extra under the key "chennel" as spelled; onPause sends it with the time
        // report once and then clears it.
        channel = activity.getIntent().getStringExtra("chennel");
        // The pickup handler is created before any page loads so its title-bar setup and URL
        // interception are active from the first navigation.
        if (intent.getBooleanExtra("pickupSuccessResult", false)) {
            pickupHandler = new PickupSuccessWebNavigationHandler(activity, titleView, new PickupSuccessWebNavigationHandler.Host() {
                @Override
                public void close() {
                    activity.finish();
                }

                @Override
                public boolean openUrl(String url) {
                    return webUrlImpl != null && webUrlImpl.handleUrl(webView, url);
                }
            });
        }
        // Only entry type 1 asks for the user agent to be reset on finish and resume; the other
        // types keep the WebView's current one.
        needUserAgent = entryType == 1;
        // Entry types other than 3, 5 and 11 load nothing here and leave the WebView empty.
        if (entryType == 3) {
            loadNormalWeb();
        } else if (entryType == 5) {
            // Expects a FoundBo under intentKeyName; its link is loaded directly, and the right
            // button and close icon are set for it.
            subjectInfo = (FoundBo) activity.getIntent().getSerializableExtra(intentKeyName);
            String wxLink = subjectInfo.getWxLink();
            YjLog.trace("ACT_Web_load_url", "=wxurl==" + wxLink);
            // Cookies are written before loadUrl so the first request carries them; the load is
            // then logged with the cookie string the manager holds for that URL.
            BaseYJWebViewUtils.setCookies(activity, wxLink);
            titleView.setTitle(subjectInfo.getDiscoverTitle());
            webView.loadUrl(wxLink);
            WebLoadCookieLogUtils.getInstance().recordAfterLoad(wxLink, WebCookieManager.getInstance().getCookie(wxLink));
            titleView.setRightVisible(true);
            updateShareVisibility(wxLink);
        } else if (entryType == 11) {
            // Requires the activity to be a FragmentActivity, otherwise the cast throws;
            // registration is keyed by the activity class name.
            NotifyManager.register((FragmentActivity) activity, activity.getClass().getName(), "SubAgentFragment");
            loadSubjectFromIntent();
        }
        // Runs after the title was set by the branch above, so the pickup handler's title bar
        // layout wins.
        if (pickupHandler != null) {
            pickupHandler.setupTitleBar();
        }
    }

    /**
     * 加载普通的web
     */
    private void loadNormalWeb() {
        // All inputs come from extras: title, URL, web type and the travel game flag.
        String titleString = activity.getIntent().getStringExtra("web_title");
        webUrl = activity.getIntent().getStringExtra("web_url");
        webType = activity.getIntent().getIntExtra("web_type", 0);
        boolean travelGame = activity.getIntent().getBooleanExtra("isTravelGame", false);

        YjLog.trace("ACT_Web_load_url", "=NormalWeb==" + webUrl);

        try {
            if (!StringUtils.isNullOrEmpty(webUrl)) {
                // The page-scene value from the URL is stored globally, and sceneSet marks that
                // release must reset it; a non-numeric value throws in parseInt, is caught, and
                // leaves sceneSet false.
                String pageScene = Uri.parse(webUrl).getQueryParameter(Constants.aidianPageIdKey);
                if (!StringUtils.isNullOrEmpty(pageScene)) {
                    int scene = Integer.parseInt(pageScene);
                    sceneSet = true;
                    YJPersonalizedPreference.getInstance().saveInt("scene_no", scene);
                }
                // Plain substring checks on the raw URL: hideNavBar=true hides the bar, and
                // swipeBackCloseDisable=1 turns off swipe-back on swipe-back activities.
                if (webUrl.contains("hideNavBar=true")) {
                    titleView.hideBar();
                }
                if (webUrl.contains("swipeBackCloseDisable=1") && activity instanceof YJSwipeBackActivity) {
                    ((YJSwipeBackActivity) activity).setSwipeBackEnable(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs before the URL is changed, so the travel-game check and stored info use the URL as
        // launched.
        handleTravelGame(travelGame);

        // Rules pages show the right text as a rules action and fall back to a default URL when
        // none was passed.
        if (webType == 4) {
            titleView.setRightText("规则");
            if (TextUtils.isEmpty(webUrl)) {
                webUrl = BaseYJConstants.hejiCompeteExamUrl();
            }
        }

        webUrl = WebViewUtils.addShopParams(webUrl);
        // Example: after the shop parameters, a URL ending in ?a=1 gains &userType=2 when the
        // stored user type is 2; a URL already holding &userType is left alone.
        if (!webUrl.contains("&userType")) {
            int userType = YJPersonalizedPreference.getUserType();
            webUrl += "&userType=" + userType;
        }
        if (!webUrl.contains("seType=")) {
            String sePayType = PayTools.getSePayType();
            webUrl = UrlUtils.splicingTimeParameters(webUrl, "seType=" + sePayType);
        }

        // Sets pageType and shareInfo before the right-button visibility below, which depends on
        // them.
        configureByUrl(webUrl);

        WebCookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);

        // Bank-card pages skip the direct cookie write and instead load only after cookies are
        // synced.
        final boolean isBankCardUrl = isBankCardUrl(webUrl);
        if (!isBankCardUrl) {
            BaseYJWebViewUtils.setCookies(activity, webUrl);
        }

        titleView.setTitle(titleString);

        // Pages of type 4 (share payload) and 6 (seller lesson) keep the visible right button set
        // by configureByUrl; all others hide it.
        if (pageType != 4 && pageType != 6) {
            titleView.setRightVisible(false);
        }

        updateShareVisibility(webUrl);
        subExceptionReport(activity, webUrl);
        // The media flag is applied to the WebView and removed from the URL; webUrl is replaced so
        // sharing and reloads use the cleaned URL.
        final String urlToLoad = applyMediaSettings(webUrl);
        webUrl = urlToLoad;
        if (isBankCardUrl) {
            BaseYJWebViewUtils.syncCookiesThen(activity, urlToLoad, new Runnable() {
                @Override
                public void run() {
                    // The sync callback may run after the screen has closed, so the load happens
                    // only while the WebView and a live activity still exist.
                    if (webView != null && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        webView.loadUrl(urlToLoad);
                        WebLoadCookieLogUtils.getInstance().recordAfterLoad(urlToLoad, WebCookieManager.getInstance().getCookie(urlToLoad));
                    }
                }
            });
        } else {
            webView.loadUrl(urlToLoad);
            WebLoadCookieLogUtils.getInstance().recordAfterLoad(urlToLoad, WebCookieManager.getInstance().getCookie(urlToLoad));
        }
        // Entry-3 pages always take the landscape branch, which enables hardware acceleration and
        // leaves the requested orientation unchanged.
        landscape = true;
        setOrientation();
    }

    /**
     * 释放资源
     */
    public void release() {
        // Resets scene_no to -1 only if this helper stored a scene, so other screens' values are
        // untouched.
        if (sceneSet) {
            sceneSet = false;
            YJPersonalizedPreference.getInstance().saveInt("scene_no", -1);
        }
        WebViewUtils.deleteWebView(webView);
    }

    /**
     * Returns true when the back press is used here. The order is: pickup handler, URL handler,
     * exam pages (which get a script call), travel-game cleanup, the urlNeedsBack close, then
     * WebView history; false lets the activity handle it.
     */
    public boolean onBackPressed() {
        if (webView == null) {
            return false;
        }

        if (pickupHandler != null && pickupHandler.finishHost()) {
            return true;
        }

        if (webUrlImpl != null && webUrlImpl instanceof WebUrlImpl && webUrlImpl.handleBack(false)) {
            return true;
        }

        // Exam pages are recognised by the shown title text; they receive breakReturn() instead of
        // leaving.
        if ("认证考试答题".equals(titleView.getTitleView().getText().toString()) || "考试结果".equals(titleView.getTitleView().getText().toString())) {
            webView.loadUrl("javascript:breakReturn()");
            return true;
        }
        // Clears the stored travel info before the page can be left by any later branch.
        if (isTravelGame) {
            AppPreference.getInstance().saveTourAroundInfo(null);
        }
        if (urlNeedsBack) {
            finishPage();
            return true;
        } else if (urlNeedsBack) {
            finishPage();
            return true;
        }else if (webView.canGoBack()) {
            goBack();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置屏幕方向
     */
    private void setOrientation() {
        // Not landscape forces portrait. Landscape only sets the hardware-acceleration window flag
        // when a window exists, and does not change orientation. Failures are printed and ignored.
        try {
            if (!landscape) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                if (activity.getWindow() != null) {
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载专题
     */
    private void loadSubjectFromIntent() {
        // Entry-11 inputs: the subject id under intentKeyName, an optional item id, the
        // new-shopper flag, push parameters and the share-pack flag.
        subjectId = activity.getIntent().getStringExtra(intentKeyName);
        itemId = activity.getIntent().getIntExtra(itemIdKeyName, 0);
        boolean isNewUser =  activity.getIntent().getBooleanExtra("isNewShopper", false);
        String recommendInfo = activity.getIntent().getStringExtra("pushMsgParams");
        isSharePack = activity.getIntent().getBooleanExtra("isSharePack", false);

        //截屏分享
        YJPersonalizedPreference.getInstance().saveScreenShotShareSubjectId(subjectId);
        titleView.setRightVisible(false);

        subjectInfo = new FoundBo();
        subjectInfo.setSubjectId(subjectId);
        // Example: with the new-shopper flag and user type 2, the base subject URL gains
        // &isNewShopper=1&userType=2, and pushScene follows when push parameters exist.
        String contentUrl = BaseYJConstants.subjectUrl(subjectId);

        if (isNewUser){
            contentUrl += "&isNewShopper=1" + "&userType=" + YJPersonalizedPreference.getUserType();
        }
        if (EmptyUtils.isNotEmpty(recommendInfo)) {
            contentUrl += "&pushScene=" + recommendInfo;
        }
        subjectInfo.setContentUrl(contentUrl);

        // Loading goes through loadSubjectUrl, which may replace this URL with one built from
        // subjectId.
        loadSubjectUrl();
    }

    /**
     * Set when a reload after returning home must drop old history; consumed once in
     * onDoUpdateVisitedHistory, after the new URL enters history.
     */
    private boolean clearHistory;

    /**
     * Steps back in the WebView when possible; otherwise finishes the activity if it is not
     * already finishing.
     */
    private void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 获取标题
     */
    public NewTitleView createTitleView() {
        // Built once; later calls return the same view, so listeners are not registered twice.
        if (titleView != null) return titleView;

        // Title-bar back: the pickup handler goes first, then page type scripts (3 and 5 notify
        // the page, 6 finishes), the URL handler, exam pages, and finally history or finishing.
        titleView = new NewTitleView(activity, rootView, "", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                if (pickupHandler != null && pickupHandler.finishHost()) {
                    return;
                }
                // 红包雨专用
                if (webView != null) {
                    if (pageType == 3) {
                        webView.loadUrl("javascript:closeRedPage()");
                    }else if(pageType == 5){
                        webView.loadUrl("javascript:closePage()");
                    }else if (pageType == 6){
                        finishPage();
                    }
                }
                if (webUrlImpl != null && webUrlImpl.handleBack(false)) {
                    return;
                }
                if ("认证考试答题".equals(titleView.getTitleView().getText().toString())
                        || "考试结果".equals(titleView.getTitleView().getText().toString())) {
                    if (webView != null) {
                        webView.loadUrl("javascript:breakReturn()");
                    }
                } else {
                    if (isTravelGame) {
                        AppPreference.getInstance().saveTourAroundInfo(null);
                    }
                    if (webView != null && webView.canGoBack()) {
                        if (urlNeedsBack) {
                            finishPage();
                        } else {
                            goBack();
                        }
                    } else {
                        finishPage();
                    }
                }

            }
        });

        // The right image is the share icon; whether it shows is decided per page by the other
        // methods.
        titleView.setRightImageRes(R.drawable.yj_shop_share_white);

        // Guests never see the share button.
        titleView.getShareButton().setVisibility(Authentication.getInstance().isGuest() ? View.GONE : View.VISIBLE);

        // Right-button action: the pickup handler can take it, rules pages run rulersFun(), hosts
        // allowed for chat sharing share the current page directly, and all others go to share().
        titleView.setActionListener(new NewTitleView.ActionInterface() {
            @Override
            public void onAction(View v) {
                if (pickupHandler != null && pickupHandler.handleBackPressed()) {
                    return;
                }
                if (webType == 4) { // 规则
                    webView.loadUrl("javascript:rulersFun()");
                    //分享
                } else if (AppPreference.getInstance().getVersionInfo().isHostShowWxShareBtn(webUrl)) {
                    // Waits 500 ms before reading the page title, so a title set by page scripts
                    // after load is picked up.
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            webView.evaluateJavascript("javascript:document.title", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    try {
                                        // evaluateJavascript returns a JSON literal. Example:
                                        // "\"Sale\"" becomes Sale; "null" becomes JSONObject.NULL,
                                        // which is not a String, so the WebView's own title is
                                        // used instead.
                                        Object titleValue = TextUtils.isEmpty(s) ? null : new JSONTokener(s).nextValue();
                                        final String title = titleValue instanceof String && StringUtils.isNotBlank((String) titleValue) ? (String) titleValue : webView.getTitle();

                                        // Collects image sources other than the page URL itself as
                                        // a JSON array string; the first entry becomes the share
                                        // thumbnail.
                                        webView.evaluateJavascript("javascript:Array.from(document.querySelectorAll('img')).filter(img => img.src != window.location.href).map(img => img.src)", new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String s) {
                                                try {
                                                    // An empty result shares without a thumbnail; "[]"
                                                    // parses but optString(0) gives "", so the share
                                                    // again has no image.
                                                    if (TextUtils.isEmpty(s)) {
                                                        ShareOtherUtils.shareLinkToWechat("Wechat", title, "", "", webUrl);
                                                    } else {
                                                        JSONArray shareThumbJson = new JSONArray(s);

                                                        ShareOtherUtils.shareLinkToWechat("Wechat", title, "", shareThumbJson.optString(0), webUrl);
                                                    }
                                                    // The report event is sent only after a share call
                                                    // that did not throw.
                                                    YjReportEvent.others().withPageId("81249").withPointId("30500").send();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }, 500);
                } else {
                    YJReportTrack.trackOperation("btn_分享");
                    share();
                }
            }
        });

        // The close button always leaves through finishPage, skipping history and page scripts.
        titleView.setTitleCloseListener(new NewTitleView.ITitleCloseInterface() {
            @Override
            public void onClose() {
                finishPage();
            }
        });

        return titleView;
    }

    /**
     * 处理旅游游戏
     *
     * @param isTravelGame
     */
    private void handleTravelGame(boolean isTravelGame){
        // The report uses webUrl, so this must run after loadNormalWeb has read it.
        if(isTravelGame){
            String openType = activity.getIntent().getStringExtra("openType");
            YJReportTrack.trackClickPush(getPageId(), openType, webUrl, "活动入口");
        }

        // Guest users opening a travelGame URL have it saved as tour info with entrance type 1;
        // both back handlers clear it again when leaving.
        if (Authentication.getInstance().isGuest() && webUrl.contains("travelGame")) {
            this.isTravelGame = true;
            YJPushMsgBo.Bodys bodys = new YJPushMsgBo.Bodys();
            bodys.setOpenValue(webUrl);
            bodys.setEntranceType(1);
            AppPreference.getInstance().saveTourAroundInfo(bodys);
        }
    }

    /**
     * Checks that all three required parts are bound, logging which bind call is missing and
     * stopping without loading.
     */
    public void init(Intent intent) {
        if (activity == null) {
            YjLog.appInfoLog("SubjectLogicHelper", "Please call bindActivity(Activity activity) First");
            return;
        }

        if (webView == null) {
            YjLog.appInfoLog("SubjectLogicHelper", "Please call bindWebView(BaseWebView baseWebView) First");
            return;
        }

        if (rootView == null) {
            YjLog.appInfoLog("SubjectLogicHelper", "Please call bindRootView(View rootView) First");
            return;
        }

        // The title view must exist before parseIntent, whose branches set titles and buttons on
        // it.
        createTitleView();
        parseIntent(intent);
        // Runs after parseIntent because isSharePack is only read there.
        titleView.setAccessibilityDescriptions(isSharePack);
        registerActivityResult();
    }

    /**
     * Only BaseYJActivity hosts can deliver results; a result for request code 34 reloads the
     * page.
     */
    private void registerActivityResult(){
        if(activity != null && activity instanceof BaseYJActivity){

            ((BaseYJActivity)activity).addOnActivityResultListener(34, new BaseYJActivity.OnActivityResultListener() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (requestCode == 34 && webView != null) {
                        webView.reload();
                    }
                }
            });
        }

    }

    /**
     * 加载专题
     */
    private void loadSubjectUrl() {
        // URL steps in order: an override built from subjectId replaces the intent URL when not
        // empty, then the item id, page-type setup, shop parameters, environment adjustment,
        // title-bar flag, extra raw parameters, cookies, report, load and logging.
        if (subjectInfo == null) return;
        try {
            String contentUrl = subjectInfo.getContentUrl();
            YjLog.trace("ACT_Web_load_url", "=subject==" + contentUrl);
            String subjectUrl = WebViewUtils.buildSubjectUrl(subjectId);
            if(!TextUtils.isEmpty(subjectUrl)){
                contentUrl = subjectUrl;
            }
            contentUrl = appendItemId(contentUrl);

            configureByUrl(contentUrl);
            contentUrl = WebViewUtils.addShopParams(contentUrl);
            // 这里请求的是专题数据
            contentUrl = BaseYJConstants.adjustEnvUrl(contentUrl);
            String bar = IBaseUrl.SHOW_SUBJECT_TITLE_BAR;

            // A global "0" setting hides the native bar and tells the page through a URL
            // parameter.
            if ("0".equals(bar)) {
                titleView.hideBar();
                contentUrl = WebViewUtils.appendTitleBarParam(contentUrl, 0);
            }

            String otherParam = activity.getIntent().getStringExtra("otherParam");
            // otherParam is appended exactly as passed, so it must carry its own separator.
            if(!TextUtils.isEmpty(otherParam)){
                contentUrl = contentUrl + otherParam;
            }

            BaseYJWebViewUtils.setCookies(activity, contentUrl);
            subExceptionReport(activity, contentUrl);
            webView.loadUrl(contentUrl);
            WebLoadCookieLogUtils.getInstance().recordAfterLoad(contentUrl, WebCookieManager.getInstance().getCookie(contentUrl));
            onUrlLoaded(contentUrl);
            // Defines appversion in the WebView right after the load call; any failure in the
            // whole sequence is caught and printed.
            webView.loadUrl("javascript:var appversion=1;");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拼接商品ID
     */
    private String appendItemId(String url) {
        if (itemId > 0 && !TextUtils.isEmpty(url)) {
            String pre = url.contains("?") ? "&" : "?";
            url += pre + "itemId" + "=" + itemId;
        }
        return url;
    }

    /**
     * 设置路由url,根据不同的page,设置不同的页面效果
     *
     * @param url 输入url
     */
    private void configureByUrl(String url) {
        // Sets pageType, shareInfo and right-button visibility from the first matching rule: video
        // intent, red page, phase views, lesson, link share parameters, then entry-11 subject ids.
        // The order matters, because a URL matching several rules takes only the first.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        //视频
        if (activity.getIntent().getBooleanExtra("isVideo", false)) {
            // Video pages share only when web_share is set; an empty classTitle gives pageType 0
            // with the button hidden, any title gives pageType 4 with it shown.
            if (activity.getIntent().getBooleanExtra("web_share", false)) {
                try {
                    String title = "";
                    shareInfo = new ShareBo();
                    // 设置分享的来源
                    if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
                        Bundle bundle = activity.getIntent().getExtras();
                        title = bundle.getString("classTitle", "");//标题
                        shareInfo.setTitle(title);
                        shareInfo.setDesc(bundle.getString("classIntroduction", ""));//简介
                        shareInfo.setImg(bundle.getString("coverImage", ""));//封面图
                    }
                    shareInfo.setUrl(url);
                    shareInfo.setMustContent(false);
                    if ("".equals(title)) {
                        pageType = 0;
                        titleView.setRightVisible(false);
                    } else {
                        pageType = 4;
                        titleView.setRightVisible(true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                pageType = 0;
                titleView.setRightVisible(false);
            }
        } else if (url.contains("goRedCelebrityPage")) {
            pageType = 3;
        } else if (url.contains("goToFirstPhaseView.xhtml") || url.contains("goToOtherPhaseView.xhtml")) {
            pageType = 1;
        } else if (url.contains("taotaoEduLesson")) {
            // Lessons get the share page type 6 only for sellers.
            if (Authentication.getInstance().isSeller()) {
                //需分享
                pageType = 6;
            } else {
                pageType = 0;
            }
        } else if (url.contains("linkTitle") && url.contains("linkContent") && url.contains("linkIcon")) {
            // Needs all three parameter names in the URL; if one is only a substring and its value
            // is null, decode throws, which is caught and leaves pageType unchanged.
            try {
                Uri uri = Uri.parse(url);
                shareInfo = new ShareBo();
                shareInfo.setTitle(URLDecoder.decode(uri.getQueryParameter("linkTitle"), "utf-8"));
                shareInfo.setDesc(URLDecoder.decode(uri.getQueryParameter("linkContent"), "utf-8"));
                shareInfo.setUrl(url);
                shareInfo.setImg(URLDecoder.decode(uri.getQueryParameter("linkIcon"), "utf-8"));
                shareInfo.setMustContent(false);
                pageType = 4;
                titleView.setRightVisible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(entryType == 11){
            // Example: with no '?' indexOf returns -1, so the whole URL is parsed as the query; a
            // missing subjectId exits without changing pageType.
            String params = url.substring(url.indexOf("?") + 1, url.length());
            String subjectIdValue = (String) StringUtils.parseQueryPairs(params).get("subjectId");
            if(TextUtils.isEmpty(subjectIdValue))return;
            // The subject id that selects pageType 5 depends on whether the global pending request
            // count is zero.
            if(AppUrlConfig.pendingRequestCount == 0){
                if("54963".equals(subjectIdValue)){
                    pageType = 5;
                }
            }else {
                if("937".equals(subjectIdValue)){
                    pageType = 5;
                }
            }
        }

    }

    /**
     * Marks that loadNormalWeb stored scene_no, so release knows to reset it.
     */
    private boolean sceneSet;
    /**
     * After each finish: the back flag is refreshed, a page-finished scheme URL goes through
     * shouldOverrideUrl, share is shown for allowed hosts, and first-load user agent work and the
     * entry-11 title update run.
     */
    public void onPageFinished(WebView webView, String url) {
        urlNeedsBack = isUrlSupported(url);
        YjLog.appInfoLog("SubjectLogicHelper","onPageFinished: " + System.currentTimeMillis() + "   url==" + url);
        // A made-up URL lets the pickup handler and the other URL rules react to page completion
        // the same way they react to navigation.
        shouldOverrideUrl(webView,"obleto://common/appOnPageFinished");
        if (AppPreference.getInstance().getVersionInfo().isHostShowWxShareBtn(url)) {
            titleView.setRightImageBottomMargin(0);
            titleView.setShareVisible(true);
        }

        // Runs once per bind: red and phase pages (types 3 and 1) refresh the user agent and ask
        // the page for its id; others reset it only when needUserAgent is set.
        if (pendingLoad) {
            pendingLoad = false;
            if (pageType == 3 || pageType==1) {
                WebViewUtils.refreshUserAgent(this.webView,true);
                if (webView != null) {
                    webView.loadUrl("javascript:getPresentPageId()");
                }
            } else if (needUserAgent) {
                WebViewUtils.resetUserAgent(this.webView);
            }
        }
        // Entry-11 titles are set here rather than in onReceivedTitle, which skips them; a title
        // that is itself a link is replaced with an empty string.
        if (entryType == 11)
        {
            try
            {
                String title = this.webView.getTitle();
                if (WebViewUtils.isWebLink(title))title = "";
                titleView.setTitle(title);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if (pickupHandler != null) {
            pickupHandler.setupTitleBar();
        }
    }

    /**
     * Tracks an open share popup so a second tap does not stack another; toggled on show and on
     * dismiss.
     */
    private boolean popupShowing;

    private WeChatPopuWindow weChatPopup;

    /**
     * Page type 4 opens the popup with shareInfo, type 6 asks the page to share, and others share
     * the item only for entry 5; entry 11 does nothing here.
     */
    private void share() {
        if (pageType == 4) {
            if (shareInfo != null) showWeChatShare(shareInfo);
        } else if (pageType == 6) {
            //分享小课程
            webView.loadUrl("javascript:obletoShare()");
        } else {//专题
            if (subjectInfo == null) return;
            if (entryType == 5) {
                // 直接组织参数
                ShareBo bo = new ShareBo();
                bo.setTitle(subjectInfo.getDiscoverTitle());
                bo.setDesc(subjectInfo.getDiscoverDesc());
                // 配置微信短链
                bo.setUrl(subjectInfo.getWxLink());
                bo.setImg(subjectInfo.getDiscoverImg());
                showWeChatShare(bo);
            }
        }
    }

    /**
     * Clears history once when onAirHomeBack asked for it; the flag is reset so normal navigation
     * keeps its history.
     */
    public void onDoUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        if (clearHistory) {
            webView.clearHistory();
            clearHistory = false;
        }

        if (pickupHandler != null) {
            pickupHandler.setupTitleBar();
        }
    }

    /**
     * Refreshes the back flag on every progress step, but the close icon check runs only from 90
     * percent onward.
     */
    public void onProgressChanged(WebView view, int newProgress) {
        String url = view.getUrl();
        urlNeedsBack = isUrlSupported(url);
        if (newProgress >= 90) {
            updateShareVisibility(url);
        }

        if (pickupHandler != null) {
            pickupHandler.setupTitleBar();
        }
    }

    /**
     * Entry 11 returns early because onPageFinished sets its title; link-like titles become empty.
     */
    public void onReceivedTitle(WebView webView, String title) {
        if (entryType == 11)
        {
            return;
        }
        if (WebViewUtils.isWebLink(title))title = "";
        titleView.setTitle(title);

        if (pickupHandler != null) {
            pickupHandler.setupTitleBar();
        }
    }

    public void reloadWebView() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Asks the page to reload itself through reLoadpage() instead of reloading the WebView.
     */
    public void reloadPage() {
        if (webView != null) {
            webView.loadUrl("javascript:reLoadpage()");
        }
    }

    /**
     * Competition exam pages are not paused so audio can keep playing; others stop audio and pause
     * the WebView.
     */
    public void onPause() {
        if (activity == null) {
            return;
        }
        // 后台可播放音频的页面不暂停
        if (!(StringUtils.isNotEmpty(webUrl) && BaseYJConstants.isCompetitionExam(webUrl))) {
            try {
                if (webView != null) {
                    webView.loadUrl("javascript:stopAudio()");
                    webView.onPause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Example: 65,432 ms since onResume gives 65 seconds; a report is sent only when a subject
        // id was set, which only the entry-11 path does.
        int seconds = (int) (System.currentTimeMillis() - startTime) / 1000;
        if (!StringUtils.isNullOrEmpty(subjectId)) {
            new TaskCenterPresenter(activity, 2304).submitLogistics(subjectId, seconds, channel);
        }
        // Cleared so only the first pause after launch sends the channel.
        channel = "";
    }

    /**
     * Handles any push data in the intent, runs resume scripts once the first load is done,
     * resumes the WebView, reports the page id, and restarts the timer.
     */
    public void onResume() {
        if (activity == null) {
            return;
        }
        try {
            new XGPushMessage().handlePushIntent(activity.getIntent());
            if (webView != null) {
                if (!pendingLoad) {
                    if (needUserAgent) {
                        WebViewUtils.resetUserAgent(webView);
                    }
                    // Entry 11 refreshes cart and time; other pages resume audio and refresh home
                    // time.
                    if (entryType == 11) {
                        webView.loadUrl("javascript:refreshCart()");
                        webView.loadUrl("javascript:refreshTime()");
                    } else {
                        webView.loadUrl("javascript:resumeAudio()");
                        webView.loadUrl("javascript:refreshHomeTime()");
                    }
                    // Add-on item refresh runs for merged subjects and for pages whose URL starts
                    // with the add-on base URL, so it can run twice.
                    if (polymerization == 1 && webView != null) {
                        webView.loadUrl("javascript:addOnItemPage()");
                    }
                    if (webView != null && StringUtils.isNotBlank(webView.getUrl())
                            && webView.getUrl().startsWith(IBaseUrl.BASE_NEW_ADDONITEM)) {
                        webView.loadUrl("javascript:addOnItemPage()");
                    }
                }
                if (webView != null) {
                    webView.onResume();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only entry 11 has a page id, so only it is reported.
        if (!TextUtils.isEmpty(getPageId())) {
            ReportNewUtils.trackLegacy(getPageId());
        }
        startTime = System.currentTimeMillis();
    }

    /**
     * Entry type 2 with web type 1 removes all cookies first; the activity then returns RESULT_OK
     * with no data, triggers the launch step, and finishes.
     */
    public void finishPage() {
        if (entryType == 2 && webType == 1) {
            WebCookieManager.getInstance().removeAllCookies();
        }
        activity.setResult(Activity.RESULT_OK, null);
        ACTLaunch.getInstance().openV2Sync(activity);
        activity.finish();
    }

    /**
     * Reacts only when webUrl is set, which only loadNormalWeb does: two product types reload the
     * start URL with history to be cleared, and a third just reloads.
     */
    public void onAirHomeBack(AirHomeBackEventBo bo) {
        if (bo != null && webView != null && StringUtils.isNotBlank(webUrl)) {
            String productType = bo.getProductType();
            if (bo.isAirHomeBack() && productType.equals("yongshangFly")) {
                clearHistory = true;
                webView.loadUrl(webUrl);
            } else if (bo.isAirHomeBack() && productType.equals("taotaoEdu")) {
                webView.reload();
            } else if (bo.isAirHomeBack() && productType.equals("other")) {
                clearHistory = true;
                webView.loadUrl(webUrl);
            }
        }
    }

    /**
     * 解析url中的媒体播放参数并设置到webView
     *
     * @param postUrl
     * @return 去掉该参数后的url
     */
    private String applyMediaSettings(String postUrl) {
        try {
            final Uri uri = Uri.parse(postUrl);
            String settings = uri.getQueryParameter("isMediaPlaybackRequiresUserGesture");
            if ("0".equals(settings)) {
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
                return ExtensionsKt.stripQueryParam(uri, "isMediaPlaybackRequiresUserGesture");
            } else if ("1".equals(settings)) {
                webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
                return ExtensionsKt.stripQueryParam(uri, "isMediaPlaybackRequiresUserGesture");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postUrl;
    }

    /**
     * External URLs show the close icon, except on hosts allowed to share to chat, where it is
     * hidden again; internal URLs leave it as it was.
     */
    private void updateShareVisibility(String linkUrl) {
        if (WebViewUtils.isExternalUrl(linkUrl)) {
            titleView.setCloseIconVisible(true);
            if (AppPreference.getInstance().getVersionInfo().isHostShowWxShareBtn(linkUrl)) {
                titleView.setCloseIconVisible(false);
            }
        }
    }

    /**
     * Example: entry 11 with subject 123 gives page-10009-123; other entry types give an empty
     * string.
     */
    private String getPageId() {
        if (entryType == 11) {
            return "page-10009-" + subjectId;
        }
        return "";
    }

    private void onUrlLoaded(String url) {
    }

    public boolean isUrlSupported(String url) {
        return false;
    }

    /**
     * Returns true when the URL is consumed. The pickup handler goes first, then pickup open
     * requests, the user agent opt-out, title change requests, and map links.
     */
    public boolean shouldOverrideUrl(WebView webView, String url) {
        if (pickupHandler != null && pickupHandler.handleUrl(url)) {
            return true;
        }
        if (handlePickupUrl(url)) {
            return true;
        }
        if (url.startsWith("obleto://notloadUserAgent")) {
            needUserAgent = false;
        } else if (url.contains("hejizixun://changeTitle")) {
            Uri uri = Uri.parse(url);
            String title = uri.getQueryParameter("title");
            titleView.setTitle(title + "");
            if ("认证考试答题".equals(title)) {
                titleView.setRightLayoutVisible(false);
            } else if (webType == 4) {
                titleView.setRightLayoutVisible(true);
            }
        } else if (url.contains("10029633") || url.contains("10029634")) {
            TencentMapTools.handleMapUrl(activity, url);
            return true;
        }

        return false;
    }

    /**
     * Every open-pickup URL is consumed, even when nothing opens: the pair screen starts only
     * once, only with a parsed request, and only while the current page is a pickup success page.
     */
    private boolean handlePickupUrl(String url) {
        if (!PickupSuccessWebNavigationHandler.isOpenPickupSuccessUrl(url)) {
            return false;
        }
        if (pickupOpened) {
            return true;
        }
        PickupSuccessWebNavigationHandler.OpenRequest request =
                PickupSuccessWebNavigationHandler.parseOpenRequest(url);
        if (request != null && webView != null
                && PickupSuccessWebNavigationHandler.isPickupSuccessUrl(webView.getUrl())) {
            pickupOpened = true;
            ACT_WebView.startPairAndFinish(activity, request.getHomeUrl(), request.getSuccessUrl());
        }
        return true;
    }

    /**
     * Builds a new popup each time one is not showing, anchored to the right image; dismissing it
     * resets popupShowing so the next tap can open another.
     */
    private void showWeChatShare(ShareBo info) {
        if (info == null) return;
        if (!popupShowing) {
            weChatPopup = new WeChatPopuWindow(activity);
            weChatPopup.showWebNormal(info);
            weChatPopup.show(titleView.getRightImage());
            popupShowing = !popupShowing;
            weChatPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    weChatPopup.popuwindowDismiss();
                    popupShowing = !popupShowing;
                }
            });
        }
    }

    public static boolean isBankCardUrl (String url) {
        if (TextUtils.isEmpty(url)) return false;

        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        String fragment = uri.getFragment();

        String p = path == null ? "" : path.toLowerCase(Locale.ROOT);
        String f = fragment == null ? "" : fragment.toLowerCase(Locale.ROOT);

        // 直接 path
        if (p.contains("/yjperformance/bind-bank-card") || p.contains("/mybankcard")) {
            return true;
        }
        // #/myBankCard，fragment 形如 "/myBankCard?..."
        if (f.equals("/mybankcard") || f.startsWith("/mybankcard?")) {
            return true;
        }
        return false;
    }
}
