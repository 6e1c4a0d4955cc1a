package com.obleto.prirarix.item.view.classifytwostage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.iservice.ItemModuleServiceImpl;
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

/** J5: the web page's "categoryCheckMore" opens the category tabs; the chosen tab lists its goods from the server. */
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

        // The page's tab data as "categoryCheckMore" hands it to the item service; the tab with
        // id 0 is the kind the screen leaves out.
        new ItemModuleServiceImpl().setClassifyTabs("[{\"tabId\":0,\"tabName\":\"All\"},"
                + "{\"tabId\":31,\"tabName\":\"Kitchen\"},{\"tabId\":32,\"tabName\":\"Study\"}]");
        // The route /item/classify/tabHome waits in src/pending/java with the item route group;
        // the screen is opened with the extras ACTLaunch.openClassifyTabFrom gives the route.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyTwoStageHome.class)
                .putExtra("dataType", 1).putExtra("tabId", 31).putExtra("moduleName", "Home")
                .putExtra("from", "fromWeb");
        ClassifyTwoStageHome screen = Robolectric.buildActivity(ClassifyTwoStageHome.class, intent).setup().get();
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
}
