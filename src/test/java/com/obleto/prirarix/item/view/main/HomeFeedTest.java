package com.obleto.prirarix.item.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.item.view.tomorrow.activity.ACT_Tomorrow;
import com.obleto.prirarix.item.view.tomorrow.fragment.TomorrowFragment;
import com.prirarix.yunjicore.base.FragmentAdapter;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Auth;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.personalized.utils.MainDBHelper;
import com.obleto.prirarix.server.ShopApiServer;
import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.activity.welcome.ACT_SplashScreen;
import com.prirarix.vip.VipACT_Main;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A member's home tab shows the server's home tab with its hot-sale goods, all of them and only those; tomorrow's preview its sessions' goods. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
    }

    @After
    public void stopServer() {
        AppPreference.getInstance().saveInt("login_protocol_pop", 0);
        server.stop();
    }

    @Test
    public void theHomeTabListsTheHotSaleGoodsAndTomorrowsPreviewItsSessionsGoods() throws Exception {
        AuthVO auth = new AuthVO();
        auth.setTicket(server.openShop());
        auth.setConsumerId(1);
        auth.setAppCont(Auth.VIP.getAppCont());
        BoHelp.getInstance().saveAuth(auth);
        server.addBottomTab("Home", 2, "4");
        server.addBottomTab("Me", 2, "5");
        server.items.addHomeTab("Picks");
        server.items.addItem(6001, "Rice cooker", 199.0);
        server.items.addItem(6002, "Tea set", 88.0);
        server.items.addItem(6003, "Umbrella", 29.0);
        server.items.addItem(6004, "Desk lamp", 39.0);
        server.items.hotSale(6003);
        server.items.hotSale(6001);
        server.items.hotSale(6004);

        MainAppPreference.getInstance2().save("showGuideVersion", "2");
        Robolectric.buildActivity(ACT_SplashScreen.class).setup();
        ShadowDialog.getLatestDialog().findViewById(com.obleto.prirarix.login.R.id.tv_agree).performClick();
        for (int i = 0; i < 100 && !MainDBHelper.INSTANCE.getFlag(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // The splash opens the member main screen through its waiting v2 route; opened here as the route would.
        Intent next = new Intent(RuntimeEnvironment.getApplication(), VipACT_Main.class).putExtra("currentIndex", 0);
        VipACT_Main main = Robolectric.buildActivity(VipACT_Main.class, next).setup().get();
        SaleHomeFragment feed = null;
        for (int i = 0; i < 100 && (feed == null || feed.moduleList.isEmpty()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            feed = find(main.getSupportFragmentManager());
        }

        List<String> texts = texts(feed.mRecyclerview);
        assertTrue(texts.toString(), texts.contains("Umbrella") && texts.contains("Rice cooker") && !texts.contains("Tea set"));
        // The hot-sale module ranks all three, two to a column.
        List<String> ranked = texts(feed.mRecyclerview.findViewById(com.obleto.prirarix.item.R.id.rv_category_view));
        assertTrue(ranked.toString(), ranked.contains("Umbrella") && ranked.contains("Rice cooker") && ranked.contains("Desk lamp"));
        // A fourth hot seller joins the ranking already shown once the tab reloads (the event the home's retry posts).
        server.items.hotSale(6002);
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.obleto.prirarix.personalized.eventbusbo.RefreshEnentBo(101, feed.tabIndex));
        for (int i = 0; i < 100 && !ranked.contains("Tea set"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            ranked = texts(feed.mRecyclerview.findViewById(com.obleto.prirarix.item.R.id.rv_category_view));
        }
        assertTrue(ranked.toString(), ranked.contains("Tea set") && ranked.contains("Umbrella"));

        // Tomorrow's preview, as the home list's tomorrow row opens it: BaseYJActivity.launch(context, ACT_Tomorrow.class).
        // One tab a category of the goods in tomorrow's sessions; today's goods stay out.
        server.items.addCategory(71, "Kitchen", 0, null);
        server.items.addCategory(72, "Outdoor", 0, null);
        server.items.addItem(6101, "Kettle", 59.0);
        server.items.addItem(6102, "Teapot", 88.0);
        server.items.addItem(6103, "Tent", 299.0);
        server.items.categoryItem(6101, 71);
        server.items.categoryItem(6102, 71);
        server.items.categoryItem(6103, 72);
        long tomorrow = java.time.LocalDate.now().plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        server.tomorrow.addSession(500, "now", System.currentTimeMillis());
        server.tomorrow.addSession(501, "10:00", tomorrow + TimeUnit.HOURS.toMillis(10));
        server.tomorrow.addSession(502, "20:00", tomorrow + TimeUnit.HOURS.toMillis(20));
        server.tomorrow.sessionItem(500, 6102);
        server.tomorrow.sessionItem(501, 6101);
        server.tomorrow.sessionItem(502, 6103);
        BaseYJActivity.launch(main, ACT_Tomorrow.class);
        ACT_Tomorrow screen = Robolectric.buildActivity(ACT_Tomorrow.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewPager pages = screen.findViewById(com.obleto.prirarix.item.R.id.vp);
        List<String> kitchen = pageTexts(pages, 0, "Kettle");
        assertTrue(kitchen.toString(), kitchen.contains("Kettle") && !kitchen.contains("Teapot") && !kitchen.contains("Tent"));
        // Tapping the tab already chosen (a harmless slip) keeps its page; the other tab shows its goods.
        RecyclerView tabs = screen.findViewById(com.obleto.prirarix.item.R.id.h_rcv);
        texts(tabs);
        tap(tabs, "Kitchen");
        assertEquals(0, pages.getCurrentItem());
        tap(tabs, "Outdoor");
        List<String> outdoor = pageTexts(pages, 1, "Tent");
        assertTrue(outdoor.toString(), pages.getCurrentItem() == 1 && outdoor.contains("Tent") && !outdoor.contains("Kettle"));
    }

    private static List<String> pageTexts(ViewPager pages, int page, String awaited) throws Exception {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 100 && !texts.contains(awaited); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (pages.getAdapter() != null && pages.getAdapter().getCount() > page) {
                texts = texts(((TomorrowFragment) ((FragmentAdapter) pages.getAdapter()).getItem(page)).getRecyclerView());
            }
        }
        return texts;
    }

    private static void tap(RecyclerView tabs, String name) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(tabs.getChildAt(i), texts);
            if (texts.contains(name)) {
                tabs.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static SaleHomeFragment find(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            SaleHomeFragment found = fragment instanceof SaleHomeFragment ? (SaleHomeFragment) fragment : find(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        collect(view, texts);
        return texts;
    }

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
