package com.obleto.report.behavior.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.obleto.found.adapter.LongTextMoreBlackAdapter;
import com.obleto.found.ui.activity.FeaturedGoodsActivity;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.server.ShopApiServer;
import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.activity.welcome.ACT_SplashScreen;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** From the app's start, the report SDK sends a tracked event, a page's opening and a list's video exposure to the collector the server names. */
@RunWith(RobolectricTestRunner.class)
public class YJReportTrackTest {
    private final ShopApiServer server = new ShopApiServer();
    private HttpServer collector;

    @Before
    public void startServers() throws Exception {
        server.start(18080);
        // a fresh install: no consent yet (an earlier test's app may have recorded it in this JVM)
        AppPreference.getInstance().saveInt("login_protocol_pop", 0);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
    }

    @After
    public void stopServers() {
        // the app's preference singletons outlive this test's Application (all tests share one JVM):
        // leave the privacy consent that the start recorded as a fresh install has it
        AppPreference.getInstance().saveInt("login_protocol_pop", 0);
        server.stop();
        if (collector != null) {
            collector.stop(0);
        }
    }

    @Test
    public void afterTheUserAgreesAPaidOrderReachesTheCollectorWithTheUsersIdentityAndPage() throws Exception {
        // the stand-in collector: keeps every body posted to /sync
        BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        collector = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        collector.createContext("/sync", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                bodies.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        collector.start();
        String collectorUrl = "http://127.0.0.1:" + collector.getAddress().getPort();
        server.base.setGlobalPath("reportUrl", collectorUrl);
        AuthVO auth = new AuthVO();
        auth.setTicket(server.openShop());
        auth.setConsumerId(5001);
        BoHelp.getInstance().saveAuth(auth);

        // the splash loads the global paths while the privacy terms show; agreeing to the privacy terms starts the report SDK
        MainAppPreference.getInstance2().save("showGuideVersion", "2");
        Robolectric.buildActivity(ACT_SplashScreen.class).setup();
        for (int i = 0; i < 100 && !collectorUrl.equals(IBaseUrl.REPORT_URL); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // this install's analytics app id, and no report SDK started yet (an earlier test's app may
        // have started one in this JVM, for another app id and address)
        AppUrlConfig.SHUSHU_APPID = "report-test";
        YJReportUtils.thinkingSdk = null;
        ShadowDialog.getLatestDialog().findViewById(com.obleto.prirarix.login.R.id.tv_agree).performClick();
        for (int i = 0; i < 100 && !(YJReportUtils.isInitialized() && collectorUrl.equals(YJReportUtils.serverUrl)); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue("the report SDK did not start on the collector", YJReportUtils.isInitialized() && collectorUrl.equals(YJReportUtils.serverUrl));

        YJReportTrack.parseSourceId("home-10086");
        YJReportTrack.trackPayOrder("10086", "2", "order-9", "88.00", "all", "1");

        // the screens' own events (exposures) come first
        JSONObject event = null;
        List<String> names = new ArrayList<>();
        for (String body; event == null && (body = bodies.poll(10, TimeUnit.SECONDS)) != null; ) {
            JSONObject sent = new JSONObject(body).getJSONArray("data").getJSONObject(0);
            names.add(sent.getString("#event_name"));
            event = "pay_order".equals(sent.getString("#event_name")) ? sent : null;
        }
        assertNotNull("no pay_order reached the collector: " + names, event);
        assertEquals("5001", event.getString("#account_id"));
        JSONObject props = event.getJSONObject("properties");
        assertEquals("10086", props.getString("page_id"));
        assertEquals("10086.2", props.getString("area_id"));
        assertEquals("order-9", props.getString("order_id"));
        assertEquals("5001", props.getString("consumer_id"));

        // a talent's featured goods page reports its opening with the talent it shows
        Activity center = Robolectric.buildActivity(Activity.class).setup().get();
        FeaturedGoodsActivity.start(center, null, "Talent", null, null, 1, 42, 0, 0);
        Robolectric.buildActivity(FeaturedGoodsActivity.class, Shadows.shadowOf(center).getNextStartedActivity()).setup();
        JSONObject opened = null;
        for (String body; opened == null && (body = bodies.poll(10, TimeUnit.SECONDS)) != null; ) {
            JSONObject sent = new JSONObject(body).getJSONArray("data").getJSONObject(0);
            opened = "21355".equals(sent.getJSONObject("properties").optString("point_id")) ? sent : null;
        }
        assertNotNull("the featured goods page did not report its opening", opened);
        assertEquals("42", opened.getJSONObject("properties").getString("consumer_id"));

        // a label page's video list reports each video it shows once the page sets the list's show type
        UserTextBo video = new UserTextBo();
        video.setRecId(77);
        LongTextMoreBlackAdapter videos = new LongTextMoreBlackAdapter(center, new ArrayList<>(List.of(video)));
        videos.setShowType(4);
        videos.onBindViewHolder(videos.onCreateViewHolder(new FrameLayout(center), videos.getItemViewType(0)), 0);
        ShadowLooper.idleMainLooper();
        JSONObject shown = null;
        for (String body; shown == null && (body = bodies.poll(10, TimeUnit.SECONDS)) != null; ) {
            JSONObject sent = new JSONObject(body).getJSONArray("data").getJSONObject(0);
            shown = "20407".equals(sent.getJSONObject("properties").optString("point_id")) ? sent : null;
        }
        assertNotNull("the video list did not report the video it shows", shown);
        assertEquals("77", shown.getJSONObject("properties").getString("rec_id"));
    }
}
