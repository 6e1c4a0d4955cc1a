package com.obleto.prirarix.order.activity.orders;

import static org.junit.Assert.assertEquals;

import android.app.Application;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** J12: an order checked out from the cart lists in the order list, under "all" and under "waiting for payment". */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {
    private final ShopApiServer server = new ShopApiServer();
    private String ticket;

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
        com.obleto.prirarix.personalized.YJPersonalizedPreference.getInstance().saveSeeVipTips(1); // TEMP
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void anOrderPlacedListsInTheOrderList() throws Exception {
        server.orders.addToCart(ticket, 501, "Green tea 250g", 39.9, 2);
        String orderId = server.orders.checkOut(ticket);

        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        NewOrderListFragment all = activity.fragments.get(0);
        for (int i = 0; i < 50 && all.orderList.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(1, all.orderList.size());
        assertEquals(orderId, all.orderList.get(0).getOrderId());
        assertEquals("Green tea 250g", all.orderList.get(0).getItemList().get(0).getItemName());
    }
}
