/*
 * Checks the balance page against a local ShopApiServer. A wallet and one recommended item are
 * seeded for the signed-in shop, and the test waits for the balance text. It then taps the manage
 * button and reads the titles of the bottom menu's rows from its RecyclerView. The rows exist only
 * after the list is measured and laid out by hand, so that step must come before any row is read.
 */
package com.obleto.prirarix.user.activity.cash;

import static com.obleto.prirarix.user.UserScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.server.ShopApiServer;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.UserScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The balance page shows the shop's balance above the goods it recommends; its menu lists the balance's details and cash-out. */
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
        // The balance is compared with the shown text character for character, so the page must
        // show it exactly as "100.00".
        server.users.openWallet(shop, "100.00", "123456");
        server.users.recommendOnBalance(501, "好物", 9.9);
        ACTLaunch.getInstance().openAccountDetails();
        MyBalanceActivity balance = UserScreens.started(MyBalanceActivity.class);
        assertTrue(await(() -> {
            TextView shown = balance.findViewById(R.id.tvBalance);
            return shown != null && "100.00".equals(shown.getText().toString());
        }));

        // The manage button opens the bottom menu, whose rows are what the balance allows.
        balance.findViewById(R.id.ivManage).performClick();
        // Robolectric records each popup window shown; the latest one is the menu the click just
        // opened.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = menu.getContentView().findViewById(R.id.rvBottomDialog);
        // RecyclerView binds no child rows until it is measured and laid out. An exact 1080 width
        // and at most 1920 height give room for the first rows to be created.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 1920);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.tvFloatTitle)).getText().toString());
        }
        // Only the first two rows are compared, so extra rows below them don't fail the test. With
        // fewer than two rows, subList throws instead.
        assertEquals(List.of("余额明细", "提现"), shown.subList(0, 2));
    }
}
