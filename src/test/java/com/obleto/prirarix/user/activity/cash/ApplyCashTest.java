package com.obleto.prirarix.user.activity.cash;

import static com.obleto.prirarix.user.UserScreens.await;
import static com.obleto.prirarix.user.UserScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** J29: a member with a real name cashes part of the balance out to Alipay with the pay password. */
@RunWith(RobolectricTestRunner.class)
public class ApplyCashTest {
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
    public void aCashOutWithThePayPasswordLeavesTheRestOfTheBalance() {
        int shop = server.shopOf(UserScreens.signIn(server));
        server.users.openWallet(shop, "100.00", "123456");
        server.users.addRealName(shop, "张三", "11010519491231002X");
        // As the balance page's cash-out opens it (ACTLaunch.openCashPage with the native page).
        ARouter.getInstance().build("/yjuser/applaycash").navigation();
        ACT_ApplyCash apply = UserScreens.started(ACT_ApplyCash.class);
        TextView available = apply.findViewById(R.id.applycash_extar_money);
        assertTrue(await(() -> available.getText().toString().contains("100")));

        ((EditText) apply.findViewById(R.id.applycash_auto_money)).setText("30");
        ((EditText) apply.findViewById(R.id.applycash_card_ali_number)).setText("member@example.com");
        // The cash-out waits for the agreement to be accepted.
        assertFalse(apply.findViewById(R.id.applycash_sure).isEnabled());
        click(apply, R.id.tvAgreement);
        click(apply, R.id.applycash_sure);

        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.dialog_cash_passorwd)).setText("123456");
        pay.findViewById(R.id.dialog_cash_sure).performClick();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(ACT_ApplyCashDetail.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(new BigDecimal("70.00"), server.users.balance(shop));
    }
}
