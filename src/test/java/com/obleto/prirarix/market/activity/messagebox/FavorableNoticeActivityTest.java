/*
 * Drives the message box in Robolectric against a ShopApiServer on port 18080, after saving the
 * shop's ticket as the login. The test adds two promotions and an offers message, taps the row of
 * the "Offers" label and builds the notice screen from the intent that tap starts. Both screens
 * fill in later, so each step polls the view tree until the expected text shows or about five
 * seconds pass, sleeping and idling the main looper each round. Two recursive walkers read the
 * tree: one finds a TextView by its text, the other lists every visible text depth-first.
 */
package com.obleto.prirarix.market.activity.messagebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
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

/** The message box's offers box opens the promotion notices of the stand-in server, newest first. */
@RunWith(RobolectricTestRunner.class)
public class FavorableNoticeActivityTest {
    private final ShopApiServer server = new ShopApiServer();
    private String ticket;

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        // Points the application's native library directory at its cache directory before any
        // activity is built.
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        ticket = server.openShop();
        AuthVO auth = new AuthVO();
        auth.setTicket(ticket);
        auth.setConsumerId(1);
        // Saves the ticket that openShop returned as the current login, so the app's requests
        // carry the same ticket the test adds messages under.
        BoHelp.getInstance().saveAuth(auth);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theOffersBoxOfTheMessageBoxOpensThePromotionNotices() throws Exception {
        server.market.addPromotion("Spring sale", "Tea at half price");
        server.market.addPromotion("New member gift", "A coin for your first order");
        // This message gives the box its "Offers" label for the loop below to find; the two
        // promotions above feed the notice list.
        server.market.addMessage(ticket, "popupAndStation", "Offers", "New member gift");

        MessageBoxActivity box = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
        TextView offers = null;
        // Up to 50 rounds of 100 ms sleep plus 100 ms of looper time, ending once the label
        // appears; if it never does, offers stays null and the click below throws.
        for (int i = 0; i < 50 && offers == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            offers = findText(box.getWindow().getDecorView(), "Offers");
        }
        ((View) offers.getParent()).performClick();
        Intent next = shadowOf(box).getNextStartedActivity();
        assertEquals(FavorableNoticeActivity.class.getName(), next.getComponent().getClassName());

        FavorableNoticeActivity notices = Robolectric.buildActivity(FavorableNoticeActivity.class, next).setup().get();
        List<String> texts = new ArrayList<>();
        // Polls until "Spring sale" shows, since it is expected to be the later of the two entries
        // in the list.
        for (int i = 0; i < 50 && !texts.contains("Spring sale"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            texts.clear();
            collectTexts(notices.getWindow().getDecorView(), texts);
        }
        assertTrue(texts.toString(), texts.contains("New member gift") && texts.contains("Spring sale"));
        // "New member gift" was added second, so newest first puts it at a lower index than
        // "Spring sale".
        assertTrue(texts.toString(), texts.indexOf("New member gift") < texts.indexOf("Spring sale"));
    }

    private static TextView findText(View view, String text) {
        // contentEquals compares with the CharSequence itself, so text that is not a String still
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not visible is skipped with its whole subtree, so only texts shown on
        // screen are collected.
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
