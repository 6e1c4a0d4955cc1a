/*
 * A Robolectric test signs in as a seller and seeds three items, two of them recommended, on a
 * local ShopApiServer. It then opens the trending-goods screen through ACTLaunch and waits until
 * the list is filled. The texts helper measures and lays out the list at 1080 by 1920, and collect
 * gathers the text of every TextView beneath it, hidden ones included, for the assertion.
 */
package com.obleto.prirarix.item.view.faddish;

import com.obleto.prirarix.personalized.comm.ACTLaunch;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obleto.prirarix.item.R;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A shop owner's trending-goods page lists the goods the server recommends, and only those. */
@RunWith(RobolectricTestRunner.class)
public class FaddishTest {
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
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theRecommendedGoodsAreListed() throws Exception {
        AuthVO auth = new AuthVO();
        // The saved auth carries the ticket that openShop returns, consumer 1 and the SELLER app
        // kind, and the screen's requests are made under it.
        auth.setTicket(server.openShop());
        auth.setConsumerId(1);
        auth.setAppCont(Auth.SELLER.getAppCont());
        BoHelp.getInstance().saveAuth(auth);
        server.items.addItem(6001, "Rice cooker", 199.0);
        server.items.addItem(6002, "Tea set", 88.0);
        server.items.addItem(6003, "Umbrella", 29.0);
        // Only 6003 and 6001 are recommended, in that order. Item 6002 exists on the server but
        // must not show, and the check uses contains, so the order is not asserted.
        server.items.recommend(6003);
        server.items.recommend(6001);

        // As the app opens it: ACTLaunch.openFaddish, route /item/faddish.
        ACTLaunch.getInstance().openFaddish();
        // Builds the activity from the intent the launch call started, so it gets that intent's
        // extras.
        ACT_Faddish screen = Robolectric.buildActivity(ACT_Faddish.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The loading view stands in for the list until the recommendations arrive.
        for (int i = 0; i < 50 && (screen.items.size() < 2 || screen.findViewById(R.id.recyclerview) == null); i++) {
            // Each pass sleeps 100 ms for the reply and runs 100 ms of main-looper work. The loop
            // ends when the screen holds two items and the recycler view is in the layout, or
            // after 50 passes.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.contains("Rice cooker") && texts.contains("Umbrella") && !texts.contains("Tea set"));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // An exact measure and a layout make the RecyclerView create its row views, so collect
        // finds the item names.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Views are not filtered by visibility, so a hidden view holding Tea set would still fail
        // the check.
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
