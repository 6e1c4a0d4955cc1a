/*
 * Checks the nickname editor against a local ShopApiServer. The page is opened through its route
 * with the current nickname as the "NICK" extra. A cleared field must disable saving. A new
 * nickname must reach the server, finish the page, and hand the name back in the result under the
 * same "NICK" key.
 */
package com.obleto.prirarix.user.activity.setting.account;

import static com.obleto.prirarix.user.UserScreens.await;
import static com.obleto.prirarix.user.UserScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obleto.prirarix.server.ShopApiServer;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.UserScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A member changes the nickname of the account; the server keeps it and the account page gets it back. */
@RunWith(RobolectricTestRunner.class)
public class AccountModifyTest {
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
    public void aNewNicknameIsSavedAndHandedBack() {
        UserScreens.signIn(server);
        // Through its route, with the current nickname as the account page passes it.
        ARouter.getInstance().build("/yjuser/account_modify").withString("NICK", "小明").navigation();
        ACT_AccountModify modify = UserScreens.started(ACT_AccountModify.class);
        EditText nick = modify.findViewById(R.id.et_nick);

        // A cleared nickname leaves nothing to save.
        nick.setText("");
        // The save control turns off as soon as the text is empty.
        assertFalse(modify.findViewById(R.id.new_topnav_ivright_layout).isEnabled());

        nick.setText("小红");
        click(modify, R.id.new_topnav_ivright_layout);
        assertTrue(await(modify::isFinishing));
        // The server's list of nicknames holds only the new one, so the cleared field sent
        // nothing.
        assertEquals(List.of("小红"), server.users.profiles("nickName"));
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        // The caller reads the new nickname from this extra instead of asking the server again.
        assertEquals("小红", shadowOf(modify).getResultIntent().getStringExtra("NICK"));
    }
}
