package com.prirarix.core.agentweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.obleto.prirarix.market.activity.web.ACT_WebView;
import com.obleto.prirarix.personalized.web.AgentWebFragment;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.server.ShopApiServer;
import com.prirarix.vip.VipACT_Main;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/** A page in the app's web screen calls its yjapp bridge, and the Java handler answers the page. */
@RunWith(RobolectricTestRunner.class)
public class AgentWebTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
    }

    @After
    public void stopServer() {
        // the app's preference singletons outlive this test's Application (all tests share one JVM):
        // leave the privacy consent that the start recorded as a fresh install has it
        AppPreference.getInstance().saveInt("login_protocol_pop", 0);
        server.stop();
    }

    @Test
    public void thePageAsksTheBridgeForTheStatusBarHeightAndGetsItInItsCallback() throws Exception {
        // from the main screen, a page in the app's web screen (as ACTLaunch.openWebUrl's route opens it)
        VipACT_Main main = Robolectric.buildActivity(VipACT_Main.class,
                new Intent(RuntimeEnvironment.getApplication(), VipACT_Main.class).putExtra("currentIndex", 0)).setup().get();
        String url = "http://127.0.0.1:18080/activity.html";
        main.startActivity(new Intent(main, ACT_WebView.class)
                .putExtra(ACT_WebView.intentEntryType, 3).putExtra("web_type", 2).putExtra("web_url", url));
        ACT_WebView screen = Robolectric.buildActivity(ACT_WebView.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        WebView page = ((AgentWebFragment) screen.getSupportFragmentManager()
                .findFragmentById(com.obleto.prirarix.market.R.id.base_web_framelayout)).getWebView();
        ShadowWebView shadowPage = shadowOf(page);
        assertTrue(shadowPage.getLastLoadedUrl(), shadowPage.getLastLoadedUrl().startsWith(url));
        Object bridge = shadowPage.getJavascriptInterface("yjapp");

        // a message that is no JSON gets no answer
        callPage(bridge, "getStatusBarHeight", "barHeight");
        ShadowLooper.idleMainLooper();
        assertTrue(shadowPage.getLastLoadedUrl().startsWith(url));

        callPage(bridge, "getStatusBarHeight", "{\"funcName\":\"onBarHeight\"}");
        ShadowLooper.idleMainLooper();
        assertTrue(shadowPage.getLastLoadedUrl(), shadowPage.getLastLoadedUrl().matches("javascript:onBarHeight\\('\\d+'\\)"));
    }

    /** What the page's script does: calls a method of the bridge object. */
    private static void callPage(Object bridge, String method, String arg) throws Exception {
        Method m = bridge.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(bridge, arg);
    }
}
