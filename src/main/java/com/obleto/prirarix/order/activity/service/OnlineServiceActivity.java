/*
 * Hosts an online customer-service chat page in a WebView and bridges it to native features.
 * getIntentDatas reads the URL and order extras, then initView appends a from parameter, sets up
 * the IM socket client from a host:port setting, and calls loadServiceUrl to install cookies, the
 * "yjapp" JavaScript bridge and both WebView clients. Page navigation goes through handleUrl,
 * which maps custom-scheme links to native screens and dialogs and loads other whitelisted links
 * in the same WebView. IM server events come back through onEvent and are forwarded to the page as
 * JavaScript calls. File-chooser requests open an image picker whose result is returned in
 * onActivityResult, while onResume, onPause and onDestroy reload the page, log in to IM again,
 * report service status and release WebViews and callbacks.
 */
package com.obleto.prirarix.order.activity.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.thread.Task;
import com.prirarix.utils.thread.ThreadUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.im.config.YIMConfig;
import com.obleto.im.wrapper.IMSessionHandler;
import com.obleto.im.wrapper.YIMManager;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.base.BaseApplication;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.activity.invoice.InvoiceActivity;
import com.obleto.prirarix.order.activity.service.dialog.ChangeAddressDialog;
import com.obleto.prirarix.order.activity.service.model.CustomerServiceModel;
import com.obleto.prirarix.order.dialog.SelectItemDialog;
import com.obleto.prirarix.order.entity.ChangeAddressEventBo;
import com.obleto.prirarix.order.entity.CustomerServiceInfo;
import com.obleto.prirarix.order.entity.SelectItemDataBo;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderServiceLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.comm.param.FeedbackParam;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.personalized.utils.ImageUtils;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.view.LargePictureBrowseDialog;
import com.obleto.prirarix.personalized.web.YJWebChromeClient;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * @module 在线客服
 */
@Route(path = "/order/onlineservice")
public class OnlineServiceActivity extends YJSwipeBackActivity implements IMSessionHandler.onReceiveListener {

    /**
     * Fullscreen state for page elements such as video: a non-null customView means fullscreen is
     * showing, and onBackPressed and exitCustomView both test it.
     */
    private View customView;
    private FrameLayout customViewContainer;
    private FrameLayout.LayoutParams fullscreenLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Pending chooser answers: the single-Uri callback comes from the openFileChooser overloads,
     * the array callback from onShowFileChooser; onActivityResult answers and clears whichever is
     * set, preferring the array one.
     */
    private ValueCallback<Uri> fileUriCallback;
    private ValueCallback<Uri[]> fileUrisCallback;
    /**
     * True from opening the picker until the end of the next onResume, so returning from the
     * picker does not send the socket-reconnected notice to the page.
     */
    private boolean isPickingImage;

    @BindView(R2.id.mBackIv)
    ImageView mBackIv;

    @BindView(R2.id.mTitleTv)
    TextView mTitleTv;

    @BindView(R2.id.mRightTxtTv)
    TextView mRightTxtTv;

    @BindView(R2.id.mWebView)
    BaseWebView mWebView;

    @BindView(R2.id.mAvatarIv)
    ImageView mAvatarIv;

    /**
     * The page URL from the intent, with the from parameter added in initView; onResume reuses it
     * for cookies and onDestroy reads the store code from it.
     */
    private String pageUrl;
    private WebUrlImpl webUrlHandler;
    /**
     * Set once the IM server sends loginNotify; it ends the login retry loop, triggers IM login
     * again in onResume, and makes Back close the screen instead of going back in page history.
     */
    private boolean loginNotified;
    private ChangeAddressDialog changeAddressDialog;
    /**
     * Address change received over EventBus and held until onResume passes it to the open
     * change-address dialog.
     */
    private String pendingAddress;
    private OrderBo pendingOrder;
    private String orderId;
    private String popShopCode;
    /**
     * Set when a navigated URL is the expired-login page, or on the Home key; onResume then sets
     * cookies again and reloads. Opening or returning from the picker clears it.
     */
    private boolean reloadOnResume = false;
    private LoadViewHelper loadViewHelper;
    private IMSessionHandler imSessionHandler;
    /**
     * Set once the page asks for socket login; onResume only tells the page about a reconnect when
     * this is true.
     */
    private boolean imReconnectNeeded;
    /**
     * Attempts left for the background login loop: reset to 5 on each request and set to 0 in
     * onDestroy so a running loop stops after its current wait.
     */
    private int retryCount = 5;
    /**
     * WebView handed to the page for window.open; the previous one is deleted each time a new one
     * is made, and the last one is deleted in onDestroy.
     */
    private WebView popupWebView;
    private CustomerServiceInfo serviceInfo;
    private CustomerServiceModel customerServiceModel;
    /**
     * Defaults to 0 when the extra is absent, which isNormalMode treats as normal mode.
     */
    private int extraCode;

