package com.obleto.prirarix.user.activity.setting.account;

import static com.obleto.prirarix.user.UserScreens.await;
import static com.obleto.prirarix.user.UserScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.obleto.prirarix.personalized.comm.ACTUserLaunch;
import com.obleto.prirarix.server.ShopApiServer;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.UserScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J27: cancelling the account is refused while money is left in it; an empty account goes on to the phone check. */
@RunWith(RobolectricTestRunner.class)
public class LogoutAccountTest {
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
    public void anAccountWithMoneyLeftIsNotCancelled() {
        int shop = server.shopOf(UserScreens.signIn(server));
        server.users.openWallet(shop, "10.00", "123456");
        ACTUserLaunch.getInstance().openLogoutAccount();
        ACT_LogoutAccount logout = UserScreens.started(ACT_LogoutAccount.class);
        Application app = RuntimeEnvironment.getApplication();

        click(logout, R.id.tv_logout_apply);
        assertTrue(await(() -> ShadowToast.shownToastCount() > 0));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(logout.isFinishing());

        server.users.openWallet(shop, "0.00", "123456");
        click(logout, R.id.tv_logout_apply);
        assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(ACT_CloseAuthentication.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logout.isFinishing());
    }
}
