/*
 * Builds an AgentWeb-backed web view inside a fixed layout and routes its callbacks to overridable
 * hooks. initView2 gathers subclass views, creates the view and chrome clients, picks a supplied
 * or pooled web view, loads getDefaultUrl and stores the resulting WebView in mWebView. The inner
 * clients keep page state (lastUrl, pageFinished, loadError), which onNetworkStateChanged reads to
 * reload a failed page once the network is back. File choosers park their callback and start a
 * picker whose result onActivityResult delivers. Camera permission requests pass several checks,
 * wait in permissionRequest, and are granted or denied when the host activity's permission check
 * answers.
 */
package com.obleto.prirarix.personalized.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.prirarix.core.agentweb.AgentWeb;
import com.prirarix.yunjicore.utils.CameraCheckUtil;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.RxBus;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.NetStateChangedEvent;
import com.obleto.prirarix.personalized.utils.INetStateable;
import com.obleto.prirarix.personalized.web.cache.iml.AgentConfigImp;
import com.obleto.prirarix.personalized.web.cache.iml.UrlInterceptorImp;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Subclasses must supply the default URL, content view, title view and URL override rule; the
 * other hooks default to doing nothing.
 */
public abstract class AgentWebFragment extends BaseYJFragment implements INetStateable {

    /**
     * Set in onPageStarted; getCurrentUrl falls back to it when the web view reports no URL.
     */
    public String lastUrl = "";

    /**
     * True between onPageFinished and the next onPageStarted.
     */
    public boolean pageFinished = false;

    /**
     * Cleared when a page starts. Set by main-frame errors, by certificate errors and by every
     * error reported through the legacy overload. Only while it is set does a reconnect trigger a
     * reload.
     */
    public boolean loadError = false;

    /**
     * Fallback read by initView2 when the launching intent has no web_url extra; nothing in this
     * class assigns it.
     */
    public String defaultUrl;

    public FrameLayout rootLayout;

    public LinearLayout contentLayout;

    public LinearLayout errorLayout;

    public TextView reloadButton;

    public WebViewClient webViewClient;

    public WebChromeClient webChromeClient;

    /**
     * Built in initView2; key handling, lifecycle forwarding and the JS and URL helpers all
     * dereference it, so they must not run before that.
     */
    public AgentWeb agentWeb;

    /**
     * Taken from the AgentWeb creator after building, so it is the supplied view, the pooled one,
     * or whatever AgentWeb created itself.
     */
    @Keep
    protected WebView mWebView;

    /**
     * Pending single-file callback from the openFileChooser variants; answered once and cleared in
     * onActivityResult.
     */
    public ValueCallback<Uri> uploadMessage;

    /**
     * Pending multi-file callback from onShowFileChooser; if both callbacks are pending, this one
     * is answered first.
     */
    public ValueCallback<Uri[]> uploadMessageArray;

    /**
     * Camera request waiting on the activity's permission check; at most one is held, because a
     * newer request denies the older one.
     */
    public PermissionRequest permissionRequest;

    public WebView getWebView(){
        return this.mWebView;
    }

    /**
     * Prefers the live URL from the web view, and otherwise returns the URL last seen in
     * onPageStarted.
     */
    public String getCurrentUrl() {
        String url = mWebView.getUrl();
        if (TextUtils.isEmpty(url)) {
            url = this.lastUrl;
        }
        return url;
    }


    public boolean isLoadError() {
        return this.loadError;
    }

    /**
     * The hooks below are called by the inner clients with their arguments unchanged; subclasses
     * override only the ones they need.
     */
    public void onPageLoadStarted (WebView view, String url, Bitmap favicon){

    }

    public void onPageLoaded (WebView view, String url){

    }

    public void onProgressHook (WebView view, int newProgress){

    }

    public void onReceivedTitleHook (WebView view, String title){

    }

    /**
     * Called for main-frame HTTP errors and, from API 23, for main-frame network errors; below API
     * 23 it gets every error from the legacy overload.
     */
    public void onReceivedLoadError (int errorCode, String description, String failingUrl){

    }

