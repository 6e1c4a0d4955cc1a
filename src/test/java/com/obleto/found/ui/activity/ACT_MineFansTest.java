/*
 * Robolectric tests that open the fans screen and a community album against an in-process
 * ShopApiServer and check which names show on screen. Before each test the server starts on a
 * fixed local port, the app's shopping-circle base URL is bound to it, and a login carrying a
 * ticket the server issued is saved, so the screens' requests reach the seeded data. waitForTexts
 * idles the main looper and rescans the visible TextViews until the wanted strings appear or about
 * fifty rounds pass. collectTexts walks the view tree for it.
 */
package com.obleto.found.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.server.ShopApiServer;
import com.yunjiglobal.binder.UrlBinder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** A user's fans list and an album of a community, each on the server's data. */
@RunWith(RobolectricTestRunner.class)
public class ACT_MineFansTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        // nativeLibraryDir is pointed at the cache folder, a directory that exists under
        // Robolectric.
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        UrlBinder.bind(IBaseUrl.class, Map.of("shoppingCircleUrlApp", "http://127.0.0.1:18080/shopcircle/"));
        AuthVO auth = new AuthVO();
        // The ticket comes from the running server, so it matches the shop the server opened.
        auth.setTicket(server.openShop());
        auth.setConsumerId(7);
        BoHelp.getInstance().saveAuth(auth);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theFansOfAUserAreListed() throws Exception {
        // The second argument is the user followed: Ann and Bob under 12, which the intent below
        // opens, and Cid under 13 as a decoy.
        server.found.addFan(0, 12, 21, "Ann");
        server.found.addFan(0, 12, 22, "Bob");
        server.found.addFan(0, 13, 23, "Cid");

        // Opened as ACTLaunch.openMineFans(12, 0) opens the route "/found/mine_fans" from a user's page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ACT_MineFans.class);
        intent.putExtra("consumerId4labId", 12);
        intent.putExtra("focusType", 0);
        ACT_MineFans fans = Robolectric.buildActivity(ACT_MineFans.class, intent).setup().get();
        List<String> texts = waitForTexts(fans, "Ann", "Bob");
        assertTrue(texts.toString(), texts.contains("Ann") && texts.contains("Bob") && !texts.contains("Cid"));
    }

    @Test
    public void anAlbumListsItsPosts() throws Exception {
        // Only the green tea post goes into album 5; Bob's post must stay out of the album.
        int tea = server.found.addPost("Ann", "green tea");
        server.found.addPost("Bob", "black tea");
        server.found.addToAlbum(5, tea);

        // start only queues an Intent on the application; the test reads it back so the activity
        // gets exactly the extras start puts in.
        ACT_CommunityDetail.start(RuntimeEnvironment.getApplication(), "Teas", 5, 9);
        Intent intent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ACT_CommunityDetail album = Robolectric.buildActivity(ACT_CommunityDetail.class, intent).setup().get();
        List<String> texts = waitForTexts(album, "Ann", "Teas");
        assertTrue(texts.toString(), texts.contains("Teas") && texts.contains("Ann") && !texts.contains("Bob"));
    }

    private static List<String> waitForTexts(android.app.Activity activity, String... wanted) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        // Each round sleeps 100 ms, letting network threads deliver, then runs 100 ms of
        // main-looper time so their callbacks reach the views.
        for (int i = 0; i < 50 && !texts.containsAll(List.of(wanted)); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The list is rebuilt every round, so it only holds what the screen shows now.
            texts.clear();
            collectTexts(activity.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view ends the walk for its whole subtree, so text inside a GONE or INVISIBLE
        // container never counts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
