/*
 * Drives a shop-close request from start to finish against a local ShopApiServer. The signed-in
 * seller buys and pays for one item, and the close page is opened for that order. A too-short
 * reason is refused with a toast and leaves no request on the server. A longer reason finishes the
 * page with RESULT_OK and records the request. The after-sale detail then shows the request
 * waiting for review and withdraws it. Each UI step is awaited through waitFor, and the server
 * record read by closeRequest is checked next to what the screens show.
 */
package com.obleto.prirarix.order.activity.closeshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Auth;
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
import java.util.function.BooleanSupplier;

/** A shop asks to close with the order of its shop package (a reason under 10 characters is refused on the page), then withdraws the request from its after-sale detail. */
@RunWith(RobolectricTestRunner.class)
public class NewCloseShopActivityTest {
    /**
     * One server per test instance: signIn starts it, stopServer stops it, and it holds the shop,
     * its orders and the close request that the assertions read.
     */
    private final ShopApiServer server = new ShopApiServer();
    /**
     * Session ticket returned by openShop; every server call in the test is made for this shop.
     */
    private String ticket;

    /**
     * Starts the server on port 18080 and saves a seller sign-in for the new shop, with consumer
     * id and shop id both set to the shop's id, so the activities' requests are made as this shop.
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

    /**
     * Runs after each test, since each test starts its own server on the same port 18080.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls done up to 50 times. Each round sleeps 100 ms of real time so work off the main thread
     * can finish, then runs main-looper tasks due within 100 ms so callbacks posted to the UI run.
     * After about 5 seconds it returns without failing, and the following assertion reports the
     * failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void aShopAsksToCloseThenWithdrawsTheRequest() throws Exception {
        // One item at 399.0, checked out and paid; the order's only goods are what the close page
        // shows.
        server.orders.addToCart(ticket, 9001, "开店礼包", 399.0, 1);
        String orderId = server.orders.checkOut(ticket);
        server.orders.paid(orderId);

        // The extra the route /order/after/newcloseshop carries (RouteActivityLaunch.navigateToNewCloseShop).
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewCloseShopActivity.class).putExtra("orderId", orderId);
        NewCloseShopActivity activity = Robolectric.buildActivity(NewCloseShopActivity.class, open).setup().get();
        // The confirm button turns visible once the order has loaded, so the name and price are
        // read only after that.
        waitFor(() -> activity.btnConfirm.getVisibility() == View.VISIBLE);
        assertEquals("开店礼包", activity.closeGoodsName.getText().toString());
        // Price 399.0 with quantity 1 shows as ￥399.0.
        assertEquals("￥399.0", activity.totalPrice.getText().toString());

        // A four-character reason, under the limit of 10, is refused: the toast shows
        // yj_order_desc_check and the server holds no close request for the order.
        activity.deliverCompany.setText("不想开了");
        activity.btnConfirm.performClick();
        assertEquals(activity.getString(R.string.yj_order_desc_check), CommonTools.getCurrentToast().messageView.getText().toString());
        assertNull(server.orders.closeRequest(orderId));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // This reason is 15 characters, so the request is sent, the page finishes with RESULT_OK
        // and the server's record has returnState 1.
        activity.deliverCompany.setText("店铺经营不过来了，申请关闭店铺");
        activity.btnConfirm.performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, server.orders.closeRequest(orderId).get("returnState"));

        // The request's detail, as the route /order/afterdetail opens it (ACTLaunch.openAfterSaleDetail): waiting for review, with its reason; the shop withdraws it.
        int returnId = (Integer) server.orders.closeRequest(orderId).get("returnId");
        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), AfterDetailActivity.class)
                .putExtra("orderId", orderId).putExtra("returnId", returnId);
        AfterDetailActivity detail = Robolectric.buildActivity(AfterDetailActivity.class, detailIntent).setup().get();
        // The withdraw button shows only after the detail loads; the status text 待审核 goes with
        // returnState 1.
        waitFor(() -> detail.tvCancleAfterApply.getVisibility() == View.VISIBLE);
        assertEquals("待审核", detail.tvApplicationStatus.getText().toString());
        assertEquals("店铺经营不过来了，申请关闭店铺", detail.tvCloseshopReason.getText().toString());
        detail.tvCancleAfterApply.performClick();
        // Withdrawing asks in a dialog; its tv_confirm sends the withdrawal, after which the page
        // shows 已取消 and the server's returnState is -2.
        ShadowDialog.getLatestDialog().findViewById(com.prirarix.yunjicore.R.id.tv_confirm).performClick();
        waitFor(() -> "已取消".equals(detail.tvApplicationStatus.getText().toString()));
        assertEquals("已取消", detail.tvApplicationStatus.getText().toString());
        assertEquals(-2, server.orders.closeRequest(orderId).get("returnState"));
    }
}
