/*
 * Walks the cash-out flow through two screens against a local ShopApiServer. The signed-in shop
 * gets a wallet of 100.00 with a pay password, a real name and one withdrawal tip. The test then
 * routes to ACT_ApplyCash, fills the amount and Alipay account, accepts the agreement, confirms in
 * the password dialog, and expects a server balance of 70.00. The started detail screen must show
 * the ￥30.00 cash-out and the tip, and cancelling through its confirmation dialog must restore
 * 100.00 and hide the cancel button. UserScreens supplies the server start, sign-in, taps and
 * polling waits.
 */
package com.obleto.prirarix.user.activity.cash;

import static com.obleto.prirarix.user.UserScreens.await;
import static com.obleto.prirarix.user.UserScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.ArrayList;
import java.util.List;

/** A member with a real name cashes part of the balance out to Alipay with the pay password. */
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
        // shopOf maps the sign-in ticket to the shop whose wallet, real name and tips the server
        // keeps.
        int shop = server.shopOf(UserScreens.signIn(server));
        server.users.openWallet(shop, "100.00", "123456");
        server.users.addRealName(shop, "张三", "11010519491231002X");
        server.users.addWithdrawalTip("多久到账？", "下一个工作日到账");
        // As the balance page's cash-out opens it (ACTLaunch.openCashPage with the native page).
        ARouter.getInstance().build("/yjuser/applaycash").navigation();
        // started checks that the routed intent names ACT_ApplyCash and builds the activity from
        // it.
        ACT_ApplyCash apply = UserScreens.started(ACT_ApplyCash.class);
        TextView available = apply.findViewById(R.id.applycash_extar_money);
        // The page asks for the balance, the last Alipay payee and the agreement at once; each answer may fill a field.
        assertTrue(await(() -> available.getText().toString().contains("100")
                && apply.recentMoneyInfos.containsKey(2) && apply.agreementCode != null));

        ((EditText) apply.findViewById(R.id.applycash_auto_money)).setText("30");
        ((EditText) apply.findViewById(R.id.applycash_card_ali_number)).setText("member@example.com");
        // The cash-out waits for the agreement to be accepted.
        assertFalse(apply.findViewById(R.id.applycash_sure).isEnabled());
        // Accepting the agreement enables the confirm button; click idles the main looper after
        // each tap so the next tap is taken.
        click(apply, R.id.tvAgreement);
        click(apply, R.id.applycash_sure);

        // The pay-password dialog is the latest dialog shown after the confirm tap.
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.dialog_cash_passorwd)).setText("123456");
        pay.findViewById(R.id.dialog_cash_sure).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // Waiting for the next started screen gives the cash-out request time to be answered
        // before the balance is read: 100.00 − 30.00 = 70.00.
        assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(new BigDecimal("70.00"), server.users.balance(shop));

        // The detail shows the cash-out and the tips; cancelling it puts the money back.
        ACT_ApplyCashDetail detail = UserScreens.started(ACT_ApplyCashDetail.class);
        // The detail and the tips are two requests (refreshData); either may answer first.
        assertTrue(await(() -> texts(detail.getWindow().getDecorView()).contains("￥30.00")
                && texts(detail.getWindow().getDecorView()).contains("多久到账？")));
        click(detail, R.id.cashdetail_cancel);
        // The label's own view may carry no listener, so the loop climbs parents until it reaches
        // the clickable container.
        View ok = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认取消");
        while (!ok.hasOnClickListeners()) {
            ok = (View) ok.getParent();
        }
        ok.performClick();
        // Both checks poll, since the cancel request and the page's refresh finish asynchronously.
        assertTrue(await(() -> new BigDecimal("100.00").equals(server.users.balance(shop))));
        assertTrue(await(() -> !detail.findViewById(R.id.cashdetail_cancel).isShown()));
    }

    /**
     * Collects texts depth first without checking visibility and keeps each text separate, so
     * contains matches a whole text such as "￥30.00".
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Returns the first view in depth-first order whose text equals the label exactly, or null if
     * none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
