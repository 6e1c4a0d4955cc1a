/*
 * Drives the market screens under Robolectric against a local ShopApiServer on port 18080. Each
 * test seeds the server's market data, builds an activity, then polls by sleeping and idling the
 * main looper until the expected texts or list sizes appear. Navigation is followed by taking the
 * Intent that the last click or route recorded on the application and building the next activity
 * from it, so each step must run after the one that started it. Setup saves an AuthVO with the
 * shop's ticket before any screen is built, and teardown stops the server so the next test can
 * bind the port again.
 */
package com.obleto.prirarix.market.activity.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obleto.prirarix.market.activity.diamond.ACT_ShopkeeperExplain;
import com.obleto.prirarix.market.activity.headlines.view.HeadLineActivity;
import com.obleto.prirarix.market.activity.headlines.view.HeadLineFragment;
import com.obleto.prirarix.market.entitys.HeadLineMultiItemBo;
import com.obleto.prirarix.market.view.time.TimeLineRefreshFooter;
import com.obleto.prirarix.personalized.bo.NewCourseBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.server.ShopApiServer;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import java.util.Set;
import java.util.TreeSet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The lesson home shows the lesson channels of the stand-in server as tabs, the first with its lessons; the headline home shows today's goods. */
@RunWith(RobolectricTestRunner.class)
public class ACT_LessonHomeTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own server,
     * started in startServer and stopped in stopServer.
     */
    private final ShopApiServer server = new ShopApiServer();
    private String ticket;

    @Before
    public void startServer() throws Exception {
        // Must run before openShop, which registers the shop on this running server; the port is
        // fixed, so the previous test's stopServer has to have released it.
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        ticket = server.openShop();
        AuthVO auth = new AuthVO();
        auth.setTicket(ticket);
        auth.setConsumerId(1);
        // Saved before any activity is built, so the screens' requests carry this shop's ticket
        // and consumer id 1.
        BoHelp.getInstance().saveAuth(auth);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theLessonHomeShowsTheChannelsAndTheFirstChannelsLessons() throws Exception {
        // Five Beginners lessons and one Growth lesson, added in this order; the assertions below
        // expect a channel's lessons newest first.
        server.market.addLesson("Beginners", "Opening a shop", "first steps");
        server.market.addLesson("Growth", "Regular customers", "keeping them");
        server.market.addLesson("Beginners", "Sharing goods", "posters");
        server.market.addLesson("Beginners", "Pricing", "margins");
        server.market.addLesson("Beginners", "Packing", "boxes");
        server.market.addLesson("Beginners", "Returns", "refunds");

        // The lesson home opens by the route "/market/lessonhome" of the market group.
        ACT_LessonHome screen = Robolectric.buildActivity(ACT_LessonHome.class).setup().get();
        List<String> texts = new ArrayList<>();
        // Each channel's page asks for its own lessons (LessonChannelFragment.initPresenter); wait for every answer.
        for (int i = 0; i < 50 && !(texts.contains("Opening a shop") && !screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(page -> page instanceof LessonChannelFragment && ((LessonChannelFragment) page).courses.isEmpty())); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            texts.clear();
            collectTexts(screen.getWindow().getDecorView(), texts);
        }
        assertTrue(texts.toString(), texts.contains("Beginners") && texts.contains("Growth"));
        Map<String, List<String>> lessonsByTab = new HashMap<>();
        // Casts every fragment in the manager to LessonChannelFragment, so the screen must hold no
        // other kind; each page is keyed by its channel name.
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            List<String> titles = new ArrayList<>();
            for (NewCourseBo course : ((LessonChannelFragment) page).courses) {
                titles.add(course.getTitle());
            }
            lessonsByTab.put(((LessonChannelFragment) page).classManageBo.getClassChannelName(), titles);
        }
        // The reverse of the adding order: Returns was added last and comes first.
        List<String> beginnersLessons = Arrays.asList("Returns", "Packing", "Pricing", "Sharing goods", "Opening a shop");
        assertEquals(beginnersLessons, lessonsByTab.get("Beginners"));
        assertEquals(Arrays.asList("Regular customers"), lessonsByTab.get("Growth"));
        assertTrue(texts.toString(), texts.contains("Sharing goods"));

        // A channel's lesson opens its detail; the channel's "more" footer, under its five lessons, opens the channel's own page of lessons.
        LessonChannelFragment beginners = null;
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (((LessonChannelFragment) page).classManageBo.getClassChannelName().equals("Beginners")) {
                beginners = (LessonChannelFragment) page;
            }
        }
        // Position 4 is the fifth entry of the newest-first list, which is Opening a shop; the
        // adapter-view arguments are passed as null.
        beginners.onItemClick(null, null, 4, 4);
        // getNextStartedActivity takes the Intent the click recorded on the application, so the
        // detail screen is built with whatever extras the list put in it.
        ACT_LessonDetail detail = Robolectric.buildActivity(ACT_LessonDetail.class, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView title = detail.findViewById(com.obleto.prirarix.market.R.id.lesson_detail_title);
        // The title is filled in only after the detail request answers, so poll for at most about
        // 5 s.
        for (int i = 0; i < 50 && !title.getText().toString().equals("Opening a shop"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("Opening a shop", title.getText().toString());
        View more = beginners.getMoreView();
        // Scrolling by the content's full height brings the footer below the five lessons into the
        // visible area; idling afterwards lets layout catch up.
        screen.scrollView.scrollTo(0, screen.scrollView.getChildAt(0).getHeight());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The footer must be shown, laid out with height and at least partly on screen, not merely
        // present in the tree.
        assertTrue(more.isShown() && more.getHeight() > 0 && more.getGlobalVisibleRect(new Rect()));
        texts.clear();
        collectTexts(more, texts);
        assertEquals(Arrays.asList("查看更多"), texts);
        more.performClick();
        ACT_NoobCollege channel = Robolectric.buildActivity(ACT_NoobCollege.class, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView channelList = channel.findViewById(com.obleto.prirarix.market.R.id.yj_market_noob_college_rec);
        List<String> channelTitles = new ArrayList<>();
        for (int i = 0; i < 50 && channelTitles.size() < 3; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            channelTitles.clear();
            // each lesson a row of its own height, the rows one under another
            for (int c = 0; c < channelList.getChildCount(); c++) {
                View row = channelList.getChildAt(c);
                TextView rowTitle = row.findViewById(com.obleto.prirarix.market.R.id.tv_title);
                // A row counts only if it is shown and shorter than half the list: with a 1000 px
                // list, a 600 px row is skipped, so a row filling the list is not taken for a
                // lesson.
                if (rowTitle != null && rowTitle.isShown() && row.getHeight() > 0 && row.getHeight() < channelList.getHeight() / 2) {
                    channelTitles.add(rowTitle.getText().toString());
                }
            }
        }
        // The channel page holds all five Beginners lessons, even though only the first three rows
        // are compared.
        assertEquals(5, channel.classList.size());
        assertEquals(beginnersLessons.subList(0, 3), channelTitles.subList(0, 3));

        // The shopkeeper's explanation (route "/market/shopkeer_explain", as a web page links it) shows the diamond days left.
        server.app.serveShop(ticket, 30);
        // ARouter resolves the path and starts the activity on the application; that recorded
        // Intent is taken next.
        ARouter.getInstance().build("/market/shopkeer_explain").navigation();
        ACT_ShopkeeperExplain explain = Robolectric.buildActivity(ACT_ShopkeeperExplain.class, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        texts.clear();
        for (int i = 0; i < 50 && !texts.contains("剩余30天"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            texts.clear();
            collectTexts(explain.getWindow().getDecorView(), texts);
        }
        assertTrue(texts.toString(), texts.contains("剩余30天"));

        // The main screen's tools open the headline home by its route "/market/headline/HomePage": a tab for today, its goods on sale.
        long now = System.currentTimeMillis();
        // Both goods are dated one minute (60 000 ms) before now, so they fall under the same,
        // current tab.
        server.market.addHeadline(7, "Green tea", "Spring picking", now - 60_000);
        server.market.addHeadline(8, "Oolong", "Mountain harvest", now - 60_000);
        ACTLaunch.getInstance().openHeadlineHome(-1);
        Intent route = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HeadLineActivity headlines = Robolectric.buildActivity(HeadLineActivity.class, route).setup().get();
        texts.clear();
        for (int i = 0; i < 50 && !texts.contains("Oolong"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            texts.clear();
            collectTexts(headlines.getWindow().getDecorView(), texts);
        }
        assertEquals(1, headlines.timeLineList.size());
        assertTrue(texts.toString(), texts.contains("Green tea") && texts.contains("Oolong"));
    }

    /**
     * Walks the tree depth first in child order and adds the text of each TextView, subclasses
     * such as buttons included. A view that is not VISIBLE is skipped together with all its
     * children, so hidden tabs and panels add nothing.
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

    @Test
    public void everyHeadlineGoodsScrolledPastIsReportedAsSeen() throws Exception {
        long now = System.currentTimeMillis();
        for (int id = 1; id <= 10; id++) {
            server.market.addHeadline(id, "Tea " + id, "Picking " + id, now - 60_000);
        }
        ACTLaunch.getInstance().openHeadlineHome(-1);
        Intent route = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HeadLineActivity headlines = Robolectric.buildActivity(HeadLineActivity.class, route).setup().get();
        HeadLineFragment page = null;
        // Each pass searches the activity's fragments and their child fragments, keeping the last
        // HeadLineFragment found, until its adapter holds all ten goods.
        for (int i = 0; i < 50 && (page == null || page.headLineAdapter == null || page.headLineAdapter.getData().size() < 10); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            List<Fragment> pages = new ArrayList<>(headlines.getSupportFragmentManager().getFragments());
            for (Fragment tab : headlines.getSupportFragmentManager().getFragments()) {
                pages.addAll(tab.getChildFragmentManager().getFragments());
            }
            for (Fragment each : pages) {
                if (each instanceof HeadLineFragment) {
                    page = (HeadLineFragment) each;
                }
            }
        }
        // A few cards show at a time; scrolling down to the last reuses the first cards' views.
        RecyclerView list = page.getView().findViewById(com.obleto.prirarix.market.R.id.rv_headline);
        // 40 steps of 100 px, 4000 px in all; idling after each step lets the RecyclerView lay out
        // and recycle views between steps.
        for (int i = 0; i < 40; i++) {
            list.scrollBy(0, 100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // A TreeSet keeps each item id once, so a card reported twice counts once; ten ids means
        // every card from 1 to 10 was reported, including those whose views were reused.
        Set<Integer> seen = new TreeSet<>();
        for (HeadLineMultiItemBo bo : page.exposureUtil.reportExposure()) {
            seen.add(bo.getHeadlineProductBo().itemId);
        }
        assertEquals(seen.toString(), 10, seen.size());
    }

    @Test
    public void theTimeLineFooterKeepsItsNoMoreDataTextWhenARefreshEnds() {
        // A bare Activity hosts the layout, so only SmartRefreshLayout and the footer take part.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(host);
        TimeLineRefreshFooter footer = new TimeLineRefreshFooter(host);
        layout.setRefreshFooter(footer);
        host.setContentView(layout);
        layout.setNoMoreData(true);

        // A pull-down refresh runs and ends; the layout returns to None.
        layout.autoRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        layout.finishRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(RefreshState.None, layout.getState());
        // After the refresh has ended, the footer still shows the no-more-data text.
        assertEquals(TimeLineRefreshFooter.noMoreDataText, footer.footerText.getText().toString());
    }
}