    public void onVisitedHistoryUpdated (WebView view, String url, boolean isReload){

    }

    /**
     * Its result is what AgentViewClient.shouldInterceptUrl returns.
     */
    public boolean shouldInterceptUrlHook(WebView view, String url){
        return false;
    }

    /**
     * Builds the call by plain concatenation, so args must already be valid JavaScript; e.g.
     * method f with args 1,'a' becomes javascript:f(1,'a').
     */
    public void callJavaScript (String method, String args){
        agentWeb.getJsAccessEntrace().callJs("javascript:" + method + "(" + args + ")");
    }

    /**
     * Null or empty URLs are logged and dropped instead of being passed to the loader.
     */
    public void loadUrl2(String url) {
        if (TextUtils.isEmpty(url)) {
            YjLog.appInfoLog("AgentWebFragment", "load empty url");
            return;
        }
        agentWeb.getUrlLoader().loadUrl(url);
    }

    /**
     * Called with this fragment as owner for the main view and with null for popup windows created
     * in onCreateWindow.
     */
    public WebViewClient createWebViewClient(LifecycleOwner lifecycleOwner) {
        return new AgentViewClient(mWebView, lifecycleOwner);
    }

    public WebChromeClient createChromeClient() {
        return new AgentViewChromeClient();
    }


    public FrameLayout getRootLayout() {
        return this.rootLayout;
    }


    public abstract boolean shouldOverrideUrl(WebView view, String url);

    public abstract View createContentView();

    /**
     * Optional view added to the root frame after the content, so it draws above it; null adds
     * nothing.
     */
    public View createHeaderView(){
        return null;
    }

    public abstract NewTitleView createTitleView();

    /**
     * A non-null view is handed to the builder as is; null makes initView2 decide from the URL
     * whether to take one from the pool.
     */
    public WebView createWebView(){
        return null;
    }

    public void initExtraViews(){}

    /**
     * Passed to the main-frame error view setup in initView2.
     */
    public boolean shouldShowNavigationTitle(){
        return true;
    }

    /**
     * Whether pause, resume and destroy are forwarded to the web view.
     */
    public boolean shouldManageWebLifecycle(){
        return true;
    }

    public abstract String getDefaultUrl();

    /**
     * Runs right after the first load starts and before mWebView is assigned, so overrides should
     * use agentWeb rather than mWebView.
     */
    public void onAgentWebCreated(){
    }

    public boolean handleKeyDown (int keyCode,KeyEvent event){
        // Keys are passed to AgentWeb first; only its true result is reported as consumed.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId (){
        return R.layout.activity_agentweb;
    }

    public void onNetworkStateChanged (boolean netState){
        // Reloads only when connected, a web view exists and the last load failed; a page that
        // loaded fine is never reloaded by a network change.
        if (netState && mWebView != null && this.isLoadError()) {
            reloadPage();
        }
    }

    @Override
    public void initView2 (){
        rootLayout = rootView.findViewById(R.id.agentroot);
        contentLayout = rootView.findViewById(R.id.container);
        errorLayout = rootView.findViewById(R.id.h5home_error_layout);
        reloadButton = rootView.findViewById(R.id.loading_again);

        // Subclass content goes into the same container that later becomes AgentWeb's parent, so
        // it sits before the web view there.
        View contentView = createContentView();
        if(contentView != null){
            contentLayout.addView(contentView);
        }

        View headerView = createHeaderView();
        if(headerView != null){
            rootLayout.addView(headerView);
        }

        // Runs after content and header are attached and before the clients and web view are
        // created.
        initExtraViews();

        final WebView webView = createWebView();

        // Clients are created before the builder and kept in fields, so these same instances serve
        // the main web view.
        webViewClient = createWebViewClient(this);
        webChromeClient = createChromeClient();

        final AgentWeb.CommonBuilder builder = AgentWeb.with(this)
            .setAgentWebParent(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)) //传入AgentWeb 的父控件。
            .useDefaultIndicator()
            .setWebChromeClient(webChromeClient)
            .setWebViewClient(webViewClient)
            .setMainFrameErrorView(R.layout.webview_error_page, R.id.loading_again, R.id.iv_back, R.id.ll_title, shouldShowNavigationTitle()) // 默认错误页面
            .setUrlInterceptor(new UrlInterceptorImp(createTitleView()))
            .setAgentConfig(new AgentConfigImp());

