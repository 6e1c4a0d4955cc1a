/*
 * Opens ACT_SecretBooks the way the app does, through ACTUserLaunch, against a local ShopApiServer
 * on port 18080, and checks the screen's three states. With no invite labels the empty layout
 * shows and the list is gone. With the server stopped, an error message and a retry button show.
 * Once the server is restarted with two labels, tapping retry fills the list with two rows. Before
 * each test an AuthVO holding the ticket from openShop is saved. await polls a condition while
 * advancing the main looper.
 */
package com.obleto.prirarix.community.activity.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.comm.ACTUserLaunch;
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
import java.util.function.BooleanSupplier;

/** The invite tips, reached on their yjcommunity route, list the server's invite labels; with none the empty page shows, with the server down the retry page. */
@RunWith(RobolectricTestRunner.class)
public class SecretBooksTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        // Sets the application's native library directory to its cache directory before any screen
        // is built.
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        AuthVO auth = new AuthVO();
        // The saved auth holds the ticket the running server issued and consumer id 77. It is
        // saved before open() builds a screen.
        auth.setTicket(server.openShop());
        auth.setConsumerId(77);
        BoHelp.getInstance().saveAuth(auth);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theInviteLabelsAreListedAndNoneShowsTheEmptyPage() throws Exception {
        ACT_SecretBooks none = open();
        await(() -> none.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.mSecretRecyclerview.getVisibility());

        // the server down: the retry page says so; once it is back, its retry button lists the labels
        server.stop();
        ACT_SecretBooks books = open();
        // The wait requires the retry text to be shown and non-empty, not merely present.
        // findViewById can return the view before the error page is visible with its text.
        await(() -> {
            TextView shown = books.findViewById(com.obleto.prirarix.community.R.id.loading_again);
            return shown != null && shown.isShown() && shown.getText().length() > 0;
        });
        TextView message = books.findViewById(com.obleto.prirarix.community.R.id.load_error_txt);
        TextView retry = books.findViewById(com.obleto.prirarix.community.R.id.loading_again);
        assertEquals("网络异常", message.getText().toString());
        assertEquals("重新加载", retry.getText().toString());
        assertTrue(message.isShown() && retry.isShown());
        // The same port 18080 is reused, so requests from the screen that already exists reach the
        // restarted server.
        server.start(18080);
        server.community.addInviteLabel(31, "Share a poster", "Send your shop's poster to friends");
        server.community.addInviteLabel(32, "Start a group", "Invite a group to buy together");
        retry.performClick();
        // Two rows are expected, one per added label, with label 31 in the first row.
        await(() -> books.mSecretRecyclerview.getAdapter() != null && books.mSecretRecyclerview.getChildCount() == 2);
        View first = books.mSecretRecyclerview.getChildAt(0);
        assertEquals("Share a poster", ((TextView) first.findViewById(com.obleto.prirarix.community.R.id.tv_faq_item_title)).getText().toString());
    }

    /**
     * Calls the app's own launch method, then takes the intent it started from the application's
     * shadow and builds the activity from that intent. This also checks that the route resolves to
     * ACT_SecretBooks.
     */
    private static ACT_SecretBooks open() {
        ACTUserLaunch.getInstance().openSecretBooks();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ACT_SecretBooks.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(ACT_SecretBooks.class, open).setup().get();
    }

    /**
     * Polls up to 100 rounds, sleeping 100 ms and then running 100 ms of main-looper tasks each
     * round, about ten seconds in all. The sleep lets background threads progress, and idling
     * delivers their callbacks on the main thread. The final assertTrue fails the test if the
     * condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }
}
