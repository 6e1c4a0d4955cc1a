/*
 * Checks the favourites screen against a local ShopApiServer. The test marks two of three lessons
 * as favourites, opens the lesson home, follows its collection button to ACT_MyCollection through
 * the Intent that the click recorded, and polls until the list holds the two favourites. Setup
 * saves the shop's auth before any screen is built; teardown stops the server so the port is free
 * for the next test.
 */
package com.obleto.prirarix.market.activity.classroom;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obleto.prirarix.market.R;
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

import java.util.concurrent.TimeUnit;

/** My collection lists the lessons the shop marked as favourites on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ACT_MyCollectionTest {
    private final ShopApiServer server = new ShopApiServer();
    private String ticket;

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        ticket = server.openShop();
        AuthVO auth = new AuthVO();
        auth.setTicket(ticket);
        auth.setConsumerId(1);
        BoHelp.getInstance().saveAuth(auth);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theShopsFavouriteLessonsAreListed() throws Exception {
        // addLesson returns the lesson's id, which addFavourite marks for this shop; the middle
        // lesson stays unmarked and must not be listed.
        server.market.addFavourite(ticket, server.market.addLesson("Opening a shop", "first steps"));
        server.market.addLesson("Not kept", "never marked");
        server.market.addFavourite(ticket, server.market.addLesson("Sharing goods", "posters"));

        // The lesson home's collection button opens the screen.
        ACT_LessonHome home = Robolectric.buildActivity(ACT_LessonHome.class).setup().get();
        home.findViewById(R.id.lesson_home_collection).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        ACT_MyCollection screen = Robolectric.buildActivity(ACT_MyCollection.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.yj_market_my_collection_rec);
        // Polls for up to about 5 s until the screen's list holds both favourites.
        for (int i = 0; i < 50 && screen.classList.size() < 2; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        // The favourite that was added last comes first.
        assertEquals("Sharing goods", screen.classList.get(0).getTitle());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
