package com.obleto.prirarix.item.view.classifytwostage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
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
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The web page's "categoryCheckMore" opens the category tabs; the chosen tab lists its goods from the server. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyTwoStageHomeTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theChosenTabListsItsGoods() throws Exception {
        server.items.addItem(8101, "Rice cooker", 199.0);
        server.items.addItem(8102, "Desk lamp", 59.0);
        server.items.tabItem(31, 8101);
        server.items.tabItem(32, 8102);

        // As a web page's "categoryCheckMore" action opens it: the tab data go to the item
        // service (route /item/itemService), then the route /item/classify/tabHome opens the tabs.
        // The tab with id 0 is the kind the screen leaves out.
        ACTLaunch.getInstance().openItemService("[{\"tabId\":0,\"tabName\":\"All\"},"
                + "{\"tabId\":31,\"tabName\":\"Kitchen\"},{\"tabId\":32,\"tabName\":\"Study\"}]");
        ACTLaunch.getInstance().openClassifyTabFrom(31, 1, "Home", "fromWeb");
        ClassifyTwoStageHome screen = Robolectric.buildActivity(ClassifyTwoStageHome.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals(2, screen.fragments.size());

        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 50 && !texts.contains("Rice cooker"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            View list = screen.fragments.get(0).getView() == null ? null : screen.fragments.get(0).getView().findViewById(R.id.ry);
            texts = list == null ? texts : texts(list);
        }
        assertTrue(texts.toString(), texts.contains("Rice cooker") && !texts.contains("Desk lamp"));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A screen opened on its second tab highlights the first tab again when the user goes back to it. */
    @Test
    public void goingBackToTheFirstTabHighlightsIt() throws Exception {
        // The screen opens on its second tab, as a web page's "categoryCheckMore" asks for.
        ACTLaunch.getInstance().openItemService("[{\"tabId\":31,\"tabName\":\"Kitchen\"},"
                + "{\"tabId\":32,\"tabName\":\"Study\"}]");
        ACTLaunch.getInstance().openClassifyTabFrom(32, 1, "Home", "fromWeb");
        ClassifyTwoStageHome screen = Robolectric.buildActivity(ClassifyTwoStageHome.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals(1, screen.contentPager.getCurrentItem());

        // The user goes back to the first page.
        screen.contentPager.setCurrentItem(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TextView first = (TextView) screen.mTabView.getLayoutView().getChildAt(0);
        TextView second = (TextView) screen.mTabView.getLayoutView().getChildAt(1);
        assertEquals(ContextCompat.getColor(screen, R.color.bg_ffffff), first.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(screen, R.color.c_ffffff_60), second.getCurrentTextColor());
    }
}
