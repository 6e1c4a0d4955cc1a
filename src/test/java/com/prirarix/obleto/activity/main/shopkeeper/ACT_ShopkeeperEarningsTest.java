/*
 * Runs the shop owner's reward earnings screen and the sales centre against a local ShopApiServer
 * on port 18080. The test seeds data on the server, saves a login through BoHelp and opens each
 * screen through the app's launch helpers. It then builds the started activity from the Intent
 * that Robolectric recorded. Screens fill in asynchronously, so every check goes through
 * waitForText, which idles the main looper and reads the visible TextViews until the expected
 * words appear. The server starts before each test and stops after it, so seeded data does not
 * carry over between tests.
 */
package com.prirarix.obleto.activity.main.shopkeeper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.WeiXinResultBo;
import com.obleto.prirarix.order.activity.sales.SalesAndIncomeActivity;
import com.obleto.prirarix.order.activity.sales.SearchHistoryActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.server.ShopApiServer;
import com.prirarix.obleto.R;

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

/** A shop owner's reward earnings, running and finished, and its sales and income, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ACT_ShopkeeperEarningsTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        // Gives the application's native library directory the path of an existing directory, the
        // cache directory.
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aShopOwnerSeesRunningRewardsFirstAndFinishedOnesOnTheSecondTab() throws Exception {
        String ticket = server.openShop();
        WeiXinResultBo login = new WeiXinResultBo();
        login.setTicket(ticket);
        login.setConsumerId(7);
        LoginInfoBo auth = new LoginInfoBo();
        auth.setData(login);
        // The ticket from openShop goes into the saved login, so the screens opened below act as
        // that shop.
        BoHelp.getInstance().saveAuth(auth);
        // The test expects the first reward on the running tab and the second only on the finished
        // tab, with the amount "300".
        server.app.offerReward(ticket, "Spring sales bonus", 2, "500");
        server.app.offerReward(ticket, "Winter sales bonus", 3, "300");

        // As the app opens it: ACTLaunch's route /v2/shopkeeperearnings.
        ACTLaunch.getInstance().openShopkeeperEarnings(null, false);
        // getNextStartedActivity hands back the Intent that the launch helper started, so the
        // activity gets exactly the extras its route put in.
        ACT_ShopkeeperEarnings earnings = Robolectric.buildActivity(ACT_ShopkeeperEarnings.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        List<String> texts = waitForText(earnings, "Spring sales bonus");
        // The finished reward must not show on the default running tab.
        assertFalse(texts.toString(), texts.contains("Winter sales bonus"));

        // Hidden views are skipped when texts are read, so after the tab switch only the finished
        // list's rows count.
        earnings.findViewById(R.id.top_finished_container).performClick();
        assertTrue(waitForText(earnings, "Winter sales bonus").contains("300"));

        // The sales centre (ACTOrderLaunch.openSalesIncome) lists the day's paid sales and counts their commission as income;
        // an order not yet paid is no sale.
        server.orders.addToCart(ticket, 6101, "Tea set", 88.0, 1);
        // checkOut returns the new order's id; only this order is marked paid and given a
        // commission of 8.8.
        String paid = server.orders.checkOut(ticket);
        server.orders.paid(paid);
        server.orders.commission(paid, 8.8);
        server.orders.addToCart(ticket, 6102, "Umbrella", 29.0, 1);
        // This order is checked out but never paid, so the sales figures must leave out its 29.0.
        server.orders.checkOut(ticket);
        ACTOrderLaunch.getInstance().openSalesIncome(0);
        SalesAndIncomeActivity sales = Robolectric.buildActivity(SalesAndIncomeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // LocalDate.toString gives the ISO year-month-day form, which is what the test waits for
        // as the day's heading.
        waitForText(sales, java.time.LocalDate.now().toString());
        // The income tab (TotalIncomeFragment) asks for its figures apart from the day's sales.
        texts = waitForText(sales, "8.8元");
        // 88.00 is the paid order alone; 117.00 would be 88.0 + 29.0 with the unpaid order
        // counted, so it must be absent.
        assertTrue(texts.toString(), texts.contains("88.00元") && !texts.contains("117.00元") && texts.contains("8.8元"));

        // Its "查看更多" opens the sales history, which lists the months the shop sold in.
        sales.findViewById(R.id.tvLookMore).performClick();
        SearchHistoryActivity history = Robolectric.buildActivity(SearchHistoryActivity.class,
                shadowOf(sales).getNextStartedActivity()).setup().visible().get();
        // The expected heading takes YearMonth's "year-month" text, puts 年 in place of the hyphen
        // and adds 月份历史, with 查看 in front.
        String month = "查看" + java.time.YearMonth.now().toString().replace("-", "年") + "月份历史";
        waitForText(history, month);
        View row = history.findViewById(R.id.sales_month);
        // A height above zero shows the month row was laid out, not just inflated.
        assertTrue(row.getHeight() > 0);
    }

    /**
     * Makes up to 100 rounds, each a 100 ms sleep so background requests can finish, then 100 ms
     * of main-looper time so their results get posted. That is about ten seconds at most. The
     * returned list is the last snapshot, and the failing assertion prints it.
     */
    private static List<String> waitForText(Activity activity, String text) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 100 && !texts.contains(text); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Each round reads the screen afresh, so texts from an earlier frame cannot meet the
            // condition.
            texts.clear();
            collectTexts(activity.getWindow().getDecorView(), texts);
        }
        assertTrue(texts.toString(), texts.contains(text));
        return texts;
    }

    /**
     * Walks the view tree depth-first and drops any subtree that is not VISIBLE, so text on hidden
     * tabs or pages is never collected.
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
