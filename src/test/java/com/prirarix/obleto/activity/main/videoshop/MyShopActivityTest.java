/*
 * Seeds a shop profile, one shop video, material tabs and a single material under tab 11, then
 * opens the video shop through its ARouter route. The test polls the page until the first
 * channel's tabs and material are on screen, then taps the "my shop" entry. It builds
 * MyShopActivity while the connection is removed to check the network notice. It then restores the
 * network, refreshes, and polls until the header and the video list show. The polling loops allow
 * at most 50 rounds of a 100 ms sleep plus 100 ms of looper time.
 */
package com.prirarix.obleto.activity.main.videoshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.server.ShopApiServer;
import com.prirarix.obleto.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The video shop opens on its follow-sell channels and their materials from the server; its "my shop" entry opens the shop's own page with its profile and its own videos. */
@RunWith(RobolectricTestRunner.class)
public class MyShopActivityTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void myShopEntryOpensTheShopsPage() throws Exception {
        String ticket = server.openShop();
        AuthVO auth = new AuthVO();
        auth.setTicket(ticket);
        // shopOf gives the id of the shop opened above, so the shop page asks for this shop's
        // profile and videos.
        auth.setShopId(server.shopOf(ticket));
        auth.setConsumerId(7);
        BoHelp.getInstance().saveAuth(auth);
        server.app.describeShop(ticket, "Hillside Tea", "Teas from our own hills");
        server.app.addShopVideo(ticket, 9001, "Spring green tea", 35.0, "http://127.0.0.1:18080/video/1.mp4");
        server.app.addMaterialTab(1, 11, "Daily picks");
        server.app.addMaterialTab(1, 12, "New arrivals");
        server.app.addMaterialTab(0, 21, "Tea videos");
        // Tab 11 was added first, so this material belongs to the first channel, which the page
        // shows on opening; "Tea videos" under group 0 is not expected on screen.
        server.app.addTabMaterial(11, "Tea farmer Li", "Picked this morning", 9002, "Mountain black tea", 28.0);

        // The video shop, opened through its route as the app opens it: its first page lists the
        // follow-sell channels the server holds and the first channel's materials.
        ARouter.getInstance().build("/VideoShopModule/activityMaterial").navigation();
        // ARouter starts the activity from the application context, so its Intent is read from the
        // application's shadow.
        Intent route = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ACT_Material material = Robolectric.buildActivity(ACT_Material.class, route).setup().get();
        List<String> shown = new ArrayList<>();
        List<String> expected = List.of("Daily picks", "New arrivals", "Tea farmer Li", "Mountain black tea");
        for (int i = 0; i < 50 && !shown.containsAll(expected); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            shown.clear();
            collectTexts(material.getWindow().getDecorView(), shown);
        }
        // The tabs and the material must all be shown, and 重新加载 must not be on screen, so the page
        // did not end on that state.
        assertTrue(shown.toString(), shown.containsAll(expected) && !shown.contains("重新加载"));
        material.findViewById(R.id.my_shop_layout).performClick();
        // The entry's click starts the next activity from the material page, so the Intent is
        // taken from that activity's shadow.
        Intent next = Shadows.shadowOf(material).getNextStartedActivity();
        assertEquals(MyShopActivity.class.getName(), next.getComponent().getClassName());

        // Opened offline, the page waits behind its network notice until a refresh finds the network back.
        ConnectivityManager connectivity = (ConnectivityManager) material.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back after the offline check.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network info, the page sees itself as offline while it is created.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        MyShopActivity shop = Robolectric.buildActivity(MyShopActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, shop.findViewById(R.id.statu_layout).getVisibility());
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
        shop.findViewById(R.id.tv_refresh).performClick();
        // The notice is hidden right after the refresh tap, with no looper idling, so the refresh
        // checks the network and hides it in the same call.
        assertEquals(View.GONE, shop.findViewById(R.id.statu_layout).getVisibility());
        List<String> texts = new ArrayList<>();
        // The header's profile and the list's videos come from two requests, in either order.
        List<String> shopShown = List.of("Hillside Tea", "Teas from our own hills", "Spring green tea");
        for (int i = 0; i < 50 && !texts.containsAll(shopShown); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            texts.clear();
            collectTexts(shop.getWindow().getDecorView(), texts);
        }
        assertTrue(texts.toString(), texts.contains("Hillside Tea") && texts.contains("Teas from our own hills") && texts.contains("Spring green tea"));
    }

    /**
     * Unlike a plain walk of the tree, this one also skips TextViews with zero height, so only
     * words that were laid out with a size are counted.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && view.getHeight() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
