package com.obleto.prirarix.order.activity.orders.ordercomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Auth;
import com.prirarix.yunjicore.utils.CommonTools;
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

/** J14: a received order's item takes a review; a review without stars is refused on the page. */
@RunWith(RobolectricTestRunner.class)
public class OrderToCommentActivityTest {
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
    public void aReceivedItemTakesAFiveStarReviewButNotOneWithoutStars() throws Exception {
        server.orders.addToCart(ticket, 501, "Green tea 250g", 39.9, 1);
        String orderId = server.orders.checkOut(ticket);
        server.orders.paid(orderId);
        server.orders.ship(orderId, "SF Express", "SF1234567890");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderToCommentActivity.class)
                .putExtra("orderId", orderId).putExtra("itemId", "501");
        OrderToCommentActivity activity = Robolectric.buildActivity(OrderToCommentActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        activity.commentDescEdit.setText("Fresh leaves, well packed.");
        activity.commentBtn.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("请给商品打分哦～", toast());
        assertTrue(server.orders.reviews(orderId).isEmpty());

        // The button takes one tap in three seconds.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        activity.commentRatingBar.getChildAt(4).performClick();
        activity.commentBtn.performClick();
        for (int i = 0; i < 50 && !"评价成功".equals(toast()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("评价成功", toast());
        assertEquals(5, server.orders.reviews(orderId).get(0).get("score"));
        assertEquals("Fresh leaves, well packed.", server.orders.reviews(orderId).get(0).get("content"));
    }

    private static String toast() {
        return CommonTools.getCurrentToast() == null ? null : CommonTools.getCurrentToast().messageView.getText().toString();
    }
}
