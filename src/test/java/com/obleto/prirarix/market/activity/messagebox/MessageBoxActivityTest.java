/*
 * Checks the message box and the screens its rows open, in Robolectric against a ShopApiServer on
 * port 18080 whose shop ticket is saved as the login before each test. The main test seeds
 * messages for several boxes, an order that is checked out, paid, shipped and tracked as a parcel,
 * and a service notice. It then waits for the box list, opens each box by clicking the row around
 * its label, and waits again for that screen's texts. Helpers find a view by its text, poll a
 * screen's visible texts for up to five seconds and flatten a view tree depth-first. Two short
 * tests check the time label of a member's private message and how a subject link is recognised.
 */
package com.obleto.prirarix.market.activity.messagebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obleto.found.vipmarker.messagebox.ACT_VipLogisticsHelper;
import com.obleto.found.vipmarker.messagebox.ACT_VipMessage;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.messagebox.logisticshelper.ACT_LogisticsHelper;
import com.obleto.prirarix.market.comm.Constants;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The message box shows the shop's boxes with their latest messages from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so the box list lays out every box.
@Config(qualifiers = "h2000dp")
public class MessageBoxActivityTest {
    private final ShopApiServer server = new ShopApiServer();
    private String ticket;

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        // Points the application's native library directory at its cache directory before any
        // activity is built.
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
    public void theShopsMessageBoxesShowTheirLatestMessagesAndOpenTheirLists() throws Exception {
        // The Activities box gets two messages so the asserts can check that only the later one is
        // shown.
        server.market.addMessage(ticket, "activity", "Activities", "Spring sale starts");
        server.market.addMessage(ticket, "activity", "Activities", "Spring sale ends tonight");
        server.market.addMessage(ticket, "system", "System notices", "Your shop was verified");
        server.market.addMessage(ticket, "order", "Order helper", "Order 1001 was paid");
        server.market.addMessage(ticket, "order", "Order helper", "Order 1002 was shipped");
        // The shop's order of green tea is paid and shipped; its parcel to Ann reaches the logistics helper.
        server.orders.addToCart(ticket, 7, "Green tea", 30.0, 1);
        // checkOut returns the new order's id, and the paid, ship and addParcel calls below all
        // key on it.
        String orderId = server.orders.checkOut(ticket);
        server.orders.paid(orderId);
        server.orders.ship(orderId, "顺丰速运", "SF1002");
        // The parcel ties the shipped order to the recipient Ann, whose name the logistics rows
        // are checked for below.
        server.market.addParcel(ticket, orderId, "Ann");
        server.market.addServiceNotice(ticket, "item", "Coins in", "You got 5 coins");

        // ACTUserLaunch opens it by the route "/market/messagebox/messagelist" of the market group.
        MessageBoxActivity screen = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
        List<String> texts = new ArrayList<>();
        // Polls until the system box's message shows, for up to 50 rounds of 100 ms sleep plus 100
        // ms of looper time.
        for (int i = 0; i < 50 && !texts.contains("Your shop was verified"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            texts.clear();
            collectTexts(screen.getWindow().getDecorView(), texts);
        }
        assertTrue(texts.toString(), texts.contains("System notices") && texts.contains("Your shop was verified"));
        // Of the two Activities messages, only the later one is shown as the box's latest.
        assertTrue(texts.toString(), texts.contains("Spring sale ends tonight") && !texts.contains("Spring sale starts"));

        // Each box opens the list of its messages, newest first.
        List<String> orders = awaitTexts(Robolectric.buildActivity(ACT_PlainMessageList.class, openBox(screen, "Order helper")).setup().get(), "Order 1001 was paid");
        // indexOf returns -1 for a missing text, so the >= 0 check keeps an absent newer message
        // from passing the order comparison.
        assertTrue(orders.toString(), orders.indexOf("Order 1002 was shipped") >= 0 && orders.indexOf("Order 1002 was shipped") < orders.indexOf("Order 1001 was paid"));
        // The logistics and service boxes are found by their fixed Chinese labels, not by the
        // titles given to the server.
        ACT_LogisticsHelper helper = Robolectric.buildActivity(ACT_LogisticsHelper.class, openBox(screen, "物流助手")).setup().get();
        List<String> parcels = awaitTexts(helper, "Green tea");
        assertTrue(parcels.toString(), parcels.contains("收件人：Ann") && parcels.contains("运输中"));
        // The row names the carrier and waybill and the day it was shipped (today, not 1970).
        assertTrue(parcels.toString(), parcels.contains("顺丰速运：SF1002") && find(helper.getWindow().getDecorView(), "顺丰速运：SF1002").getHeight() > 0);
        // This is today's date in the yyyy-MM-dd form that the shipping-time text must start with
        // after its prefix.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(parcels.toString(), parcels.stream().anyMatch(text -> text.startsWith("发货时间：" + today)));
        assertTrue(awaitTexts(Robolectric.buildActivity(ServiceNoticeActivity.class, openBox(screen, "服务通知")).setup().get(), "You got 5 coins").contains("Coins in"));

        // A member's messages (as the 'me' tab opens them): the logistics helper lists the parcels.
        ACT_VipMessage.start(screen, "", "Shop", 0, 0L);
        // The intent is read from the application's shadow, which records the activities started
        // by any context in the test.
        ACT_VipMessage vipMessages = Robolectric.buildActivity(ACT_VipMessage.class, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        vipMessages.findViewById(R.id.logistics_helper_ly).performClick();
        ACT_VipLogisticsHelper vipParcels = Robolectric.buildActivity(ACT_VipLogisticsHelper.class, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Polls the adapter's count instead of the texts, stopping as soon as one parcel is
        // loaded.
        for (int i = 0; i < 50 && vipParcels.adapter.getCount() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Exactly one row, for the one order that was shipped and given a parcel.
        assertEquals(1, vipParcels.adapter.getCount());
        assertEquals("Green tea", vipParcels.adapter.getItem(0).getItemName());
    }

    @Test
    public void aMembersPrivateMessageFromAnEarlierDayShowsItsDay() {
        // One day back: 24 × 60 × 60 × 1000 is 86,400,000 ms, which fits in an int, and the final
        // L makes the subtraction long.
        long yesterday = System.currentTimeMillis() - 24 * 60 * 60 * 1000L;
        // As the 'me' tab opens a member's messages with the time of the last private message.
        ACT_VipMessage.start(Robolectric.buildActivity(android.app.Activity.class).setup().get(), "", "Shop", 0, yesterday);
        ACT_VipMessage vipMessages = Robolectric.buildActivity(ACT_VipMessage.class, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The expected label formats yesterday's instant with a month, day, hour and minute
        // pattern, so a message from an earlier day shows its day and not only a time.
        assertEquals(new java.text.SimpleDateFormat("MM月dd日 HH:mm").format(new java.util.Date(yesterday)),
                ((TextView) vipMessages.findViewById(R.id.tv_private_msg_time)).getText().toString());
    }

    @Test
    public void aLinkToASubjectPageIsKnownAsOne() {
        // A plain message's link to a subject page opens the subject, not a notice page.
        assertTrue(Constants.isSubjectUrl(IBaseUrl.BASE_NEW_SUBJECT_USED + "12.html"));
    }

    /** Taps the box of that name as the user does; the screen it starts. */
    private static Intent openBox(MessageBoxActivity screen, String name) {
        View row = find(screen.getWindow().getDecorView(), name);
        // Climbs from the label to the nearest ancestor with a click listener; if no ancestor has
        // one, the climb fails at the top of the tree.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Reads the started intent from the application's shadow, where starts from any context
        // are recorded.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View find(View view, String text) {
        // Matches on getText().toString() with equals and returns the view itself, so callers can
        // also read its size.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen's texts once the text shows (the app's requests answered), up to 5 s. */
    private static List<String> awaitTexts(android.app.Activity screen, String text) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        // Returns the last snapshot even if the text never shows, so the callers' asserts print
        // what was on screen.
        for (int i = 0; i < 50 && !texts.contains(text); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            texts.clear();
            collectTexts(screen.getWindow().getDecorView(), texts);
        }
        return texts;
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
