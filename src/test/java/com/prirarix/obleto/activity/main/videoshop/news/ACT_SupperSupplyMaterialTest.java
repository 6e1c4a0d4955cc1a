/*
 * Tests the supply video channel and two video detail screens against a local ShopApiServer. Setup
 * binds IBaseUrl's "yunjiysapp" base to the server's address. One test seeds two supply videos,
 * waits until both titles show, taps the first row and checks that the detail lays out that video
 * and closes on back. The other opens VideoListDetail through ACTLaunch and waits on the adapter's
 * data rather than on the screen. Both checks on the video pager go through assertRowsShow.
 */
package com.prirarix.obleto.activity.main.videoshop.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.server.ShopApiServer;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.videoshop.VideoListDetail;
import com.prirarix.obleto.activity.main.videoshop.VideoPlayerAdapter;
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

/** The supply channel lists the videos the server holds, and a tapped one opens their video detail. */
@RunWith(RobolectricTestRunner.class)
public class ACT_SupperSupplyMaterialTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        // The app's address, as the app binds it from the global paths it fetches at start.
        UrlBinder.bind(IBaseUrl.class, Map.of("yunjiysapp", "http://127.0.0.1:18080/yunjiysapp/app/"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theChannelListsTheServersVideos() throws Exception {
        AuthVO auth = new AuthVO();
        auth.setTicket(server.openShop());
        auth.setConsumerId(7);
        BoHelp.getInstance().saveAuth(auth);
        server.found.addSupplyVideo("Picking tea at dawn", "green tea", 12.5);
        server.found.addSupplyVideo("Brewing in clay", "teapot", 88);

        // Opened as its route "/VideoShopModule/superSupplyVideoList" opens it.
        ACT_SupperSupplyMaterial page = Robolectric.buildActivity(ACT_SupperSupplyMaterial.class,
                new Intent(RuntimeEnvironment.getApplication(), ACT_SupperSupplyMaterial.class)).setup().get();
        List<String> texts = new ArrayList<>();
        // The test waits for the second title and then asserts both, so the first must already be
        // there by then.
        for (int i = 0; i < 50 && !texts.contains("Brewing in clay"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            texts.clear();
            collectTexts(page.getWindow().getDecorView(), texts);
        }
        assertTrue(texts.toString(), texts.contains("Picking tea at dawn") && texts.contains("Brewing in clay"));

        // A tapped video opens the supply video detail (ACTLaunch.openSuperSupplyVideo), whose back button closes it.
        RecyclerView list = find(page.getWindow().getDecorView(), RecyclerView.class);
        // Child 0 is the first row on screen; the detail check below expects it to be "Picking tea
        // at dawn".
        list.getChildAt(0).performClick();
        Act_VideoDetail2023 detail = Robolectric.buildActivity(Act_VideoDetail2023.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Its pages are laid out: the tapped video fills the first page with its item and words.
        assertRowsShow(detail, "Picking tea at dawn", "green tea");
        // back_btn is looked up inside the head bar view, so the button that gets clicked is the
        // one in that bar.
        detail.findViewById(R.id.hvideo_headBarView).findViewById(R.id.back_btn).performClick();
        // isFinishing is already true right after the tap, so the back button calls finish
        // directly.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aVideoListLinkOpensTheShopsVideos() throws Exception {
        String ticket = server.openShop();
        AuthVO auth = new AuthVO();
        auth.setTicket(ticket);
        auth.setShopId(server.shopOf(ticket));
        auth.setConsumerId(7);
        BoHelp.getInstance().saveAuth(auth);
        server.app.addShopVideo(ticket, 9001, "Spring green tea", 35.0, "http://127.0.0.1:18080/video/1.mp4");
        server.app.addShopVideo(ticket, 9002, "Autumn oolong", 48.0, "http://127.0.0.1:18080/video/2.mp4");

        // As a web page's video-list link opens it at the shop's first video: ACTLaunch.openVideoListDetail, route /v2/videoListDetail.
        ACTLaunch.getInstance().openVideoListDetail("1");
        VideoListDetail detail = Robolectric.buildActivity(VideoListDetail.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The video list fills in asynchronously, so the loop below polls the adapter's data list
        // directly.
        VideoPlayerAdapter videos = (VideoPlayerAdapter) ((RecyclerView) detail.findViewById(R.id.list_item_recycler)).getAdapter();
        for (int i = 0; i < 50 && videos.getDataList().size() < 2; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // The list holds the shop's videos, the one it was opened at first.
        assertEquals(2, videos.getDataList().size());
        assertEquals("Spring green tea", videos.getDataList().get(0).getItemName());
        assertEquals("Autumn oolong", videos.getDataList().get(1).getItemName());
        assertRowsShow(detail, "Spring green tea");
    }

    /** The video pager's first row is laid out with height and shows these words. */
    private static void assertRowsShow(android.app.Activity page, String... words) throws InterruptedException {
        RecyclerView rows = page.findViewById(R.id.list_item_recycler);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 50 && !(rows.getChildCount() > 0 && rows.getChildAt(0).getHeight() > 0 && texts.containsAll(List.of(words))); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            texts.clear();
            collectTexts(rows, texts);
        }
        assertTrue("rows: " + rows.getChildCount() + " " + texts, rows.getChildCount() > 0 && texts.containsAll(List.of(words)));
        // The first row's height equals the pager's height, so each video takes up a whole page.
        assertEquals(rows.getHeight(), rows.getChildAt(0).getHeight());
    }

    /**
     * Pre-order depth-first search: returns the view itself if it matches, otherwise the first
     * match among its children in order, and null if the subtree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects the text of every visible TextView depth-first and skips any subtree that is not
     * VISIBLE.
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
