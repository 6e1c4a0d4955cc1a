/*
 * Checks the coupon list and the history coupons against a local ShopApiServer. The test seeds
 * usable, expired and used coupons, builds ACT_CouponList and polls until the All tab's view shows
 * its coupons. It then follows the history entry's recorded Intent to ACT_HistoryCoupon and polls
 * that screen's tab fragments. Setup saves the shop's auth before any screen is built, and
 * teardown stops the server so the next test can bind the port.
 */
package com.obleto.prirarix.market.activity.coupon;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obleto.prirarix.market.R;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** My coupons, in tabs by kind, listed from the shop's coupons on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ACT_CouponListTest {
    private final ShopApiServer server = new ShopApiServer();
    private String ticket;

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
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
    public void theCouponListShowsTheShopsCouponsInTabsByKind() throws Exception {
        // Three usable coupons whose last arguments, 30, 3 and 10, set the order: the assertion
        // below expects 3, 10, 30, that is 5 off 49, then 20 off 199, then 10 off 99.
        server.market.addCoupon(ticket, "Shop", "10 off 99", 10, 99, 30);
        server.market.addCoupon(ticket, "Shop", "5 off 49", 5, 49, 3);
        server.market.addCoupon(ticket, "Tea", "20 off 199", 20, 199, 10);
        // History coupons: one that ran out unused, one used on an order; neither is listed among the usable ones.
        server.market.addCoupon(ticket, "Tea", "3 off 29", 3, 29, -1);
        server.market.addCoupon(ticket, "Shop", "8 off 88", 8, 88, 5);
        // Marked as used by its title, so it leaves the usable tabs and shows in the history's
        // used tab.
        server.market.useCoupon(ticket, "8 off 88");

        // ActMarketLaunch opens it by the route "/market/coupon_list" of the market group.
        ACT_CouponList screen = Robolectric.buildActivity(ACT_CouponList.class).setup().get();
        List<String> texts = new ArrayList<>();
        // Each tab asks for its own coupons; the Tea tab's answer may come before the All tab's, so wait for the All tab's list.
        List<String> allTab = new ArrayList<>();
        // Polls until the first fragment's own view contains 20 off 199; the null and empty checks
        // cover passes before the tabs or their views exist.
        for (int i = 0; i < 50 && !allTab.contains("20 off 199"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            texts.clear();
            collectTexts(screen.getWindow().getDecorView(), texts);
            allTab.clear();
            if (screen.fragments != null && !screen.fragments.isEmpty() && screen.fragments.get(0).getView() != null) {
                collectTexts(screen.fragments.get(0).getView(), allTab);
            }
        }
        // Only usable coupons are counted: three in all, two Shop and one Tea, with the expired
        // Tea coupon and the used Shop coupon left out.
        assertTrue(texts.toString(), texts.contains("All(3)") && texts.contains("Shop(2)") && texts.contains("Tea(1)"));
        // Relies on collectTexts returning texts in view-tree order, so the order on screen shows
        // as index order.
        assertTrue(texts.toString(), texts.indexOf("5 off 49") < texts.indexOf("20 off 199") && texts.indexOf("20 off 199") < texts.indexOf("10 off 99"));

        // Its history entry opens the history coupons (route "/market/history_coupon"): a tab for those expired, one for those used.
        screen.findViewById(R.id.fl_coupon_history).performClick();
        Intent open = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ACT_HistoryCoupon history = Robolectric.buildActivity(ACT_HistoryCoupon.class, open).setup().get();
        // On the first check texts still holds the coupon list's texts, so the loop refreshes it
        // from the history fragments before it can stop.
        for (int i = 0; i < 50 && !(texts.contains("3 off 29") && texts.contains("8 off 88")); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            texts.clear();
            for (Fragment page : history.getSupportFragmentManager().getFragments()) {
                if (page.getView() != null) {
                    collectTexts(page.getView(), texts);
                }
            }
        }
        assertTrue(texts.toString(), texts.contains("3 off 29") && texts.contains("8 off 88") && !texts.contains("10 off 99"));
        // Each history tab's title ends with a count of one: the expired 3 off 29 and the used 8
        // off 88.
        assertTrue(history.titles.toString(), history.titles.get(0).endsWith("(1)") && history.titles.get(1).endsWith("(1)"));
    }

    /**
     * Depth-first walk that skips any view that is not VISIBLE, together with its children, and
     * adds each TextView's text in tree order.
     */
    private static void collectTexts(View view, List<String> texts) {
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
