package com.obleto.prirarix.item.view.selfstore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.classify.activity.ACT_SelectItemList;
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

/** A followed store opens on the route /item/stores; its home shows the store's search hint from the server, its count of goods, its goods and its new goods, its classify tab opens a category's goods, the v2 service opens a mall category's goods, and an unknown store offers a retry. */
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
        server.items.addCategory(31, "Teas", 0, "S77");
        server.items.addCategory(32, "Green tea", 31, "S77");
        server.items.addItem(8101, "Dragon Well", 66.0);
        server.items.addItem(8102, "Oolong", 48.0);
        server.items.categoryItem(8101, 32);
        server.items.categoryItem(8102, 31);
        server.items.addCategory(1, "Home", 0, null);
        server.items.addCategory(2, "Kitchen", 1, null);
        server.items.addCategory(3, "Pans", 2, null);
        server.items.addItem(8103, "Wok", 45.0);
        server.items.categoryItem(8103, 3);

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

        // The head counts the store's goods on sale; its home lists them, and so does its new-goods tab, under the day they came.
        View home = screen.newHomeFragment.getView();
        String count = ((TextView) home.findViewById(R.id.tv_shop_score)).getText().toString();
        assertTrue(count, count.startsWith("在售商品2件"));
        // Each list's loading view stands in for it until its goods arrive.
        View goodsList = null;
        for (int i = 0; i < 50 && (goodsList == null || !shown(goodsList, "Oolong")); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            goodsList = screen.newHomeFragment.childHomeFragment.getView().findViewById(R.id.rv_modle_list);
        }
        assertTrue(shown(goodsList, "Dragon Well") && shown(goodsList, "Oolong") && !shown(goodsList, "Wok")
                && !shown(goodsList, screen.getString(R.string.load_error_retry)));
        find(home.findViewById(R.id.cl_head_tab_layout), "上新").performClick();
        View newGoods = null;
        String today = java.time.LocalDate.now().toString();
        for (int i = 0; i < 50 && (newGoods == null || !shown(newGoods, "Oolong")); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            newGoods = screen.newHomeFragment.upgradeFragment.getView().findViewById(R.id.rv_modle_list);
        }
        assertTrue(shown(newGoods, today) && shown(newGoods, "Dragon Well") && shown(newGoods, "Oolong") && !shown(newGoods, "Wok"));

        // Its classify tab lists the store's categories; a category opens its goods.
        screen.mTvSelfShopAllClassify.performClick();
        TextView category = null;
        for (int i = 0; i < 50 && category == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            category = screen.classifyFragment.getView() == null ? null : find(screen.classifyFragment.getView(), "Green tea");
        }
        category.performClick();
        ShopClassifyDetailActivity goods = Robolectric.buildActivity(ShopClassifyDetailActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 50 && find(goods.getWindow().getDecorView(), "Dragon Well") == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(find(goods.getWindow().getDecorView(), "Dragon Well") != null && find(goods.getWindow().getDecorView(), "Oolong") == null);

        // The v2 service opens a mall category's goods, as a home module's jump does (ACTLaunch.openV2Items).
        ACTLaunch.getInstance().openV2Items("1", "3");
        for (int i = 0; i < 50 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ACT_SelectItemList selection = Robolectric.buildActivity(ACT_SelectItemList.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 50 && find(selection.getWindow().getDecorView(), "Wok") == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Its goods row is laid out on the page with a width and height of its own.
        TextView wok = find(selection.getWindow().getDecorView(), "Wok");
        assertTrue(wok != null && wok.isShown() && wok.getWidth() > 0 && wok.getHeight() > 0);

        // A store code the server does not know: the page offers to load again.
        ACTLaunch.getInstance().openStores(host, "S00");
        SelfShopMainActivity unknown = Robolectric.buildActivity(SelfShopMainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        String retry = unknown.getString(R.string.load_error_agin);
        boolean shown = false;
        for (int i = 0; i < 50 && !shown; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            shown = find(unknown.getWindow().getDecorView(), retry) != null;
        }
        assertTrue(shown && unknown.newHomeFragment == null);
    }

    /** The list, laid out tall enough for all its rows, shows the text in a view with height. */
    private static boolean shown(View list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        TextView found = find(list, text);
        return found != null && found.isShown() && found.getHeight() > 0;
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
