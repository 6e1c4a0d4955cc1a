/*
 * Checks two logistics screens against a local ShopApiServer, each with a paid, shipped order. The
 * first test opens the logistics page through ACTLaunch.openLogistics with a 2-second server delay
 * and polls the fragment manager until a LogisticsInfoFragment has its footer, then reads the
 * carrier, waybill and reports from it. It then opens the order detail, confirms receipt through a
 * pop-up and waits for the title to read 交易完成. The second test gives the newest report two
 * callPhone links and checks that both are coloured and that a tap offers the first number. Both
 * tests read each started intent from the application's shadow.
 */
package com.obleto.prirarix.order.activity.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.orderdetail.activity.OrderDetailActivity;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.server.ShopApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A shipped order shows its parcel's carrier, waybill and the carrier's reports; its detail's "确认收货" receives it. */
@RunWith(RobolectricTestRunner.class)
public class OrderLogisticsActivityTest {
    private final ShopApiServer server = new ShopApiServer();
    private String ticket;

    /**
     * Saves a sign-in for a new shop, with consumer id and shop id both set to the shop's id;
     * unlike the other test classes' sign-ins, no app code is set here.
     */
    @Before
    public void signIn() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        ticket = server.openShop();
        AuthVO auth = new AuthVO();
        auth.setTicket(ticket);
        auth.setConsumerId(server.shopOf(ticket));
        auth.setShopId(server.shopOf(ticket));
        BoHelp.getInstance().saveAuth(auth);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aShippedOrderShowsItsParcelAndTraces() throws Exception {
        server.orders.addToCart(ticket, 501, "Green tea 250g", 39.9, 1);
        String orderId = server.orders.checkOut(ticket);
        server.orders.paid(orderId);
        // The carrier and waybill given here are what the parcel's footer must show.
        server.orders.ship(orderId, "SF Express", "SF1234567890");
        server.orders.track(orderId, "Arrived at Hangzhou hub");

        // The answer comes after the screen's first frame, as over a phone's network.
        server.orders.setLatency(2000);
        // As an order's "view logistics" button opens it: ACTLaunch.openLogistics, route /order/orderlogistics
        // (the version's logistics-track switch is 0 by default).
        ACTLaunch.getInstance().openLogistics(orderId);
        OrderLogisticsActivity activity = Robolectric.buildActivity(OrderLogisticsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        LogisticsInfoFragment parcel = null;
        // Polls up to 100 times, about 10 seconds, until a LogisticsInfoFragment exists and has
        // built its footView; each round keeps the last matching fragment found.
        for (int i = 0; i < 100 && (parcel == null || parcel.footView == null); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof LogisticsInfoFragment) {
                    parcel = (LogisticsInfoFragment) f;
                }
            }
        }
        assertNotNull(parcel);
        assertNotNull(parcel.footView);
        assertTrue(parcel.footView.numTv.getText().toString(), parcel.footView.numTv.getText().toString().contains("SF1234567890"));
        assertTrue(parcel.footView.companyTv.getText().toString().contains("SF Express"));
        // The trajectory list holds two entries after one ship and one track call on the server.
        assertEquals(2, parcel.footView.trajectoryListView.getAdapter().getCount());

        // The order's detail (ACTLaunch.openOrderDetails, route /order/orderdetails) shows "确认收货"; it asks first
        // (one parcel not signed for), and the pop-up's confirm receives the order: the detail reloads it as done.
        server.orders.setLatency(0);
        ACTLaunch.getInstance().openOrderDetails(orderId, 0);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible().get();
        // orderBo is set once the detail has loaded; the confirm button is read only after that.
        for (int i = 0; i < 50 && detail.orderBo == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        TextView receive = detail.findViewById(R.id.confirm_receipt);
        assertEquals(View.VISIBLE, receive.getVisibility());
        assertEquals("确认收货", receive.getText().toString());
        receive.performClick();
        PopupWindow confirm = null;
        // The pop-up shows only after a round trip, so the application's latest PopupWindow is
        // polled for.
        for (int i = 0; i < 50 && confirm == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        assertNotNull(confirm);
        // The message counts one unsigned parcel, the single shipment; in this pop-up phone_num
        // holds the message text and phone_call is the confirm.
        assertEquals("您还有 1 个包裹未签收，确认进行收货操作吗？", ((TextView) confirm.getContentView().findViewById(R.id.phone_num)).getText().toString());
        confirm.getContentView().findViewById(R.id.phone_call).performClick();
        TextView title = detail.findViewById(R.id.tv_title);
        // Receiving reloads the order; the loop waits for the title to turn 交易完成, and by then the
        // receive button is gone.
        for (int i = 0; i < 50 && !"交易完成".equals(title.getText().toString()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("交易完成", title.getText().toString());
        assertEquals(View.GONE, receive.getVisibility());
    }

    @Test
    public void aTraceWithTwoPhoneNumbersColoursBothAndOffersTheFirst() throws Exception {
        server.orders.addToCart(ticket, 501, "Green tea 250g", 39.9, 1);
        String orderId = server.orders.checkOut(ticket);
        server.orders.paid(orderId);
        server.orders.ship(orderId, "SF Express", "SF1234567890");
        // The carrier's report names two numbers as callPhone links.
        server.orders.track(orderId, "派件员 <a href=\"javascript:callPhone('13800000001')\">13800000001</a>，驿站 <a href=\"javascript:callPhone('057188880000')\">057188880000</a>");

        // The answer comes after the screen's first frame, as over a phone's network.
        server.orders.setLatency(2000);
        ACTLaunch.getInstance().openLogistics(orderId);
        OrderLogisticsActivity activity = Robolectric.buildActivity(OrderLogisticsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible().get();
        View newest = null;
        // Polls up to 100 times for the first row of any LogisticsInfoFragment that has a footer.
        for (int i = 0; i < 100 && newest == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof LogisticsInfoFragment && ((LogisticsInfoFragment) f).footView != null) {
                    newest = ((LogisticsInfoFragment) f).footView.trajectoryListView.getChildAt(0);
                }
            }
        }
        assertNotNull(newest);
        TextView trace = newest.findViewById(R.id.trace_desc);
        Spanned shown = (Spanned) trace.getText();
        // Two ForegroundColorSpans across the whole text, one per number.
        assertEquals(2, shown.getSpans(0, shown.length(), ForegroundColorSpan.class).length);
        // A tap offers to call the first number.
        trace.performClick();
        assertEquals("呼叫 13800000001", ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(0).toString());
    }
}
