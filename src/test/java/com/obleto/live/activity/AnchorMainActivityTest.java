/*
 * Runs the anchor's pages against a local ShopApiServer: AnchorMainActivity opened through its
 * ARouter route, MyLiveActivity opened from a tool row, ACT_CreateLive editing a herald, and the
 * ChatingLivePw popup. Tests seed lives, anchor state and extra routes on the server, then poll
 * with sleeps and main-looper runs until the expected text or state appears, since the answers
 * arrive asynchronously. waitForText and collectTexts read the text of every visible TextView
 * under a window, so the checks need no view ids.
 */
package com.obleto.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obleto.live.popwin.ChatingLivePw;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.server.LiveRoutes;
import com.obleto.prirarix.server.ShopApiServer;
import com.yunjiglobal.binder.UrlBinder;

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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** An anchor's home shows the herald of the next live, "my lives" lists the anchor's lives, and a banned anchor is told so. */
@RunWith(RobolectricTestRunner.class)
public class AnchorMainActivityTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        UrlBinder.bind(IBaseUrl.class, Map.of("shoppingCircleUrlApp", "http://127.0.0.1:18080/shopcircle/"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theAnchorSeesTheHeraldAndListsTheLives() throws Exception {
        String ticket = server.openShop();
        AuthVO auth = new AuthVO();
        auth.setTicket(ticket);
        auth.setConsumerId(7);
        BoHelp.getInstance().saveAuth(auth);
        // The live data is keyed by the shop id that shopOf gives for the login's ticket.
        int shopId = server.shopOf(ticket);
        long now = System.currentTimeMillis();
        server.live.setAnchor(shopId, 1, true);
        // A playback from 172,800,000 ms (48 h) ago and a herald 86,400,000 ms (24 h) ahead, so
        // the herald is the upcoming live.
        server.live.addLive(shopId, 501, LiveRoutes.PLAYBACK, "春茶开箱", now - 172_800_000L, 3);
        server.live.addLive(shopId, 502, LiveRoutes.HERALD, "周五茶具专场", now + 86_400_000L, 5);

        // Opened through its route, as the app opens it.
        ARouter.getInstance().build("/live/anchor_main").navigation();
        // Under Robolectric, the route's navigation only records the started intent, so the
        // activity is built by hand from that intent.
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AnchorMainActivity home = Robolectric.buildActivity(AnchorMainActivity.class, route).setup().get();
        // Waits for the herald's title, then also expects the start-live text on the same screen.
        List<String> texts = waitForText(home, "周五茶具专场");
        assertTrue(texts.toString(), texts.contains("开始直播"));

        RecyclerView tools = home.findViewById(com.obleto.found.R.id.rv_author_tools);
        // Tool 1 is "my lives".
        tools.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The tool click only records an intent; its target class is checked before the page is
        // built from it.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyLiveActivity.class.getName(), next.getComponent().getClassName());

        MyLiveActivity mine = Robolectric.buildActivity(MyLiveActivity.class, next).setup().get();
        texts = waitForText(mine, "春茶开箱");
        assertTrue(texts.toString(), texts.contains("周五茶具专场"));

        // A banned anchor who taps "create a live" is told why instead of getting the create page.
        server.live.ban(shopId, "违规带货");
        home.findViewById(com.obleto.found.R.id.fl_create_new_live).performClick();
        Dialog notice = null;
        // Polls up to 50 rounds of 100 ms until a dialog has been shown; getLatestDialog stays
        // null before that.
        for (int i = 0; i < 50 && notice == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            notice = ShadowDialog.getLatestDialog();
        }
        texts = new ArrayList<>();
        collectTexts(notice.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("你因违规带货被永久封禁直播"));
    }

    /** Editing a herald whose anchor has no task list keeps the herald publishable. */
    @Test
    public void aHeraldWithoutTasksCanBeEditedAndPublished() throws Exception {
        String ticket = server.openShop();
        AuthVO auth = new AuthVO();
        auth.setTicket(ticket);
        auth.setConsumerId(7);
        BoHelp.getInstance().saveAuth(auth);
        int shopId = server.shopOf(ticket);
        // One day ahead, so the herald lies in the future.
        long time = System.currentTimeMillis() + 86_400_000L;
        server.live.setAnchor(shopId, 1, true);
        server.live.addLive(shopId, 502, LiveRoutes.HERALD, "周五茶具专场", time, 0);
        // The herald as the anchor's base info gives it; the task list answers without data, no goods.
        server.addRoute("queryLive/baseInfo.json", false, (q, shop) -> {
            Map<String, Object> data = new HashMap<>();
            data.put("liveId", 502);
            data.put("heraldTitle", "周五茶具专场");
            data.put("heraldTime", time);
            data.put("coverUrl", "http://127.0.0.1:18080/cover.jpg");
            return Map.of("code", 0, "msg", "", "data", data);
        });
        // An answer with code 0 and no data key at all stands for an anchor without a task list.
        server.addRoute("mytask/list.json", false, (q, shop) -> Map.of("code", 0, "msg", ""));
        // The goods search answers with an empty list.
        server.addRoute("itemListInSearch.json", false, (q, shop) -> Map.of("code", 0, "msg", "", "data", List.of()));

        // As ACTLaunch.openCreateLiveType(502) opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ACT_CreateLive.class)
                .putExtra("createLiveType", 2).putExtra("liveId", 502);
        // createLiveType 2 with liveId 502 opens the edit of this herald.
        ACT_CreateLive edit = Robolectric.buildActivity(ACT_CreateLive.class, intent).setup().get();
        // Waits until base info has filled the activity's liveTitle field, then runs the looper
        // one more second so the task and goods answers settle before the publish button is
        // checked.
        for (int i = 0; i < 50 && !"周五茶具专场".equals(edit.liveTitle); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(edit.mTvCreateLive.isEnabled());
    }

    /** A later page of the lives to chat with that fails ends loading, so the list can ask again. */
    @Test
    public void aFailedNextPageOfLivesToChatWithStopsLoading() throws Exception {
        String ticket = server.openShop();
        AuthVO auth = new AuthVO();
        auth.setTicket(ticket);
        auth.setConsumerId(7);
        BoHelp.getInstance().saveAuth(auth);
        server.live.setAnchor(server.shopOf(ticket), 1, true);
        // The first page of lives to chat with holds one anchor; the next page fails.
        AtomicInteger pageOneAsks = new AtomicInteger();
        // Any pageIndex other than "0" is counted and fails with code 1. Page "0" returns one row
        // out of a totalCount of 2, so a further page remains to be asked for.
        server.addRoute("live/canChatingLive.json", false, (q, shopId) -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            if (!"0".equals(q.get("pageIndex"))) {
                pageOneAsks.incrementAndGet();
                answer.put("code", 1);
                answer.put("msg", "busy");
                return answer;
            }
            answer.put("code", 0);
            answer.put("msg", "");
            answer.put("data", Map.of("totalCount", 2,
                    "dataList", List.of(Map.of("consumerId", 8, "nickName", "茶友", "chatStatus", 0))));
            return answer;
        });
        // The popup is given a real AnchorMainActivity, opened through its route, as its host.
        ARouter.getInstance().build("/live/anchor_main").navigation();
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AnchorMainActivity home = Robolectric.buildActivity(AnchorMainActivity.class, route).setup().get();

        // Opened as the anchor's link-mic list opens it.
        ChatingLivePw lives = new ChatingLivePw(home);
        // Waits up to 5 s until the popup has asked for some page other than 0.
        lives.showAtLocation(home.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        for (int i = 0; i < 50 && pageOneAsks.get() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue("page 1 was never asked for", pageOneAsks.get() > 0);
        // Then waits up to 3 s for the adapter to leave its loading state after the failed page.
        // The one row from page 0 must still be there.
        for (int i = 0; i < 30 && lives.allAdapter.isLoading(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertFalse(lives.allAdapter.isLoading());
        assertEquals(1, lives.allAdapter.getData().size());
    }

    /**
     * Each of up to 50 rounds rebuilds the list from scratch, so texts that have left the screen
     * do not linger. The final assert prints the collected texts on failure, and the last
     * collection is returned for further checks.
     */
    private static List<String> waitForText(Activity activity, String text) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 50 && !texts.contains(text); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            texts.clear();
            collectTexts(activity.getWindow().getDecorView(), texts);
        }
        assertTrue(texts.toString(), texts.contains(text));
        return texts;
    }

    /**
     * Depth-first walk that skips any view not VISIBLE together with its whole subtree, so texts
     * under INVISIBLE or GONE parents are never collected.
     */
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
