/*
 * Runs the seller's order screens against a local ShopApiServer. The first test places an unpaid
 * order and a shipped one, opens the list through the /order/orderlist route and walks its tabs by
 * index (0 all, 1 unpaid, 3 to receive, 4 done). It receives the shipped order through its confirm
 * pop-up, then searches for that order and opens its detail. The second test binds the earnest
 * header adapter to parsed JSON, with no server involved. The third receives two shipped orders
 * one after the other and checks that each receipt intent names its own order. Rows are found by
 * their text through shown, which lays a root out at phone size and gathers the visible text views
 * depth first, and waitFor polls between steps.
 */
package com.obleto.prirarix.order.activity.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.orderdetail.activity.OrderDetailActivity;
import com.obleto.prirarix.order.activity.orders.orderlist.OrderListEarnestAdapter;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Auth;
import com.obleto.prirarix.personalized.bo.EarnestManageBo;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.server.ShopApiServer;
import com.prirarix.yunjicore.utils.CommonTools;

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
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
import java.util.function.BooleanSupplier;

/**
 * An order checked out from the cart lists in the order list, under "all" (an unpaid one with the amount due),
 * "waiting for payment" and, once shipped, "to receive", where "确认收货" receives it into "done"; the list's search finds
 * an order by a goods' name and its row opens the order's detail with its goods and their total.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {
    private final ShopApiServer server = new ShopApiServer();
    private String ticket;

    /**
     * Saves a seller sign-in for a new shop, with consumer id and shop id both set to the shop's
     * id, before any order is placed.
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

    @Test
    public void anOrderPlacedListsInTheOrderList() throws Exception {
        // Two of item 501 at 39.9, left unpaid, so the amount due is 79.80.
        server.orders.addToCart(ticket, 501, "Green tea 250g", 39.9, 2);
        String orderId = server.orders.checkOut(ticket);
        // A second checkout of a new cart, paid and shipped, so it belongs under the to-receive
        // tab.
        server.orders.addToCart(ticket, 502, "Oolong 100g", 59.0, 1);
        String paidId = server.orders.checkOut(ticket);
        server.orders.paid(paidId);
        server.orders.ship(paidId, "SF Express", "SF1234567890");

        // As the "me" tab's first-sale guide opens the list: route /order/orderlist with no type ("all").
        ARouter.getInstance().build("/order/orderlist").navigation();
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // fragments is indexed by tab, and each fragment's orderList fills once its request
        // answers.
        NewOrderListFragment all = activity.fragments.get(0);
        waitFor(() -> all.orderList.size() == 2);
        assertEquals(2, all.orderList.size());
        // Newest first.
        assertEquals(orderId, all.orderList.get(1).getOrderId());
        assertEquals("Green tea 250g", all.orderList.get(1).getItemList().get(0).getItemName());
        // The unpaid order's row shows the amount due (2 x 39.90).
        List<String> rows = shownTexts(all.getView());
        assertTrue(rows.toString(), rows.contains("应付款：") && rows.contains("79.") && rows.contains("80"));

        // The user taps the "waiting for payment" tab: only the unpaid order lists there.
        activity.mTabView.getTabAt(1).performClick();
        NewOrderListFragment unpaid = activity.fragments.get(1);
        // waitFor stops as soon as the list is non-empty; the size check then shows the paid order
        // is absent.
        waitFor(() -> !unpaid.orderList.isEmpty());
        assertEquals(1, unpaid.orderList.size());
        assertEquals(orderId, unpaid.orderList.get(0).getOrderId());

        // The "to receive" tab lists the shipped order.
        activity.mTabView.getTabAt(3).performClick();
        NewOrderListFragment toReceive = activity.fragments.get(3);
        waitFor(() -> !toReceive.orderList.isEmpty());
        assertEquals(1, toReceive.orderList.size());
        assertEquals(paidId, toReceive.orderList.get(0).getOrderId());

        // Its row's "确认收货" asks first (one parcel not signed for), the pop-up's confirm receives it: the list
        // turns to the "done" tab, which lists it.
        shownText(toReceive.getView(), "确认收货").performClick();
        // The pop-up appears only after a request, so the application's latest one is polled for,
        // up to about 5 seconds.
        PopupWindow confirm = null;
        for (int i = 0; i < 50 && confirm == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        assertNotNull(confirm);
        // The message counts one unsigned parcel; the confirm is then found by its text 确认收货.
        assertEquals("您还有 1 个包裹未签收，确认进行收货操作吗？", ((TextView) confirm.getContentView().findViewById(R.id.phone_num)).getText().toString());
        shownText(confirm.getContentView(), "确认收货").performClick();
        // Receiving moves the pager to tab 4; the wait needs both that page and a loaded list on
        // it.
        NewOrderListFragment done = activity.fragments.get(4);
        waitFor(() -> activity.mViewPager.getCurrentItem() == 4 && !done.orderList.isEmpty());
        assertEquals(1, done.orderList.size());
        assertEquals(paidId, done.orderList.get(0).getOrderId());
        assertEquals("交易完成", done.orderList.get(0).getOrderStatusVal());

        // The list's search button opens the order search; an empty word is refused there.
        activity.findViewById(R.id.orderlist_search_edit).performClick();
        // The search button starts OrderSearchActivity from the list activity, so the intent is on
        // that activity's shadow, not on the application's.
        Intent openSearch = shadowOf(activity).getNextStartedActivity();
        OrderSearchActivity search = Robolectric.buildActivity(OrderSearchActivity.class, openSearch).setup().visible().get();
        // Enter with an empty field shows the 请输入搜索内容 toast and opens nothing.
        search.mSearchEdittext.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("请输入搜索内容", CommonTools.getCurrentToast().messageView.getText().toString());
        search.mSearchEdittext.setText("Oolong");
        // Oolong matches only the paid order's goods name.
        search.titleSearch.performClick();
        OrderSearchResultActivity results = Robolectric.buildActivity(OrderSearchResultActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().visible().get();
        // A view holder at position 0 means the results are bound, and it gives the row to click
        // below.
        waitFor(() -> results.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, results.orderList.size());
        assertEquals(paidId, results.orderList.get(0).getOrderId());

        // The found order's row opens its detail (route /order/orderdetails), which shows its goods and status.
        results.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.order_container).performClick();
        // The detail is started through the route from the application context, so its intent is
        // on the application's shadow.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible().get();
        waitFor(() -> detail.orderBo != null && "交易完成".equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals(paidId, detail.orderBo.getOrderId());
        assertEquals("交易完成", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // shownText fails unless a laid-out text view reads Oolong 100g.
        shownText(detail.getWindow().getDecorView(), "Oolong 100g");
        // 商品总价 is the goods' sum (1 x 59.00).
        assertEquals("¥59.00", ((TextView) detail.findViewById(R.id.od_total_money_tv)).getText().toString());
    }

    /** The text views shown (visible, with width and height) once the view is laid out on a phone's screen. */
    private static List<TextView> shown(View root) {
        // Width is exactly 1080 and height at most 1920. Laying out at the measured height gives
        // each shown view a size, which collect requires.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        List<TextView> views = new ArrayList<>();
        collect(root, views);
        return views;
    }

    /**
     * Texts come in the same depth-first order as shown, so an index into this list picks the
     * matching view there.
     */
    private static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        shown(root).forEach(view -> texts.add(view.getText().toString()));
        return texts;
    }

    /** The shown text view with that text (fails if there is none). */
    private static TextView shownText(View root, String text) {
        // The tree is laid out twice, once per list. Both walks follow the same order, so indexOf
        // picks the first match, the earliest in depth-first order when several views share the
        // text.
        List<String> texts = shownTexts(root);
        assertTrue(texts.toString(), texts.contains(text));
        return shown(root).get(texts.indexOf(text));
    }

    private static void collect(View view, List<TextView> views) {
        // An invisible or zero-sized view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE || view.getHeight() == 0 || view.getWidth() == 0) {
            return;
        }
        if (view instanceof TextView) {
            views.add((TextView) view);
        }
        // Children are walked in order, which gives the depth-first order shownText depends on.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /**
     * Polls up to 50 rounds: a 100 ms real sleep so work off the main thread finishes, then 100 ms
     * of main-looper tasks. It returns silently after about 5 seconds, leaving the failure to the
     * next assertion.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void theEarnestHeaderCountsFinalPaymentsApartFromDeposits() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // totalCount 5 and finalCount 2 are parsed straight into the bean; no server call is made.
        EarnestManageBo earnest = new Gson().fromJson("{\"data\":{\"totalCount\":5,\"finalCount\":2}}", EarnestManageBo.class);
        OrderListEarnestAdapter adapter = new OrderListEarnestAdapter(host, earnest);
        // The adapter is driven by hand: view type 0 into a fresh FrameLayout parent, then bound
        // at position 0.
        ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(holder, 0);
        // "待付定金" shows the deposit count, "待付尾款" its own count.
        assertEquals("5", ((TextView) holder.getView(R.id.the_deposit_amount)).getText().toString());
        // the_deposit_amount shows totalCount (5) and their_price shows finalCount (2), so the two
        // counts are not merged.
        assertEquals("2", ((TextView) holder.getView(R.id.their_price)).getText().toString());
    }

    @Test
    public void aSecondOrderReceivedOpensItsOwnReceipt() throws Exception {
        // Two paid and shipped orders: the first with item 501, the second with item 502, each
        // with its own waybill.
        server.orders.addToCart(ticket, 501, "Green tea 250g", 39.9, 1);
        String firstId = server.orders.checkOut(ticket);
        server.orders.paid(firstId);
        server.orders.ship(firstId, "SF Express", "SF1234567890");
        server.orders.addToCart(ticket, 502, "Oolong 100g", 59.0, 1);
        String secondId = server.orders.checkOut(ticket);
        server.orders.paid(secondId);
        server.orders.ship(secondId, "SF Express", "SF1234567891");

        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/order/orderlist").navigation();
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        NewOrderListFragment all = activity.fragments.get(0);
        waitFor(() -> all.orderList.size() == 2);
        // Newest first, so the second order's row, and its 确认收货, come first.
        assertEquals(secondId, all.orderList.get(0).getOrderId());

        // The newest order's "确认收货", then the pop-up's: its receipt page opens.
        shownText(all.getView(), "确认收货").performClick();
        // The first 确认收货 in depth-first order is the second order's; the wait is for its pop-up to
        // be showing.
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        shownText(shadowOf(app).getLatestPopupWindow().getContentView(), "确认收货").performClick();
        // peek leaves the intent queued, so the next line can still take it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(secondId, shadowOf(app).getNextStartedActivity().getStringExtra("orderId"));

        // Back on "all" (reloaded), the other order's "确认收货" opens that order's receipt page.
        activity.mTabView.getTabAt(0).performClick();
        // Tab 0 reloads the list; once the second order at index 0 reads 交易完成, the first 确认收货
        // found is expected to belong to the first order.
        waitFor(() -> "交易完成".equals(all.orderList.get(0).getOrderStatusVal()));
        shownText(all.getView(), "确认收货").performClick();
        // getLatestPopupWindow is already non-null from the earlier pop-up, so the wait checks
        // only isShowing.
        waitFor(() -> shadowOf(app).getLatestPopupWindow().isShowing());
        shownText(shadowOf(app).getLatestPopupWindow().getContentView(), "确认收货").performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent receipt = shadowOf(app).getNextStartedActivity();
        assertEquals(firstId, receipt.getStringExtra("orderId"));
        // The receipt intent carries the order id and its goods' id as a string, 501 for the first
        // order.
        assertEquals("501", receipt.getStringExtra("itemId"));
    }
}
