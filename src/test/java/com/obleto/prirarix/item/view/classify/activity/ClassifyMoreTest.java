/*
 * Robolectric tests drive two category screens against a local ShopApiServer on port 18080. Each
 * test seeds categories and brands, opens the screen the way the app routes to it, then polls the
 * main looper until the server's data is laid out. The texts and collect helpers measure a view at
 * a fixed 1080 by 1920 size and gather the text of every visible TextView beneath it. The selected
 * helper reads a row's text color.
 */
package com.obleto.prirarix.item.view.classify.activity;

import com.obleto.prirarix.personalized.comm.ACTLaunch;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obleto.prirarix.item.R;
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

/** The brand categories page shows the server's categories as tabs and the chosen category's brands; the category list page lists them and marks the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyMoreTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own server,
     * started before it and stopped after it.
     */
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        // Points the native library directory at the app's cache path, a directory that exists
        // under Robolectric.
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aCategoryListsItsBrands() throws Exception {
        server.items.addBrandCategory(11, "Kitchen");
        server.items.addBrandCategory(12, "Outdoor");
        // Brand 501 belongs to category 11 and brand 502 to category 12, so opening category 11
        // must show Acme Pans and not Trail Co, while both categories still appear as tabs.
        server.items.addBrand(501, "Acme Pans", 11);
        server.items.addBrand(502, "Trail Co", 12);
        server.items.addItem(7101, "Frying pan", 39.0);
        server.items.brandItem(7101, 501);

        // As the brand house opens it: ACTLaunch.openClassifyMore, route /item/classifyMore.
        ACTLaunch.getInstance().openClassifyMore(11);
        // Builds the activity from the intent the launch call just started, so it receives the
        // same extras the route put in.
        ClassifyMoreActivity screen = Robolectric.buildActivity(ClassifyMoreActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        List<String> texts = new ArrayList<>();
        // Each pass sleeps 100 ms for the server's reply, then runs main-looper work due in the
        // next 100 ms. The loop makes at most 50 passes, about 5 s of sleep, and stops early once
        // the brand is seen.
        for (int i = 0; i < 50 && !texts.contains("Acme Pans"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The loading view stands in for the brands until they arrive.
            if (screen.findViewById(R.id.classify_container_fl) != null) {
                texts = texts(screen.findViewById(R.id.classify_container_fl));
            }
        }
        // The message prints the collected texts, so a failure shows what the screen did display.
        assertTrue(texts.toString(), texts.contains("Kitchen") && texts.contains("Outdoor") && texts.contains("Acme Pans") && !texts.contains("Trail Co"));
    }

    @Test
    public void theCategoryListMarksTheTappedCategory() throws Exception {
        server.items.addBrandCategory(11, "Kitchen");
        server.items.addBrandCategory(12, "Outdoor");

        // As a router link opens it: route /item/classfiy.
        ARouter.getInstance().build("/item/classfiy").navigation();
        ACT_Classfiy screen = Robolectric.buildActivity(ACT_Classfiy.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.listview);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 50 && !texts.contains("Outdoor"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            texts = texts(list);
        }
        // Using equals also checks the order and that the rows hold no other visible text.
        assertTrue(texts.toString(), texts.equals(List.of("Kitchen", "Outdoor")));
        // Before any tap, the first row starts out selected.
        assertTrue(selected(list, 0) && !selected(list, 1));

        // Row index 1 is Outdoor, the second category seeded.
        list.getChildAt(1).findViewById(R.id.item_container).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The result is unused; the measure and layout pass makes the list redraw its rows with
        // the new selection before the colors are read.
        texts(list);
        assertTrue(!selected(list, 0) && selected(list, 1));
    }

    /** Whether the row shows the selected look (the red text ClassAdapter gives it). */
    private static boolean selected(ListView list, int row) {
        // getChildAt counts only laid-out children, so the row must have been laid out by texts
        // first.
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_name)).getCurrentTextColor()
                == list.getContext().getColor(R.color.text_F10D3B);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // An exact measure and a layout make adapter-backed lists such as ListView create their
        // row views, which collect then walks.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all its children, so hidden loading
        // or empty views add no text.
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
