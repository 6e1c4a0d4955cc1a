/*
 * Shows live-data help text by placing a WebView inside the ScrollView of an inflated help layout
 * and loading helpUrl during construction. bindViews must run first, because the OK handler and
 * the load use the views it sets. Pressing OK moves the view off-screen instead of removing it,
 * and detaching from the window deletes the web view. The context must be an Activity, because
 * loadHelpUrl casts it.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.apm.aop.WebViewAspect;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

import io.reactivex.rxjava3.functions.Consumer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LiveDataHelpView extends LinearLayout {

    public Context context;
    public View contentView;
    public TextView okView;
    public TextView titleView;
    public ScrollView scrollView;
    /**
     * Read during construction by loadHelpUrl, so assigning it afterwards does not reload the
     * page.
     */
    public String helpUrl = AppUrlConfig.LIVE_HOME_HELPER_URL;
    public BaseWebView webView;

    public LiveDataHelpView(Context context) {
        this(context, null);
    }

    public LiveDataHelpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveDataHelpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with no parent drops the root layout's XML params, so MATCH_PARENT is set
        // explicitly before adding the view.
        contentView = LayoutInflater.from(context).inflate(R.layout.yj_market_live_data_help_dialog, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(layoutParams);
        addView(contentView);
        initView();
    }

    public void releaseWebView() {
        // Does nothing if no web view was created; otherwise it clears history and then deletes
        // the web view through WebViewUtils.
        if (null != webView) {
            webView.clearHistory();
            WebViewUtils.deleteWebView(webView);
        }
    }

    public final void initView() {
        bindViews();
        hideOffscreen();
        loadHelpUrl();
    }

    public final void hideOffscreen() {
        CommonTools.setClickListener(okView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Translating 10000 px down moves the panel out of sight while it stays attached,
                // so the web view is kept rather than released.
                setTranslationY(10000F);
            }
        });
    }

    public final void bindViews() {
        okView = contentView.findViewById(R.id.tv_ok);
        titleView = contentView.findViewById(R.id.tv_title);
        scrollView = contentView.findViewById(R.id.scrollView);
        // The web view is built on the application context, not on the Activity passed in.
        webView = new BaseWebView(context.getApplicationContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        scrollView.addView(webView);
        titleView.setText(Cxt.getStr(R.string.yj_market_live_data_tips));
    }

    public final void loadHelpUrl() {
        WebViewUtils.setupWebView(webView, (Activity) context);
        // WebViewAspect is notified with the web view as target and the URL as argument just
        // before the load.
        JoinPoint point = Factory.makeJP(loadUrlJoinPoint, this, webView, helpUrl);
        WebViewAspect.aspectOf().onLoadUrl(point);
        webView.loadUrl(helpUrl);
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The web view is released when the view leaves the window.
        releaseWebView();
    }

    public static JoinPoint.StaticPart loadUrlJoinPoint;
    public static JoinPoint.StaticPart secondLoadUrlJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Runs at class load and builds the static descriptions of BaseWebView.loadUrl(String) calls
     * used for the WebViewAspect notification.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("LiveDataHelpView.java", LiveDataHelpView.class);
        loadUrlJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String", "url", "", "void"), 62);
        secondLoadUrlJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String", "url", "", "void"), 106);
    }
}
