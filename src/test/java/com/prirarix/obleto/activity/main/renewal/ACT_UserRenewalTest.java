/*
 * Walks a shop from a paid-service prompt to the renewal screen. The test signs in with a server
 * ticket, seeds the shop name, 12 days of service and a renewal item, and loads the shop summary
 * into BoHelp as the main screen would. The shelving filter's prompt then opens the renewal
 * screen. Its fields must show the shop name, the days left, the item name and price, and an
 * enabled go button.
 */
package com.prirarix.obleto.activity.main.renewal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.WeiXinResultBo;
import com.obleto.prirarix.server.ShopApiServer;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.itemlist.FilterVipModel;
import com.prirarix.obleto.activity.main.model.MineModel;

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

import io.reactivex.rxjava3.schedulers.Schedulers;

/** A shop told it needs the diamond service pays for it on the renewal screen, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ACT_UserRenewalTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aShopSentToPayIsShownItsDaysLeftAndTheRenewalItem() throws Exception {
        String ticket = server.openShop();
        WeiXinResultBo login = new WeiXinResultBo();
        login.setTicket(ticket);
        login.setConsumerId(7);
        LoginInfoBo auth = new LoginInfoBo();
        auth.setData(login);
        // The ticket is saved, wrapped in a login info object, before any request is made, so the
        // summary and renewal calls are made as this shop.
        BoHelp.getInstance().saveAuth(auth);
        server.users.nameShop(server.shopOf(ticket), "Mei's shop");
        // 12 is the days-left value that the renewal screen and the stored summary are checked
        // against.
        server.app.serveShop(ticket, 12);
        server.app.sellRenewal("88", "Diamond service, one year", "399.00", "6901");

        // The main screen keeps the shop's summary from the server (ACT_Main.loadShopSummary).
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Runs the summary request on an io thread with no handlers; success is detected by
        // polling the stored summary's shop name for up to about ten seconds.
        MineModel.getShopSummary(host, false).subscribeOn(Schedulers.io()).subscribe();
        for (int i = 0; i < 100 && !"Mei's shop".equals(BoHelp.getInstance().getShopSummaryBo().getShopName()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        // The shelving filter tells a shop without the service to pay; its left button opens renewal.
        new FilterVipModel().shelvesFilter(host, "Only diamond shops can list this item");
        // Clicks the dialog's positive button; the intent it starts is taken from the host's
        // shadow.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        ACT_UserRenewal renewal = Robolectric.buildActivity(ACT_UserRenewal.class, next).setup().get();
        // itemName stays null until the renewal item has loaded, so the loop polls it before any
        // field is read.
        for (int i = 0; i < 100 && renewal.itemName == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        assertEquals("Mei's shop", ((TextView) renewal.findViewById(R.id.renewal_shopname_tv)).getText().toString());
        assertTrue(((TextView) renewal.findViewById(R.id.renewal_time_tv)).getText().toString().contains("12"));
        assertEquals("Diamond service, one year", ((TextView) renewal.findViewById(R.id.renewal_servicename_tv)).getText().toString());
        // Only containment is checked for the days and price, so any text around them does not
        // matter.
        assertTrue(((TextView) renewal.findViewById(R.id.renewal_goodprice_tv)).getText().toString().contains("399.00"));
        assertTrue(renewal.findViewById(R.id.renewal_togo_tv).isEnabled());
        // The stored summary must also carry the 12 days the server set.
        assertEquals(12, BoHelp.getInstance().getShopSummaryBo().getSurplusDays());
    }
}
