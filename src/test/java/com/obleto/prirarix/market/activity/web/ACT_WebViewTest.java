/*
 * Checks two ways into market web screens without any server. The first test uses ACT_WebView's
 * launch helpers with a local address, builds the screen from the captured intent and idles the
 * looper so its fragment attaches. It then checks the AgentWebFragment's WebView: the loaded URL,
 * the JavaScript setting, and the bridge registered as "yjapp", whose back call must finish the
 * screen. The second test opens the command-play page both through ACTLaunch and through an
 * ARouter path.
 */
package com.obleto.prirarix.market.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.urlfilter.js.AndroidToJs;
import com.obleto.prirarix.personalized.web.AgentWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A market web page opens with the app's JS bridge, and the page's back call closes it. */
@RunWith(RobolectricTestRunner.class)
public class ACT_WebViewTest {

    @Test
    public void thePageLoadsWithTheBridgeAndItsBackCallClosesTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        String url = "http://127.0.0.1:18080/h5/coin-rules.html";
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // A pair of pages with an empty second address opens nothing and keeps the opener.
        ACT_WebView.startPairAndFinish(opener, url, "");
        assertNull(shadowOf(opener).getNextStartedActivity());
        assertFalse(opener.isFinishing());

        ACT_WebView.startWebViewWithTitle(opener, "Coin rules", url, 1);
        Intent next = shadowOf(opener).getNextStartedActivity();

        ACT_WebView screen = Robolectric.buildActivity(ACT_WebView.class, next).setup().get();
        // Runs a second of main-looper work, so the fragment is in the manager before it is read
        // at index 0.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AgentWebFragment page = (AgentWebFragment) screen.getSupportFragmentManager().getFragments().get(0);
        WebView webView = page.getWebView();
        // The app's own pages get the shop's parameters appended.
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // The URL must start with the given address followed by "?", so the parameters form a new
        // query that includes appCont.
        assertTrue(loaded, loaded.startsWith(url + "?") && loaded.contains("appCont="));
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // Gets the object registered under "yjapp"; the cast fails if an object of another type
        // was registered there.
        AndroidToJs bridge = (AndroidToJs) shadowOf(webView).getJavascriptInterface("yjapp");
        bridge.backButtonClicked();
        // Runs pending main-looper work before checking that the screen is finishing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theCommandPlayPageOpensByItsRoutePath() {
        Application app = RuntimeEnvironment.getApplication();
        // The main screen's own caller keeps opening it.
        ACTLaunch.getInstance().openCommandPlayWebView("https://example.com/play");
        // ACTLaunch starts the page from the application context, so the intent is read from the
        // application's shadow.
        Intent own = shadowOf(app).getNextStartedActivity();
        assertNotNull(own);
        assertEquals(CommandPlayWebViewActivity.class.getName(), own.getComponent().getClassName());
        // A link names the page by its path, as "obleto://router/market/command_play_webview" does.
        ARouter.getInstance().build("/market/command_play_webview").withString("web_url", "https://example.com/play").navigation();
        Intent byPath = shadowOf(app).getNextStartedActivity();
        assertNotNull(byPath);
        assertEquals(CommandPlayWebViewActivity.class.getName(), byPath.getComponent().getClassName());
    }
}
