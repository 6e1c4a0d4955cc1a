/*
 * Opens AnchorTaskCenterActivity against a local ShopApiServer that holds one brand task. It polls
 * until the task's title and brand appear among the visible texts. Then it taps the task's row and
 * checks that TaskDetailActivity is requested with the task's id. collectTexts gathers the text of
 * every visible TextView under the window, so the check needs no view ids.
 */
package com.obleto.live.activity;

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

/** An anchor's task centre lists a brand's live task, and the task opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class AnchorTaskCenterActivityTest {
    /**
     * JUnit makes a new test instance for each test, so this server is started and stopped around
     * each one on port 18080.
     */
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
    public void theTaskCentreListsTheTasksAndOpensOne() throws Exception {
        AuthVO auth = new AuthVO();
        auth.setTicket(server.openShop());
        auth.setConsumerId(7);
        BoHelp.getInstance().saveAuth(auth);
        long now = System.currentTimeMillis();
        // Task 31 starts 3,600,000 ms (1 h) from now and ends 7,200,000 ms (2 h) from now; "Tea
        // House" is the brand text the list must show.
        server.found.addAnchorTask(31, "Sell 50 teapots live", "Tea House", now + 3_600_000L, now + 7_200_000L,
                "teapots sold", 50, "traffic support");

        // Opened as ACTLaunch.openAnchorTaskCenter(false) opens its route "/found/anchor_task_center".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnchorTaskCenterActivity.class);
        // The extra set as the route sets it, false here.
        intent.putExtra("locationTaskApplySuccessTab", false);
        AnchorTaskCenterActivity centre = Robolectric.buildActivity(AnchorTaskCenterActivity.class, intent).setup().get();
        List<String> texts = new ArrayList<>();
        // Polls up to 50 rounds of 100 ms, rebuilding the text list each time, until the brand
        // name appears.
        for (int i = 0; i < 50 && !texts.contains("Tea House"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            texts.clear();
            collectTexts(centre.getWindow().getDecorView(), texts);
        }
        // Both the task title and the brand must be on screen at once.
        assertTrue(texts.toString(), texts.contains("Sell 50 teapots live") && texts.contains("Tea House"));

        RecyclerView list = centre.findViewById(com.obleto.found.R.id.recyclerView);
        // Row 0 is the banner header; row 1 is the first task.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The click only records the started intent, so its target and task_id are read from it; 0
        // is the default if the extra is absent, which cannot match 31.
        Intent detail = shadowOf(centre).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(31, detail.getIntExtra("task_id", 0));
    }

    /**
     * Hidden views are skipped along with all their children; visible TextViews are added in tree
     * order.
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
