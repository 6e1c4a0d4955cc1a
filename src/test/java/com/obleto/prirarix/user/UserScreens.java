package com.obleto.prirarix.user;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.server.ShopApiServer;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;
import com.prirarix.utils.GsonUtils;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the user module's screen tests share: the stand-in server's start, a signed-in member, taps and waits. */
public final class UserScreens {
    private UserScreens() {
    }

    public static void start(ShopApiServer server) throws Exception {
        server.start(18080);
        // The device's folder of native libraries, which SoLoader lists; the JVM host has none.
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
    }

    /** Opens a shop on the server and keeps its ticket as the app does after a member's log-in; returns the ticket. */
    public static String signIn(ShopApiServer server) {
        String ticket = server.openShop();
        VipLoginResultEntity member = GsonUtils.fromJson("{\"isAppUser\":2,\"consumer\":{\"consumerId\":1,\"phone\":\"13800138000\",\"ticket\":\"" + ticket + "\"}}",
                VipLoginResultEntity.class);
        BoHelp.getInstance().saveAuth(member);
        return ticket;
    }

    /** The screen the app's last navigation started (its route or launch method), built from that intent. */
    public static <T extends Activity> T started(Class<T> screen) {
        Intent open = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Assert.assertEquals(screen.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(screen, open).setup().get();
    }

    /** A tap, then the main looper runs (ButterKnife takes one tap per frame). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The shown rows and buttons a user taps (a click listener) that have no height, or no word where they are no icon: their id names. */
    public static List<String> tappedRowsUnseen(View view) {
        List<String> unseen = new ArrayList<>();
        if (!view.isShown()) {
            return unseen;
        }
        if (view.hasOnClickListeners() && (view.getHeight() == 0 || !(view instanceof ImageView) && words(view).isEmpty())) {
            unseen.add(view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unseen.addAll(tappedRowsUnseen(((ViewGroup) view).getChildAt(i)));
            }
        }
        return unseen;
    }

    /** The words a view shows, in it and the views it holds. */
    public static String words(View view) {
        if (!view.isShown()) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder words = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                words.append(words(((ViewGroup) view).getChildAt(i)));
            }
        }
        return words.toString();
    }

    /** Runs the main looper while the app's requests go to the server, up to 10 s. */
    public static boolean await(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return done.getAsBoolean();
    }
}
