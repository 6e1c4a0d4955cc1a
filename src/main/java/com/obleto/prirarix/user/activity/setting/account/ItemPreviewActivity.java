/*
 * Loads the current shop's home page in a WebView with a preview flag, sets the title from the
 * page, and offers back navigation and a share popup. Calls that aspects watch are wrapped by
 * hand: each builds a JoinPoint from a static part made once in the static initializer and hands
 * it to the matching aspect before, after or around the real call. onDestroy runs the real
 * teardown through a closure so RenderAspect controls when it runs. The back key blanks the page
 * before the usual key handling.
 */
package com.obleto.prirarix.user.activity.setting.account;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.obleto.apm.aop.WebErrorAspect;
import com.obleto.apm.aop.WebViewAspect;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.CacheWebViewClient;
import com.obleto.prirarix.personalized.web.YJWebChromeClient;
import com.obleto.prirarix.user.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 微店预览
 */
@SuppressLint("SetJavaScriptEnabled")
@Route(path = "/yjuser/itemPreview")
public class ItemPreviewActivity extends YJSwipeBackActivity {
    /**
     * Static join point descriptions, filled by ajc$preClinit in the static initializer before any
     * instance exists; each call site builds a fresh JoinPoint from one of them.
     */
    public static JoinPoint.StaticPart loadUrlJoinPoint;
    public static JoinPoint.StaticPart blankUrlJoinPoint;
    public static JoinPoint.StaticPart onDestroyJoinPoint;

