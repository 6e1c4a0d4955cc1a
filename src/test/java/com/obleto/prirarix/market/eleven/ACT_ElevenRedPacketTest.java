package com.obleto.prirarix.market.eleven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The red-packet rain: the packets caught earn the shop coupons on the stand-in server; catching none earns none. */
@RunWith(RobolectricTestRunner.class)
public class ACT_ElevenRedPacketTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        AuthVO auth = new AuthVO();
        auth.setTicket(server.openShop());
        auth.setConsumerId(1);
        BoHelp.getInstance().saveAuth(auth);
        // a coupon worth 10 for every 2 packets caught, at most 3
        server.market.setRedRain(2, 10, 99, 3);
        // the packets fall frame by frame as the test moves the clock, not all at once
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void thePacketsCaughtEarnCoupons() throws Exception {
        ActivityController<ACT_ElevenRedPacket> first = rain();
        ACT_ElevenRedPacket caught = play(first.get(), true);
        assertEquals(4, caught.tapCount);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(caught.winDialog != null && shown.isShowing());
        List<String> texts = new ArrayList<>();
        collectTexts(shown.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("2") && texts.contains("20"));
        first.pause().stop().destroy();

        // a rain where nothing is caught ends without coupons
        ACT_ElevenRedPacket missed = play(rain().get(), false);
        assertNull(missed.winDialog);
        assertTrue(missed.loseDialog != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /** A selection page starts a rain of 4 packets over 2 seconds; a second tap before it opens starts no second rain. */
    private static ActivityController<ACT_ElevenRedPacket> rain() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ACT_ElevenRedPacket.launch(host, 2, 4, 0);
        ACT_ElevenRedPacket.launch(host, 2, 4, 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertNull(shadowOf(host).getNextStartedActivity());
        return Robolectric.buildActivity(ACT_ElevenRedPacket.class, open).setup();
    }

    /** Lets the rain fall (tapping every packet that falls, if asked) until its result shows. */
    private static ACT_ElevenRedPacket play(ACT_ElevenRedPacket rain, boolean tap) throws InterruptedException {
        for (int i = 0; i < 600 && rain.winDialog == null && rain.loseDialog == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
            for (int c = 0; tap && c < rain.mRedPacketView.getChildCount(); c++) {
                View packet = rain.mRedPacketView.getChildAt(c);
                if (packet.hasOnClickListeners()) {
                    packet.performClick();
                }
            }
        }
        return rain;
    }

    private static void collectTexts(View view, List<String> texts) {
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
