package com.obleto.prirarix.order.activity.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

/** An order's invoice form opens for that order; leaving a filled form asks first. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceActivityTest {
    private final ShopApiServer server = new ShopApiServer();
    private String ticket;

    /**
     * Saves a seller sign-in for a new shop on the server at port 18080, the same host and port
     * the loaded invoice URL is checked against.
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
    public void theInvoiceFormOfAnOrderAsksBeforeLeavingWhenFilled() {
        server.orders.addToCart(ticket, 501, "Green tea 250g", 39.9, 1);
        String orderId = server.orders.checkOut(ticket);
        // A plain host activity to start from; the intent is read off its shadow and used to build
        // InvoiceActivity, so the extras are exactly those startInvoicePage puts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InvoiceActivity.startInvoicePage(host, orderId, "POP01");
        Intent started = shadowOf(host).getNextStartedActivity();
        InvoiceActivity activity = Robolectric.buildActivity(InvoiceActivity.class, started).setup().get();

        ShadowWebView web = shadowOf(activity.mWebView);
        // The URL doubles as the failure message. Its shopId is the signed-in shop, and the third
        // startInvoicePage argument becomes popShopCode.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("http://127.0.0.1:18080/yjinvoice/invoice-order-new?shopId=" + server.shopOf(ticket)));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("&orderId=" + orderId + "&popShopCode=POP01"));

        // The form page says a form is being filled: back asks the page whether it is empty.
        web.getWebViewClient().shouldOverrideUrlLoading(activity.mWebView, "obleto://invoice/changeTitle?showCloseBtn=false");
        // With that mark set, back does not finish; it loads the check script instead and leaves
        // the page to answer.
        activity.onBackPressed();
        assertEquals("javascript:checkInvoiceFormEmpty()", web.getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        // It is not empty: leaving asks first, and the user confirms.
        web.getWebViewClient().shouldOverrideUrlLoading(activity.mWebView, "obleto://invoice/goback?showAlert=true");
        // Runs posted main-looper work so the dialog is showing before it is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(com.prirarix.yunjicore.R.id.tv_confirm).performClick();
        assertTrue(activity.isFinishing());
    }
}
