/*
 * Checks that the deal-in-progress page lists an order that a local ShopApiServer holds for the
 * signed-in member's shop. The test signs in and seeds one order for that shop. It then opens the
 * page through the user launcher and waits for the order's goods name to show in the list. The
 * server is started before each test and stopped after it.
 */
package com.obleto.prirarix.user.activity.cash;

import static com.obleto.prirarix.user.UserScreens.await;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.obleto.prirarix.personalized.comm.ACTUserLaunch;
import com.obleto.prirarix.server.ShopApiServer;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.UserScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The money not yet arrived is listed by the orders still in progress. */
@RunWith(RobolectricTestRunner.class)
public class DealInProgressTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        UserScreens.start(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theOrdersInProgressAreListed() {
        // The shop comes from the signed-in member, so the seeded order belongs to the account the
        // page asks about.
        int shop = server.shopOf(UserScreens.signIn(server));
        server.users.addDealInProgress(shop, "A1001", "好物", 2, 19.9);
        ACTUserLaunch.getInstance().openDealInProgress();
        DealInProgressActivity dealIn = UserScreens.started(DealInProgressActivity.class);
        // The row's name is polled rather than read once; null means no row has been bound yet.
        assertTrue(await(() -> {
            TextView name = dealIn.findViewById(R.id.orderlist_commodity_name);
            return name != null && "好物".equals(name.getText().toString());
        }));
        // Once a row is shown, the empty placeholder must not be visible alongside it.
        assertTrue(dealIn.findViewById(R.id.empty_ly).getVisibility() != View.VISIBLE);
    }
}