    /**
     * Opens a new instance with only url and extraCode, so orderId and popShopCode are null in
     * that instance.
     */
    public static void launchService(Activity activity, String url, int extraCode) {
        Intent intent = new Intent(activity, OnlineServiceActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("extraCode", extraCode);
        activity.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_online_service;
    }

    @Override
    public void getIntentDatas() {
        // Extras that are missing leave the strings null and extraCode at 0.
        Intent intent = getIntent();
        pageUrl = intent.getStringExtra("url");
        extraCode = intent.getIntExtra("extraCode", 0);

        orderId = getIntent().getStringExtra("orderId");
        popShopCode = getIntent().getStringExtra("popShopCode");
    }

    public boolean isNormalMode() {
        return extraCode == 0;
    }

    /**
     * 拿到服务端通知数据回调方法
     */
    @Override
    public void onEvent(String flag, Object... params) {
        // loginNotify is recorded and also forwarded. Every flag becomes a call to the page's
        // JavaScript function of that name, with params as its arguments.
        if ("loginNotify".equals(flag)) {
            loginNotified = true;
        }

        if (mWebView != null) {
            WebViewUtils.callJsFunctionWithArgs(mWebView, flag, params);
        }
    }

    @Override
    public void initView() {
        // Registration lets refreshChangeAddressItemData receive address changes; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);

        mBackIv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A long press on a WebView link reaches onCreateContextMenu, which copies the link URL.
        registerForContextMenu(mWebView);
        // The helper shows a loading overlay over the WebView; it is created once and cleared by
        // page progress or by the page finishing.
        if (this.loadViewHelper == null) {
            this.loadViewHelper = new LoadViewHelper(mWebView);
        }

        // Gets the first try at ordinary URLs in handleUrl, before the whitelist check.
        webUrlHandler = new WebUrlImpl(activity, mWebView, null);

        // Stores the current seller flag under the "float_service" preference key each time the
        // screen is built.
        boolean isSeller = Authentication.getInstance().isSeller();
        AppPreference.getInstance().save("float_service", isSeller);

        // With no URL, nothing loads and IM is not set up, but the service-status model is still
        // created below.
        if (!StringUtils.isNullOrEmpty(pageUrl)) {
            if (!pageUrl.contains("from")) {
                if (pageUrl.contains("?")) {
                    pageUrl += "&from=obleto";
                } else {
                    pageUrl += "?from=obleto";
                }
            }

            try {
                String imUrl = AppUrlConfig.getImUrl();
                // The IM setting must be "host:port", for example "h:9000" gives host h and port
                // 9000. A missing colon or a non-numeric port throws here; the catch leaves IM
                // uninitialised and imSessionHandler null while the page still loads.
                String[] imArr = imUrl.split(":");

                int port = Integer.parseInt(imArr[1]);
                YIMConfig imConfig = new YIMConfig()
                        .setHost(imArr[0])
                        .setPort(port)
                        .setEnabled(Cxt.isDebug());

                YIMManager.getInstance().init(getApplicationContext(), imConfig);

                // The handler gets this activity as its listener, so server events arrive in
                // onEvent; onDestroy detaches it again.
                imSessionHandler = new IMSessionHandler(this);
                YIMManager.getInstance().setCallBack(imSessionHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }

            loadServiceUrl(pageUrl);
        }

        customerServiceModel = new CustomerServiceModel();
    }

    private void loadServiceUrl(String url) {
        // The overlay stays until progress reaches 10 or the page finishes. Cookies are set before
        // loadUrl so the first request carries them.
        loadViewHelper.showLoadingByResId(R.string.new_loading);

        WebViewUtils.setupWebView(mWebView, this);
        BaseYJWebViewUtils.setCookies(this, url);

        JsInterface ji = new JsInterface();
        // Posts loadAvatar with no URL, which shows a default avatar and hides the title text
        // view.
        ji.setAvatar(null);
        mWebView.addJavascriptInterface(ji, "yjapp");

        mWebView.loadUrl(url);
        mWebView.setWebChromeClient(new ServiceWebChromeClient());
        mWebView.setWebViewClient(new ServiceWebViewClient());
        YjLog.appInfoLog("OnlineServiceActivity", "客服链接：url=" + url);
    }

    private void updateComplaintButton() {
        // The complaint button shows only when a human agent is assigned (empId not empty and not
        // "1") and the version info has complaintsSwitch equal to 1; otherwise it is hidden. It
        // runs on the UI thread when the page sends agent info.
        if (serviceInfo == null) {
            return;
        }

        VersionBo version = AppPreference.getInstance().getVersionInfo();
        if (StringUtils.isNullOrEmpty(serviceInfo.getEmpId())
                || "1".equals(serviceInfo.getEmpId())
                || version == null
                || 1 != version.getComplaintsSwitch()) {
            mRightTxtTv.setVisibility(View.GONE);
            return;
        }

        mRightTxtTv.setVisibility(View.VISIBLE);
        mRightTxtTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackParam param = new FeedbackParam(3, 4);
                // The listener runs later and serviceInfo can be replaced by the bridge meanwhile,
                // so the feedback text is built from the value at click time. The store code line
                // is added only when it is present.
                if (serviceInfo != null) {
                    StringBuilder content = new StringBuilder();
                    content.append("会话ID：").append(serviceInfo.getSessionId()).append("；");
                    content.append("访客类型：").append(Authentication.getInstance().isSeller() ? "店主" : "VIP").append("；");
                    content.append("访客昵称：").append(serviceInfo.getNickName()).append("；");
                    content.append("接待客服：").append(serviceInfo.getEmpNickName()).append("；");
                    if (!StringUtils.isNullOrEmpty(serviceInfo.getStoreCode())) {
                        content.append("商户ID：").append(serviceInfo.getStoreCode()).append("；");
                    }
                    param.setContent(content.toString());
                }
                param.setSource(1167);
                ACTOrderLaunch.getInstance().openFunctionFeedback(param);
            }
        });
    }

    /**
     * Every navigation goes through handleUrl, which always returns true, so the WebView never
     * follows a link itself; allowed URLs are loaded explicitly with mWebView.loadUrl.
     */
    private class ServiceWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so such pages are not shown.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Removes the loading overlay if progress did not already do so.
            if (loadViewHelper != null) {
                loadViewHelper.restore();
            }

            super.onPageFinished(view, url);
        }
    }

    /**
     * Chrome client that handles prompts, progress, file choosing, popup windows, titles and
     * fullscreen video for the chat page.
     */
    private class ServiceWebChromeClient extends YJWebChromeClient {

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Answers every JavaScript prompt with its default value and shows no dialog, so
            // prompt() in the page returns defaultValue at once.
            if (result != null) {
                result.confirm(defaultValue);
            }
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The overlay is hidden as soon as 10 percent has loaded, not when loading is
            // complete.
            if (newProgress >= 10) {
                if (loadViewHelper != null) {
                    loadViewHelper.restore();
                }
            }
        }

        /**
         * Single-Uri chooser entry points; each stores the callback, which makes openImagePicker
         * allow one item, and clears reloadOnResume so returning from the picker does not reload
         * the page.
         */
        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            reloadOnResume = false;
            fileUriCallback = uploadFile;
            openImagePicker();
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
            reloadOnResume = false;
            fileUriCallback = uploadFile;
            openImagePicker();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            reloadOnResume = false;
            fileUriCallback = uploadFile;
            openImagePicker();
        }

        /**
         * Returning true takes ownership of filePathCallback; onActivityResult must answer it
         * exactly once, with null on cancel, or the page cannot open the chooser again.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            reloadOnResume = false;
            fileUrisCallback = filePathCallback;
            openImagePicker();
            return true;
        }

        /**
         * For window.open a throwaway WebView is handed back through the transport message. Its
         * client sends the first URL it would load to handleUrl on the main WebView and returns
         * true, so the popup itself never shows content.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebViewUtils.deleteWebView(popupWebView);
            BaseWebView tempView = new BaseWebView(context);
            popupWebView = tempView;
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;

            tempView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (mWebView != null) {
                        handleUrl(mWebView, url);
                    }
                    return true;
                }
            });

            transport.setWebView(tempView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Titles are set only when, after stripProtocol on both, they differ from the page
            // URL, so a page without a real title does not show its address.
            if (title != null &&
                    !StringUtils.stripProtocol(title).equals(StringUtils.stripProtocol(view.getUrl()))) {
                mTitleTv.setText(title);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second fullscreen request while one is showing is refused by calling its callback
            // at once. Otherwise the view is wrapped in a black container added over the whole
            // decor view.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
            customViewContainer = new FrameLayout(OnlineServiceActivity.this);
            customViewContainer.setBackgroundColor(Cxt.getColor(android.R.color.black));
            customViewContainer.addView(view, fullscreenLayoutParams);
            decorView.addView(customViewContainer, fullscreenLayoutParams);
            customView = view;
            // The false argument is the branch that sets FLAG_FULLSCREEN, hiding the status bar
            // while the video is shown.
            setFullscreen(false);
            customViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            exitCustomView();
        }
    }

    /**
     * Undoes onShowCustomView: it clears the fullscreen flag, removes the container and tells the
     * WebView through the saved callback. It does nothing when no custom view is showing.
     */
    private void exitCustomView() {
        if (customView == null) {
            return;
        }

        setFullscreen(true);
        ((FrameLayout) getWindow().getDecorView()).removeView(customViewContainer);
        customViewContainer = null;
        customView = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }

        mWebView.setVisibility(View.VISIBLE);
    }

    private void setFullscreen(boolean enabled) {
        int flag;
        if (enabled) {
            flag = 0;
        } else {
            flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }

        // The mask limits the change to FLAG_FULLSCREEN: true writes 0 and clears it, false sets
        // it.
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void openImagePicker() {
        isPickingImage = true;

        Intent intent = new Intent(this, PickOrTakeImageActivity.class);
        // Multi-select allows up to 3 items; a pending single-Uri callback limits the pick to 1.
        int maxNum = 3;
        if (fileUriCallback != null) {
            maxNum = 1;
        }

        intent.putExtra("extra_nums", maxNum);
        intent.putExtra("addVideo", 1);

        // Request code 10000 must match the case in onActivityResult.
        startActivityForResult(intent, 10000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The picker returns image URIs as strings in "data" and an optional "videoUrl". A
            // video replaces any images, so two images plus a video give one Uri for the video.
            case 10000:
                reloadOnResume = false;
                Uri[] uris = null;
                if (resultCode == RESULT_OK) {
                    ArrayList<String> uriArr = data.getStringArrayListExtra("data");
                    String videoUrl = data.getStringExtra("videoUrl");
                    if (!StringUtils.isNullOrEmpty(videoUrl)) {
                        if (uriArr == null) {
                            uriArr = new ArrayList<>();
                        }

                        uriArr.clear();
                        uriArr.add(videoUrl);
                    }

                    if (!CollectionUtils.isEmpty(uriArr)) {
                        uris = new Uri[uriArr.size()];

                        for (int i = 0; i < uriArr.size(); i++) {
                            uris[i] = Uri.parse(uriArr.get(i));
                        }
                    } else if (!StringUtils.isNullOrEmpty(videoUrl)) {
                        uris = new Uri[]{Uri.parse(videoUrl)};
                    }
                }

                // The array callback receives every Uri and the single callback only the first.
                // Each is cleared after use so a later chooser starts fresh.
                if (uris != null && uris.length > 0) {
                    if (fileUrisCallback != null) {
                        fileUrisCallback.onReceiveValue(uris);
                        fileUrisCallback = null;
                    } else if (fileUriCallback != null) {
                        fileUriCallback.onReceiveValue(uris[0]);
                        fileUriCallback = null;
                    }
                } else {
                    // A cancel or an empty pick still answers with null, which the WebView needs
                    // before it will open another chooser.
                    if (fileUrisCallback != null) {
                        fileUrisCallback.onReceiveValue(null);
                        fileUrisCallback = null;
                    } else if (fileUriCallback != null) {
                        fileUriCallback.onReceiveValue(null);
                        fileUriCallback = null;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理页面内的跳转链接，obleto:// 协议走原生逻辑，其余白名单域名的链接交给 WebView 加载
     */
    private boolean handleUrl(WebView view, String url) {
        // Always returns true, so both WebView clients treat every URL as handled here, including
        // empty ones.
        if (StringUtils.isNullOrEmpty(url)) {
            return true;
        }
        // Exact match, case ignored; opens the invoice page with the orderId and popShopCode from
        // the launching intent.
        if (url.equalsIgnoreCase("obleto://kaifapiao")) {    //开发票
            InvoiceActivity.startInvoicePage(activity, orderId, popShopCode);

        } else if (url.startsWith("obleto://click_image")) {
            // 弹出大图框
            try {
                // For example, click_image?url=X opens the picture browser on the single image X
                // at position 0. A missing url parameter puts null in the list.
                Uri uri = Uri.parse(url);
                String targetUrl = uri.getQueryParameter("url");
                ArrayList<String> images = new ArrayList<>();
                images.add(targetUrl);

                int position = 0;
                LargePictureBrowseDialog dialog = new LargePictureBrowseDialog(activity, images, position);
                dialog.toggleDialog(view);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (url.startsWith("obleto://changeShippingAddress")) {
            // A new dialog each time, kept in the field so onResume can pass it the order and
            // address that arrive over EventBus.
            changeAddressDialog = new ChangeAddressDialog(activity);
            changeAddressDialog.show(mWebView);

        } else if (url.startsWith("obleto://common/ali_customerService")) {
            try {
                // The url query parameter opens another instance of this screen in normal mode,
                // but only if its domain passes the cookie whitelist; otherwise the link is
                // ignored.
                Uri uri = Uri.parse(url);
                String targetUrl = uri.getQueryParameter("url");
                if (BaseYJWebViewUtils.isCookieWhiteDomain(targetUrl)) {
                    launchService(activity, targetUrl, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Every ordinary link sets the reload flag again, so a normal link after the
            // expired-login URL clears it.
            this.reloadOnResume = isLoginExpiredUrl(url);

            // The URL handler goes first; a URL it does not take is loaded in the main WebView
            // only if whitelisted, even when it came from the popup. Other URLs are dropped.
            if ((webUrlHandler == null || !webUrlHandler.handleUrl(view, url))
                    && BaseYJWebViewUtils.isCookieWhiteDomain(url)) {
                mWebView.loadUrl(url);
            }

        }

        return true;
    }

    /**
     * 登录过期链接判断
     */
    private boolean isLoginExpiredUrl(String uri) {
        try {
            Uri parse = Uri.parse(uri);
            if (parse == null || !StringUtils.isNotEmptyObject(parse.getPath()) || !parse.getPath().substring(1, parse.getPath().length()).equalsIgnoreCase("unlogin")) {
                return false;
            }

            // The log line records the page URL, not the URL being checked.
            YjLog.appInfoLog("OnlineServiceActivity", "客服登录失效：url=" + pageUrl);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * @param url 头像地址
     */
    private void loadAvatar(String url) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        try {
            if (mAvatarIv != null) {
                // The placeholder matches the agent type: the human avatar when empId is set and
                // not "1", the robot avatar otherwise. The title is hidden so the avatar takes its
                // place.
                if (serviceInfo != null &&
                        !StringUtils.isNullOrEmpty(serviceInfo.getEmpId()) &&
                        !"1".equals(serviceInfo.getEmpId())) {
                    ImageLoaderUtils.setCenterImageCircle(url, mAvatarIv, R.drawable.yj_order_ic_service_avatar);

                } else {
                    ImageLoaderUtils.setCenterImageCircle(url, mAvatarIv, R.drawable.yj_order_ic_robot_service_avatar);
                }
            }

            if (mTitleTv != null) {
                mTitleTv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            YjLog.appInfoLog("OnlineServiceActivity", e);
        }

    }

    /**
     * Bridge exposed to the page as "yjapp". WebView calls these methods on its own background
     * thread, so UI work is posted through GoHandler while the other methods touch fields and
     * services directly.
     */
    private final class JsInterface {
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void setJsWebViewTitle(final String title) {
            // Empty titles are ignored, so the current title stays.
            GoHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (!StringUtils.isNullOrEmpty(title) && mTitleTv != null) {
                        mTitleTv.setText(title);
                    }
                }
            });
        }

        @JavascriptInterface
        public void setAvatar(final String url) {
            GoHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    loadAvatar(url);
                }
            });
        }

        @JavascriptInterface
        public void jsFinishTopPages(String json) {
            try {
                // Reads "num", which is 0 when absent, and passes it on; malformed JSON is only
                // printed.
                JSONObject object = new JSONObject(json);
                int num = object.optInt("num");
                BaseApplication.getInstance().dispatchStateDelayed(num);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void showSelectItemDialog() {
            GoHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    showSelectItemDialog2();
                }
            });
        }

        @JavascriptInterface
        public void loginIMUsingSocket() {
            // The loop sends the current credentials up to 5 times, 800 ms apart, reading them
            // again on each try. It stops early once loginNotify has arrived, so with no reply it
            // ends after about 4 seconds.
            imReconnectNeeded = true;
            retryCount = 5;
            ThreadUtils.executeByCached(new Task.SimpleTask<Void>() {
                @Override
                public Void doInBackground() {
                    // The count is a shared field: onDestroy sets it to 0 to end the loop, and a
                    // new request resets it to 5.
                    while (retryCount > 0) {
                        retryCount--;
                        int consumerId = BoHelp.getInstance().getConsumerId();
                        String ticket = BoHelp.getInstance().getTicket();
                        YIMManager.getInstance().sendData(consumerId, ticket);
                        try {
                            Thread.sleep(800);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (loginNotified) {
                            break;
                        }
                    }

                    return null;
                }
            });
        }

        @JavascriptInterface
        public void sendIMMsgUsingSocket(String msgJson) {
            // The page's JSON is handed to the IM client as it is.
            YIMManager.getInstance().sendMessage(msgJson);
        }

        @JavascriptInterface
        public void onVideoClick(String videoUrl) {
            // Opens the native video player on the URL from the page.
            VideoPlayActivity.start(activity, videoUrl);
        }

        @JavascriptInterface
        public void onImageLongClick(String imgUrl) {
            try {
                // An empty URL and any exception both show the download-failed toast.
                if (!TextUtils.isEmpty(imgUrl)) {
                    new ImageUtils().downloadPic(activity, imgUrl);
                } else {
                    CommonTools.showToastFromResource(activity, R.string.download_failed);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CommonTools.showToastFromResource(activity, R.string.download_failed);
            }
        }

        @JavascriptInterface
        public void customerServiceInfo(String data) {
            if (StringUtils.isNullOrEmpty(data)) {
                return;
            }

            try {
                // A parse failure keeps the previous serviceInfo and logs the error; the button
                // refresh below is posted either way.
                serviceInfo = GsonUtils.fromJson(data, CustomerServiceInfo.class);
            } catch (Exception e) {
                YjLog.appInfoLog("JsInterface", "切换客服模式: " + e);
            }

            //放到 UI 线程中执行
            GoHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    updateComplaintButton();
                }
            });
        }

        @JavascriptInterface
        public void jsCallNativeJumpBrowser(String url) {
            // Empty or null URLs are skipped; others go to whichever app handles ACTION_VIEW.
            if (StringUtils.hasLength(url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void monitorLog(String type, String msg) {
            // Routes page log messages into the app's H5 log with the type the page gave.
            YjLog.h5Log(type, "JsInterface", msg);
        }
    }

    /**
     * Does nothing once the activity is finishing. The chosen item is serialised to JSON and sent
     * through onEvent, which calls the page's sendCardInfo function with that one argument.
     */
    private void showSelectItemDialog2() {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Consumer<SelectItemDataBo> selectItemCallBack = new Consumer<SelectItemDataBo>() {
            @Override
            public void accept(SelectItemDataBo selectItemDataBo) {
                // 选中项转成 JSON 传给 H5，发送卡片消息
                onEvent("sendCardInfo", GsonUtils.toJson(selectItemDataBo));
            }
        };
        new SelectItemDialog(activity, selectItemCallBack).show(mWebView);
    }

    @Override
    public void contentPreReady() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads with fresh cookies after an expired-login link or the Home key, then clears the
        // flag so the reload happens only once.
        if (reloadOnResume) {
            BaseYJWebViewUtils.setCookies(this, pageUrl);
            mWebView.reload();
            reloadOnResume = false;
        }

        // Applies an address change received while away. Only pendingOrder is cleared, so the next
        // change needs a new event.
        if (changeAddressDialog != null && !TextUtils.isEmpty(pendingAddress) && pendingOrder != null) {
            changeAddressDialog.setOrderInfo(pendingOrder, pendingAddress);
            pendingOrder = null;
        }

        // After IM login has been confirmed once, every return to this screen sends the
        // credentials again with retry.
        if (loginNotified) {
            //重新登录 IM
            int consumerId = BoHelp.getInstance().getConsumerId();
            String ticket = BoHelp.getInstance().getTicket();
            YIMManager.getInstance().sendWithRetry(consumerId, ticket);

            //重连后通知 H5
            if (imReconnectNeeded && !isPickingImage) {
                // Skipped on return from the picker so the page is not told about a reconnect it
                // did not need.
                onEvent("notifyForSocketReconnected");
            }
        }

        // Reports status 1 on resume and 0 on pause. isPickingImage is cleared last so the
        // reconnect check above sees the value from before the picker.
        updateServiceStatus(1);
        isPickingImage = false;
    }

    private void updateServiceStatus(int status) {
        // Does nothing if called before initView creates the model.
        if (customerServiceModel != null) {
            customerServiceModel.loadBaseData(status);
        }
    }

    @Override
    public void onBackPressed() {
        // Fullscreen video closes first. The screen closes when the page has no history or IM
        // login has been confirmed; otherwise the page goes back one step.
        if (customView != null) {
            exitCustomView();
        } else if (!mWebView.canGoBack() || loginNotified) {
            super.finish();
        } else {
            mWebView.goBack();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        WebView webView = (WebView) v;
        final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        // Acts only on plain link hits; the link URL is copied and no menu items are added, and a
        // copy failure shows a toast.
        if (hitTestResult != null &&
                hitTestResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            //获取链接地址
            String url = hitTestResult.getExtra();
            if (!TextUtils.isEmpty(url)) {
                try {
                    StringUtils.copyText(activity, url);
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonTools.showToastNowFromResource(activity, R.string.yj_order_copy_failed);
                }
            }
        }
    }

    @Override
    public String getPageId() {
        // Fixed page identifier for this screen.
        return "page-10065";
    }

    @Override
    public void onDestroy() {
        // Set first so a running login loop ends after its current wait.
        retryCount = 0;
        if (!TextUtils.isEmpty(pageUrl)) {
            String storeCode = null;
            if (pageUrl.contains("xinyunpage")) {
                storeCode = "xinyunpage";
            } else {
                storeCode = UrlUtils.getQueryParameter(pageUrl, "storeCode");
            }
            if (!TextUtils.isEmpty(storeCode)) {
                String lastReadShopCode = storeCode;
                // storeCode is assigned more than once, so a copy that is never reassigned is
                // needed for the anonymous class. The loaded count is saved as the last-read value
                // for that store.
                ACTOrderServiceLaunch.getInstance().loadOrderCount(activity, false, new Consumer<Long>() {
                    @Override
                    public void accept(Long totalcCount) {
                        YJPersonalizedPreference.getInstance().saveLastReadMessageTime(lastReadShopCode, totalcCount);
                    }
                });
            }
        }

        // Releases both WebViews and stops EventBus delivery before the activity goes away.
        EventBus.getDefault().unregister(this);
        WebViewUtils.deleteWebView(mWebView);
        WebViewUtils.deleteWebView(popupWebView);

        // The listener is cleared and the callback removed so later IM events do not reach this
        // destroyed activity.
        if (imSessionHandler != null) {
            imSessionHandler.setListener(null);
            YIMManager.getInstance().removeCallBack(imSessionHandler);
        }

        super.onDestroy();
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Marks the page to reload when the user comes back.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            reloadOnResume = true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports status 0 while the screen is in the background.
        updateServiceStatus(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshChangeAddressItemData(ChangeAddressEventBo bo) {
        // Runs on the main thread; null events are ignored, and the values are held until onResume
        // applies them.
        if (bo != null) {
            pendingOrder = bo.orderBo;
            pendingAddress = bo.defaultAddress;
        }
    }

}
