/*
 * Robolectric tests of the discover search page against an in-process ShopApiServer that holds two
 * users. One test opens the page through ACTLaunch and taps search with an empty field, expecting
 * no results pager. It then searches a word and expects only the user whose name holds it. The
 * other starts the page with a word already given and expects the same result without a tap.
 * waitForTexts idles the main looper and rescans the visible TextViews for up to about a hundred
 * rounds, and collectTexts gathers them from the view tree.
 */
package com.obleto.found.ui.foundsearch;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obleto.found.R;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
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

/**
 * The discover search (ACTLaunch.openFoundSearch, route /found/foun_search) ignores an empty
 * word and, for a searched word, shows the server's users whose names hold it.
 */
@RunWith(RobolectricTestRunner.class)
public class ACT_SearchTrunkTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        // nativeLibraryDir is pointed at the cache folder, a directory that exists under
        // Robolectric.
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        UrlBinder.bind(IBaseUrl.class, Map.of("shoppingCircleUrlApp", "http://127.0.0.1:18080/shopcircle/"));
        AuthVO auth = new AuthVO();
        // The ticket comes from the running server, so it matches the shop the server opened.
        auth.setTicket(server.openShop());
        auth.setConsumerId(7);
        BoHelp.getInstance().saveAuth(auth);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aSearchedWordShowsTheUsersNamedByIt() throws Exception {
        // "ann" is a substring of Joanna but not of Bob, so only Joanna should match.
        server.found.addUser(21, "Joanna", 3);
        server.found.addUser(22, "Bob", 5);

        // openFoundSearch starts the page through the application; the queued Intent is read back
        // so the page gets whatever extras the launcher sets.
        ACTLaunch.getInstance().openFoundSearch();
        ACT_SearchTrunk page = Robolectric.buildActivity(ACT_SearchTrunk.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        page.findViewById(R.id.seach_tv).performClick();
        // Without a time argument this runs only what is already due on the main looper.
        ShadowLooper.idleMainLooper();
        // After an empty search, the results pager must not be in the view tree.
        assertNull(page.findViewById(R.id.search_vp));

        EditText word = page.findViewById(R.id.search_edit);
        word.setText("ann");
        page.findViewById(R.id.seach_tv).performClick();
        List<String> texts = waitForTexts(page, "Joanna");
        assertTrue(texts.toString(), texts.contains("Joanna") && !texts.contains("Bob"));
    }

    @Test
    public void aWordGivenAtTheStartIsSearchedAtOnce() throws Exception {
        server.found.addUser(21, "Joanna", 3);
        server.found.addUser(22, "Bob", 5);

        // A hot word opens the search with its word (HotSearchListAdapter), from a screen other than the search.
        android.app.Activity hotWords = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The page is started from a plain activity; its queued Intent carries the word, and the
        // search runs without a tap.
        ACT_SearchTrunk.launchWithKeyword(hotWords, -1, "ann");
        ACT_SearchTrunk page = Robolectric.buildActivity(ACT_SearchTrunk.class,
                shadowOf(hotWords).getNextStartedActivity()).setup().get();

        List<String> texts = waitForTexts(page, "Joanna");
        assertTrue(texts.toString(), texts.contains("Joanna") && !texts.contains("Bob"));
    }

    private static List<String> waitForTexts(android.app.Activity activity, String... wanted) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        // Up to 100 rounds of a 100 ms sleep plus 100 ms of looper time; the list is rebuilt each
        // round, so only the current screen counts.
        for (int i = 0; i < 100 && !texts.containsAll(List.of(wanted)); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            texts.clear();
            collectTexts(activity.getWindow().getDecorView(), texts);
        }
        return texts;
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
