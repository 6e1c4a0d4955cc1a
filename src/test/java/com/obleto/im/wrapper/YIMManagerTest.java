package com.obleto.im.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.obleto.im.server.ImServer;
import com.obleto.prirarix.order.activity.service.OnlineServiceActivity;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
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

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The customer-service page logs in to the IM server through its bridge, sends and receives. */
@RunWith(RobolectricTestRunner.class)
public class YIMManagerTest {
    private final ShopApiServer server = new ShopApiServer();
    private final ImServer im = new ImServer();

    @Before
    public void startServers() throws Exception {
        server.start(18080);
        // app_url_config's IM_URL
        im.start(18081);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        shadowOf(app).grantPermissions("com.obleto.android.permission.SESSION_SERVICE");
        // binding the IM service creates it, as the system would
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void stopServers() {
        // the app's preference singletons outlive this test's Application (all tests share one JVM):
        // leave the privacy consent that the start recorded as a fresh install has it
        AppPreference.getInstance().saveInt("login_protocol_pop", 0);
        System.clearProperty("robolectric.bindRealServices");
        im.stop();
        server.stop();
    }

    @Test
    public void thePageLogsInSendsToAnAgentAndGetsTheAgentsReply() throws Exception {
        AuthVO auth = new AuthVO();
        auth.setTicket(server.openShop());
        auth.setConsumerId(1001);
        BoHelp.getInstance().saveAuth(auth);
        // the IM server knows the shop's users by the ticket the app holds
        im.addUser("1001", BoHelp.getInstance().getTicket());

        // from the main screen, the customer-service page (as its route "/order/onlineservice" opens it)
        VipACT_Main main = Robolectric.buildActivity(VipACT_Main.class,
                new Intent(RuntimeEnvironment.getApplication(), VipACT_Main.class).putExtra("currentIndex", 0)).setup().get();
        OnlineServiceActivity.launchService(main, "http://127.0.0.1:18080/service.html", 0);
        OnlineServiceActivity screen = Robolectric.buildActivity(OnlineServiceActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // the web view its ButterKnife binding holds (the loading view stands in its place until the page loads)
        Field webViewField = OnlineServiceActivity.class.getDeclaredField("mWebView");
        webViewField.setAccessible(true);
        WebView page = (WebView) webViewField.get(screen);
        ShadowWebView shadowPage = shadowOf(page);
        Object bridge = shadowPage.getJavascriptInterface("yjapp");

        // the page's script logs in over the socket, then sends its first message
        callPage(bridge, "loginIMUsingSocket");
        waitFor(() -> im.isOnline("1001"));
        String message = "{\"msgId\":\"m-1\",\"fromType\":\"user\",\"to\":\"agent-7\",\"content\":\"where is my order?\",\"time\":1700000000123}";
        callPage(bridge, "sendIMMsgUsingSocket", message);
        waitFor(() -> im.sent.size() == 1);
        assertEquals("agent-7", im.sent.get(0).getTo());

        // the agent's reply reaches the page's script, and the client acknowledges it
        assertTrue(im.deliver("agent-7", "agent", "1001", "m-2", "{\"msgId\":\"m-2\",\"text\":\"hello\"}"));
        waitFor(() -> String.valueOf(shadowPage.getLastEvaluatedJavascript()).contains("getIMMsgUsingSocket")
                && shadowPage.getLastEvaluatedJavascript().contains("m-2"));
        waitFor(() -> im.acked.contains("m-2"));
    }

    /** What the page's script does: calls a method of the bridge object. */
    private static void callPage(Object bridge, String method, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }
}
