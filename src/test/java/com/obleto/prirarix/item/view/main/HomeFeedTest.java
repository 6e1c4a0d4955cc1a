/*
 * Robolectric tests for the member app's home. The long test runs the splash, the member main
 * screen, the home feed and tomorrow's preview against a local ShopApiServer, polling the main
 * looper while replies arrive. The shorter tests each bind one adapter, helper or observer with
 * hand-built data. Of the shared helpers, texts lays out a view so list rows exist and collect
 * gathers their TextView texts. find searches nested fragment managers for the feed fragment, tap
 * clicks tab rows by text, and pageTexts polls one ViewPager page.
 */
package com.obleto.prirarix.item.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.item.bo.RubiksCubeBo;
import com.obleto.prirarix.item.bo.TabRecommendationBo;
import com.obleto.prirarix.item.bo.main.cta.DoubleElevenActivityBo;
import com.obleto.prirarix.item.bo.main.cta.NewActivityCTABo;
import com.obleto.prirarix.item.view.main.adapter.HomeCtaAdapter;
import com.obleto.prirarix.item.view.main.adapter.HomeItemlistAdapter;
import com.obleto.prirarix.item.view.main.billions.adapter.styles.SkipViewSetHelper;
import com.obleto.prirarix.item.view.main.tabadapter.RecommendationItemListAdapter;
import com.obleto.prirarix.item.view.main_new.receiver.NetStateObserver;
import com.obleto.prirarix.item.view.main_new.receiver.NetworkStateReceiver;
import com.obleto.prirarix.item.view.tomorrow.activity.ACT_Tomorrow;
import com.obleto.prirarix.item.view.tomorrow.fragment.TomorrowFragment;
import com.prirarix.yunjicore.base.FragmentAdapter;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Auth;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.TableTimeInfo;
import com.obleto.prirarix.personalized.utils.MainDBHelper;
import com.obleto.prirarix.server.ShopApiServer;
import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.activity.welcome.ACT_SplashScreen;
import com.prirarix.utils.GsonUtils;
import com.prirarix.vip.VipACT_Main;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;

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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A member's home tab shows the server's home tab with its hot-sale goods, all of them and only those; tomorrow's preview its sessions' goods. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets a fresh server,
     * started on port 18080 before it and stopped after it.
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
        // Resets the login_protocol_pop preference to 0, so a later test starts from that value
        // whatever the splash flow stored.
        AppPreference.getInstance().saveInt("login_protocol_pop", 0);
        server.stop();
    }

    @Test
    public void theHomeTabListsTheHotSaleGoodsAndTomorrowsPreviewItsSessionsGoods() throws Exception {
        AuthVO auth = new AuthVO();
        auth.setTicket(server.openShop());
        auth.setConsumerId(1);
        // Signs in as a VIP member with the ticket that openShop returns, for the member main
        // screen built later.
        auth.setAppCont(Auth.VIP.getAppCont());
        BoHelp.getInstance().saveAuth(auth);
        server.addBottomTab("Home", 2, "4");
        server.addBottomTab("Me", 2, "5");
        // A single home tab, Picks, for the feed to load.
        server.items.addHomeTab("Picks");
        server.items.addItem(6001, "Rice cooker", 199.0);
        server.items.addItem(6002, "Tea set", 88.0);
        server.items.addItem(6003, "Umbrella", 29.0);
        server.items.addItem(6004, "Desk lamp", 39.0);
        // 6003, 6001 and 6004 are hot sellers. 6002 is held back until the reload below, which
        // lets the test tell a fresh ranking from the first one.
        server.items.hotSale(6003);
        server.items.hotSale(6001);
        server.items.hotSale(6004);

        MainAppPreference.getInstance2().save("showGuideVersion", "2");
        Robolectric.buildActivity(ACT_SplashScreen.class).setup();
        // The splash shows a dialog. The agree button clicked here comes from the login module's
        // resources.
        ShadowDialog.getLatestDialog().findViewById(com.obleto.prirarix.login.R.id.tv_agree).performClick();
        // Makes up to 100 passes of 100 ms sleep plus 100 ms of looper time, about 10 s of sleep,
        // until MainDBHelper's flag turns true.
        for (int i = 0; i < 100 && !MainDBHelper.INSTANCE.getFlag(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // The splash opens the member main screen through its waiting v2 route; opened here as the route would.
        Intent next = new Intent(RuntimeEnvironment.getApplication(), VipACT_Main.class).putExtra("currentIndex", 0);
        VipACT_Main main = Robolectric.buildActivity(VipACT_Main.class, next).setup().get();
        SaleHomeFragment feed = null;
        // Each pass searches the fragment tree again, and the loop stops once a feed fragment
        // exists and holds at least one module.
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
        // Event code 101 with the feed's tabIndex addresses this tab. The loop after it waits for
        // Tea set to appear in the ranking.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.obleto.prirarix.personalized.eventbusbo.RefreshEnentBo(101, feed.tabIndex));
        for (int i = 0; i < 100 && !ranked.contains("Tea set"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The ranking view is looked up again on each pass, since a reload can replace it.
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
        // The start of tomorrow in local time, in epoch milliseconds. Adding 10 and 20 hours gives
        // tomorrow's 10:00 and 20:00 sessions.
        long tomorrow = java.time.LocalDate.now().plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        // Session 500 is stamped with the current time and holds Teapot, so the Kitchen page must
        // leave Teapot out even though it is a Kitchen item. Kettle (Kitchen, 10:00) and Tent
        // (Outdoor, 20:00) are tomorrow's goods.
        server.tomorrow.addSession(500, "now", System.currentTimeMillis());
        server.tomorrow.addSession(501, "10:00", tomorrow + TimeUnit.HOURS.toMillis(10));
        server.tomorrow.addSession(502, "20:00", tomorrow + TimeUnit.HOURS.toMillis(20));
        server.tomorrow.sessionItem(500, 6102);
        server.tomorrow.sessionItem(501, 6101);
        server.tomorrow.sessionItem(502, 6103);
        BaseYJActivity.launch(main, ACT_Tomorrow.class);
        // Builds the activity from the intent that launch started on the main screen.
        ACT_Tomorrow screen = Robolectric.buildActivity(ACT_Tomorrow.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewPager pages = screen.findViewById(com.obleto.prirarix.item.R.id.vp);
        // Page 0 is Kitchen; the helper polls until Kettle shows there.
        List<String> kitchen = pageTexts(pages, 0, "Kettle");
        assertTrue(kitchen.toString(), kitchen.contains("Kettle") && !kitchen.contains("Teapot") && !kitchen.contains("Tent"));
        // Tapping the tab already chosen (a harmless slip) keeps its page; the other tab shows its goods.
        RecyclerView tabs = screen.findViewById(com.obleto.prirarix.item.R.id.h_rcv);
        // The result is unused; the layout pass creates the tab rows that tap walks.
        texts(tabs);
        tap(tabs, "Kitchen");
        // Kitchen was already the current tab, so the pager stays on page 0.
        assertEquals(0, pages.getCurrentItem());
        tap(tabs, "Outdoor");
        List<String> outdoor = pageTexts(pages, 1, "Tent");
        assertTrue(outdoor.toString(), pages.getCurrentItem() == 1 && outdoor.contains("Tent") && !outdoor.contains("Kettle"));
    }

    /** A link with a query string in a rubik's cube cell reaches its cell as written. */
    @Test
    public void aRubiksCubeCellKeepsItsLinkWithAQueryString() {
        // layoutValue is a JSON string inside the outer JSON that holds a list of rows of cells.
        // The tripled backslashes keep its quotes escaped after both the Java and the outer JSON
        // unescaping.
        String json = "{\"layoutValue\":\"[[{\\\"x\\\":0,\\\"y\\\":0,\\\"jumpType\\\":1,"
                + "\\\"jumpValue\\\":\\\"https://m.example.com/act?id=7&from=home\\\"}]]\"}";
        RubiksCubeBo cube = GsonUtils.getInstance().fromJson(json, RubiksCubeBo.class);
        // The second parse turns that string into rows of cells, the shape the TypeToken names.
        List<List<RubiksCubeBo.LayoutValue>> rows = GsonUtils.getInstance().fromJson(cube.getLayoutValue(),
                new TypeToken<List<List<RubiksCubeBo.LayoutValue>>>() {}.getType());
        // The query's ampersand and equals signs must come through unchanged.
        assertEquals("https://m.example.com/act?id=7&from=home", rows.get(0).get(0).getJumpValue());
    }

    /** A home CTA bound again after a refresh shows the refreshed double-eleven activity, not the first one. */
    @Test
    public void aRefreshedDoubleElevenCtaShowsItsNewBonusText() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeCtaAdapter cta = new HomeCtaAdapter(host, doubleEleven("Pool A"));
        // The holder is created with a FrameLayout as parent and with the view type of position 0.
        ViewHolder holder = cta.onCreateViewHolder(new FrameLayout(host), cta.getItemViewType(0));
        cta.onBindViewHolder(holder, 0);
        // The refresh puts the new activity in place, as ModuleAdapterManager.addCta does, and binds again.
        cta.getDatas().clear();
        cta.getDatas().add(doubleEleven("Pool B"));
        cta.onBindViewHolder(holder, 0);
        TextView bonus = holder.itemView.findViewById(com.obleto.prirarix.item.R.id.tv_bonus);
        assertEquals("Pool B", bonus.getText().toString());
    }

    private static NewActivityCTABo doubleEleven(String content) {
        DoubleElevenActivityBo.ActivityBean bean = new DoubleElevenActivityBo.ActivityBean();
        bean.setContent(content);
        bean.setWidth(375);
        bean.setHeight(108);
        bean.setUrl("http://127.0.0.1:18080/cta.png");
        DoubleElevenActivityBo eleven = new DoubleElevenActivityBo();
        eleven.setActivitySwitch(1);
        eleven.setActivity(bean);
        // Wraps the double-eleven data with switch 1 and a 375 by 108 image in the CTA object the
        // adapter takes.
        return new NewActivityCTABo(new NewActivityCTABo.ActivityBo(3, null, eleven, null));
    }

    /** A small-graph goods row (type 10) in the home item list gets its layout and shows the goods. */
    @Test
    public void aSmallGraphRowOfTheHomeItemListShowsItsGoods() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ItemBo item = new ItemBo();
        item.setItemName("Rice cooker");
        item.setStock(5);
        TableTimeInfo row = new TableTimeInfo(item);
        // Type 10 is the small-graph row kind, and getItemViewType(0) picks the layout from it.
        row.setType(10);
        List<TableTimeInfo> rows = new ArrayList<>();
        rows.add(row);
        HomeItemlistAdapter list = new HomeItemlistAdapter(host, new LinearLayoutHelper(), rows, "HomeFeedTest");
        // The created holder is cast to the core ViewHolder type the adapter binds with.
        ViewHolder holder = (ViewHolder) list.onCreateViewHolder(new FrameLayout(host), list.getItemViewType(0));
        list.onBindViewHolder(holder, 0);
        TextView title = holder.itemView.findViewById(com.obleto.prirarix.item.R.id.tv_title);
        assertTrue(String.valueOf(title.getText()), title.getText().toString().contains("Rice cooker"));
    }

    /** A seckill row whose sale has ended with stock left drops the button of the row bound before it. */
    @Test
    public void aSaleThatHasEndedWithStockLeftDropsTheButtonOfTheRowBoundBefore() {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // One holder is reused for both items, as a recycled list row would be.
        ViewHolder holder = ViewHolder.createViewHolder(host, new FrameLayout(host), com.obleto.prirarix.item.R.layout.yj_item_home_goods_sec_kill);
        ItemBo removed = new ItemBo();
        removed.setDisabled(1);
        removed.setStock(5);
        // The first bind uses a disabled item with stock left, and the second bind must not keep
        // that row state.
        SkipViewSetHelper.INSTANCE.bindActionButton(holder, removed, null);
        ItemBo ended = new ItemBo();
        ended.setStock(5);
        long now = System.currentTimeMillis();
        // The sale window ran from two hours ago to one hour ago, so the sale ended an hour ago
        // with 5 still in stock.
        ended.setStartTime(now - TimeUnit.HOURS.toMillis(2));
        ended.setEndTime(now - TimeUnit.HOURS.toMillis(1));
        SkipViewSetHelper.INSTANCE.bindActionButton(holder, ended, null);
        TextView action = holder.getView(com.obleto.prirarix.item.R.id.actionTv);
        // The action text must be the panic-buying string, not what the disabled bind left behind.
        assertEquals(host.getString(com.obleto.prirarix.item.R.string.yj_item_home_panic_buying), action.getText().toString());
    }

    /** A recommended store row of a tab's recommendation list is built from the store layout. */
    @Test
    public void aRecommendedStoreRowIsBuiltFromTheStoreLayout() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The no-argument constructor is not public, so it is opened through reflection.
        java.lang.reflect.Constructor<RecommendationItemListAdapter> make = RecommendationItemListAdapter.class.getDeclaredConstructor();
        make.setAccessible(true);
        RecommendationItemListAdapter adapter = make.newInstance();
        TabRecommendationBo store = new TabRecommendationBo();
        store.setType(1);
        // The single-item list is copied into an ArrayList, so the adapter gets a list that can be
        // modified.
        adapter.setNewData(new ArrayList<>(Collections.singletonList(store)));
        // The store row is type 1. The view type derived from it must pick the store layout, which
        // the logo view proves.
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(host), adapter.getItemViewType(0));
        assertNotNull(row.getView(com.obleto.prirarix.item.R.id.recommendation_store_logo_iv));
    }

    /**
     * Public and static, so the fragment manager can instantiate it. heard counts connect and
     * disconnect calls together.
     */
    public static class NetWatchingFragment extends Fragment implements NetworkStateReceiver.OnNetStateChangeListener {
        int heard;
        @Override public void onNetConnect() { heard++; }
        @Override public void onNetDisconnect() { heard++; }
    }

    /** A fragment watched by the net observer hears a network change. */
    @Test
    public void aFragmentUnderTheNetObserverHearsANetworkChange() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NetWatchingFragment fragment = new NetWatchingFragment();
        // The observer is attached to the fragment's lifecycle before the fragment is added, so it
        // sees the fragment come up.
        fragment.getLifecycle().addObserver(new NetStateObserver());
        // commitNow adds the fragment synchronously, so its lifecycle has advanced before the
        // broadcast is sent.
        host.getSupportFragmentManager().beginTransaction().add(fragment, "net").commitNow();
        host.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        ShadowLooper.idleMainLooper();
        // One broadcast must produce exactly one callback, of either kind.
        assertEquals(1, fragment.heard);
    }

    /**
     * Makes up to 100 polling passes and reads the page only once the adapter has more than page
     * pages. It returns the last texts seen even if awaited never shows, so the caller's assertion
     * message shows what was there.
     */
    private static List<String> pageTexts(ViewPager pages, int page, String awaited) throws Exception {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 100 && !texts.contains(awaited); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (pages.getAdapter() != null && pages.getAdapter().getCount() > page) {
                // The adapter's item at page is cast to TomorrowFragment so its recycler view can
                // be read.
                texts = texts(((TomorrowFragment) ((FragmentAdapter) pages.getAdapter()).getItem(page)).getRecyclerView());
            }
        }
        return texts;
    }

    /**
     * Clicks every child row whose text includes name, then runs the main looper so the click's
     * work is done.
     */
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

    /**
     * Depth-first: a fragment that is not the feed fragment has its child fragments searched.
     * Returns null when none is found.
     */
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
        // An exact 1080 by 1920 measure and a layout make recycler views create their row views
        // for collect.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // There is no visibility filter, so the text of hidden views is gathered too.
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
