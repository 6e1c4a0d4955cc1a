/*
 * Hosts a lesson page in a WebView and adds native controls around it according to the classType
 * extra. Type 2 gets a bottom bar with favorite and share buttons backed by a LessonPresenter.
 * Type 3 gets a share action in the title bar, and for both types the title and share bar are
 * hidden while the page plays fullscreen video. Intent extras are read at the start of initView,
 * so classType, classManageId, url and shareAddress are set before the clients, presenter and
 * first load use them. Page loads, URL overrides, load errors, a caught exception and onDestroy
 * are reported through AspectJ join points built from static parts, and onDestroy hands the
 * WebView teardown to a closure so the render aspect runs it.
 */
package com.obleto.prirarix.market.activity.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.apm.aop.WebErrorAspect;
import com.obleto.apm.aop.WebViewAspect;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.classroom.contract.LessonContract;
import com.obleto.prirarix.market.activity.classroom.presenter.LessonPresenter;
import com.obleto.prirarix.market.entitys.ClassFavoriteStatusBo;
import com.obleto.prirarix.market.entitys.ClassManageBo;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.eventbusbo.EventBusLessonBo;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.view.audio.AudioService;
import com.obleto.prirarix.personalized.web.YJWebChromeClient;
import com.obleto.report.behavior.news.YJReportTrack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * 课堂播放
 */
@Route(path = "/market/webview")
public class ACT_MarketWebView extends BaseActivity implements BaseYJView, LessonContract.ClassFavoriteView, LessonContract.QueryClassFavoriteView, LessonContract.QueryClassDetailView {

    // AspectJ join point descriptors
    public static JoinPoint.StaticPart loadUrlPart;
    public static JoinPoint.StaticPart exceptionHandlerPart;
    public static JoinPoint.StaticPart onDestroyPart;

    static {
        // Runs when the class loads, so the parts exist before any instance builds a join point
        // from them.
        initStaticParts();
    }

    @BindView(R.id.yj_market_add_collect_container)
    LinearLayout mAddCollectContainer;
    @BindView(R.id.yj_market_add_collect_img)
    ImageView mAddCollectImg;
    @BindView(R.id.yj_market_add_collect_text)
    TextView mAddCollectText;
    @BindView(R.id.yj_market_bottom_container)
    LinearLayout mBottomContainer;

    /**
     * Parent of the WebView; adjustWebViewHeight gives it a fixed height when the bottom bar is
     * shown.
     */
    @BindView(R.id.ll_webview)
    LinearLayout mLlWebView;
    @BindView(R.id.ll_share)
    LinearLayout mLlShare;
    /**
     * Holds the page's fullscreen view while it is shown; it is emptied on leaving fullscreen and
     * again on destroy.
     */
    @BindView(R.id.video_container)
    FrameLayout mVideoContainer;
    @BindView(10886)
    WebView mWebView;
    @BindView(R.id.title)
    RelativeLayout rl_title;
    @BindView(R.id.yj_market_share_container)
    LinearLayout mShareContainer;
    @BindView(10924)
    ImageView mShareImg;
    @BindView(10925)
    TextView mShareTxt;
    public LessonPresenter presenter;

    /**
     * Set from the server in showFavoriteStatus and flipped on every tap of the favorite
     * container.
     */
    public boolean isFavorite = false;// 是否已经收藏
    public String classTitle;
    public String coverImage;
    public String classIntroduction;
    /**
     * Comes from the "url" extra and may stay null; showShareMenu overwrites it with a trimmed
     * copy.
     */
    public String url;
    public int classType;
    public String shareAddress;

