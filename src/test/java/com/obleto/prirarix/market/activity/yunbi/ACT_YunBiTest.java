package com.obleto.prirarix.market.activity.yunbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obleto.prirarix.market.activity.yunbi.fragment.YunBiFragment;
import com.obleto.prirarix.market.entitys.NewYunBiBo;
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
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** J22: my coins, in tabs by status counted from the shop's coins on the stand-in server. */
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
    public void theCoinTabsCountTheShopsCoinsByStatus() throws Exception {
        server.market.addCoin(ticket, 1, 5);
        server.market.addCoin(ticket, 1, 10);
        server.market.addCoin(ticket, 3, 2);

        // The main screen opens it by the route "/market/yunbi" of the market group.
        ACT_YunBi screen = Robolectric.buildActivity(ACT_YunBi.class).setup().get();
        for (int i = 0; i < 50 && screen.tabLabels.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(Arrays.asList("Usable(2)", "Used(0)", "Expired(1)"), screen.tabLabels);
        List<String> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Usable(2)"));

        // The usable tab lists its coins (coin/list.json, not the discover part's list.json).
        List<Double> usable = new ArrayList<>();
        for (int i = 0; i < 50 && usable.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (Fragment tab : screen.getSupportFragmentManager().getFragments()) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof YunBiFragment && ((YunBiFragment) page).status == 1) {
                        for (Object row : ((YunBiFragment) page).yunBiList) {
                            usable.add(((NewYunBiBo) row).getCoinAmount());
                        }
                    }
                }
            }
        }
        assertEquals(Arrays.asList(5.0, 10.0), usable);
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
