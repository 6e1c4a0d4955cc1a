/*
 * Starts the app from its splash screen against a local API server and follows it to the main
 * screen for two sign-in states. The first test, with no one signed in, agrees to the privacy
 * dialog, waits for the member main screen, checks for the server's two bottom tabs by their text
 * and opens the Me tab. The second saves a seller's auth and seeds the server with a shop name, a
 * wallet, two coupons and two orders, then checks the Me tab's head row and order counts. Both
 * tests read the screen by walking the view tree: collectTexts gathers the visible texts and
 * tabNamed finds a tab to click.
 */
package com.prirarix.obleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Auth;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.utils.MainDBHelper;
import com.obleto.prirarix.server.ShopApiServer;
import com.prirarix.obleto.activity.main.ACT_Main;
import com.prirarix.obleto.activity.welcome.ACT_SplashScreen;
import com.prirarix.vip.VipACT_Main;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import q.rorbin.badgeview.Badge;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The app starts from its splash, on the stand-in server that app_url_config.json points at. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * A new server per test instance; each test adds its own data before the splash starts.
     */
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        // The device's folder of native libraries, which SoLoader lists; the JVM host has none.
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
    }

    @After
    public void stopServer() {
        // the app's preference singletons outlive this test's Application (all tests share one JVM):
        // leave the privacy consent that the start recorded as a fresh install has it
        AppPreference.getInstance().saveInt("login_protocol_pop", 0);
        // and no one signed in (the shop's ticket would not pass the next server's check)
        BoHelp.getInstance().saveAuth(new AuthVO());
        server.stop();
    }

    @Test
    public void aMemberWhoAgreesToThePrivacyTermsReachesTheMainScreenWithTheServersTabs() throws Exception {
        // Bottom tabs are registered before the splash is built; their titles are what the
        // assertions and tabNamed search for.
        server.addBottomTab("Home", 2, "4");
        server.addBottomTab("Me", 2, "5");
        MainAppPreference.getInstance2().save("showGuideVersion", "2");
        // setup() takes the splash through create, start and resume; the privacy dialog it shows
        // is then read as the latest dialog.
        ACT_SplashScreen splash = Robolectric.buildActivity(ACT_SplashScreen.class).setup().get();
        List<String> shown = new ArrayList<>();
        collectTexts(splash.getWindow().getDecorView(), shown);
        collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown);
        // Printed only as a diagnostic; nothing is asserted on the splash texts.
        System.out.println("Splash shows: " + shown);

        ShadowDialog.getLatestDialog().findViewById(com.obleto.prirarix.login.R.id.tv_agree).performClick();
        // Polls up to 100 rounds of 100 ms until MainDBHelper's flag is set, then asserts it so a
        // timeout fails here and not later.
        for (int i = 0; i < 100 && !MainDBHelper.INSTANCE.getFlag(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(MainDBHelper.INSTANCE.getFlag());

        // The splash then opens the member main screen through ARouter ("/v2/vipactmain").
        Intent next = null;
        // Started activities are recorded on the application's shadow; the loop polls it until the
        // splash's next screen appears, for up to about ten seconds.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(VipACT_Main.class.getName(), next.getComponent().getClassName());
        // The recorded intent is replayed into a real activity controller, since the shadow only
        // records the start.
        VipACT_Main main = Robolectric.buildActivity(VipACT_Main.class, next).setup().get();
        // Lets the main looper run the work queued for the next second before the texts are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<String> texts = new ArrayList<>();
        collectTexts(main.getWindow().getDecorView(), texts);
        System.out.println("Main screen shows: " + texts);
        // On failure, the message lists every collected text.
        assertTrue(texts.toString(), texts.contains("Home") && texts.contains("Me"));

        // The "me" tab opens the member's page, its list laid out with height.
        tabNamed(main.getWindow().getDecorView(), "Me").performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // mineFragment is read directly from the activity; it must exist and be visible after the
        // tap.
        assertTrue(main.mineFragment != null && main.mineFragment.isVisible());
        View mine = main.mineFragment.getView().findViewById(R.id.recycler_view_mine);
        // A positive height shows that the list was laid out, not just attached.
        assertTrue(mine.isShown() && mine.getHeight() > 0);
    }

    @Test
    public void aSignedInShopsMeTabShowsItsNameFromTheServer() throws Exception {
        AuthVO auth = new AuthVO();
        auth.setTicket(server.openShop());
        auth.setConsumerId(1);
        // Marks the saved auth as a seller; with it, the splash is expected to open ACT_Main.
        auth.setAppCont(Auth.SELLER.getAppCont());
        BoHelp.getInstance().saveAuth(auth);
        server.users.nameShop(server.shopOf(auth.getTicket()), "Corner Shop");
        // The balance is stored as 88.50, and the screen is expected to show it as 88.5.
        server.users.openWallet(server.shopOf(auth.getTicket()), "88.50", "123456");
        server.market.addCoupon(auth.getTicket(), "Full", "10 off 100", 10, 100, 7);
        // Two coupons, so the head row's coupon count is expected to be 2.
        server.market.addCoupon(auth.getTicket(), "Full", "5 off 50", 5, 50, 7);
        // two orders today: one waits for payment, one (paid) for delivery
        server.orders.addToCart(auth.getTicket(), 7, "Green tea", 12.5, 1);
        // The first checkout stays unpaid and the second is marked paid, giving one unpaid, one
        // waiting for delivery, none delivered and two today.
        server.orders.checkOut(auth.getTicket());
        server.orders.addToCart(auth.getTicket(), 8, "Black tea", 15, 2);
        server.orders.paid(server.orders.checkOut(auth.getTicket()));
        server.addBottomTab("Home", 2, "4");
        server.addBottomTab("Me", 2, "5");
        MainAppPreference.getInstance2().save("showGuideVersion", "2");
        // The controller is not kept; only the dialog and the next started intent are used.
        Robolectric.buildActivity(ACT_SplashScreen.class).setup();
        ShadowDialog.getLatestDialog().findViewById(com.obleto.prirarix.login.R.id.tv_agree).performClick();
        // The splash opens a shop's main screen through ARouter ("/v2/actmain").
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(ACT_Main.class.getName(), next.getComponent().getClassName());
        ACT_Main main = Robolectric.buildActivity(ACT_Main.class, next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The "me" tab's head row shows the shop's name, balance and coupons; a second tap on the open tab keeps them.
        for (int tap = 0; tap < 2; tap++) {
            // Tapping twice checks that a repeat tap on the open tab keeps the head row's values.
            tabNamed(main.getWindow().getDecorView(), "Me").performClick();
            List<String> texts = new ArrayList<>();
            // Each pass reads the fragment's texts afresh until all three values appear, for up to
            // about ten seconds per tap.
            for (int i = 0; i < 100 && !texts.containsAll(List.of("Corner Shop", "88.5", "2")); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                // Cleared before collecting, so texts from an earlier pass cannot satisfy the
                // check.
                texts.clear();
                collectTexts(main.mineFragment.getView(), texts);
            }
            assertTrue(texts.toString(), texts.containsAll(List.of("Corner Shop", "88.5", "2")));
        }
        // Below the head, the order card counts them as the server does.
        RecyclerView list = main.mineFragment.getView().findViewById(R.id.recycler_view_mine);
        // Scrolling by one list height brings the order card below the head into layout, so its
        // views can be found.
        list.scrollBy(0, list.getHeight());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The counts have their own request (MinePresenter.loadOrder); the row shows today's orders once it has answered.
        for (int i = 0; i < 100 && !(list.findViewById(R.id.tv_today_order_num) != null
                && list.findViewById(R.id.tv_today_order_num).getVisibility() == View.VISIBLE); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Each order button keeps its Badge as a view tag under cb_item_tag; the numbers follow
        // the orders seeded above.
        assertEquals(1, ((Badge) list.findViewById(R.id.tv_order_unpaid).getTag(R.id.cb_item_tag)).getBadgeNumber());
        assertEquals(1, ((Badge) list.findViewById(R.id.tv_order_wait_deliver).getTag(R.id.cb_item_tag)).getBadgeNumber());
        assertEquals(0, ((Badge) list.findViewById(R.id.tv_order_delivered).getTag(R.id.cb_item_tag)).getBadgeNumber());
        // The label ends with 2, the count of orders placed today.
        assertEquals("今日订单 2", ((TextView) list.findViewById(R.id.tv_today_order_num)).getText().toString());
    }

    /** The clickable view that holds the given tab title. */
    private static View tabNamed(View view, String title) {
        // contentEquals compares against the CharSequence text, so styled text matches as well.
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            View tab = view;
            // Climbs to the first clickable ancestor; if none is clickable, it stops at the root,
            // whose parent is not a View.
            while (!tab.isClickable() && tab.getParent() instanceof View) {
                tab = (View) tab.getParent();
            }
            return tab;
        }
        // Searches depth-first in child order, so the first matching text in the tree wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View tab = tabNamed(((ViewGroup) view).getChildAt(i), title);
                if (tab != null) {
                    return tab;
                }
            }
        }
        // Null when no TextView in this subtree has the title.
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so the list holds only text a user could read.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
