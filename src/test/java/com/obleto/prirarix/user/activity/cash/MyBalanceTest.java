package com.obleto.prirarix.user.activity.cash;

import static com.obleto.prirarix.user.UserScreens.await;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.server.ShopApiServer;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.UserScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J29: the balance page shows the shop's balance above the goods it recommends. */
@RunWith(RobolectricTestRunner.class)
public class MyBalanceTest {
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
    public void theBalanceIsShown() {
        int shop = server.shopOf(UserScreens.signIn(server));
        server.users.openWallet(shop, "100.00", "123456");
        server.users.recommendOnBalance(501, "好物", 9.9);
        ACTLaunch.getInstance().openAccountDetails();
        MyBalanceActivity balance = UserScreens.started(MyBalanceActivity.class);
        assertTrue(await(() -> {
            TextView shown = balance.findViewById(R.id.tvBalance);
            return shown != null && "100.00".equals(shown.getText().toString());
        }));
    }
}
