package com.prirarix.core.agentweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.prirarix.core.agentweb.cache.WebViewCacheInterceptor;
import com.prirarix.core.agentweb.inter.IAgentConfig;
import com.prirarix.core.agentweb.inter.IUrlInterceptor;
import com.prirarix.core.agentweb.inter.JsInterfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgentWebTest {

    private final List<String> cookiesBound = new ArrayList<>();
    private final Object bridge = new Object();

    private final IAgentConfig config = new IAgentConfig() {
        @Override
        public void injectWebviewUserAgent(WebView webView) {
            webView.getSettings().setUserAgentString("obleto-test");
        }

        @Override
        public void jsInterfaceHolderAddJavaObject(JsInterfaceHolder holder, Activity activity, WebView webView) {
            holder.addJavaObject("yjapp", bridge);
        }
    };

    /** Answers the app's own scheme and the back key. */
    private final IUrlInterceptor interceptor = new IUrlInterceptor() {
        @Override
        public void bindCookies(String url) {
            cookiesBound.add(url);
        }

        @Override
        public WebViewCacheInterceptor.Builder getCacheInterceptorBuilder(WebView webView) {
            return null;
        }

        @Override
        public Object getWebUrlImpl() {
            return null;
        }

        @Override
        public void initWebClient(Activity activity, WebView webView) {
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_BACK;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return url.startsWith("obleto://");
        }
    };

    @Test
    public void pageLoadsWithTheAppsCookiesBridgeAndUrlHandling() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        String url = "https://m.shop.example/page.html";

        AgentWeb agentWeb = AgentWeb.with(activity)
                .setAgentWebParent(parent, new FrameLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(new WebViewClient())
                .setUrlInterceptor(interceptor)
                .setAgentConfig(config)
                .createAgentWeb()
                .ready()
                .go(url);
        WebView webView = agentWeb.getWebCreator().getWebView();

        assertEquals(1, parent.getChildCount());
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(List.of(url), cookiesBound);
        assertSame(bridge, shadowOf(webView).getJavascriptInterface("yjapp"));
        assertEquals("obleto-test", webView.getSettings().getUserAgentString());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "obleto://item?id=1"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://m.shop.example/next.html"));
        assertTrue(agentWeb.handleKeyEvent(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }
}
