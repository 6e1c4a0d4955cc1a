/*
 * Opens the promotion screen in Robolectric with a page address in the "proMoUrl" extra, after
 * saving a ticket from a ShopApiServer on port 18080 as the login. The test then hands two share
 * links to the screen's WebViewClient: one without a title, then one with a title, content and
 * link. It checks that both links are intercepted and that only the second enables the share icon.
 */
package com.obleto.prirarix.market.activity.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.server.ShopApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A promotion page loads its address and arms the share button once the page hands over what to share. */
@RunWith(RobolectricTestRunner.class)
public class ACT_ProMoTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        // Points the application's native library directory at its cache directory before the
        // screen is built.
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        AuthVO auth = new AuthVO();
        auth.setTicket(server.openShop());
        auth.setConsumerId(1);
        BoHelp.getInstance().saveAuth(auth);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void thePromotionPageArmsItsShareWhenThePageSendsATitle() {
        String promo = "http://127.0.0.1:18080/promo/spring.html?activityId=7";
        // a promotion link opens it by its route "/market/promo" with the page's address
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ACT_ProMo.class).putExtra("proMoUrl", promo);
        ACT_ProMo page = Robolectric.buildActivity(ACT_ProMo.class, open).setup().get();
        // The shadow records the last URL given to the WebView to load, so this checks that the
        // extra is loaded unchanged.
        assertEquals(promo, shadowOf(page.mWebView).getLastLoadedUrl());
        // The share icon starts disabled, before the page has sent anything to share.
        assertFalse(page.shareIcon.isEnabled());

        WebViewClient client = shadowOf(page.mWebView).getWebViewClient();
        // the page's share message without a title leaves nothing to share
        assertTrue(client.shouldOverrideUrlLoading(page.mWebView, "obleto://doubleTwelve/shareMsg?link=http%3A%2F%2F127.0.0.1%3A18080%2Fpromo%2Fspring.html"));
        assertFalse(page.shareIcon.isEnabled());

        // The query values are percent-encoded: %20 is a space and %3A%2F%2F is "://", so the
        // title reads "Spring sale".
        assertTrue(client.shouldOverrideUrlLoading(page.mWebView, "obleto://doubleTwelve/shareMsg?title=Spring%20sale&content=Tea%20at%20half%20price&link=http%3A%2F%2F127.0.0.1%3A18080%2Fpromo%2Fspring.html"));
        assertTrue(page.shareIcon.isEnabled());
    }
}
