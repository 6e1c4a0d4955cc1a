/*
 * Marks the shop as allowed to shoot longer videos on a local ShopApiServer, then opens
 * TCVideoRecordActivity the way startForResult launches it from a host activity. The
 * text_click_shot label becomes visible only after the screen gets the server's answer, so the
 * test polls the label's visibility before checking its exact text.
 */
package com.obleto.record.videorecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obleto.found.R;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.yunjiglobal.binder.UrlBinder;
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

import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The record screen asks the server whether the shop may shoot the longer videos. */
@RunWith(RobolectricTestRunner.class)
public class TCVideoRecordActivityTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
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
    public void aShopAllowedLongerVideosGetsTheNinetySecondMode() throws Exception {
        String ticket = server.openShop();
        // The permission is keyed by ticket, so the same ticket has to be saved as the app's auth
        // below.
        server.found.allowLongVideos(ticket);
        AuthVO auth = new AuthVO();
        auth.setTicket(ticket);
        auth.setConsumerId(7);
        BoHelp.getInstance().saveAuth(auth);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TCVideoRecordActivity.startForResult(host, 1);
        Intent started = shadowOf(host).getNextStartedActivity();
        TCVideoRecordActivity record = Robolectric.buildActivity(TCVideoRecordActivity.class, started).setup().get();

        TextView clickShot = record.findViewById(R.id.text_click_shot);
        // At most 50 rounds of 100 ms sleep plus 100 ms of looper idling, about 5 s, half the wait
        // of the other tests' await helpers.
        for (int i = 0; i < 50 && clickShot.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.VISIBLE, clickShot.getVisibility());
        // An exact text match, so any change to the label's wording breaks this assertion.
        assertEquals("拍90秒", clickShot.getText().toString());
    }
}