    /**
     * Non-null exactly while the page's fullscreen view is shown; isCustomViewShowing and
     * onBackPressed depend on this.
     */
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public MyChromeClient chromeClient;
    public NewTitleView titleView;
    /**
     * Stops a second share popup from opening; it is set when one opens and flipped back when it
     * is dismissed.
     */
    public boolean popupShowing;
    public WebUrlImpl webUrlHandler;
    public WeChatPopuWindow sharePopup;
    public ShareBo shareBo;
    /**
     * From the "mClassManageId" extra, 0 when absent; 0 skips the favorite query and also ends up
     * in the page id.
     */
    public int classManageId;
    public int favoriteShowStatus;

    /**
     * Builds the static descriptions of the loadUrl call, the catch clause in initVideoTitleBar
     * and the execution of onDestroy; each call site later pairs one with its runtime target and
     * arguments through Factory.makeJP.
     */
    public static void initStaticParts() {
        Factory factory = new Factory("ACT_MarketWebView.java", ACT_MarketWebView.class);
        loadUrlPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "", "void"),
                147);
        exceptionHandlerPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.market.activity.web.ACT_MarketWebView",
                "java.lang.Exception", "e"), 282);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.market.activity.web.ACT_MarketWebView", "",
                "", "", "void"), 411);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_webview;
    }

    public final void readIntentExtras(Intent intent) {
        // With no extras, classType and classManageId stay 0, so initView takes neither the type 2
        // nor the type 3 branch.
        if (intent == null || intent.getExtras() == null) return;
        classType = intent.getIntExtra("classType", 0);
        classManageId = intent.getIntExtra("mClassManageId", 0);
    }

    @Override
    public void initView() {
        // Must come first because classType and classManageId decide the branches below.
        readIntentExtras(getIntent());
        AudioService.postAudioFloatsEvent();
        titleView = new NewTitleView(this, "", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        // Decides for each URL whether the WebView may load it (see shouldOverrideUrlLoading).
        webUrlHandler = new WebUrlImpl(this, mWebView, null);
        chromeClient = new MyChromeClient();
        mWebView.setWebChromeClient(chromeClient);
        mWebView.setWebViewClient(new AppWebViewClients());
        // shareAddress falls back to "" when absent, while url may stay null, in which case
        // nothing is loaded below.
        if(getIntent() != null && getIntent().getExtras() != null){
            shareAddress = getIntent().getExtras().getString("shareAddress", "");
            url = getIntent().getStringExtra("url");
        }
        // Type 2 builds the bottom bar and presenter; type 3 sets up the title share action; any
        // other type shows the bare page.
        if (2 == classType) {
            initVideo();
        } else if (3 == classType) {
            initVideoTitleBar();
        }
        WebViewUtils.setupWebView(mWebView, activity);
        // Cookies are set before loadUrl so the first request carries them.
        BaseYJWebViewUtils.setCookies(this, url);
        if (!StringUtils.isNullOrEmpty(url)) {
            // The aspect is told about each load, with this activity, the WebView and the url,
            // just before the load starts.
            JoinPoint point = Factory.makeJP(loadUrlPart, this, mWebView, url);
            WebViewAspect.aspectOf().onLoadUrl(point);
            mWebView.loadUrl(url);
        }
    }

    /**
     * Switches between the inline page and the page's fullscreen view, and copies the page title
     * into the title bar.
     */
    public class MyChromeClient extends YJWebChromeClient {
        /**
         * Private, so instances are made only inside this activity, as initView does.
         */
        private MyChromeClient() {}

        @Override
        @TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
        public void onShowCustomView(View view, CustomViewCallback callback) {
            //设置显示方向
            ACT_MarketWebView.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            //隐藏掉WebView
            mWebView.setVisibility(View.INVISIBLE);
            // For video types the share bar and title are hidden so the video fills the screen;
            // onHideCustomView shows them again.
            if (2 == classType
                    || 3 == classType) {
                mLlShare.setVisibility(View.GONE);
                rl_title.setVisibility(View.GONE);
            }
            //如果view已经存在，则隐藏
            if (ACT_MarketWebView.this.customView != null) {
                // A second fullscreen request is refused by reporting it hidden at once; note that
                // the orientation and WebView visibility above have already changed by this point.
                callback.onCustomViewHidden();
                return;
            }
            ACT_MarketWebView.this.customView = view;
            // Kept so that leaving fullscreen can tell the page its view is gone.
            ACT_MarketWebView.this.customViewCallback = callback;
            mVideoContainer.addView(view);//将全屏的视频容器展示出来
            mVideoContainer.setVisibility(View.VISIBLE);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
        public void onHideCustomView() {
            // Does nothing outside fullscreen, so the calls from exitFullScreen and from the
            // WebView can overlap.
            if (ACT_MarketWebView.this.customView == null)//不是全屏播放状态
                return;
            ACT_MarketWebView.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            customView.setVisibility(View.GONE);
            mVideoContainer.removeAllViews();
            // Cleared before the callback runs, so isCustomViewShowing already reports false while
            // the page reacts.
            customView = null;
            mVideoContainer.setVisibility(View.GONE);
            //执行退出全屏的时候的回调
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
            mWebView.setVisibility(View.VISIBLE);//退出全屏的时候把WebView显示出来
            if (2 == classType
                    || 3 == classType) {
                mLlShare.setVisibility(View.VISIBLE);
                rl_title.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // When the page's title is just its link, the title bar shows an empty title instead.
            titleView.setTitle(WebViewUtils.isWebLink(title) ? "" : title);
        }
    }

    public WeChatPopuWindow shareMenuPopup;

    /**
     * Builds the share data from the intent extras rather than from the fields set in
     * showClassDetail. Media type is 1 for types 2 and 3, 2 for type 4, and left unset otherwise.
     * A fresh popup, anchored at the tapped view, is made on each call.
     */
    public final void showShareMenu(View view) {
        ShareBo bo = new ShareBo();
        if(getIntent() != null && getIntent().getExtras() != null){
            bo.setTitle(getIntent().getExtras().getString("classTitle", ""));
            bo.setDesc(getIntent().getExtras().getString("classIntroduction", ""));
            bo.setImg(getIntent().getExtras().getString("coverImage", ""));
        }
        bo.setMustContent(false);
        if (2 == classType || 3 == classType) {
            bo.setMediaType(1);
        }
        if (4 == classType) {
            bo.setMediaType(2);
        }
        // Everything from the first "&ticket" to the end is dropped, later parameters included,
        // and the field itself is changed. For example, "page?id=5&ticket=abc&x=1" becomes
        // "page?id=5", which is shared as "page?id=5&appcont=0&time=<current millis>".
        if (url.contains("&ticket")) {
            int index = url.indexOf("&ticket");
            url = url.substring(0, index);
        }
        long now = System.currentTimeMillis();
        String urlStr = "&appcont=" + 0 + "&time=" + now;
        bo.setUrl(url + urlStr);
        shareMenuPopup = new WeChatPopuWindow(activity);
        shareMenuPopup.showWebNormalLink(bo, false);
        shareMenuPopup.show(view);
        shareMenuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shareMenuPopup.popuwindowDismiss();
            }
        });
    }

    /**
     * The tracked operation name differs for type 3. The popup opens only if initVideoTitleBar
     * built shareBo.
     */
    public void onShareClick() {
        if (3 == classType) {
            YJReportTrack.trackOperation("btn_直播分享");
        } else {
            YJReportTrack.trackOperation("btn_分享");
        }
        if (shareBo != null) showSharePopup(shareBo);

    }

    //点击更多显示底部分享数据
    public final void showSharePopup(ShareBo bo) {
        // Media type is set on the object passed in; for shareBo this change stays on the field
        // for later shares.
        if (null == bo) return;
        if (!popupShowing) {
            if (2 == classType
                    || 3 == classType) {
                bo.setMediaType(1);
            }
            if (4 == classType) {
                bo.setMediaType(2);
            }
            sharePopup = new WeChatPopuWindow(this);
            sharePopup.showWebNormal(bo);
            // Anchored at the title bar's right image, which initVideoTitleBar turns into the
            // share icon.
            sharePopup.show(titleView.getRightImage());
            // Flips to true here and back in onDismiss, so only one popup is open at a time.
            popupShowing = !popupShowing;
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    sharePopup.popuwindowDismiss();
                    popupShowing = !popupShowing;
                }
            });
        }
    }

    //退出全屏...
    public void exitFullScreen() {
        // onHideCustomView sets portrait only when fullscreen is showing; the line after forces
        // portrait in every case.
        chromeClient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    //判断是否全屏显示状态
    public boolean isCustomViewShowing() {
        return customView != null;
    }

    /**
     * Sends each URL to webUrlHandler and reports overrides and load errors to the APM aspects.
     */
    public class AppWebViewClients extends WebViewClient {
        public static JoinPoint.StaticPart overrideUrlPart;
        public static JoinPoint.StaticPart receivedErrorPart;
        public static JoinPoint.StaticPart resourceErrorPart;

        static {
            initStaticParts();
        }

        /**
         * Describes the execution of shouldOverrideUrlLoading and both onReceivedError overloads,
         * so each can be reported with its arguments.
         */
        public static void initStaticParts() {
            Factory factory = new Factory("ACT_MarketWebView.java", AppWebViewClients.class);
            overrideUrlPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "shouldOverrideUrlLoading",
                    "com.obleto.prirarix.market.activity.web.ACT_MarketWebView$AppWebViewClients",
                    "android.webkit.WebView:java.lang.String", "view:url", "", "boolean"), 295);
            receivedErrorPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onReceivedError",
                    "com.obleto.prirarix.market.activity.web.ACT_MarketWebView$AppWebViewClients",
                    "android.webkit.WebView:int:java.lang.String:java.lang.String",
                    "view:errorCode:description:failingUrl", "", "void"), 306);
            resourceErrorPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onReceivedError",
                    "com.obleto.prirarix.market.activity.web.ACT_MarketWebView$AppWebViewClients",
                    "android.webkit.WebView:android.webkit.WebResourceRequest:android.webkit.WebResourceError",
                    "view:request:error", "", "void"), 316);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            JoinPoint point = Factory.makeJP(overrideUrlPart, this, this, view, url);
            WebViewAspect.aspectOf().onShouldOverrideUrlLoading(point);
            // Returning true stops the WebView from loading the URL itself; false lets the load go
            // ahead.
            return webUrlHandler.handleUrl(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            JoinPoint point = Factory.makeJP(receivedErrorPart, this, this,
                    new Object[]{view, Conversions.intObject(errorCode), description, failingUrl});
            // The finally block makes sure the error is logged even if the superclass call throws.
            try {
                super.onReceivedError(view, errorCode, description, failingUrl);
            } finally {
                WebErrorAspect.aspectOf().logDeprecatedReceivedError(point);
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            JoinPoint point = Factory.makeJP(resourceErrorPart, this, this, new Object[]{view, request, error});
            try {
                super.onReceivedError(view, request, error);
            } finally {
                WebErrorAspect.aspectOf().logReceivedError(point);
            }
        }
    }

    @Override
    public void onFavoriteChanged(BaseYJBo bo, int type) {
        if (bo.getErrorCode() == 0) {
            if (type != 0) {
                EventBus.getDefault().post(new EventBusLessonBo(1));
                onBackPressed();
            } else {
                CommonTools.showToastNow(activity, "取消收藏成功");
                mAddCollectImg.setImageResource(R.drawable.yj_market_cancel_collect);
                mAddCollectText.setText(R.string.yj_market_add_collect_text);
                EventBus.getDefault().post(new EventBusLessonBo(1));
            }
        }
    }

    @Override
    public void showFavoriteEmpty() {

    }

    @Override
    public void onFavoriteDetail(BaseYJBo bo) {
        if (bo.getErrorCode() == 0) {
            CommonTools.showToastNow(activity, "添加收藏成功");
            mAddCollectImg.setImageResource(R.drawable.yj_market_add_collect);
            mAddCollectText.setText(R.string.yj_market_cancel_collect_text);
            EventBus.getDefault().post(new EventBusLessonBo(1));
        }
    }

    @Override
    public void onFavoriteEmpty() {

    }

    @Override
    public void onFavoriteError() {

    }

    @Override
    public void showFavoriteStatus(ClassFavoriteStatusBo bo) {
        if (bo != null) {
            if (bo.isData()) {
                isFavorite = true;
                mAddCollectImg.setImageResource(R.drawable.yj_market_add_collect);
                mAddCollectText.setText(R.string.yj_market_cancel_collect_text);
            } else {
                isFavorite = false;
                mAddCollectImg.setImageResource(R.drawable.yj_market_cancel_collect);
                mAddCollectText.setText(R.string.yj_market_add_collect_text);
            }

        }
    }

    @Override
    public void showClassDetail(ClassManageBo bo) {
        if (bo != null) {
            mBottomContainer.setVisibility(View.VISIBLE);
            classTitle = bo.getTitle();
            coverImage = bo.getThumbnail();
            classIntroduction = bo.getClassIntroduction();
            favoriteShowStatus = bo.getFavoriteShowStatus();
            if(bo.getShareStstus() == 1){
                mShareContainer.setEnabled(true);
                mShareImg.setImageResource(R.drawable.yj_market_share);
                mShareTxt.setTextColor(getResources().getColor(R.color.text_212121));
            }else{
                mShareContainer.setEnabled(false);
                mShareImg.setImageResource(R.drawable.yj_market_share_disable);
                mShareTxt.setTextColor(getResources().getColor(R.color.text_ccc));
            }
            refreshViews();
        }
    }

    public final void refreshViews() {


    }

    @Override
    public void showClassDetailError() {
        mBottomContainer.setVisibility(View.GONE);
    }

    /**
     * Registers a LessonPresenter under a key, reads it back with the same key and binds this view
     * to it. So presenter is non-null only for type 2 pages.
     */
    public final void initVideo() {
        mLlShare.setVisibility(View.VISIBLE);
        //调整WebView 的高度，添加底部tab 之后，WebView的父容器是一个 width  和 height固定的容器
        adjustWebViewHeight();
        addPresenter(505, new LessonPresenter(activity, 505));
        presenter = getPresenter(505, LessonPresenter.class);
        presenter.putView(505, this);
        // The favorite state is queried only when a class id was passed.
        if (classManageId != 0) presenter.queryClassFavorite(classManageId);
        // The share button's starting state comes from the "web_share" extra; showClassDetail can
        // change it later.
        if (getIntent().getBooleanExtra("web_share", false)) {
            mShareContainer.setEnabled(true);
            mShareImg.setImageResource(R.drawable.yj_market_share);
            mShareTxt.setTextColor(getResources().getColor(R.color.text_212121));
        }else{
            mShareContainer.setEnabled(false);
            mShareImg.setImageResource(R.drawable.yj_market_share_disable);
            mShareTxt.setTextColor(getResources().getColor(R.color.text_ccc));
        }
    }

    @OnClick({R.id.yj_market_add_collect_container, R.id.yj_market_share_container})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.yj_market_add_collect_container) {
            if (isFavorite) {//已收藏了该课程
                YJReportTrack.trackOperation("btn_取消收藏");
                if (presenter != null) presenter.favoriteLesson(classManageId, 0);
            } else {//点击收藏
                YJReportTrack.trackOperation("btn_加入收藏");
                if (presenter != null) presenter.loadClassFavorites(classManageId);
            }
            // Flipped at tap time; showFavoriteStatus sets it again whenever a status arrives.
            isFavorite = !isFavorite;
        } else if (view.getId() == R.id.yj_market_share_container) {
            YJReportTrack.trackOperation("btn_分享");
            showShareMenu(view);
        }
    }

    /**
     * Sizes the WebView's parent to the screen height minus 72 dp, leaving room for the bottom
     * bar. For example, if dpToPx(72) gives 216, a 1920 px screen yields 1704 px.
     */
    public final void adjustWebViewHeight() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        ViewGroup.LayoutParams layoutParams = mLlWebView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = height - CommonTools.dpToPx(72);
        mLlWebView.setLayoutParams(layoutParams);
    }

    /**
     * Applies only when the "isVideo" extra is true. The share icon appears only with "web_share",
     * and stays visible only if a classTitle extra was given. The link shared is shareAddress, not
     * the page url.
     */
    public final void initVideoTitleBar() {
        if (getIntent().getBooleanExtra("isVideo", false)) {

            if (getIntent().getBooleanExtra("web_share", false)) {

                titleView.setRightImageRes(R.drawable.icon_good_share);
                titleView.setActionListener(new NewTitleView.ActionInterface() {
                    @Override
                    public void onAction(View view) {
                        ACT_MarketWebView.this.onShareClick();
                    }
                });
                try {
                    shareBo = new ShareBo();
                    String title = "";
                    if(getIntent() != null && getIntent().getExtras() != null){
                        title = getIntent().getExtras().getString("classTitle", "");
                        shareBo.setTitle(title);
                        shareBo.setImg(getIntent().getExtras().getString("coverImage", ""));
                        shareBo.setDesc(getIntent().getExtras().getString("classIntroduction", ""));
                    }
                    shareBo.setUrl(shareAddress);
                    shareBo.setMustContent(false);
                    if("".equals(title)){
                        titleView.setRightVisible(false);
                    } else {
                        titleView.setRightVisible(true);
                    }
                } catch (Exception e) {
                    // The caught exception is passed to TryCatchAspect with this activity as its
                    // source before the stack trace is printed.
                    JoinPoint point = Factory.makeJP(exceptionHandlerPart, this, null, e);
                    TryCatchAspect.aspectOf().handleException(point);
                    e.printStackTrace();
                }
            } else {
                titleView.setRightVisible(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, the first back press only leaves fullscreen; the next one finishes the
        // activity.
        if (isCustomViewShowing()) exitFullScreen();
        else finish();
    }

    @Override
    public void onDestroy() {
        // super.onDestroy is not called here. The activity and join point go into a closure, and
        // RenderAspect runs releaseWebView through it.
        JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] state = {this, point};
        aspect.aspectOnDestroy(new MarketWebViewDestroyClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onPause() {
        super.onPause();
        // Pauses the WebView together with the activity, so page work does not carry on in the
        // background.
        mWebView.onPause();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onResume() {
        super.onResume();
        mWebView.onResume();
        // Portrait is forced unless landscape was requested, so returning to the page during
        // fullscreen video keeps landscape.
        if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    // Body of onDestroy, run through the render aspect
    public static final void releaseWebView(ACT_MarketWebView view, JoinPoint point) {
        // Order matters: loading stops and a blank page replaces the content first. The clients
        // are then detached so no callbacks reach the dying activity, and the WebView leaves its
        // parent before destroy.
        view.mVideoContainer.removeAllViews();
        view.mWebView.stopLoading();
        view.mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        view.mWebView.clearHistory();
        view.mWebView.setWebChromeClient(null);
        view.mWebView.setWebViewClient(null);
        ((ViewGroup) view.mWebView.getParent()).removeView(view.mWebView);
        view.mWebView.destroy();
        view.mWebView = null;
        // The activity's own teardown runs last, after the WebView is released.
        view.superOnDestroy();
    }

    /**
     * Lets the static releaseWebView reach the superclass onDestroy on the given instance.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageId() {
        // Fixed prefix plus the class id, e.g. id 42 gives "page-10051-42", and 0 when no id was
        // passed.
        return "page-10051-" + classManageId;
    }

}
