/*
 * Seeds a ShopApiServer on port 18080 with a first-order topic banner (subject id 31) and two
 * items, then opens the first-order screen under a saved login. It polls the screen's visible
 * texts until the second item shows or about five seconds pass. The screen's dataList must then
 * hold three entries with the banner first, and both item names must be on screen.
 */
package com.obleto.prirarix.market.activity.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.server.ShopApiServer;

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
import java.util.concurrent.TimeUnit;

/** The first-order gift asks for item page 0 after its topic banner, so its goods follow the banner. */
@RunWith(RobolectricTestRunner.class)
public class ACT_FirstOrderTest {
    private final ShopApiServer server = new ShopApiServer();
    private String ticket;

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        // Points the application's native library directory at its cache directory before the
        // screen is built.
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        ticket = server.openShop();
        AuthVO auth = new AuthVO();
        auth.setTicket(ticket);
        auth.setConsumerId(1);
        BoHelp.getInstance().saveAuth(auth);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theFirstOrderGiftShowsItsTopicOverItsGoods() throws Exception {
        // The banner's subject id 31 is what the assert on the first list entry checks for.
        server.market.setFirstOrderTopic(31, "http://127.0.0.1:18080/img/first-order.png");
        server.market.addFirstOrderItem(7001, "Green tea 250g", 9.9);
        server.market.addFirstOrderItem(7002, "Honey 500g", 19.9);

        // The app opens it by the route "/market/firstorder" of the market group.
        ACT_FirstOrder screen = Robolectric.buildActivity(ACT_FirstOrder.class).setup().get();
        List<String> texts = new ArrayList<>();
        // Waits for the second item's name, up to 50 rounds of 100 ms sleep plus 100 ms of looper
        // time.
        for (int i = 0; i < 50 && !texts.contains("Honey 500g"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            texts.clear();
            collectTexts(screen.getWindow().getDecorView(), texts);
        }
        // Three entries: the banner plus the two items added above.
        assertEquals(3, screen.dataList.size());
        // Entry 0 must carry the banner's subject id, which shows the banner comes before the
        // goods.
        assertEquals(31, screen.dataList.get(0).getSubId());
        assertTrue(texts.toString(), texts.contains("Green tea 250g") && texts.contains("Honey 500g"));
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not visible is skipped with its whole subtree, so only texts shown on
        // screen are collected.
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
