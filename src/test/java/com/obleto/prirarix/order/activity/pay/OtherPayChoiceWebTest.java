/*
 * Builds an order on the local server, opens its pay choice page and plays the page's pay buttons
 * by handing appscheme links straight to the web view's client. The first test checks that one
 * Alipay tap makes exactly one pay request, keeps the pay code and leaves the order waiting. After
 * the server marks it paid, a second tap asks for nothing more. The second test routes the WeChat
 * pay request to a handler and checks that a link without alipayUrl still reaches it.
 */
package com.obleto.prirarix.order.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obleto.prirarix.order.utils.OrderPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Auth;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.server.OrderRoutes;
import com.obleto.prirarix.server.ShopApiServer;
import com.prirarix.yunjicore.utils.CommonTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** Paying an order with Alipay starts the SDK with the server's pay data; the billing stand-in leaves it unpaid, and a paid order is not charged twice. */
@RunWith(RobolectricTestRunner.class)
public class OtherPayChoiceWebTest {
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
    public void anAlipayPaymentStaysUnpaidAndAPaidOrderIsNotChargedAgain() throws Exception {
        // Two units at 39.9 go into the cart; checkOut turns the cart into the order whose id the
        // pay links carry.
        server.orders.addToCart(ticket, 501, "Green tea 250g", 39.9, 2);
        String orderId = server.orders.checkOut(ticket);

        // As OrderUrlImpl opens the pay choice of an order ("/order/otherpaychoice").
        String payPage = IBaseUrl.OTHER_H5PAYCHOICE + "shopId=" + server.shopOf(ticket) + "&appCont="
                + Authentication.getInstance().getVipAppCont() + "&orderId=" + orderId + "&productType=other";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherPayChoiceWeb.class)
                .putExtra("web_url", payPage).putExtra("productType", "other");
        OtherPayChoiceWeb activity = Robolectric.buildActivity(OtherPayChoiceWeb.class, intent).setup().get();

        // The page's Alipay button.
        String payAlipay = "appscheme://establishCounter/establishPay?orderId=" + orderId + "&payCode=2&appCont=1&alipayUrl=";
        // Calling shouldOverrideUrlLoading directly acts as the page navigating to the link, which
        // carries payCode 2 and an empty alipayUrl.
        shadowOf(activity.mWebView).getWebViewClient().shouldOverrideUrlLoading(activity.mWebView, payAlipay);
        for (int i = 0; i < 50 && server.orders.payRequests(orderId) == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // After the first request arrives, another half second of real time and a second of
        // main-looper time give a second request room to show, so the count of 1 below means
        // exactly one.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, server.orders.payRequests(orderId));
        // The link's pay code, 2, is kept as the last pay method.
        assertEquals(2, OrderPreference.getUserInstance().getBeforePayMethod());
        // Nothing has reported the payment, so the order stays waiting to be paid.
        assertEquals(OrderRoutes.WAIT_PAY, server.orders.status(orderId));

        // The payment service's notice comes in; the page's button is tapped once more.
        server.orders.paid(orderId);
        shadowOf(activity.mWebView).getWebViewClient().shouldOverrideUrlLoading(activity.mWebView, payAlipay);
        // Waits up to about five seconds for any toast, since the answer to the second tap comes
        // back off the main thread.
        for (int i = 0; i < 50 && CommonTools.getCurrentToast() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("订单已支付", CommonTools.getCurrentToast().messageView.getText().toString());
        // Still 1: once the server holds the order as paid, the second tap makes no new pay
        // request.
        assertEquals(1, server.orders.payRequests(orderId));
    }

    @Test
    public void aWeChatPayLinkWithoutAnAlipayUrlStillStartsThePayment() throws Exception {
        server.orders.addToCart(ticket, 501, "Green tea 250g", 39.9, 2);
        String orderId = server.orders.checkOut(ticket);
        // The WeChat pay service's order request ("pay/appWechatPay/wechatDoPay.json").
        List<String> asked = new CopyOnWriteArrayList<>();
        // The handler runs on the server's thread while the test reads the list, hence the
        // copy-on-write list; it records the order id and answers with an empty map.
        server.addRoute("wechatDoPay.json", true, (q, shopId) -> {
            asked.add(q.get("orderId"));
            return new HashMap<>();
        });

        String payPage = IBaseUrl.OTHER_H5PAYCHOICE + "shopId=" + server.shopOf(ticket) + "&appCont="
                + Authentication.getInstance().getVipAppCont() + "&orderId=" + orderId + "&productType=other";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherPayChoiceWeb.class)
                .putExtra("web_url", payPage).putExtra("productType", "other");
        OtherPayChoiceWeb activity = Robolectric.buildActivity(OtherPayChoiceWeb.class, intent).setup().get();

        // The page's WeChat button: only an Alipay link carries alipayUrl.
        String payWeChat = "appscheme://establishCounter/establishPay?orderId=" + orderId + "&payCode=6&appCont=1";
        shadowOf(activity.mWebView).getWebViewClient().shouldOverrideUrlLoading(activity.mWebView, payWeChat);
        for (int i = 0; i < 50 && asked.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Here payCode 6 from the link is the kept pay method.
        assertEquals(6, OrderPreference.getUserInstance().getBeforePayMethod());
        // Exactly one request, for this order.
        assertEquals(List.of(orderId), asked);
    }
}
