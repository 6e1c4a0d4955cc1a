/*
 * Runs two checks of training orders. The first adds training orders of two types to a local
 * ShopApiServer and opens the type-2 list through ACTLaunch.openTrainOrder. It then goes from the
 * list's search field to the search page and on to its result page, reading each next intent from
 * the previous activity's shadow. The second has no screen flow: it adds a phoneToRemind.json
 * route that answers code 0, builds OrderListNewAdapter over two in-memory orders, and checks that
 * calling from the reminder pop-up marks only the order it was opened for.
 */
package com.obleto.prirarix.order.activity.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.obleto.prirarix.personalized.bo.OrderBo;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.auth.Auth;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.server.ShopApiServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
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

/** The shop's training orders of one type list, and the search finds one by its order number (an empty search opens nothing). */
@RunWith(RobolectricTestRunner.class)
public class TrainOrderActivityTest {
    private final ShopApiServer server = new ShopApiServer();
    private String ticket;

    /**
     * Saves a seller sign-in for a new shop, with consumer id and shop id both set to the shop's
     * id, so training orders are added and listed for the same shop.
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
        auth.setAppCont(Auth.SELLER.getAppCont());
        BoHelp.getInstance().saveAuth(auth);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void theTrainingOrdersListAndOneIsFoundByItsOrderNumber() throws Exception {
        // Two orders of type 2 and one of type 1, all with the last argument false; only the
        // type-2 orders should list.
        String camp = server.orders.addTrainOrder(ticket, 2, "店主训练营", 99.0, false);
        String live = server.orders.addTrainOrder(ticket, 2, "直播带货课", 199.0, false);
        server.orders.addTrainOrder(ticket, 1, "新手课", 9.9, false);

        // As the performance page's training-order entry opens it: ACTLaunch.openTrainOrder, route /order/trainorder.
        ACTLaunch.getInstance().openTrainOrder(2);
        // ACTLaunch starts the activity from the application context, so the intent is on the
        // application's shadow.
        TrainOrderActivity activity = Robolectric.buildActivity(TrainOrderActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The list is the fragment in fragment_container; mOrders fills after its request answers.
        FragmentTrainOrder list = (FragmentTrainOrder) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        waitFor(() -> list.mOrders.size() == 2);
        // Newest first: live was added after camp.
        assertEquals(live, list.mOrders.get(0).orderId);
        assertEquals(camp, list.mOrders.get(1).orderId);

        // The search field starts TrainOrderSearchActivity from this activity, so the intent is on
        // this activity's shadow.
        list.mSearchEdit.performClick();
        TrainOrderSearchActivity search = Robolectric.buildActivity(TrainOrderSearchActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        search.findViewById(R.id.seach_tv).performClick();
        // With nothing typed, the search button starts no activity.
        assertNull(shadowOf(search).getNextStartedActivity());

        search.searchEdit.setText(camp);
        ((RadioButton) search.findViewById(R.id.search_type_order)).setChecked(true);
        // With search_type_order checked, the text is matched as an order number, so camp's id
        // finds exactly that order.
        search.findViewById(R.id.seach_tv).performClick();
        TraOrderSearchResultActivity result = Robolectric.buildActivity(TraOrderSearchResultActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        // The result list's adapter wraps the item adapter with header and footer rows;
        // getInnerAdapter gives a count of the orders alone.
        TrainItemAdapter found = (TrainItemAdapter) ((HeaderAndFooterRecyclerViewAdapter) result.mRecyclerView.getAdapter()).getInnerAdapter();
        waitFor(() -> found.getItemCount() > 0);
        assertEquals(1, found.getItemCount());
        // The one found order's first goods name is that of the order searched for.
        assertEquals("店主训练营", found.getItem(0).itemList.get(0).itemName);
    }

    @Test
    public void aPhoneReminderMarksTheOrderItWasMadeFor() throws Exception {
        // Answers every phoneToRemind.json call with code 0 and an empty msg.
        server.addRoute("phoneToRemind.json", false, (q, shop) -> Map.of("code", 0, "msg", ""));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<OrderBo> orders = new ArrayList<>();
        // Two orders, E1 and E2, share one phone, so only the order id and position passed to the
        // pop-up tell them apart.
        for (String id : new String[]{"E1", "E2"}) {
            OrderBo order = new OrderBo();
            order.setOrderId(id);
            order.setBuyerPhone("13800000000");
            orders.add(order);
        }
        // As the earnest list (EarnestManagementFragment) builds its adapter.
        OrderListNewAdapter adapter = new OrderListNewAdapter(host, R.layout.yj_order_orderlist_item, orders, host);
        View anchor = new View(host);
        // Placing the anchor in the host's content gives it a window, so a pop-up can be shown
        // from it.
        host.setContentView(anchor);

        // The user opens the reminder for the first order and cancels, then reminds the second one and calls.
        adapter.showPhoneRemindPopup(anchor, "13800000000", "E1", 0);
        // The pop-up is read from the application's shadow; its phone_cancle closes it without
        // marking E1.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.phone_cancle).performClick();
        // The reminder is opened for E2 at position 1; the call click below is expected to mark
        // that order.
        adapter.showPhoneRemindPopup(anchor, "13800000000", "E2", 1);
        popup.getContentView().findViewById(R.id.phone_call).performClick();
        // Waits for E2's mark, which is set after the route answers, while E1 stays unmarked.
        waitFor(orders.get(1)::getIsPhoneRemind);
        assertTrue(orders.get(1).getIsPhoneRemind());
        assertFalse(orders.get(0).getIsPhoneRemind());
    }
}
