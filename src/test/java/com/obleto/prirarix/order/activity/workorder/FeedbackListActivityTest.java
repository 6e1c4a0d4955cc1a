package com.obleto.prirarix.order.activity.workorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Auth;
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

/** J16: the shop's feedback lists with the service desk's answer, and its detail opens its progress. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackListActivityTest {
    private final ShopApiServer server = new ShopApiServer();
    private String ticket;

    @Before
    public void signIn() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        ticket = server.openShop();
        AuthVO auth = new AuthVO();
        auth.setTicket(ticket);
        auth.setConsumerId(server.shopOf(ticket));
        auth.setShopId(server.shopOf(ticket));
        auth.setAppCont(Auth.SELLER.getAppCont());
        BoHelp.getInstance().saveAuth(auth);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theShopsFeedbackListsWithItsAnswerAndOpensItsProgress() throws Exception {
        String woCode = server.orders.feedback(ticket, null, "Pay page", "The pay button is hidden");
        server.orders.answerFeedback(woCode, "Fixed in the next release");
        server.orders.feedback(ticket, "order", "Late parcel", "A complaint, not feedback");

        // No native screen names the route: a web page's router link reaches it (FilterUrl's obleto:// router
        // channel hands the path to ARouter), here with no channel.
        ARouter.getInstance().build("/order/feedbacklist").navigation();
        FeedbackListActivity activity = Robolectric.buildActivity(FeedbackListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 50 && activity.adapter.getData().isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(1, activity.adapter.getData().size());
        assertEquals(woCode, activity.adapter.getData().get(0).getWoCode());
        assertEquals("Fixed in the next release", activity.adapter.getData().get(0).getOperateExplain());

        activity.adapter.getOnItemChildClickListener().onItemChildClick(activity.adapter, null, 0);
        Intent progress = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackProgressActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals(woCode, progress.getStringExtra("workOrderId"));
    }
}
