package com.obleto.live.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obleto.found.R;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Auth;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.server.LiveRoutes;
import com.obleto.prirarix.server.ShopApiServer;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.YJToast;
import com.yunjiglobal.binder.UrlBinder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The viewer's side: a viewer enters an anchor's live room, sees the anchor and the goods count, and talks in the room.
 * The Tencent IM SDK's engine is native (Android builds only): Robolectric instruments its package, so its native calls do
 * nothing and the room runs without an IM connection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.imsdk")
public class ACT_LivePlayTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        UrlBinder.bind(IBaseUrl.class, Map.of("shoppingCircleUrlApp", "http://127.0.0.1:18080/shopcircle/"));
        // The room's hearts float without end: frames come as the test moves the clock, not at once.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aViewerSeesTheAnchorAndTheGoodsAndTalks() throws Exception {
        int anchorShop = server.shopOf(server.openShop());
        server.live.addLive(anchorShop, 601, LiveRoutes.LIVING, "春茶开箱", System.currentTimeMillis() - 600_000L, 4);
        String ticket = server.openShop();
        AuthVO auth = new AuthVO();
        auth.setTicket(ticket);
        auth.setConsumerId(server.shopOf(ticket));
        auth.setAppCont(Auth.VIP.getAppCont());
        BoHelp.getInstance().saveAuth(auth);

        // The viewer enters the room as the app does: ACTLaunch goes through the route "/live/live_play".
        Application app = RuntimeEnvironment.getApplication();
        ACTLaunch.getInstance().openLivePlayWithMute(app, 601, anchorShop, 5, 0, false);
        Intent route = shadowOf(app).getNextStartedActivity();
        ACT_LivePlay play = Robolectric.buildActivity(ACT_LivePlay.class, route).setup().get();
        awaitText(play, R.id.tv_live_name, "店主" + anchorShop);
        awaitText(play, R.id.item_count_text, "4");

        // An empty message is refused and the room's list keeps its rows; a message is added to it.
        RecyclerView.Adapter<?> messages = ((RecyclerView) play.findViewById(R.id.recyclerView)).getAdapter();
        int rows = messages.getItemCount();
        play.findViewById(R.id.rl_talk).performClick();
        play.findViewById(R.id.btn_confrim).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        YJToast toast = CommonTools.getCurrentToast();
        assertEquals("输入内容不能为空!", toast.messageView.getText().toString());
        assertEquals(rows, messages.getItemCount());
        ((EditText) play.findViewById(R.id.et_input_message)).setText("这茶怎么泡");
        play.findViewById(R.id.btn_confrim).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(rows + 1, messages.getItemCount());
    }

    private static void awaitText(ACT_LivePlay play, int id, String text) throws InterruptedException {
        TextView view = null;
        for (int i = 0; i < 80 && (view == null || !text.contentEquals(view.getText())); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            view = play.findViewById(id);
        }
        assertEquals(text, view.getText().toString());
    }
}
