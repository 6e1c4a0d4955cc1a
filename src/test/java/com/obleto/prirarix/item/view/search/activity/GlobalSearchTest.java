/*
 * Checks the global search screen against a shop server the test starts and stops around each
 * test: it seeds three goods, then opens the screen twice through the app's launcher, each time
 * building the activity from the intent the launcher recorded. Results arrive asynchronously, so
 * waitFor alternates real sleeps with runs of the main looper until the list has rows. Then texts
 * lays the list out and collect walks its view tree for the text of every TextView.
 */
package com.obleto.prirarix.item.view.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/** Searching a word lists the server's goods whose names hold it; an empty word searches nothing. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        // Each test starts the server on port 18080, and stopServer frees that port after the
        // test, so the next test can start on it again.
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        // Points the app's native library directory at its cache directory, a path that exists in
        // the test environment, before any screen is built.
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aWordListsTheMatchingGoodsAndAnEmptyWordSearchesNothing() throws Exception {
        server.items.addItem(9001, "Wool scarf", 59.0);
        server.items.addItem(9002, "Wool socks", 19.0);
        server.items.addItem(9003, "Desk lamp", 89.0);

        // As a web page's "jumpSearchPage" opens it: ACTLaunch.openGlobalSearchContent, route /item/globalSearch.
        Application app = RuntimeEnvironment.getApplication();
        // The lowercase word still has to match names spelled "Wool", as the assertion below
        // requires.
        ACTLaunch.getInstance().openGlobalSearchContent("wool", "");
        // getNextStartedActivity takes the intent the launcher just recorded, so the built
        // activity receives its extras.
        GlobalSearchActivity search = Robolectric.buildActivity(GlobalSearchActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView results = search.findViewById(R.id.result_rv);
        waitFor(() -> results.getAdapter().getItemCount() > 0);
        // Without the measure and layout done inside texts, the RecyclerView would have no child
        // rows for collect to read.
        List<String> texts = texts(results);
        assertTrue(texts.toString(), texts.contains("Wool scarf") && texts.contains("Wool socks") && !texts.contains("Desk lamp"));

        // As the selection list's search icon opens it: ACTLaunch.openGlobalSearch, no word.
        ACTLaunch.getInstance().openGlobalSearch();
        GlobalSearchActivity empty = Robolectric.buildActivity(GlobalSearchActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The screen was opened without a word, so pressing search has nothing to send; searchWord
        // staying null shows no search ran.
        empty.searchByButton();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(null, empty.searchWord);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 100 ms of real time, so the server thread can answer, then runs
        // main-looper tasks due within 100 ms. After 50 rounds it returns without failing, and the
        // caller's assertion reports instead.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        collect(view, texts);
        return texts;
    }

    /**
     * Collects texts depth-first in child order, including subclasses of TextView such as buttons.
     */
    private static void collect(View view, List<String> texts) {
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
