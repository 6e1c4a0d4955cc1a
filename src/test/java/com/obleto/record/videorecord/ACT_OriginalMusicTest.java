/*
 * Seeds one song on a local ShopApiServer and opens ACT_OriginalMusic through
 * ACTLaunch.openOriginalMusic(5). It follows the page as it loads the song's name and, after a tap
 * on the collect label, records the collection on the server. Setup and teardown start the server
 * on 18080, bind IBaseUrl's discover address to it, and stop it afterwards. The page changes only
 * as responses arrive, so checks go through await, which idles the main looper between polls.
 */
package com.obleto.record.videorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.obleto.found.R;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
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

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * An original music's page, opened as a video's music label opens it, shows the music and
 * collects it. Its layout binds through the app's data binding mapper (and found's, which it lists).
 */
@RunWith(RobolectricTestRunner.class)
public class ACT_OriginalMusicTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        // The discover address, as the app binds it from the global paths it fetches at start.
        UrlBinder.bind(IBaseUrl.class, Map.of("shoppingCircleUrlApp", "http://127.0.0.1:18080/shopcircle/"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aShopOpensAnOriginalMusicAndCollectsIt() throws Exception {
        String ticket = server.openShop();
        AuthVO auth = new AuthVO();
        auth.setTicket(ticket);
        auth.setConsumerId(7);
        BoHelp.getInstance().saveAuth(auth);
        server.app.addMusic(5, "Summer Rain", "Lin", "http://127.0.0.1:18080/music/5.mp3");

        ACTLaunch.getInstance().openOriginalMusic(5);
        // openOriginalMusic starts the activity without a host activity, so the intent is taken
        // from the application's shadow.
        ACT_OriginalMusic page = Robolectric.buildActivity(ACT_OriginalMusic.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView name = page.findViewById(R.id.music_name);
        TextView collect = page.findViewById(R.id.collectMusicTv);
        await(() -> "Summer Rain".equals(name.getText().toString()));
        // The uncollected label is captured as it is shown rather than hardcoded; the later wait
        // only needs it to change.
        String notCollected = collect.getText().toString();

        collect.performClick();
        // Waits for both effects together: the server has recorded song 5 for this ticket, and the
        // label text differs from before.
        await(() -> server.app.collected(ticket, 5) && !notCollected.equals(collect.getText().toString()));
        assertTrue(server.app.collected(ticket, 5));
        assertEquals("Summer Rain", name.getText().toString());
    }

    /**
     * Polls up to 100 rounds of 100 ms sleep plus 100 ms of looper idling, then asserts once more,
     * so the last state decides.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }
}
