/*
 * Drives the background music chooser against a local ShopApiServer on port 18080. The Before step
 * starts the server and binds IBaseUrl's discover address to it, and the After step stops it. The
 * test seeds two songs, reaches ACT_ChooseBGM the way the record screen's music button opens it,
 * and reads the chooser only through the visible rows of SearchBgmFragment's RecyclerView, via
 * shownList, shownMusic and emptyShown. Rows fill from network responses, so every check goes
 * through await, which idles the main looper between polls. The final steps download one song's
 * bytes and compare them with the file named in the chooser's result intent.
 */
package com.obleto.record.videoeditor.bgm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obleto.found.R;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.server.ShopApiServer;
import com.obleto.record.videorecord.TCVideoRecordActivity;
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
import java.util.function.BooleanSupplier;

/**
 * The record screen's music button opens the music chooser, which lists the server's music
 * and, searched for a word, shows the music whose title holds it; an empty search word lists all
 * of it again. A tapped song's sound downloads from the server and, used, goes back to the record screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ACT_ChooseBGMTest {
    /**
     * JUnit creates a new test instance per test, so each test gets its own server object, started
     * in Before and stopped in After.
     */
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        // The port must match the bound discover address and the music URLs passed to addMusic;
        // changing one means changing all three.
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        // The discover address, as the app binds it from the global paths it fetches at start.
        UrlBinder.bind(IBaseUrl.class, Map.of("shoppingCircleUrlApp", "http://127.0.0.1:18080/shopcircle/"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theChooserListsTheServersMusicAndSearchesItByWord() throws Exception {
        // openShop returns the ticket the server knows; saving it as the auth ticket ties the
        // app's session to that shop.
        String ticket = server.openShop();
        AuthVO auth = new AuthVO();
        auth.setTicket(ticket);
        auth.setConsumerId(7);
        BoHelp.getInstance().saveAuth(auth);
        server.app.addMusic(5, "Summer Rain", "Lin", "http://127.0.0.1:18080/music/5.mp3");
        server.app.addMusic(6, "Winter Sun", "Ho", "http://127.0.0.1:18080/music/6.mp3");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TCVideoRecordActivity.startForResult(host, 1);
        TCVideoRecordActivity record = Robolectric.buildActivity(TCVideoRecordActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        record.findViewById(R.id.btn_music_pannel).performClick();
        // The record screen was started for result with request code 1 from a plain host activity.
        // The music button's click leaves the chooser's intent on the record activity's shadow.
        Intent chooser = shadowOf(record).getNextStartedActivity();
        ACT_ChooseBGM page = Robolectric.buildActivity(ACT_ChooseBGM.class, chooser).setup().get();

        // List equality compares order too, so the server's order, Summer Rain before Winter Sun,
        // is part of the expectation.
        await(() -> List.of("Summer Rain", "Winter Sun").equals(shownMusic(page)));

        EditText word = page.findViewById(R.id.search_edit);
        word.setText("rain");
        page.findViewById(R.id.seach_tv).performClick();
        // Lowercase "rain" still selects "Summer Rain", so the search match is not case-sensitive.
        await(() -> List.of("Summer Rain").equals(shownMusic(page)));

        // A word no music holds finds nothing; cleared, the search lists all the music again.
        word.setText("zzz");
        page.findViewById(R.id.seach_tv).performClick();
        // An empty result has to show both no name rows and a row with the load_empty text.
        await(() -> shownMusic(page).isEmpty() && emptyShown(page));
        page.findViewById(R.id.dele_iv).performClick();
        // Idling applies the cleared field before the search click, and the check below confirms
        // the field is empty.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.seach_tv).performClick();
        await(() -> List.of("Summer Rain", "Winter Sun").equals(shownMusic(page)));
        assertEquals("", word.getText().toString());

        // Tapping a song downloads its sound from the server; using it hands the downloaded file back to the record screen.
        byte[] sound = "ID3 summer rain".getBytes();
        // Registers the bytes the server will serve as song 5's sound.
        server.app.recordMusic(5, sound);
        SearchBgmFragment list = (SearchBgmFragment) shownList(page);
        RecyclerView rows = list.getView().findViewById(R.id.sec_recyle);
        // Row 0 is Summer Rain because the cleared search restored the full list in server order.
        rows.getChildAt(0).performClick();
        // Waits for the first entry's status field to become 3 before pressing its use button.
        await(() -> list.bgmList.get(0).status == 3);
        rows.getChildAt(0).findViewById(R.id.btn_use_music).performClick();
        Intent chosen = shadowOf(page).getResultIntent();
        assertTrue(page.isFinishing());
        assertEquals(5, chosen.getIntExtra("bgm_id", 0));
        // The file at bgm_path must hold exactly the bytes the server served, so the chooser wrote
        // the download unaltered.
        assertArrayEquals(sound, java.nio.file.Files.readAllBytes(new java.io.File(chosen.getStringExtra("bgm_path")).toPath()));
    }

    /**
     * Returns the first SearchBgmFragment whose view exists, or null if there is none. The
     * exact-class check means a subclass would not match.
     */
    private static Fragment shownList(ACT_ChooseBGM page) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == SearchBgmFragment.class && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }

    /** The music names the recommended page's list shows. */
    private static List<String> shownMusic(ACT_ChooseBGM page) {
        List<String> names = new ArrayList<>();
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == SearchBgmFragment.class && fragment.getView() != null) {
                RecyclerView list = fragment.getView().findViewById(R.id.sec_recyle);
                for (int i = 0; i < list.getChildCount(); i++) {
                    // Rows without a bgm_tv_name view, such as the empty-text row, are skipped, so
                    // an empty result gives an empty list.
                    TextView name = list.getChildAt(i).findViewById(R.id.bgm_tv_name);
                    if (name != null) {
                        names.add(name.getText().toString());
                    }
                }
            }
        }
        return names;
    }

    /** Whether the recommended page's list shows its empty text (no music found). */
    private static boolean emptyShown(ACT_ChooseBGM page) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == SearchBgmFragment.class && fragment.getView() != null) {
                RecyclerView list = fragment.getView().findViewById(R.id.sec_recyle);
                for (int i = 0; i < list.getChildCount(); i++) {
                    // Searches each row's whole view tree for the load_empty string rather than a
                    // fixed view id.
                    if (hasText(list.getChildAt(i), page.getString(R.string.load_empty))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Depth-first search. contentEquals compares the CharSequence's characters, so styled text
     * still matches the plain string.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * At most 100 rounds, about 10 s. The final assertion evaluates the condition again, so a
     * condition that turns true in the last round still passes.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }
}
