package com.obleto.prirarix.user.activity.setting.account;

import static com.obleto.prirarix.user.UserScreens.await;
import static com.obleto.prirarix.user.UserScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Auth;
import com.obleto.prirarix.personalized.bo.WeiXinResultBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTUserServiceLaunch;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.server.ShopApiServer;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.UserScreens;
import com.obleto.prirarix.user.activity.setting.ACT_Setting;
import com.obleto.prirarix.user.activity.setting.VipACT_AccountSecurity;
import com.obleto.prirarix.user.activity.setting.dao.SwitchAccountDAO;
import com.obleto.prirarix.user.activity.setting.dao.SwitchAccountInfoBo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * A shop's settings open with their rows; cancelling a member's account is refused while money is left in it, an
 * empty account goes on to the phone check; a fourth shop's log-in takes one saved account's place in the switch list.
 */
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
    public void anAccountWithMoneyLeftIsNotCancelled() throws Exception {
        int shop = server.shopOf(UserScreens.signIn(server));
        server.users.openWallet(shop, "10.00", "123456");
        // From the settings (as the 'me' tab opens them): the account and security row shows once the server's switch offers cancelling.
        ACTLaunch.getInstance().openSetting(null);
        ACT_Setting settings = UserScreens.started(ACT_Setting.class);
        // The row shows once the server's switch (getSetupSwitch.json) has come; the change-account row shows once
        // the identity-switch request (checkShowSwitchButton.json, not on the stand-in server) has failed.
        assertTrue(await(() -> settings.findViewById(R.id.rl_accounsec).isShown()
                && settings.findViewById(R.id.tv_change_role_layout).isShown()));
        // Each row the member taps is laid out with its word: the account and security row among them.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(), UserScreens.tappedRowsUnseen(settings.getWindow().getDecorView()));
        assertTrue(UserScreens.words(settings.findViewById(R.id.rl_accounsec)).startsWith("账户与安全"));
        click(settings, R.id.rl_accounsec);
        VipACT_AccountSecurity security = UserScreens.started(VipACT_AccountSecurity.class);
        assertTrue(security.findViewById(R.id.logout_account_layout).isShown());
        assertEquals(List.of(), UserScreens.tappedRowsUnseen(security.getWindow().getDecorView()));
        click(security, R.id.logout_account_layout);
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

    @Test
    public void aShopsSettingsOpenWithTheirRows() throws Exception {
        AuthVO auth = new AuthVO();
        auth.setTicket(server.openShop());
        auth.setConsumerId(1);
        auth.setAppCont(Auth.SELLER.getAppCont());
        BoHelp.getInstance().saveAuth(auth);
        // The 'me' tab's settings button, before the server has said whether paying without the password is offered.
        ACTLaunch.getInstance().openSetting(null);
        ACT_Setting settings = UserScreens.started(ACT_Setting.class);
        assertTrue(await(() -> UserScreens.words(settings.findViewById(R.id.rl_accounsec)).startsWith("账户与安全")));
        assertEquals(List.of(), UserScreens.tappedRowsUnseen(settings.getWindow().getDecorView()));
        // Its quit row asks first, with one 确定 and one 取消.
        click(settings, R.id.tv_quit_layout);
        assertEquals("确定退出登录吗？确定取消", UserScreens.words(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void aFourthShopsLogInReplacesOneOfTheThreeSavedAccounts() {
        // Each log-in hands its result to the user module (as MultiChannelLoginUtil does once the auth is saved),
        // which keeps up to three shops for switching.
        for (int shop = 1; shop <= 4; shop++) {
            WeiXinResultBo login = new WeiXinResultBo();
            login.setShopId(String.valueOf(shop));
            login.setShopName("shop " + shop);
            ACTUserServiceLaunch.getInstance().handleWeiXinResult(5002, 0, 0, login);
        }
        List<Integer> saved = new ArrayList<>();
        for (SwitchAccountInfoBo account : SwitchAccountDAO.getInstance().queryAllAccounts()) {
            saved.add(account.getShopId());
        }
        saved.sort(null);
        assertEquals(List.of(2, 3, 4), saved);
    }
}
