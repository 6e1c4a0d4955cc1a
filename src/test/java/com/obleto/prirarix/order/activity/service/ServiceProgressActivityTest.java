/*
 * Sets up a paid order with an after-sale request open on the local server, then checks two
 * screens against it. The service progress list must show the request's code and reason. The
 * supply-material dialog's submit must send the request's code with the typed remark to
 * handleTask.json and then close the dialog.
 */
package com.obleto.prirarix.order.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import android.widget.EditText;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.service.dialog.SupplyMaterialDialogActivity;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Auth;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.server.ShopApiServer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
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
        // openService returns the request's woCode, which the list row and the dialog's request
        // are matched against.
        String woCode = server.orders.openService(orderId, "Leaves arrived damp");

        // startWithType is given a plain Activity as host, so the started intent is read from that
        // host's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceProgressActivity.startWithType(host, 0);
        Intent started = shadowOf(host).getNextStartedActivity();
        ServiceProgressActivity activity = Robolectric.buildActivity(ServiceProgressActivity.class, started).setup().get();
        // The list fills from the server's answer; the loop polls up to about five seconds and
        // does not fail itself, the size check after it does.
        for (int i = 0; i < 50 && activity.fragment.serviceGoods.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // One request was opened, so exactly one row is expected.
        assertEquals(1, activity.fragment.serviceGoods.size());
        assertEquals(woCode, activity.fragment.serviceGoods.get(0).getWoCode());
        assertEquals("Leaves arrived damp", activity.fragment.serviceGoods.get(0).getWoReason());
    }

    @Test
    public void suppliedMaterialIsSubmittedAndTheDialogCloses() throws Exception {
        server.orders.addToCart(ticket, 501, "Green tea 250g", 39.9, 1);
        String orderId = server.orders.checkOut(ticket);
        server.orders.paid(orderId);
        // This order is paid but not shipped; the dialog test needs only the request's woCode.
        String woCode = server.orders.openService(orderId, "Leaves arrived damp");
        List<String> handled = new CopyOnWriteArrayList<>();
        // The handler joins woCode and remark with | so one string checks both, and answers code
        // 0, after which the dialog is expected to finish; the copy-on-write list is written on
        // the server thread and read by the test.
        server.addRoute("handleTask.json", false, (q, shopId) -> {
            handled.add(q.get("woCode") + "|" + q.get("remark"));
            return Map.of("code", 0, "msg", "");
        });

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // T1 is passed as given; only woCode is checked on the server side.
        SupplyMaterialDialogActivity.launch(host, "T1", woCode);
        SupplyMaterialDialogActivity dialog = Robolectric.buildActivity(SupplyMaterialDialogActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) dialog.findViewById(R.id.et_suggest)).setText("Photo of the damp box");
        dialog.findViewById(R.id.tv_submit).performClick();
        // Polls until the dialog finishes, up to about five seconds.
        for (int i = 0; i < 50 && !dialog.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(List.of(woCode + "|Photo of the damp box"), handled);
        assertTrue(dialog.isFinishing());
    }
}
