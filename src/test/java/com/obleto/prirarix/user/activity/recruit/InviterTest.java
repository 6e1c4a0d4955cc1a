/*
 * Checks the inviter step of registration against a local ShopApiServer. The registering phone is
 * first stored in preferences, where the invite screen looks for it. A phone that belongs to no
 * shopkeeper must raise a toast and start nothing. The shopkeeper's phone must open the info
 * screen with their name and shop. Confirming there, once its countdown has run, must open the
 * success screen and bind the inviter on the server.
 */
package com.obleto.prirarix.user.activity.recruit;

import static com.obleto.prirarix.user.UserScreens.await;
import static com.obleto.prirarix.user.UserScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.bo.RegisterTransferBo;
import com.obleto.prirarix.personalized.comm.ACTUserLaunch;
import com.obleto.prirarix.server.ShopApiServer;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.UserScreens;
import com.prirarix.utils.GsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** A new member names the shopkeeper who invited them, checks who that is and binds to them. */
@RunWith(RobolectricTestRunner.class)
public class InviterTest {
    private final ShopApiServer server = new ShopApiServer();
    private Application app;

    @Before
    public void startServer() throws Exception {
        UserScreens.start(server);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theNamedShopkeeperBecomesTheInviter() {
        // The arguments are area code, phone, shopkeeper name and shop name; the info screen must
        // later show the last two.
        server.users.addShopkeeper("86", "13900000000", "王店主", "王家小铺");
        // The registering phone, as the log-in screens keep it before asking for an inviter.
        RegisterTransferBo registering = new RegisterTransferBo();
        registering.setAreaCode("86");
        registering.setPhone("13800138000");
        // The key must match the one the invite screen reads, or it has no registering phone to
        // bind.
        AppPreference.getInstance().save("new_recruit_info", GsonUtils.getInstance().toJson(registering));
        // As registration opens it ("/yjuser/invite_phone" with fromType 1).
        ACTUserLaunch.getInstance().openInvitePhone(1);
        ACT_InvitePhone invitePhone = UserScreens.started(ACT_InvitePhone.class);
        EditText phone = invitePhone.findViewById(R.id.et_user_register_invite_code);

        // A phone that is no shopkeeper's is refused by the server; the page stays.
        phone.setText("13700000000");
        click(invitePhone, R.id.tv_user_register_next_btn);
        assertTrue(await(() -> ShadowToast.shownToastCount() > 0));
        // getNextStartedActivity also removes what it returns; null proves the refused phone
        // started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        phone.setText("13900000000");
        click(invitePhone, R.id.tv_user_register_next_btn);
        // peek leaves the intent in place, so the next line can still take it to build the info
        // screen.
        assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
        ACT_InvitePeopleInfo info = Robolectric.buildActivity(ACT_InvitePeopleInfo.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("王店主", ((TextView) info.findViewById(R.id.tv_people_info_name)).getText().toString());
        assertEquals("王家小铺", ((TextView) info.findViewById(R.id.tv_people_info_shop)).getText().toString());

        // Confirming opens once its five-second countdown has run.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        click(info, R.id.tv_people_info_confirm);
        assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(RegisterSuccessActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The server keeps the inviter as area code and phone joined: "86" + "13900000000".
        assertEquals("8613900000000", server.users.inviterOf("86", "13800138000"));
    }
}