        // A view supplied by the subclass wins; otherwise the URL checked comes from the intent's
        // web_url extra, falling back to defaultUrl.
        if (webView != null) {
            builder.setWebView(webView);
        } else {
            final String initialUrl = activity.getIntent().getStringExtra("web_url");
            String url2Load = initialUrl;
            if (StringUtils.isNullOrEmpty(url2Load)) {
                url2Load = defaultUrl;
            }

            // Only a URL containing the fixed marker substring takes a view from the shared pool;
            // for any other URL no view is set here and only a log line is written.
            if (StringUtils.isNotEmptyObject(url2Load) && url2Load.contains("globalmall")) {
                final WebViewPool webViewPool = WebViewPool.Companion.getInstance();
                builder.setWebView(webViewPool.acquire());
            } else {
                YjLog.appInfoLog("AgentWebFragment", "url can not be empty, and host must contain globalmall !!!");
            }
        }

        // The page loaded is getDefaultUrl(), not the intent URL checked above, which only decides
        // whether the pool is used.
        agentWeb = builder.createAgentWeb()
            .ready()
            .go(getDefaultUrl());

        onAgentWebCreated();

        // Assigned only here; code reached from go() or onAgentWebCreated sees mWebView as null.
        mWebView = agentWeb.getWebCreator().getWebView();