    @BindView(R.id.wv_item_preview)
    BaseWebView mWvItemPreview;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_share)
    ImageView mBtnShare;

    public MyWebChromeClient webChromeClient;
    public String url;
    public boolean isPortrait = true;

    static {
        ajc$preClinit();
    }

    /**
     * The two load-URL parts describe the same BaseWebView.loadUrl(String) signature and differ
     * only in the trailing number passed to makeSJP; the third describes this class's onDestroy.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("ItemPreviewActivity.java", ItemPreviewActivity.class);
        loadUrlJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String",
                "url", "", "void"), 142);
        blankUrlJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String",
                "url", "", "void"), 197);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                "com.obleto.prirarix.user.activity.setting.account.ItemPreviewActivity", "", "", "", "void"), 209);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_item_preview;
    }

    @Override
    public String getPageName() {
        return "page-10014";
    }

    @Override
    public void initView() {
        // The t parameter is the current time in milliseconds, so URLs differ between openings;
        // shopId comes from Authentication and isPreview=1 is sent to the page.
        url = IBaseUrl.BASE_NEW_HOME + "isPreview=1&shopId=" + Authentication.getInstance().getShopId() + "&t=" + System.currentTimeMillis();
        // adjustEnvUrl rewrites the built URL, and the WebView is configured before any client is
        // set on it.
        url = BaseYJConstants.adjustEnvUrl(url);
        WebViewUtils.setupWebView(mWvItemPreview, this);

        mWvItemPreview.setLayerType(WebView.LAYER_TYPE_NONE, null);
        // The anonymous client keeps its own static join point parts, built once when its class
        // loads; getEnclosingClass on a fresh anonymous Object yields this client class for the
        // Factory.
        mWvItemPreview.setWebViewClient(new CacheWebViewClient(mWvItemPreview, this) {
            public static JoinPoint.StaticPart catchJoinPoint;
            public static JoinPoint.StaticPart receivedErrorJoinPoint;

            static {
                ajc$preClinit();
            }

            public static void ajc$preClinit() {
                // the class of this anonymous client
                Class<?> clientClass = new Object() { }.getClass().getEnclosingClass();
                Factory factory = new Factory("ItemPreviewActivity.java", clientClass);
                catchJoinPoint = factory.makeSJP("exception-handler",
                        factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.setting.account.ItemPreviewActivity$1",
                        "java.lang.Exception", "e"), 129);
                receivedErrorJoinPoint = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onReceivedError",
                        "com.obleto.prirarix.user.activity.setting.account.ItemPreviewActivity$1",
                        "android.webkit.WebView:int:java.lang.String:java.lang.String",
                        "view:errorCode:description:failingUrl", "", "void"), 127);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The join point is built first so the finally block can report it to
                // WebErrorAspect whether or not the recovery steps throw.
                JoinPoint point = Factory.makeJP(receivedErrorJoinPoint, this, this,
                        new Object[]{view, Conversions.intObject(errorCode), description, failingUrl});
                try {
                    // A failure while stopping or clearing is passed to TryCatchAspect and
                    // printed, and handling still goes on to the back-navigation step.
                    try {
                        mWvItemPreview.stopLoading();
                        mWvItemPreview.clearView();
                    } catch (Exception e) {
                        JoinPoint catchPoint = Factory.makeJP(catchJoinPoint, this, null, e);
                        TryCatchAspect.aspectOf().handleException(catchPoint);
                        e.printStackTrace();
                    }

                    // Steps back to the previous page when history exists, so a failed load falls
                    // back to what was shown before; with no history the cleared view stays.
                    if(mWvItemPreview.canGoBack()) {
                        mWvItemPreview.goBack();
                    }
                } finally {
                    WebErrorAspect.aspectOf().logDeprecatedReceivedError(point);
                }
            }

            @Override
            public boolean shouldInterceptUrl(WebView view, String url) {
                // Reports no URL as intercepted.
                return false;
            }
        });

        webChromeClient = new MyWebChromeClient();
        mWvItemPreview.setWebChromeClient(webChromeClient);
        // The aspect sees the URL before the WebView starts loading it.
        JoinPoint point = Factory.makeJP(loadUrlJoinPoint, this, mWvItemPreview, url);
        WebViewAspect.aspectOf().onLoadUrl(point);
        mWvItemPreview.loadUrl(url);
    }

    /**
     * Back steps through the WebView history first and leaves the screen only when there is none;
     * share opens the popup.
     */
    @OnClick({R.id.btn_back, R.id.btn_share})
    public void onViewClicked(View view) {
        if (R.id.btn_back == view.getId()) {
            if(mWvItemPreview != null && mWvItemPreview.canGoBack() ) {
                mWvItemPreview.goBack();
            } else {
                onBackPressed();
            }
        } else if(R.id.btn_share == view.getId()) {
            showShareWindow();
        }
    }

    /**
     * The popup is anchored to mTvTitle, and on dismiss its own popuwindowDismiss is called.
     */
    public final void showShareWindow() {
        final WeChatPopuWindow popuWindow = new WeChatPopuWindow(this);
        popuWindow.showShopShare();
        popuWindow.show(mTvTitle);

        popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                popuWindow.popuwindowDismiss();

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each back key press loads about:blank, reported to WebViewAspect like the first load,
        // and the event is then passed on to the superclass either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            JoinPoint point = Factory.makeJP(blankUrlJoinPoint, this, mWvItemPreview, "about:blank");
            WebViewAspect.aspectOf().onLoadUrl(point);
            mWvItemPreview.loadUrl("about:blank");
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets the activity title from each page title, using an empty title when the title is itself
     * a web link, and supplies a loading view for video.
     */
    public class MyWebChromeClient extends YJWebChromeClient {
        public View videoLoadingView;

        @Override
        public void onReceivedTitle(WebView view, String title) {
            ItemPreviewActivity.this.setTitle(WebViewUtils.isWebLink(title) ? "" : title);
        }

        @Override
        public View getVideoLoadingProgressView() {
            // Inflated once on first request and reused after that.
            if(videoLoadingView == null) {
                videoLoadingView = LayoutInflater.from(ItemPreviewActivity.this.context).inflate(R.layout.loading_dialog, null);
            }
            return videoLoadingView;
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return null;
        }
    }

    /**
     * Builds the join point and a state array of this activity and that point, then hands a
     * closure to RenderAspect instead of calling super.onDestroy here; the closure's run calls
     * destroyWebView, so superclass teardown and WebView deletion happen only when the aspect runs
     * it.
     */
    @Override
    public void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyJoinPoint, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] state = {this, point};
        aspect.aspectOnDestroy(new ItemPreviewActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Runs the superclass onDestroy first, through super$onDestroy since a static method cannot
     * use super, then deletes the WebView.
     */
    public static final void destroyWebView(ItemPreviewActivity activity, JoinPoint point) {
        activity.super$onDestroy();
        WebViewUtils.deleteWebView(activity.mWvItemPreview);
    }

    /**
     * isPortrait follows the new orientation; any other orientation value leaves it unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isPortrait=false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait=true;
        }
    }

    /**
     * Locks the screen to portrait on each resume unless landscape was already requested.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Gives the closure path access to the superclass onDestroy, which the override above does not
     * call itself.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }
}
