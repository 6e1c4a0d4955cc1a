package com.obleto.prirarix.market.activity.yunbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.yunbi.fragment.YunBiEnableFragment;
import com.obleto.prirarix.market.activity.yunbi.fragment.YunBiFragment;
import com.obleto.prirarix.market.activity.yunbi.view.NewYunBiItemView;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** My coins, in tabs (usable, used, lapsed) counted from the shop's coins on the stand-in server, each tab a list of rows. */
@RunWith(RobolectricTestRunner.class)
public class ACT_YunBiTest {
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
    public void theCoinTabsListTheShopsCoinsByWhatTheyAre() throws Exception {
        server.market.addCoin(ticket, 5, 30, false);
        server.market.addCoin(ticket, 10, 1, false);
        server.market.addCoin(ticket, 3, 30, true);
        server.market.addCoin(ticket, 2, 0, false);

        // The main screen opens it by the route "/market/yunbi" of the market group.
        ACT_YunBi screen = Robolectric.buildActivity(ACT_YunBi.class).setup().get();
        for (int i = 0; i < 50 && screen.tabLabels.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(Arrays.asList("可使用(2)", "已使用(1)", "已失效(1)"), screen.tabLabels);
        List<String> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("可使用(2)"));

        // The usable tab lists its coins (coin/list.json, not the discover part's list.json), each a row with height.
        assertEquals(Arrays.asList("5", "10"), rowAmounts(screen, 1));
        // Each row tells when the shop got the coin: the day its validity began, the day before.
        String gotDay = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() - 86_400_000L));
        texts.clear();
        collectTexts(screen.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.startsWith(gotDay)));
        // Its 即将失效 page lists only the coin about to lapse.
        for (Fragment tab : screen.getSupportFragmentManager().getFragments()) {
            if (tab instanceof YunBiEnableFragment) {
                ((YunBiEnableFragment) tab).mRbFailure.performClick();
            }
        }
        assertEquals(Arrays.asList("10"), rowAmounts(screen, 2));
        // The third tab shows the lapsed coin.
        screen.mScrollingTabs.getTabView(2).performClick();
        assertEquals(2, screen.mViewPager.getCurrentItem());
        assertEquals(Arrays.asList("2"), rowAmounts(screen, 4));
    }

    /** The amounts the coin rows of the page of the status show, of the rows laid out with height. */
    private static List<String> rowAmounts(ACT_YunBi screen, int status) throws InterruptedException {
        List<String> amounts = new ArrayList<>();
        for (int i = 0; i < 50 && amounts.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            List<Fragment> pages = new ArrayList<>(screen.getSupportFragmentManager().getFragments());
            for (Fragment tab : screen.getSupportFragmentManager().getFragments()) {
                pages.addAll(tab.getChildFragmentManager().getFragments());
            }
            for (Fragment page : pages) {
                if (page instanceof YunBiFragment && ((YunBiFragment) page).status == status && page.getView() != null) {
                    RecyclerView list = page.getView().findViewById(R.id.rv_yunbi_list);
                    // The loading view stands in for the list until the coins arrive.
                    for (int c = 0; list != null && c < list.getChildCount(); c++) {
                        View row = list.getChildAt(c);
                        if (row instanceof NewYunBiItemView && row.isShown() && row.getHeight() > 0) {
                            amounts.add(((TextView) row.findViewById(R.id.tv_yunbi_money)).getText().toString());
                        }
                    }
                }
            }
        }
        return amounts;
    }

    private static void collectTexts(View view, List<String> texts) {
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
