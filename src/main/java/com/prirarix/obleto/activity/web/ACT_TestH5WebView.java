/*
 * Test screen for H5 pages. initView builds a BaseWebView in code, puts it in layoutWeb,
 * configures it and fills in a default address. Typing an address and pressing search or Enter
 * sets cookies, tells WebViewAspect about the load and then loads the page. Extra buttons render
 * the input as HTML, open the URL in a new web screen with a cache-busting parameter, and toggle a
 * stored cookie flag. onDestroy and setButtonText do not run their bodies directly. They hand
 * AspectJ closures to RenderAspect and SecureAspectJ around advice, and the real bodies are
 * onDestroyAdvice and setCookieTextAdvice.
 */
package com.prirarix.obleto.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.core.agentweb.cache.WebViewCacheInterceptor;
import com.prirarix.obleto.R;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.apm.aop.WebViewAspect;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.urlfilter.FilterUrl;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.YJWebChromeClient;
import com.obleto.prirarix.personalized.web.cache.iml.WebCacheClient;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 网页浏览器，专门测试H5页面内容的
 */
@Route(path = "/v2/testh5webview")
public class ACT_TestH5WebView extends YJSwipeBackActivity {
    /**
     * Join point static parts filled in by ajc$preClinit. tjp_2 belongs to setButtonText, tjp_1 to
     * the loadUrl call and tjp_0 to onDestroy.
     */
    public static JoinPoint.StaticPart ajc$tjp_2;
    /**
     * Holds the CatchException annotation of setButtonText; it is read by reflection on first use
     * and then reused.
     */
    public static Annotation ajc$anno$0;
    public static JoinPoint.StaticPart ajc$tjp_1;
    public static JoinPoint.StaticPart ajc$tjp_0;
    @BindView(R.id.new_topnav_back)
    ImageView newTopnavBack;
    @BindView(R.id.et_url)
    EditText etUrl;
    @BindView(R.id.tv_seach)
    TextView tv_seach;
    @BindView(R.id.text_html)
    TextView tvHtml;
    @BindView(R.id.layout_web)
    LinearLayout layoutWeb;
    @BindView(R.id.video_view)
    FrameLayout videoView;
    /**
     * Stays null until initView runs, and onClick, onKeyDown and the load methods all rely on it
     * being set.
     */
    public WebView webView = null;
    public FilterUrl filterUrl = null;

    static {
        // Runs when the class loads, so the static parts exist before any instance builds a join
        // point from them.
        ajc$preClinit();
    }