        agentWeb.getJsInterfaceHolder();
        // Keeps the shared WebHelper map in step with this page: the current URL is put with value
        // 1 on resume and removed on pause, each time using whatever URL is current then.
        LifecycleObserver webLifecycleObserver = new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE) public void onLifePause(){
                final String currentUrl = mWebView.getUrl();
                if (StringUtils.isNotEmptyObject(currentUrl)) {
                    final String url = currentUrl;
                    WebHelper.INSTANCE.getUrlIndexMap().remove(url);
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME) public void onLifeResume(){
                final String currentUrl = mWebView.getUrl();
                if (StringUtils.isNotEmptyObject(currentUrl)) {
                    WebHelper.INSTANCE.getUrlIndexMap().put(currentUrl, 1);
                }
            }
        };
        // Registered on the fragment's own lifecycle, so it follows this fragment's pause and
        // resume.
        getLifecycle().addObserver(webLifecycleObserver);
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        YjLog.appInfoLog("AgentWebFragment",
            "onResult:" + requestCode + " onResult:" + resultCode);
        // Only request code 10000, the code openFileChooserActivity uses, is handled; every other
        // code is ignored here.
        switch (requestCode) {
            case 10000:
                Uri[] resultData = null;
                if (resultCode == Activity.RESULT_OK) {

                    // 获取图片列表
                    ArrayList<String> dataBack = data.getStringArrayListExtra("data");

                    // 获取视频Url
                    String videoUrl = data.getStringExtra("videoUrl");
                    // A returned video URL replaces any image list, so the result then holds
                    // exactly that one URL.
                    if (!StringUtils.isNullOrEmpty(videoUrl)) {
                        if (dataBack == null) {
                            dataBack = new ArrayList();
                        }

                        dataBack.clear();
                        dataBack.add(videoUrl);
                    }

                    // 有值，进行数据转化
                    if (!CollectionUtils.isEmpty(dataBack)) {
                        resultData = new Uri[dataBack.size()];
                        for (int i = 0; i < dataBack.size(); i++) {
                            resultData[i] = Uri.parse(dataBack.get(i));
                        }
                    }
                    // 直接返回视频url
                    else if (!StringUtils.isNullOrEmpty(videoUrl)) {
                        resultData = new Uri[1];
                        resultData[0] = Uri.parse(videoUrl);
                    }
                }

                // 返回数据
                if (resultData != null && resultData.length > 0) {
                    if (uploadMessageArray != null) {
                        uploadMessageArray.onReceiveValue(resultData);
                        uploadMessageArray = null;

                    } else if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(resultData[0]);
                        uploadMessage = null;
                    }
                }
                // 没有数据，返回
                else {
                    if (uploadMessageArray != null) {
                        uploadMessageArray.onReceiveValue(null);
                        uploadMessageArray = null;

                    } else if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate (@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        YjLog.appInfoLog("AgentWebFragment", "onCreate");
    }

    @Override
    public void onDestroy (){
        super.onDestroy();
        YjLog.appInfoLog("AgentWebFragment", "onDestroy");
        // Destroy is forwarded after the fragment's own onDestroy, and only when the fragment
        // manages the web lifecycle.
        if (this.shouldManageWebLifecycle()) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        // Denies any waiting camera request before the view goes away, so the page gets an answer.
        denyPendingPermissionRequest();
        super.onDestroyView();
    }

    @Override
    public void onPause (){
        // Pause is forwarded to the web view before the fragment's own onPause runs.
        if (this.shouldManageWebLifecycle()) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
        YjLog.appInfoLog("AgentWebFragment", "onPause");
    }

    public void openFileChooserActivity () {
        // The picker gets extra_nums 1 and addVideo 1, and its result returns under request code
        // 10000 to onActivityResult.
        Intent intent = new Intent(activity, PickOrTakeImageActivity.class);
        intent.putExtra("extra_nums", 1);
        intent.putExtra("addVideo", 1);
        startActivityForResult(intent, 10000);
    }

    @Override
    public void onResume (){
        if (this.shouldManageWebLifecycle()) {
            // Resume is forwarded to the web view before the fragment's own onResume runs.
            agentWeb.getWebLifeCycle().onResume();
        }

        super.onResume();

        YjLog.appInfoLog("AgentWebFragment", "onResume");
    }

    @Override
    public void onStart (){
        super.onStart();
        // Checks connectivity once at start, then again on each NetStateChangedEvent; each event
        // triggers a fresh connectivity read rather than carrying the state itself.
        onNetworkStateChanged(CommonTools.isNetworkConnected(activity));
        RxBus.getInstance().toAutoLifecycleObservable(this, NetStateChangedEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<NetStateChangedEvent>() {
                @Override
                public void accept(NetStateChangedEvent netStateChangedEvent) throws Throwable {
                    onNetworkStateChanged(CommonTools.isNetworkConnected(activity));
                }
            });
        YjLog.appInfoLog("AgentWebFragment", "onStart");
    }


    @Override
    public void onStop (){
        super.onStop();
        YjLog.appInfoLog("AgentWebFragment", "onStop");
    }

    /**
     * Keeps the page state fields current and forwards each web event to the matching fragment
     * hook.
     */
    public class AgentViewClient extends WebViewReportViewClient {

        public AgentViewClient(WebView agentWeb, LifecycleOwner lifecycleOwner) {
            super(agentWeb, lifecycleOwner);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            AgentWebFragment.this.onVisitedHistoryUpdated(view, url, isReload);
        }

        @Override
        public void onLoadResource (WebView view, String url){
            super.onLoadResource(view, url);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onReceivedHttpError (WebView view, WebResourceRequest request, WebResourceResponse
            errorResponse){
            super.onReceivedHttpError(view, request, errorResponse);

            // Logging is wrapped so an exception while building the message cannot stop the error
            // handling below.
            try {
                YjLog.appInfoLog("AgentWebFragment",
                    "error:" + errorResponse.getStatusCode() + ",msg:" +
                        errorResponse.getReasonPhrase() + ",url:" + request.getUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only main-frame HTTP errors mark the load as failed and reach the hook; subresource
            // errors are only logged.
            if (request.isForMainFrame()) {
                loadError = true;
                onReceivedLoadError(errorResponse.getStatusCode(), errorResponse.getReasonPhrase(), request.getUrl().toString());
            }
        }

        @Override
        public void onPageFinished (WebView view, String url){
            super.onPageFinished(view, url);

            // Set before the hook runs, so onPageLoaded already sees pageFinished as true.
            pageFinished = true;

            YjLog.appInfoLog("AgentWebFragment", "onPageFinished, url: " + url);

            onPageLoaded(view, url);

            // The shared WebHelper is told after the subclass hook has run.
            WebHelper.INSTANCE.notifyPageFinished(view);
        }

        @Override
        public void onPageStarted (WebView view, String url, Bitmap favicon){
            super.onPageStarted(view, url, favicon);
            // Each new page clears both flags, so a reload after a failure starts with loadError
            // false.
            pageFinished = false;
            loadError = false;

            YjLog.appInfoLog("AgentWebFragment", "onPageStarted, url: " + url);
            lastUrl = url;

            onPageLoadStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError (WebView view, int errorCode, String description, String failingUrl){
            super.onReceivedError(view, errorCode, description, failingUrl);

            // This overload marks the load as failed without checking which frame failed.
            loadError = true;

            YjLog.appInfoLog("AgentWebFragment",
                "error:" + errorCode + "," + "msg:" + description + "," + "url:" + failingUrl);
            // From API 23 on, the WebResourceRequest overload reports the error
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            // Below API 23 the hook fires here for every error, whether main frame or not.
            onReceivedLoadError(errorCode, description, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError (WebView view, WebResourceRequest request, WebResourceError
            error){
            super.onReceivedError(view, request, error);

            try {
                YjLog.appInfoLog("AgentWebFragment",
                    "error:" + error.getErrorCode() + ",msg:" + error.getDescription() + ",url:" +
                        request.getUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Subresource failures are logged but neither set loadError nor reach the hook.
            if (request.isForMainFrame()) {
                loadError = true;
                onReceivedLoadError(error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
        }

        @Override
        public void onReceivedSslError (WebView view, SslErrorHandler handler, SslError error){
            // Certificate errors always cancel the load and mark it failed; super and the error
            // hook are not called.
            handler.cancel();
            loadError = true;
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest (WebView view, String url){
            YjLog.appInfoLog("AgentWebFragment", "shouldInterceptRequest, url: " + url);
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldInterceptUrl (WebView view, String url){
            YjLog.appInfoLog("AgentWebFragment", "shouldInterceptUrl, url: " + url);
            // Logged, then decided by the fragment's shouldInterceptUrlHook.
            return AgentWebFragment.this.shouldInterceptUrlHook(view, url);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading (WebView view, WebResourceRequest request){
            // Reduces the request to its URL string so both overloads share one rule in
            // shouldOverrideUrl.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }
        @Override
        public boolean shouldOverrideUrlLoading (WebView view, String url){
            return AgentWebFragment.this.shouldOverrideUrl(view, url);
        }
    }

    /**
     * Parks file-chooser callbacks and camera requests in the fragment's fields and forwards
     * progress and title to the hooks.
     */
    public class AgentViewChromeClient extends YJWebChromeClient {
        public AgentViewChromeClient() {
            super(activity);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells WebView the callback will be answered, which onActivityResult
            // does.
            uploadMessageArray = filePathCallback;
            openFileChooserActivity();
            return true;
        }

        /**
         * Behaves like the three-argument variant: stores the callback and opens the same picker.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            uploadMessage = uploadMsg;
            openFileChooserActivity();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage = uploadMsg;
            openFileChooserActivity();
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // Denied at once unless the fragment is attached to a BaseYJActivity,
            // isTrustedShipmentRequest accepts the request and the request asks for video capture.
            if (activityForPermissionCheck(AgentWebFragment.this) == null || !AgentWebFragment.this.isAdded()
                    || !(activityForTypeCheck(AgentWebFragment.this) instanceof BaseYJActivity)
                    || !canHandleShipmentRequest(AgentWebFragment.this, request)
                    || !isVideoCaptureAllowed(AgentWebFragment.this, request)) {
                request.deny();
                return;
            }

            // The activity's permission flow is started on the UI thread.
            activityForUiThread(AgentWebFragment.this).runOnUiThread(() -> requestCameraPermission(request));
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            // Clears the held request only if it is the one cancelled; a different pending request
            // stays.
            if (getPermissionRequest(AgentWebFragment.this) == request) {
                setPermissionRequest(AgentWebFragment.this, null);
            }
        }

        private void requestCameraPermission(PermissionRequest request) {
            // Denies any earlier held request first, so only one request waits for an answer.
            cancelPendingPermission(AgentWebFragment.this);
            setPermissionRequest(AgentWebFragment.this, request);
            ((BaseYJActivity) activityForPermission(AgentWebFragment.this)).checkPermission(granted -> grantOrDenyPermission(request, granted),
                    17,
                    "摄像头",
                    PermissionConstant.PermissionGroup.cameraPermissions);
        }

        private void grantOrDenyPermission(PermissionRequest request, boolean granted) {
            // Ignores answers for a request that was cancelled or replaced in the meantime.
            if (getPermissionRequest(AgentWebFragment.this) != request) {
                return;
            }

            setPermissionRequest(AgentWebFragment.this, null);
            // Granting needs both the runtime permission and a camera on the device; only video
            // capture is granted, even if the page asked for more.
            if (granted && CameraCheckUtil.hasCamera()) {
                request.grant(new String[] { PermissionRequest.RESOURCE_VIDEO_CAPTURE });
            } else {
                request.deny();
            }
        }

        @Override
        @Nullable
        public Bitmap getDefaultVideoPoster() {
            // When the base client has no default poster, a blank 1x1 bitmap is returned instead
            // of null.
            if (super.getDefaultVideoPoster() == null){
                return Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888);
            }
            return super.getDefaultVideoPoster();
        }

        @Override
        public void onProgressChanged (WebView view,int newProgress){
            super.onProgressChanged(view, newProgress);
            // Super runs first, then the subclass hook gets the same progress value.
            onProgressHook(view, newProgress);
        }
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message
            resultMsg) {
            // Builds a second AgentWeb in the same content layout, with fresh clients and a null
            // lifecycle owner, loading getDefaultUrl; only its WebView is kept.
            WebView newWebView = AgentWeb.with(activityForWebCreate(AgentWebFragment.this))
                    .setAgentWebParent(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT)) //传入AgentWeb 的父控件。
                    .useDefaultIndicator()
                    .setWebChromeClient(createChromeClient())
                    .setWebViewClient(createWebViewClient(null))
                    .setMainFrameErrorView(R.layout.agentweb_error_page, R.id.loading_again)
                    .setUrlInterceptor(new UrlInterceptorImp(createTitleView()))
                    .setAgentConfig(new AgentConfigImp())
                    .createAgentWeb()
                    .ready()
                    .go(getDefaultUrl())
                    .getWebCreator()
                    .getWebView();

            WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) resultMsg.obj;
            // Replaces the client set by the builder, so any navigation inside the popup loads in
            // mWebView instead and the popup itself stays put.
            newWebView.setWebViewClient(new WebViewClient (){
                @Override
                public boolean shouldOverrideUrlLoading (WebView view, String url){
                    if (mWebView!=null){
                        mWebView.loadUrl(url);
                    }
                    return true;
                }
            });
            webViewTransport.setWebView(newWebView);
            // Sending the message hands the new view to WebView; returning true reports that a
            // window was created.
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onReceivedTitle (WebView view, String title){
            // Super is not called, so the title reaches only the subclass hook.
            onReceivedTitleHook(view, title);
        }
    }
    /**
     * Shows the content again and hides the custom error layout, then reloads whatever mWebView
     * currently holds.
     */
    public void reloadPage (){
        contentLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);

        mWebView.reload();
    }
    /**
     * Each call sets a fresh listener; the reload button acts only when the web view has a
     * non-empty URL.
     */
    public void showErrorView (){
        contentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){
                if (mWebView != null && StringUtils.isNotEmptyObject(mWebView.getUrl())) {
                    reloadPage();
                }
            }
        });
    }

    /**
     * False for a null request, a missing web view or an empty page URL; otherwise both the
     * request origin and the displayed page must match.
     */
    public final boolean isTrustedShipmentRequest(PermissionRequest request) {
        if (request == null || mWebView == null || TextUtils.isEmpty(mWebView.getUrl())) {
            return false;
        }

        Uri origin = request.getOrigin();
        Uri webUri = Uri.parse(mWebView.getUrl());
        String originHost = origin == null ? null : origin.getHost();
        // The origin must be https on one of two fixed hosts or a subdomain of the second,
        // compared without case; e.g. http on the same host fails.
        boolean isTrustedOrigin = origin != null
                && "https".equalsIgnoreCase(origin.getScheme())
                && originHost != null
                && ("h.luckymall.example".equalsIgnoreCase(originHost)
                || "globalmall.example".equalsIgnoreCase(originHost)
                || originHost.toLowerCase(Locale.US).endsWith(".globalmall.example"));
        // The path comes from the displayed page URL, not from the origin, and must match exactly,
        // so a trailing slash fails.
        String path = webUri.getPath();
        return isTrustedOrigin && "/yjinvitevip/shipmentRecords".equals(path);
    }

    public final boolean requestsVideoCapture(PermissionRequest request) {
        if (request == null || request.getResources() == null) {
            return false;
        }

        // True as soon as any requested resource is video capture; a null resource list gives
        // false.
        for (String resource : request.getResources()) {
            if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                return true;
            }
        }

        return false;
    }

    public final void denyPendingPermissionRequest() {
        // The field is cleared before deny is called, so a callback arriving during deny finds
        // nothing pending.
        PermissionRequest pendingRequest = permissionRequest;
        permissionRequest = null;
        if (pendingRequest != null) {
            pendingRequest.deny();
        }
    }

    /**
     * Each activityFor* helper returns the fragment's activity field unchanged; the inner clients
     * reach it through these.
     */
    public static Activity activityForClient(AgentWebFragment fragment) {
        return fragment.activity;
    }

    public static Activity activityForWebView(AgentWebFragment fragment) {
        return fragment.activity;
    }

    public static void cancelPendingPermission(AgentWebFragment fragment) {
        fragment.denyPendingPermissionRequest();
    }

    /**
     * Sets lastUrl and returns the same url, so it can be used inline.
     */
    public static String setLastUrl(AgentWebFragment fragment, String url) {
        fragment.lastUrl = url;
        return url;
    }

    public static Activity activityForPermission(AgentWebFragment fragment) {
        return fragment.activity;
    }

    public static Activity activityForPermissionCheck(AgentWebFragment fragment) {
        return fragment.activity;
    }

    public static Activity activityForTypeCheck(AgentWebFragment fragment) {
        return fragment.activity;
    }

    /**
     * Delegates to isTrustedShipmentRequest on the given fragment.
     */
    public static boolean canHandleShipmentRequest(AgentWebFragment fragment, PermissionRequest request) {
        return fragment.isTrustedShipmentRequest(request);
    }

    /**
     * Delegates to requestsVideoCapture on the given fragment.
     */
    public static boolean isVideoCaptureAllowed(AgentWebFragment fragment, PermissionRequest request) {
        return fragment.requestsVideoCapture(request);
    }

    public static Activity activityForUiThread(AgentWebFragment fragment) {
        return fragment.activity;
    }

    public static Activity activityForWebCreate(AgentWebFragment fragment) {
        return fragment.activity;
    }

    public static PermissionRequest getPermissionRequest(AgentWebFragment fragment) {
        return fragment.permissionRequest;
    }

    /**
     * Overwrites the held request without denying the old one; requestCameraPermission denies it
     * first.
     */
    public static PermissionRequest setPermissionRequest(AgentWebFragment fragment, PermissionRequest request) {
        fragment.permissionRequest = request;
        return request;
    }
}
