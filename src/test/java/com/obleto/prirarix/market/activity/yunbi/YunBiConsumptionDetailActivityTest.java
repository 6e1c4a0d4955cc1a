/*
 * Checks the ledger detail screen for a red packet the shop sent, against a local ShopApiServer.
 * The packet is created on the server and the screen is opened with its seqId. The visible texts
 * are then polled until the expected label appears. An unknown seqId must fall back to the
 * empty-ledger text.
 */
package com.obleto.prirarix.market.activity.yunbi;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.server.ShopApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The detail of a coin movement in the shop's ledger: a red packet it shared, read back from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class YunBiConsumptionDetailActivityTest {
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
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aSharedRedPacketShowsAsAnOutgoingShareWithItsKind() throws Exception {
        // A packet of 12.5 among 4 with kind 0; the screen must show the amount as an outgoing
        // -12.5 and name the kind.
        long seqId = server.market.sendRedPacket(ticket, 12.5, 4, "Happy new year", 0);

        // the coin list opens it with the extras of its route "/market/yunbi_consumptiondetail"
        List<String> texts = textsOf(open(seqId), "拼手气红包");
        assertTrue(texts.toString(), texts.contains("分享云币") && texts.contains("-12.5"));
        assertTrue(texts.toString(), texts.contains("红包类型") && texts.contains("拼手气红包"));

        // a coin the shop has no record of shows the empty ledger
        List<String> none = textsOf(open(seqId + 100), "暂无明细");
        // seqId + 100 matches no record on the server, so the screen must show its empty state.
        assertTrue(none.toString(), none.contains("暂无明细"));
    }

    /**
     * Only the seqId varies; the record id of -1 and the assets type of 2 are the same on every
     * open.
     */
    private YunBiConsumptionDetailActivity open(long seqId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YunBiConsumptionDetailActivity.class)
                .putExtra("YunBiSeqId", seqId).putExtra("YunBiRecordId", -1L).putExtra("YunBiAssetsType", 2);
        return Robolectric.buildActivity(YunBiConsumptionDetailActivity.class, intent).setup().get();
    }

    /**
     * Returns the last snapshot even when the awaited text never appears, so the caller's
     * assertion prints what was on screen.
     */
    private static List<String> textsOf(YunBiConsumptionDetailActivity page, String awaited) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 100 && !texts.contains(awaited); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Clearing before each walk keeps texts from an earlier load out of the result.
            texts.clear();
            collectTexts(page.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A GONE or INVISIBLE view hides its whole subtree, so text in hidden parts never counts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
