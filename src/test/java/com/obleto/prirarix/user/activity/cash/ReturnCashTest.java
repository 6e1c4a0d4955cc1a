/*
 * Checks the refund cash-out page against a local ShopApiServer. The test seeds a real name and an
 * owed refund for the signed-in shop, then waits for the amount and checks the name shown. It
 * confirms the submit button stays disabled when only the agreement is ticked. After an Alipay
 * account is entered, submitting must finish the page and leave one payout on the server.
 */
package com.obleto.prirarix.user.activity.cash;

import static com.obleto.prirarix.user.UserScreens.await;
import static com.obleto.prirarix.user.UserScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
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

import java.util.List;

/** The money for returned goods is paid out to the Alipay account the shop names. */
@RunWith(RobolectricTestRunner.class)
public class ReturnCashTest {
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
    public void theRefundGoesToTheNamedAccount() {
        int shop = server.shopOf(UserScreens.signIn(server));
        server.users.addRealName(shop, "张三", "11010519491231002X");
        server.users.oweRefund(shop, "58.00");
        ACTLaunch.getInstance().openReturnCash();
        ACT_ReturnCash returnCash = UserScreens.started(ACT_ReturnCash.class);
        TextView money = returnCash.findViewById(R.id.applycash_auto_money);
        // Matching on "58" alone lets the page add any currency sign or format the decimals its
        // own way.
        assertTrue(await(() -> money.getText().toString().contains("58")));
        assertEquals("张三", ((TextView) returnCash.findViewById(R.id.applycash_name)).getText().toString());

        // The agreement alone is not enough: without an account there is nowhere to pay.
        click(returnCash, R.id.tvAgreement);
        // No account has been typed yet, so submit must stay disabled even though the agreement is
        // ticked.
        assertFalse(returnCash.findViewById(R.id.applycash_sure).isEnabled());

        ((EditText) returnCash.findViewById(R.id.applycash_card_ali_number)).setText("member@example.com");
        click(returnCash, R.id.applycash_sure);
        // The page finishing is the sign the payout request succeeded.
        assertTrue(await(returnCash::isFinishing));
        // The server records each payout as one string: a leading number, a colon, then the
        // account entered.
        assertEquals(List.of("1:member@example.com"), server.users.refundPayouts(shop));
    }
}