    // AspectJ 织入的连接点静态信息
    public static void ajc$preClinit() {
        Factory factory = new Factory("ACT_TestH5WebView.java", ACT_TestH5WebView.class);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setButtonText", "com.prirarix.obleto.activity.web.ACT_TestH5WebView",
                "boolean", "status", "", "void"), 154);
        ajc$tjp_1 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "", "void"),
                204);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.prirarix.obleto.activity.web.ACT_TestH5WebView", "", "", "",
                "void"), 211);
    }

    @Override
    public int setLayoutId() {
        return R.layout.act_testh5_web;
    }

    @Override
    public void initView() {
        // filterUrl must exist before configureWebView installs the client that reads it.
        filterUrl = new FilterUrl(this);
        webView = new BaseWebView(this);
        // Clears leftover children so the new WebView is the only child, at index 0.
        if (layoutWeb.getChildCount() > 0) {
            layoutWeb.removeAllViews();
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        layoutWeb.addView(webView, 0);
        configureWebView();
        setupUrlInput();
        // Only fills in the field; nothing loads until the user searches.
        etUrl.setText("https://ping.huatuo.qq.com"); // 默认网址
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result with data counts. Request 1002 makes the page run its
        // reSetPayPassWord JavaScript function, and other codes are ignored.
        if(null != data &&  resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    WebViewUtils.callJsFunction(webView, "reSetPayPassWord");
                    break;
            }
        }
    }

    @OnClick({R.id.new_topnav_back, R.id.set_txt, R.id.tv_seach, R.id.clear_txt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_topnav_back:
                // Goes back in the page history first; the activity finishes only when there is no
                // history, and the isFinishing check avoids calling finish twice.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (!isFinishing()) {
                        finish();
                    }
                }
                break;
            case R.id.set_txt:
                // Renders the typed text as HTML in tvHtml, so markup can be checked without
                // loading a page.
                tvHtml.setText(Html.fromHtml(etUrl.getText().toString()));
                break;
            case R.id.tv_seach: // 加载网页
                YjLog.appInfoLog(TAG, "当前网址" + etUrl.getText().toString());
                loadUrlFromInput();
                break;
            case R.id.clear_txt:
                etUrl.setText("");
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The teardown in onDestroyAdvice runs only when RenderAspect's around advice proceeds
        // with the closure.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        RenderAspect.aspectOf().aspectOnDestroy(new ACT_TestH5WebView$AjcClosure3(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when there is history to go back to; otherwise the default
        // back handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void setupUrlInput() {
        etUrl.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter or Search loads the typed address and hides the keyboard, returning true
                // to consume the key; other keys pass through.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH)) {
                    loadUrlFromInput();
                    CommonTools.hideKeyboard(ACT_TestH5WebView.this, etUrl);
                    return true;
                }
                return false;
            }
        });
    }

    // 加载用户输入的URL
    public final void loadUrlFromInput() {
        String url = etUrl.getText().toString();
        // Empty input is ignored.
        if (!TextUtils.isEmpty(url)) {
            // Cookies are set before the load so the first request carries them.
            BaseYJWebViewUtils.setCookies(this, url);
            WebView webView1 = webView;
            // Builds the loadUrl call join point with the WebView as target and the address as
            // argument, so WebViewAspect is told before the real load starts.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, webView1, url);
            WebViewAspect.aspectOf().onLoadUrl(joinPoint);
            webView1.loadUrl(url);
        }
    }

    public final void configureWebView() { // webView的设置
        WebViewUtils.setupWebView(webView, this);
        webView.setWebViewClient(new WebCacheClient(webView, new WebViewCacheInterceptor.Builder(this)) {
             @Override
             public boolean shouldInterceptUrl(WebView view, String url) {
                // Whatever FilterUrl.handleUrl returns for the address is passed on as is.
                return  ACT_TestH5WebView.this.filterUrl.handleUrl(url, ACT_TestH5WebView.this.webView);

             }
         });
        webView.setWebChromeClient(new YJWebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                String tip;
                if (!consoleMessage.message().startsWith("Mixed Content")) {
                    tip = consoleMessage.message() + " -- From line "
                            + consoleMessage.lineNumber() + " of "
                            + consoleMessage.sourceId();
                    CommonTools.showToastMessage(ACT_TestH5WebView.this.context, tip);
                }
                // The message still goes to the parent chrome client either way.
                return super.onConsoleMessage(consoleMessage);
            }

        });

        findViewById(R.id.web_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = etUrl.getText().toString();
                if (!TextUtils.isEmpty(url)) {
                    // Adds ttt with the current millis so each open uses a fresh URL. For example,
                    // "/p" becomes "/p?ttt=<millis>", and "/p?id=1" becomes
                    // "/p?id=1&ttt=<millis>".
                    if (url.indexOf('?') == -1) {
                        url += "?ttt=" + System.currentTimeMillis();
                    } else {
                        url += "&ttt=" + System.currentTimeMillis();
                    }
                    ACTLaunch.getInstance().openWebUrl(url);
                }
            }
        });

        // The label starts from the stored flag before any toggle.
        setButtonText(AppPreference.getInstance().isCookiesOpen());
        findViewById(R.id.cookie_t).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag, saves it, then updates the label to match.
                boolean status = !AppPreference.getInstance().isCookiesOpen();
                AppPreference.getInstance().setCookiesOpen(status);
                setButtonText(status);
            }
        });
    }

    @CatchException
    private void setButtonText(boolean status) {
        try {
            // Wraps the body in a closure together with this, the boxed status and its join point.
            // SecureAspectJ's around advice then decides how to run it, using the method's
            // CatchException settings.
            ProceedingJoinPoint ajc$aroundClosure = new ACT_TestH5WebView$AjcClosure1(new Object[]{this, Conversions.booleanObject(status), Factory.makeJP(ajc$tjp_2, this, this, Conversions.booleanObject(status))}).linkClosureAndJoinPoint(69648);
            Annotation catchException = ajc$anno$0;
            // getDeclaredMethod is looked up only on first use; after that the cached annotation
            // is reused.
            if (catchException == null) {
                catchException = ACT_TestH5WebView.class.getDeclaredMethod("setButtonText", new Class[]{Boolean.TYPE}).getAnnotation(CatchException.class);
                ajc$anno$0 = catchException;
            }
            SecureAspectJ.aspectOf().aroundCatchException(ajc$aroundClosure, (CatchException) catchException);
        } catch (Throwable t) {
            // Any Throwable, checked ones too, is rethrown as it is without wrapping; sneakyThrow
            // always throws, so the throw here only ends the block.
            throw sneakyThrow(t);
        }
    }

    // setButtonText 的原方法体，由 AspectJ 闭包调用
    public static final void setCookieTextAdvice(ACT_TestH5WebView activity, boolean status, JoinPoint joinPoint) {
        ((TextView) activity.findViewById(R.id.cookie_t)).setText(status ? "cookies_open" : "cookies_close");
    }

    // onDestroy 的原方法体，由 AspectJ 闭包调用
    public static final void onDestroyAdvice(ACT_TestH5WebView activity, JoinPoint joinPoint) {
        // The WebView is released before the activity's own onDestroy runs.
        WebViewUtils.deleteWebView(activity.webView);
        activity.callSuperOnDestroy();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable is thrown
        // unchanged.
        throw (T) thrown;
    }

    private void callSuperOnDestroy() {
        // Gives the static onDestroyAdvice a way to reach the parent class's onDestroy.
        super.onDestroy();
    }
}
