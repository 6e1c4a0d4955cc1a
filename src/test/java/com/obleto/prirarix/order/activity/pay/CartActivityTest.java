/*
 * Opens the cart page for the shop saved as signed in and checks that its web view loaded the cart
 * address on the local server. It then posts a cart update event and checks that the page is told
 * to reload through a JavaScript call.
 */
package com.obleto.prirarix.order.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Auth;
import com.obleto.prirarix.personalized.bo.CartUpdateEventBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.server.ShopApiServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The signed-in shop's cart page opens from this machine's server, and a cart change makes the page reload its rows. */
@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {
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
    public void theShopsCartPageOpensAndReloadsWhenTheCartChanges() {
        // ACTLaunch.openShoppingCart routes "/order/shoppingcart" with this extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartActivity.class)
                .putExtra("WEBURL", BaseYJConstants.cartUrl());
        // Only create and start run here, so the URL check below shows the cart page is loaded
        // before the activity resumes.
        ActivityController<CartActivity> controller = Robolectric.buildActivity(CartActivity.class, intent).create().start();
        CartActivity activity = controller.get();
        String page = shadowOf(activity.cartFragment.getWebView()).getLastLoadedUrl();
        // The URL is the assertion message, so a failure prints what was loaded; host and port
        // show the cart address points at the server started in signIn.
        assertTrue(page, page.contains("127.0.0.1:18080/yjbuyer/cart?"));
        assertTrue(page, page.contains("shopId=" + server.shopOf(ticket)));
        controller.resume().visible();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        EventBus.getDefault().post(new CartUpdateEventBo(true));
        // Runs the main looper for a second so any work the event hands to it is done before the
        // check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The event built with true is expected to reach the page as a call to cartDate with 1,
        // which replaces the cart URL as the last load.
        assertEquals("javascript:cartDate(1)", shadowOf(activity.cartFragment.getWebView()).getLastLoadedUrl());
    }
}
