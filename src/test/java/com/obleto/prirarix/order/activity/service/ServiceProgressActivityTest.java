package com.obleto.prirarix.order.activity.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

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

/** An after-sale request the service desk took lists in the shop's service progress. */
@RunWith(RobolectricTestRunner.class)
public class ServiceProgressActivityTest {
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
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void anAfterSaleRequestListsInServiceProgress() throws Exception {
        server.orders.addToCart(ticket, 501, "Green tea 250g", 39.9, 1);
        String orderId = server.orders.checkOut(ticket);
        server.orders.paid(orderId);
        server.orders.ship(orderId, "SF Express", "SF1234567890");
        String woCode = server.orders.openService(orderId, "Leaves arrived damp");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceProgressActivity.startWithType(host, 0);
        Intent started = shadowOf(host).getNextStartedActivity();
        ServiceProgressActivity activity = Robolectric.buildActivity(ServiceProgressActivity.class, started).setup().get();
        for (int i = 0; i < 50 && activity.fragment.serviceGoods.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(1, activity.fragment.serviceGoods.size());
        assertEquals(woCode, activity.fragment.serviceGoods.get(0).getWoCode());
        assertEquals("Leaves arrived damp", activity.fragment.serviceGoods.get(0).getWoReason());
    }
}
