/*
 * Drives ACT_WhoCanLookLive against a local ShopApiServer on port 18080 that serves the live
 * groups. Each test saves a login, seeds groups on the server, and opens the page in
 * partial-visibility mode (isSelectPublic false). The first test waits for the group rows and
 * finishes with none ticked, expecting a toast and an open page. It then ticks the second group
 * and reads the choice back from the result intent. The second test checks that the arrow hides
 * the group list.
 */
package com.obleto.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obleto.found.R;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.live.LiveCanLookBo;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.server.ShopApiServer;
import com.prirarix.yunjicore.utils.CommonTools;
import com.yunjiglobal.binder.UrlBinder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** A live room is opened to some of the groups the server offers. */
@RunWith(RobolectricTestRunner.class)
public class ACT_WhoCanLookLiveTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, bound and freed
     * by startServer and stopServer.
     */
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        // Native library lookups for the test application are pointed at its cache directory.
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        // The discover address, as the app binds it from the global paths it fetches at start.
        UrlBinder.bind(IBaseUrl.class, Map.of("shoppingCircleUrlApp", "http://127.0.0.1:18080/shopcircle/"));
    }

    @After
    public void stopServer() {
        // Frees port 18080 so the next test's startServer can bind it again.
        server.stop();
    }

    @Test
    public void aRoomForSomeGroupsNeedsOneTickedAndHandsItBack() throws Exception {
        AuthVO auth = new AuthVO();
        auth.setTicket(server.openShop());
        auth.setConsumerId(7);
        BoHelp.getInstance().saveAuth(auth);
        // Group ids 1 and 2; the second, "Members", is the one ticked later, so its id 2 is what
        // the result must carry.
        server.found.addLiveGroup(1, "Fans");
        server.found.addLiveGroup(2, "Members");

        // The live room's creator opens this page for partial visibility with nothing chosen yet.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ACT_WhoCanLookLive.class)
                .putExtra("isSelectPublic", false);
        ACT_WhoCanLookLive page = Robolectric.buildActivity(ACT_WhoCanLookLive.class, intent).setup().get();
        RecyclerView groups = page.findViewById(R.id.rv_part);
        // The groups arrive asynchronously. Each round sleeps, runs the main looper for 100 ms,
        // and measures and lays out the list by hand so rows are bound as data comes. It stops at
        // two children or after 50 rounds, about 5 s.
        for (int i = 0; i < 50 && groups.getChildCount() < 2; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // AT_MOST on the height lets the list size itself to its rows within the 1920 limit.
            groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            groups.layout(0, 0, 1080, 1920);
        }
        assertEquals("Members", ((TextView) groups.getChildAt(1).findViewById(R.id.tv_select)).getText().toString());

        page.findViewById(R.id.tv_finish).performClick();
        // Finishing with nothing ticked must be refused with a toast while the page stays open.
        assertEquals("请选择至少一个标签", CommonTools.getCurrentToast().messageView.getText().toString());
        assertFalse(page.isFinishing());

        groups.getChildAt(1).findViewById(R.id.item_layout).performClick();
        // Runs the work the tick posted before finishing is tried again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        page.findViewById(R.id.tv_finish).performClick();

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // With only "Members" ticked, the serializable list holds one entry, whose visible status
        // equals that group's id 2.
        List<LiveCanLookBo> chosen = (List<LiveCanLookBo>) shadowOf(page).getResultIntent().getSerializableExtra("selectedPartList");
        assertEquals(1, chosen.size());
        assertEquals(2, chosen.get(0).getVisibleStatus());
    }

    @Test
    public void theArrowFoldsTheOpenGroupList() throws Exception {
        AuthVO auth = new AuthVO();
        auth.setTicket(server.openShop());
        auth.setConsumerId(7);
        BoHelp.getInstance().saveAuth(auth);
        server.found.addLiveGroup(1, "Fans");

        // Partial visibility opens with the group list unfolded; the arrow beside it folds the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ACT_WhoCanLookLive.class)
                .putExtra("isSelectPublic", false);
        ACT_WhoCanLookLive page = Robolectric.buildActivity(ACT_WhoCanLookLive.class, intent).setup().get();
        RecyclerView groups = page.findViewById(R.id.rv_part);
        // Partial mode opens with the group list already shown.
        assertEquals(View.VISIBLE, groups.getVisibility());

        page.findViewById(R.id.iv_select_part_arrow).performClick();
        // About 1 s of sleeps and looper time lets the fold complete before visibility is checked.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.GONE, groups.getVisibility());
    }
}
