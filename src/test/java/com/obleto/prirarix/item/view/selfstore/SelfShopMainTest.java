package com.obleto.prirarix.item.view.selfstore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.server.ShopApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** J9: a followed store opens on the route /item/stores; its home shows the store's search hint from the server, and an unknown store offers a retry. */
@RunWith(RobolectricTestRunner.class)
public class SelfShopMainTest {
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
    public void aStoreOpensOnItsHome() throws Exception {
        server.items.addStore("S77", "Lake Tea House", "Search green tea");

        // As the followed-stores list opens a store from its screen: ACTLaunch's route /item/stores,
        // started for a result.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ACTLaunch.getInstance().openStores(host, "S77");
        SelfShopMainActivity screen = Robolectric.buildActivity(SelfShopMainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        String hint = "";
        for (int i = 0; i < 50 && !hint.equals("Search green tea"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            View view = screen.newHomeFragment == null || screen.newHomeFragment.getView() == null
                    ? null : screen.newHomeFragment.getView().findViewById(R.id.tv_seach_hot_words);
            hint = view == null ? hint : ((TextView) view).getText().toString();
        }
        assertTrue(hint, hint.equals("Search green tea"));

        // A store code the server does not know: the page offers to load again.
        ACTLaunch.getInstance().openStores(host, "S00");
        SelfShopMainActivity unknown = Robolectric.buildActivity(SelfShopMainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        String retry = unknown.getString(R.string.load_error_agin);
        boolean shown = false;
        for (int i = 0; i < 50 && !shown; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            shown = hasText(unknown.getWindow().getDecorView(), retry);
        }
        assertTrue(shown && unknown.newHomeFragment == null);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
