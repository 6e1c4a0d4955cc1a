/*
 * Drives phone sign-in through the real screens against the shop server. From the log-in choice,
 * the terms must be agreed before the phone screen opens. The phone number, sent to the server,
 * decides whether the code page opens as an existing member (isAppUser 2) or a new one (3), and
 * the code the server recorded is then typed in. next consumes each started intent in turn, and a
 * second test checks that saving a shop's auth updates the shop id that reports use.
 */
package com.obleto.prirarix.login;

import static com.obleto.prirarix.user.UserScreens.await;
import static com.obleto.prirarix.user.UserScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Auth;
import com.obleto.prirarix.personalized.comm.ACTLoginLaunch;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.server.ShopApiServer;
import com.obleto.prirarix.user.UserScreens;

import com.obleto.report.user.MUserManagers;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A member signs in with the SMS code the stand-in server sent, from the log-in choice the app opens. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    private static final String PHONE = "13800138000";
    private static final String NEW_PHONE = "13900139000";
    private final ShopApiServer server = new ShopApiServer();
    private Application app;

    @Before
    public void startServer() throws Exception {
        // Starts the server through the shared helper that the other user-screen tests also use.
        UserScreens.start(server);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aWrongCodeIsRefusedAndTheSentCodeSignsTheMemberIn() throws Exception {
        // Registers PHONE as a member under country code "86"; NEW_PHONE is left unknown to the
        // server.
        server.users.addMember("86", PHONE);
        // Signed out, as a first start is (the app keeps the ticket in a static field across tests).
        BoHelp.getInstance().saveAuth(null);
        ACTLoginLaunch.getInstance().openSelectLogin(0);
        ACT_SelectLogin select = Robolectric.buildActivity(ACT_SelectLogin.class, next()).setup().get();

        // Phone log-in waits for the terms to be agreed to.
        click(select, R.id.flPhoneLogin);
        // Without the agreement ticked, the click starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        click(select, R.id.tv_login_agreement);
        click(select, R.id.flPhoneLogin);

        PhoneInputActivity input = Robolectric.buildActivity(PhoneInputActivity.class, next()).setup().get();
        ((EditText) input.findViewById(R.id.etPhoneNum)).setText(PHONE);
        click(input, R.id.rlSendSmsCode);
        // next runs only when await saw a started activity; otherwise codePage stays null and the
        // assertion below fails.
        Intent codePage = await(() -> shadowOf(app).peekNextStartedActivity() != null) ? next() : null;
        assertNotNull(codePage);
        assertEquals(2, codePage.getIntExtra("isAppUser", 0));

        RegisterLoginActivity login = Robolectric.buildActivity(RegisterLoginActivity.class, codePage).setup().get();
        // Asks the server to send a code; the server records it for sentCode to return.
        click(login, R.id.countdown_time_layout);
        // The resend button's spinner gives way to the countdown once the server has answered.
        assertTrue(await(() -> !login.findViewById(R.id.progressbar_time).isShown()));
        String code = server.users.sentCode("86", PHONE);

        // Picks a code that surely differs from the sent one: "111111" when the sent code is
        // "000000", otherwise "000000".
        signIn(login, code.equals("000000") ? "111111" : "000000");
        assertFalse(BoHelp.getInstance().isLogin());

        signIn(login, code);
        assertTrue(BoHelp.getInstance().isLogin());

        // A new phone is registered with the code sent to it (newRegister.json) and signed in as a member.
        BoHelp.getInstance().saveAuth(null);
        // Drops any intents still queued, so next returns the one started by the following click.
        shadowOf(app).clearNextStartedActivities();
        // The agreement ticked earlier on the same screen still holds, so this click opens the
        // phone screen.
        click(select, R.id.flPhoneLogin);
        PhoneInputActivity newInput = Robolectric.buildActivity(PhoneInputActivity.class, next()).setup().get();
        ((EditText) newInput.findViewById(R.id.etPhoneNum)).setText(NEW_PHONE);
        click(newInput, R.id.rlSendSmsCode);
        Intent registerPage = await(() -> shadowOf(app).peekNextStartedActivity() != null) ? next() : null;
        assertEquals(3, registerPage.getIntExtra("isAppUser", 0));
        RegisterLoginActivity register = Robolectric.buildActivity(RegisterLoginActivity.class, registerPage).setup().get();
        click(register, R.id.countdown_time_layout);
        assertTrue(await(() -> !register.findViewById(R.id.progressbar_time).isShown()));
        signIn(register, server.users.sentCode("86", NEW_PHONE));
        assertTrue(BoHelp.getInstance().isLogin());
        // Once used for registration, the code is no longer held for that phone.
        assertNull(server.users.sentCode("86", NEW_PHONE));
    }

    /**
     * Waits until the register spinner hides; whether sign-in worked is left to the caller's
     * assertion.
     */
    private void signIn(RegisterLoginActivity login, String code) {
        ((EditText) login.findViewById(R.id.et_smscode)).setText(code);
        click(login, R.id.register_layout);
        await(() -> !login.findViewById(R.id.progressbar_register).isShown());
    }

    private Intent next() {
        // Consumes the intent, so each call returns the next started activity or fails.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** A shop signing in from signed out is the shop the app's reports name. */
    @Test
    public void aShopSigningInFromSignedOutIsTheShopItsReportsName() {
        BoHelp.getInstance().saveAuth(null);
        AuthVO shop = new AuthVO();
        shop.setTicket(server.openShop());
        // The consumer id and the shop id are both set to the shop the server linked to the
        // ticket.
        shop.setConsumerId(server.shopOf(shop.getTicket()));
        shop.setShopId(server.shopOf(shop.getTicket()));
        shop.setAppCont(Auth.SELLER.getAppCont());
        BoHelp.getInstance().saveAuth(shop);

        // Saving the auth is what must set the static shop id read by reports.
        assertEquals(String.valueOf(server.shopOf(shop.getTicket())), MUserManagers.shopId);
        // Signs out again so the static auth does not carry into other tests.
        BoHelp.getInstance().saveAuth(null);
    }
}
