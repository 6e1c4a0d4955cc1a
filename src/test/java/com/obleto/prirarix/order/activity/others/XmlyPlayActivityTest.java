package com.obleto.prirarix.order.activity.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Auth;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.personalized.urlfilter.FilterUrl;
import com.obleto.prirarix.server.ShopApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * A web page's router link (FilterUrl's obleto:// router channel) opens the audio course player on the
 * track it names, with the course and its track list from the server; the previous track plays and the
 * server keeps the shop's play record. A link to a course the server doesn't have shows the retry view.
 */
@RunWith(RobolectricTestRunner.class)
public class XmlyPlayActivityTest {
    private final ShopApiServer server = new ShopApiServer();
    private int shopId;

    @Before
    public void signIn() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        String ticket = server.openShop();
        shopId = server.shopOf(ticket);
        AuthVO auth = new AuthVO();
        auth.setTicket(ticket);
        auth.setConsumerId(shopId);
        auth.setShopId(shopId);
        auth.setAppCont(Auth.SELLER.getAppCont());
        BoHelp.getInstance().saveAuth(auth);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aRouterLinkPlaysTheCoursesTrackAndTheServerKeepsThePlayRecord() throws Exception {
        server.xmly.addCourse("901", "Tea for beginners", "<p>Six lessons on tea</p>", "Lin", false);
        server.xmly.addTrack("901", 11, "Green tea", 300, true);
        server.xmly.addTrack("901", 12, "Black tea", 240, true);
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();

        // A harmless mistake: a link to a course the server doesn't have shows the retry view.
        XmlyPlayActivity missing = open(web, "obleto://router/order/xmly/play?thirdCourseId=999");
        await(() -> missing.findViewById(com.prirarix.yunjicore.R.id.load_error_txt) != null);
        assertEquals(View.GONE, missing.xmlyPayTv.getVisibility());

        XmlyPlayActivity player = open(web, "obleto://router/order/xmly/play?thirdCourseId=901&trackId=12");
        await(() -> "Black tea".equals(player.xmlyTitle.getText().toString()));
        assertEquals("Tea for beginners", player.xmlyInfoTitle.getText().toString());
        assertEquals("Lin", player.xmlyInfoAuthor.getText().toString());
        await(() -> server.xmly.record(shopId, "901") != null);
        assertEquals("12", server.xmly.record(shopId, "901").get("trackId"));

        // The track list came from the server, so the previous track is the course's first.
        player.findViewById(com.obleto.prirarix.order.R.id.xmly_play_last).performClick();
        await(() -> "Green tea".equals(player.xmlyTitle.getText().toString()));
        await(() -> "11".equals(server.xmly.record(shopId, "901").get("trackId")));
        assertEquals("Green tea", server.xmly.record(shopId, "901").get("trackName"));
        assertEquals("1", server.xmly.record(shopId, "901").get("playStatus"));
    }

    private static XmlyPlayActivity open(Activity web, String link) {
        assertTrue(new FilterUrl(web).handleUrl(link, null));
        android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return Robolectric.buildActivity(XmlyPlayActivity.class, next).setup().get();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }
}
