/*
 * Tests the followed-goods screen and the browsing-track screen for a seller signed in against a
 * ShopApiServer on port 18080. openFollowedGoods seeds three items, follows two of them with the
 * shop's ticket, opens ACT_PayAttentionGoods through ACTLaunch and waits until its fragment counts
 * two. The tests then check the listed texts after a cancel with nothing selected, and after a pin
 * sent while the server is stopped. The track test expects a custom toast with a fixed message.
 * texts lays a view out at 1080 by 1920 before gathering every TextView's text, so list rows exist
 * to be read.
 */
package com.obleto.prirarix.item.view.attention;

import com.obleto.prirarix.personalized.comm.ACTLaunch;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.track.activity.TrackActivity;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Auth;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.server.ShopApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A signed-in shop sees the goods it follows, and cancelling with nothing selected sends nothing; deleting from the browsing track with nothing selected asks for a selection. */
@RunWith(RobolectricTestRunner.class)
public class PayAttentionGoodsTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theFollowedGoodsAreListedAndAnEmptyCancelKeepsThem() throws Exception {
        ACT_PayAttentionGoods screen = openFollowedGoods();
        RecyclerView list = screen.findViewById(R.id.goods_collection_rv);
        List<String> texts = texts(list);
        // Canvas bag was added but never followed, so it must not be listed.
        assertTrue(texts.toString(), texts.contains("Linen shirt") && texts.contains("Desk lamp") && !texts.contains("Canvas bag"));

        // cancelling with nothing selected: no "cancelled" toast, and both goods still listed
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.tv_edit).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife drops a tap that follows another before the main loop turns
        screen.findViewById(R.id.tv_cancel_pay_attention).performClick();
        // waitFor gives up silently after about five seconds. The next assertion then requires
        // that no toast came, so this wait is the time the screen is given to show one.
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(toasts, ShadowToast.shownToastCount());
        texts = texts(list);
        assertTrue(texts.toString(), texts.contains("Linen shirt") && texts.contains("Desk lamp"));
    }

    @Test
    public void aPinThatFailsKeepsTheFollowedGoodsListed() throws Exception {
        ACT_PayAttentionGoods screen = openFollowedGoods();
        RecyclerView list = screen.findViewById(R.id.goods_collection_rv);
        // Called only for its measure and layout side effect, so the list's rows exist before they
        // are searched.
        texts(list);

        // A long press offers to pin the lamp; the pin is sent while the network is down.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("Desk lamp")) {
                list.getChildAt(i).performLongClick();
            }
        }
        // Runs the main loop so the dialog opened by the long press is showing before it is looked
        // up.
        ShadowLooper.idleMainLooper();
        // The server stops after the dialog is open, so the pin request itself meets a dead
        // connection.
        server.stop();
        int toasts = ShadowToast.shownToastCount();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_top).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        List<String> texts = texts(screen.getWindow().getDecorView());
        // Both goods must still be in the window's texts, and the other given string must be
        // absent.
        assertTrue(texts.toString(), texts.contains("Linen shirt") && texts.contains("Desk lamp") && !texts.contains("还没有收藏商品哦"));
    }

    @Test
    public void deletingFromTheTrackWithNothingSelectedAsksForASelection() throws Exception {
        AuthVO auth = new AuthVO();
        auth.setTicket(server.openShop());
        auth.setConsumerId(1);
        // SELLER's appCont marks the signed-in user as a seller for both screens.
        auth.setAppCont(Auth.SELLER.getAppCont());
        BoHelp.getInstance().saveAuth(auth);

        // As the app opens it: ACTLaunch.openItemTrack, route /item/track.
        ACTLaunch.getInstance().openItemTrack();
        TrackActivity track = Robolectric.buildActivity(TrackActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        track.findViewById(R.id.tv_edit).performClick();
        ShadowLooper.idleMainLooper();
        track.findViewById(R.id.tv_delete).performClick();
        ShadowLooper.idleMainLooper();
        // The message is read from custom_msg_tv inside the toast's own view, so the toast must
        // carry a custom view rather than plain text.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.custom_msg_tv);
        assertEquals("请选择要删除的商品", message.getText().toString());
    }

    /** A signed-in shop that follows two of three goods opens its followed goods, as the app opens them: ACTLaunch.openPayAttention, route /item/payattentiongoods. */
    private ACT_PayAttentionGoods openFollowedGoods() throws Exception {
        String ticket = server.openShop();
        AuthVO auth = new AuthVO();
        auth.setTicket(ticket);
        auth.setConsumerId(1);
        auth.setAppCont(Auth.SELLER.getAppCont());
        BoHelp.getInstance().saveAuth(auth);
        server.items.addItem(8001, "Linen shirt", 129.0);
        server.items.addItem(8002, "Canvas bag", 39.0);
        server.items.addItem(8003, "Desk lamp", 89.0);
        // Only 8001 and 8003 are followed with this ticket, giving the two goods the list must
        // show.
        server.items.follow(ticket, 8001);
        server.items.follow(ticket, 8003);
        ACTLaunch.getInstance().openPayAttention(0);
        ACT_PayAttentionGoods screen = Robolectric.buildActivity(ACT_PayAttentionGoods.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Returns only once the fragment reports two followed goods, or after waitFor gives up.
        waitFor(() -> screen.attentionFragment.totalCount == 2);
        return screen;
    }

    /**
     * Up to 50 rounds of a 100 ms sleep plus 100 ms of main-looper work, about five seconds.
     * Unlike await in the other tests it asserts nothing, so callers must check the result
     * themselves.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Exact 1080 by 1920 specs force a full layout, so a RecyclerView binds its rows even
        // though no real window draws it.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        collect(view, texts);
        return texts;
    }

    /**
     * Depth-first walk that adds each TextView's text in tree order, including views that are
     * hidden.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
