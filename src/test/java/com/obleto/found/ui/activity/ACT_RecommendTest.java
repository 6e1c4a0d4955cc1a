/*
 * Robolectric tests of discover screens: the recommendation feed loaded from an in-process
 * ShopApiServer, the start tab of NewFoundFragment when the live tab is hidden, a challenge rank
 * list whose load fails, and a message row reused for a second message. The server runs on a fixed
 * local port for each test, with the shopping-circle base URL bound to it. The feed and tab tests
 * also save a login carrying a ticket the server issued. Screens are read by walking the visible
 * TextViews after idling the main looper, repeated until the expected text appears or the loop
 * runs out.
 */
package com.obleto.found.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obleto.found.ui.foundmessage.adapter.FoundUseMessageAdapter;
import com.obleto.found.ui.fragment.ChallengeRankFragment;
import com.obleto.foundlib.bo.FoundMessageListDataBean;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The discover feed lists the posts the server holds. */
@RunWith(RobolectricTestRunner.class)
public class ACT_RecommendTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        // nativeLibraryDir is pointed at the cache folder, a directory that exists under
        // Robolectric.
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        // The discover address, as the app binds it from the global paths it fetches at start.
        UrlBinder.bind(IBaseUrl.class, Map.of("shoppingCircleUrlApp", "http://127.0.0.1:18080/shopcircle/"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theFeedListsThePostsOfTheServer() throws Exception {
        AuthVO auth = new AuthVO();
        // The ticket comes from the running server, so it matches the shop the server opened.
        auth.setTicket(server.openShop());
        auth.setConsumerId(7);
        BoHelp.getInstance().saveAuth(auth);
        server.found.addPost("Ann", "green tea");
        server.found.addPost("Bob", "black tea");

        // Opened as its route "/found/recommend/HomePage" opens it.
        ACT_Recommend feed = Robolectric.buildActivity(ACT_Recommend.class,
                new Intent(RuntimeEnvironment.getApplication(), ACT_Recommend.class)).setup().get();
        List<String> texts = new ArrayList<>();
        // Up to 50 rounds: each sleeps 100 ms for network threads, runs 100 ms of main-looper
        // time, then rescans until both names are on screen.
        for (int i = 0; i < 50 && !(texts.contains("Ann") && texts.contains("Bob")); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The list is rebuilt each round, so only the current screen counts.
            texts.clear();
            collectTexts(feed.getWindow().getDecorView(), texts);
        }
        assertTrue(texts.toString(), texts.contains("Ann") && texts.contains("Bob") && texts.contains("blacktea"));
    }

    @Test
    public void theDiscoverTabStartsWhenItsSavedLiveTabIsHidden() throws Exception {
        AuthVO auth = new AuthVO();
        auth.setTicket(server.openShop());
        auth.setConsumerId(7);
        BoHelp.getInstance().saveAuth(auth);
        // The start's strategy chose the live tab, and the config hides live for every version.
        com.obleto.prirarix.personalized.AppUrlConfig.Android_HideLive_Versions = "all";
        com.obleto.prirarix.personalized.YJPersonalizedPreference.getInstance().saveFoundInitTabLocation("liveTab");

        // Both values are static or saved app state that outlives this test, so the finally block
        // puts them back.
        try {
            androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
            com.obleto.found.ui.fragment.NewFoundFragment found = new com.obleto.found.ui.fragment.NewFoundFragment();
            // commitNow attaches the fragment synchronously, so its views and tab list exist
            // before the looper is idled.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, found).commitNow();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Two tabs remain once live is gone, and the current page index must fall among them
            // instead of pointing at the saved live tab.
            assertTrue(String.valueOf(found.tabs), found.tabs.size() == 2 && found.binding6.viewPager.getCurrentItem() < 2);
        } finally {
            // Put back so later tests do not run with live hidden or with a saved start tab.
            com.obleto.prirarix.personalized.AppUrlConfig.Android_HideLive_Versions = "";
            com.obleto.prirarix.personalized.YJPersonalizedPreference.getInstance().saveFoundInitTabLocation("");
        }
    }

    @Test
    public void aChallengeRankThatFailsToLoadOffersARetry() throws Exception {
        // The server holds no rank list, so the first page's request fails.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Added as ShowChallengeActivity adds its left rank list.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ChallengeRankFragment.newInstance(1)).commitNow();
        // The expected label is read from the module's resources, so the check follows the app's
        // own reload string.
        String retry = host.getString(com.obleto.found.R.string.reload);
        List<String> texts = new ArrayList<>();
        // Polls the same way as the feed test, stopping once the reload label is visible.
        for (int i = 0; i < 50 && !texts.contains(retry); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            texts.clear();
            collectTexts(host.getWindow().getDecorView(), texts);
        }
        assertTrue(texts.toString(), texts.contains(retry));
    }

    @Test
    public void aReusedMessageRowKeepsNoOtherRowsButtonLabel() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Both messages share message type 4 and differ only in child type; only the recruitment
        // one sets an expert description.
        FoundMessageListDataBean invitation = new FoundMessageListDataBean();
        invitation.setMessageType(4);
        invitation.setChildType(6);
        FoundMessageListDataBean recruitment = new FoundMessageListDataBean();
        recruitment.setMessageType(4);
        recruitment.setChildType(5);
        recruitment.setExpertDesc("Become a talent");
        FoundUseMessageAdapter adapter = new FoundUseMessageAdapter(host, new ArrayList<>(List.of(invitation, recruitment)), 1);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // One holder is created for the first item's view type and bound twice, as a RecyclerView
        // does when it recycles a row.
        ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        // The list reuses the row for the recruitment message.
        adapter.bindViewHolder(row, 1);
        // After the second binding, tv_matter must not keep text from the first binding.
        assertEquals("", row.getTextView(com.obleto.found.R.id.tv_matter).getText().toString());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view ends the walk for its whole subtree, so text inside a GONE or INVISIBLE
        // container never counts.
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
