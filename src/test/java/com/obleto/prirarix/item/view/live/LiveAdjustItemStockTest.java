/*
 * A Robolectric test edits a live item's spec stock through the stock screen against a local
 * ShopApiServer. It signs in, seeds two specs of item 501 and opens the screen through
 * ACTItemLaunch. After waiting for both rows, it enters a refused stock, then an accepted one, and
 * saves. enterStock performs the tap, the popup entry and the confirm for the first row. The final
 * checks read the stocks the server holds after the screen closes.
 */
package com.obleto.prirarix.item.view.live;

import com.obleto.prirarix.personalized.comm.ACTItemLaunch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.server.ShopApiServer;
import com.yunjiglobal.binder.UrlBinder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The goods side: the anchor gives an item's spec a new live stock; a stock above the available one is refused first. */
@RunWith(RobolectricTestRunner.class)
public class LiveAdjustItemStockTest {
    /**
     * JUnit makes a new test instance for each test method, so each test starts and stops its own
     * server on port 18080.
     */
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        // Points the native library directory at the app's cache path, a directory that exists
        // under Robolectric.
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        // The live (shop circle) address, as the app binds it from the global paths it fetches at start.
        UrlBinder.bind(IBaseUrl.class, Map.of("shoppingCircleUrlApp", "http://127.0.0.1:18080/shopcircle/"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aSpecGetsItsNewLiveStock() throws Exception {
        AuthVO auth = new AuthVO();
        // The saved auth carries the ticket that openShop returns and consumer 7.
        auth.setTicket(server.openShop());
        auth.setConsumerId(7);
        BoHelp.getInstance().saveAuth(auth);
        // B1 is seeded with 3 and 8. Entering 9 below leaves save disabled and 6 enables it, which
        // matches a limit of 8. B2 is never edited, so its stock must still read 2 after saving.
        server.liveGoods.addSpec(501, "B1", "红色", "M", 3, 8);
        server.liveGoods.addSpec(501, "B2", "蓝色", "L", 2, 4);

        // As the live room's goods list opens it: ACTItemLaunch.adjustLiveItemStock, route /item/liveAdjustItemStock.
        ACTItemLaunch.getInstance().adjustLiveItemStock(501, 31, false, 7, true);
        // Builds the activity from the intent the launch call started, so it gets the route's
        // extras.
        LiveAdjustItemStockActivity screen = Robolectric.buildActivity(LiveAdjustItemStockActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The loading view stands in for the list until the stock arrives.
        for (int i = 0; i < 50 && screen.mRvAddItemList.getAdapter().getItemCount() < 2; i++) {
            // Polls until the adapter holds both specs, sleeping 100 ms and running 100 ms of
            // main-looper work per pass, for at most 50 passes.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        RecyclerView list = screen.findViewById(R.id.mRvAddItemList);
        assertEquals(2, list.getAdapter().getItemCount());
        View save = screen.findViewById(R.id.tv_save_exit);

        // 9 is above B1's limit, so the save button must stay disabled.
        enterStock(list, "9");
        assertFalse(save.isEnabled());

        enterStock(list, "6");
        assertTrue(save.isEnabled());
        // Runs the main-looper tasks due within 3 s, so delayed work from the entry finishes
        // before the save click.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        save.performClick();
        // Saving sends the stock to the server and the screen finishes afterwards; this loop waits
        // up to 50 passes for that.
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(screen.isFinishing());
        // The server now holds 6 for B1, the accepted entry, and the untouched 2 for B2.
        assertEquals(6, server.liveGoods.stockOf(501, "B1"));
        assertEquals(2, server.liveGoods.stockOf(501, "B2"));
    }

    /** Taps the first spec's stock and confirms the number in the popup it opens. */
    private static void enterStock(RecyclerView list, String stock) {
        // Lets earlier delayed work settle, then lays the list out so row 0, the first spec, has a
        // view to tap.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.et_stock).performClick();
        ShadowLooper.idleMainLooper();
        // The tap opens a PopupWindow. The shadow application returns the latest one shown, and
        // that popup's own et_stock field takes the number.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_stock)).setText(stock);
        popup.getContentView().findViewById(R.id.tv_sure).performClick();
        // Idling after the confirm lets the screen apply the number and update the save button
        // before the caller checks it.
        ShadowLooper.idleMainLooper();
    }
}
