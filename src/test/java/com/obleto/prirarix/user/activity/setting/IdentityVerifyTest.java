/*
 * Checks that the identity check passes only for the shop's own real name, against a local
 * ShopApiServer. A real name is seeded and the page is opened by its route. The test then tries a
 * number too short to enable the button, and a full number the server refuses. The seeded pair
 * must bring up ChangePhoneFragment, which is found by its class-name tag.
 */
package com.obleto.prirarix.user.activity.setting;

import static com.obleto.prirarix.user.UserScreens.await;
import static com.obleto.prirarix.user.UserScreens.click;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.server.ShopApiServer;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.UserScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The identity check passes only with the name and ID card number of the shop's real name. */
@RunWith(RobolectricTestRunner.class)
public class IdentityVerifyTest {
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
    public void onlyTheShopsOwnIdentityPasses() {
        int shop = server.shopOf(UserScreens.signIn(server));
        server.users.addRealName(shop, "张三", "11010519491231002X");
        // The page finds a shop summary object with every field at its default.
        BoHelp.getInstance().setShopSummaryBo(new ShopSummaryBo());
        ARouter.getInstance().build("/yjuser/identity_verify").navigation();
        IdentityVerifyActivity verify = UserScreens.started(IdentityVerifyActivity.class);
        EditText name = verify.findViewById(R.id.real_edt);
        EditText idcard = verify.findViewById(R.id.idcard_del_et);

        // A number too short for an ID card keeps the check closed.
        name.setText("张三");
        idcard.setText("110105");
        // With too few digits the button stays disabled, so nothing is sent.
        assertFalse(verify.findViewById(R.id.idcard_next_tv).isEnabled());

        // A real ID card number, but not the shop's: the server refuses it and the page stays.
        idcard.setText("110101199003077774");
        click(verify, R.id.idcard_next_tv);
        assertTrue(await(() -> ShadowToast.shownToastCount() > 0));
        // No fragment under that tag means the next step never opened.
        assertNull(verify.getSupportFragmentManager().findFragmentByTag(ChangePhoneFragment.class.getName()));

        idcard.setText("11010519491231002X");
        click(verify, R.id.idcard_next_tv);
        // The fragment is added after the server answers, so its appearance is polled.
        assertTrue(await(() -> verify.getSupportFragmentManager().findFragmentByTag(ChangePhoneFragment.class.getName()) != null));
    }
}
