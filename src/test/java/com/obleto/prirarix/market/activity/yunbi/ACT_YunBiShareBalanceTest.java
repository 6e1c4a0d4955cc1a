/*
 * Drives the coin red-packet page end to end against a local ShopApiServer. Setup opens a shop on
 * the server and saves its ticket as the signed-in auth. The test then gives the shop a wallet and
 * checks the page's per-person limit. It pays a packet with the pay password, reads the server's
 * record and the reduced balance, and follows the page's route to the share detail, where friends'
 * receipts appear. A polling helper alternates real sleeps with main-looper idling, because
 * replies arrive from the server while the UI runs on Robolectric's looper.
 */
package com.obleto.prirarix.market.activity.yunbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.personalized.dialog.CashPayDialog;
import com.obleto.prirarix.server.ShopApiServer;
import com.prirarix.utils.GsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** A coin red packet, paid out of the shop's balance with its pay password, shared among the friends asked for. */
@RunWith(RobolectricTestRunner.class)
public class ACT_YunBiShareBalanceTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own server,
     * started and stopped on the fixed port around it.
     */
    private final ShopApiServer server = new ShopApiServer();
    private String ticket;

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        ticket = server.openShop();
        AuthVO auth = new AuthVO();
        auth.setTicket(ticket);
        auth.setConsumerId(1);
        BoHelp.getInstance().saveAuth(auth);
        // The summary's shopId comes from the server for this ticket, so the page's shop matches
        // the shop whose wallet the test opens below.
        BoHelp.getInstance().setShopSummaryBo(GsonUtils.getInstance().fromJson("{\"shopId\":" + server.shopOf(ticket) + ",\"shopName\":\"Tea House\"}", ShopSummaryBo.class));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aRedPacketIsPaidOutOfTheBalanceAndShared() throws Exception {
        int shopId = server.shopOf(ticket);
        // The wallet starts at 100 with pay password 123456; the later checks rely on both: the
        // password typed into the dialog and 100 - 10 = 90 left.
        server.users.openWallet(shopId, "100", "123456");

        // the coin page opens it with the shop's balance, as its route "/market/yunbi_share_balance" carries it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ACT_YunBiShareBalance.class).putExtra("balance", "100");
        ActivityController<ACT_YunBiShareBalance> controller = Robolectric.buildActivity(ACT_YunBiShareBalance.class, open).setup();
        ACT_YunBiShareBalance page = controller.get();
        // Non-empty tips show that the page has finished its first load before any input is typed.
        await(() -> page.mTvTips.getText().length() > 0);

        // too many friends for the money: each would get less than a cent
        page.mEdtMoneyNumber.setText("10");
        // 10 split among 2000 friends is 0.005 each, below one cent, so the page shows the error
        // and disables sharing.
        page.mEdtPeopleNum.setText("2000");
        assertEquals(View.VISIBLE, page.mTvErrorTips.getVisibility());
        assertFalse(page.mTvShare.isClickable());

        // 0.29 among 29 friends gives each exactly a cent
        page.mEdtMoneyNumber.setText("0.29");
        // 0.29 / 29 = 0.01, exactly the one-cent floor, so the boundary counts as allowed.
        page.mEdtPeopleNum.setText("29");
        assertEquals(View.GONE, page.mTvErrorTips.getVisibility());
        assertTrue(page.mTvShare.isClickable());

        page.mEdtMoneyNumber.setText("10");
        page.mEdtPeopleNum.setText("3");
        assertEquals(View.GONE, page.mTvErrorTips.getVisibility());
        assertTrue(page.mTvShare.isClickable());
        page.mTvShare.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CashPayDialog);
        CashPayDialog pay = (CashPayDialog) ShadowDialog.getLatestDialog();
        pay.passwordInput.setText("123456");
        pay.sureButton.performClick();

        // Waiting for a "content" key, and not merely for any packet, ensures the record the
        // assertions read is complete.
        await(() -> !server.market.redPackets(ticket).isEmpty() && server.market.redPackets(ticket).get(0).containsKey("content"));
        List<Map<String, Object>> packets = server.market.redPackets(ticket);
        // The amount comes back as a Double, so it is compared with a small tolerance.
        assertEquals(10.0, (Double) packets.get(0).get("amount"), 0.001);
        assertEquals(3, packets.get(0).get("shareNumber"));
        assertEquals(0, packets.get(0).get("shareMode"));
        // compareTo, unlike BigDecimal.equals, ignores scale, so 90 and 90.00 both pass.
        assertEquals(0, new BigDecimal("90").compareTo(server.users.balance(shopId)));

        // back from WeChat (the share goes there once the server gives the share page's address) the page opens the share's detail by its route "/market/yunbi_sharedetail"
        await(() -> controller.pause().resume().get().isFinishing());
        Intent route = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        long seqId = (Long) packets.get(0).get("seqId");
        // getLongExtra falls back to 0, so a route without the id fails here unless the seqId
        // itself is 0.
        assertEquals(seqId, route.getLongExtra("YunBiShareId", 0));

        // two friends took their coins on the share page
        server.market.receiveRedPacket(ticket, seqId, "Ann", 4.2);
        server.market.receiveRedPacket(ticket, seqId, "Bob", 3.1);
        YunBiShareDetailActivity detail = Robolectric.buildActivity(YunBiShareDetailActivity.class, route).setup().get();
        ArrayList<View> rows = new ArrayList<>();
        // findViewsWithText appends to the same list on every poll; only emptiness is tested, so
        // repeated matches do no harm.
        await(() -> {
            detail.recyclerView.findViewsWithText(rows, "Bob", View.FIND_VIEWS_WITH_TEXT);
            return !rows.isEmpty();
        });
        // Ann received first, so the detail list is expected to keep the order of receipt.
        assertEquals("Ann", detail.dataList.get(0).getNickName());
    }

    /**
     * At most 100 rounds of a 100 ms real sleep plus 100 ms of looper time, about 10 s. The
     * closing assertTrue makes a timeout fail the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }
}
