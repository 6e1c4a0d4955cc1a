package com.obleto.prirarix.market.activity.messagebox;

import static org.junit.Assert.assertTrue;

import android.app.Application;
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

/** J21: the message box shows the shop's boxes with their latest messages from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MessageBoxActivityTest {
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
    public void theShopsMessageBoxesShowTheirLatestMessages() throws Exception {
        server.market.addMessage(ticket, "activity", "Activities", "Spring sale starts");
        server.market.addMessage(ticket, "activity", "Activities", "Spring sale ends tonight");
        server.market.addMessage(ticket, "system", "System notices", "Your shop was verified");

        // ACTUserLaunch opens it by the route "/market/messagebox/messagelist" of the market group.
        MessageBoxActivity screen = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 50 && !texts.contains("Your shop was verified"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            texts.clear();
            collectTexts(screen.getWindow().getDecorView(), texts);
        }
        assertTrue(texts.toString(), texts.contains("System notices") && texts.contains("Your shop was verified"));
        assertTrue(texts.toString(), texts.contains("Spring sale ends tonight") && !texts.contains("Spring sale starts"));
    }

    private static void collectTexts(View view, List<String> texts) {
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
