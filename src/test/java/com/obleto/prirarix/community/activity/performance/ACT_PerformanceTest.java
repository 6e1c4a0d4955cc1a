/*
 * Opens community screens through ACTLaunch, building each activity from the intent the launch
 * call started, against a ShopApiServer on port 18080 that the tests fill with team members or a
 * subject list. The performance page must total the team's income and open ACT_Dealers from its
 * income row. The novice class must show a reload message when the server has no lessons and open
 * a lesson's detail with that lesson's detailUrlType. It must also get through being destroyed
 * while a pull-to-refresh reload is pending. Each test saves its own AuthVO first. await polls
 * conditions, and findText searches the view tree.
 */
package com.obleto.prirarix.community.activity.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import com.obleto.prirarix.community.activity.classroom.ACT_LuckSchLessonDetail;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import org.robolectric.android.controller.ActivityController;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.content.Intent;
import android.widget.TextView;

import com.obleto.prirarix.community.activity.classroom.ACT_LuckySchool;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.server.ShopApiServer;
import com.prirarix.utils.GsonUtils;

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

/** A shop owner's performance page shows the team's income, and its income row opens the team's list; the novice class opens on its route. */
@RunWith(RobolectricTestRunner.class)
public class ACT_PerformanceTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theTeamsIncomeLeadsToItsMembers() throws Exception {
        AuthVO auth = new AuthVO();
        auth.setTicket(server.openShop());
        auth.setConsumerId(77);
        BoHelp.getInstance().saveAuth(auth);
        // the shop's summary as the app keeps it after its shop-info request (ShopInfoAction)
        BoHelp.getInstance().setShopSummaryBo(GsonUtils.getInstance().fromJson("{\"userId\":77,\"isLeader\":1}", ShopSummaryBo.class));
        server.community.addTeamMember(77, 501, "Ann", 12.5);
        server.community.addTeamMember(77, 502, "Bob", 30);

        ACTLaunch.getInstance().openAchievementManager();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ACT_Performance performance = Robolectric.buildActivity(ACT_Performance.class, open).setup().get();
        // teamIncome is non-null only once the income response has been handled.
        await(() -> performance.teamIncome != null);
        // The two members' incomes add up as 12.5 + 30 = 42.5, which is expected with two decimals
        // as 42.50. The shown text doubles as the failure message.
        assertTrue(performance.incomeTotalText.getText().toString(), performance.incomeTotalText.getText().toString().contains("42.50"));

        performance.incomeLayout.performClick();
        // The click starts ACT_Dealers from the performance activity, so the intent is read from
        // that activity's shadow, not the application's.
        Intent next = shadowOf(performance).getNextStartedActivity();
        assertEquals(ACT_Dealers.class.getName(), next.getComponent().getClassName());
        ACT_Dealers dealers = Robolectric.buildActivity(ACT_Dealers.class, next).setup().get();
        // Two members give an adapter count of 2, a count label of "2人" and the same 42.50 total.
        await(() -> dealers.adapter.getCount() == 2);
        assertEquals("2人", ((TextView) dealers.findViewById(com.obleto.prirarix.community.R.id.dealers_count_tv)).getText().toString());
        assertTrue(dealers.dealersIncomeText.getText().toString().contains("42.50"));
    }

    @Test
    public void theNoviceClassOpensOnItsRouteAndOffersAReloadWithoutLessons() throws Exception {
        AuthVO auth = new AuthVO();
        auth.setTicket(server.openShop());
        auth.setConsumerId(77);
        BoHelp.getInstance().saveAuth(auth);

        // the stand-in server holds no lessons, so the page's three requests fail and it offers a reload in words
        ACTLaunch.getInstance().openNoviceHomePage();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ACT_LuckySchool school = Robolectric.buildActivity(ACT_LuckySchool.class, open).setup().get();
        // findViewById may return null until the error view is in place, so the null check comes
        // before isShown.
        await(() -> school.findViewById(com.obleto.prirarix.community.R.id.error_layout) != null
                && school.findViewById(com.obleto.prirarix.community.R.id.error_layout).isShown());
        TextView reload = school.findViewById(com.obleto.prirarix.community.R.id.error_layout);
        assertEquals("网络异常，点击重新加载", reload.getText().toString());
        // A positive height shows the message was actually laid out, not only marked visible.
        assertTrue(reload.getHeight() > 0);
    }

    @Test
    public void aTypeThreeLessonOfAGridSubjectOpensItsDetailAsTypeThree() throws Exception {
        AuthVO auth = new AuthVO();
        auth.setTicket(server.openShop());
        auth.setConsumerId(77);
        BoHelp.getInstance().saveAuth(auth);
        // one grid subject (subjectType 1) holding a lesson of detail type 3 without a subject id
        Map<String, Object> lesson = new HashMap<>();
        // The detail intent must carry this lesson's detailUrlType of 3. No subject id is put in
        // the lesson.
        lesson.put("itemId", 9);
        lesson.put("title", "Packing video");
        lesson.put("detailUrl", "https://lesson.example/9");
        lesson.put("detailUrlType", 3);
        lesson.put("iconType", 1);
        Map<String, Object> subject = new HashMap<>();
        subject.put("id", 5);
        subject.put("subjectType", 1);
        subject.put("subjectName", "Basics");
        subject.put("recomendBoList", List.of(lesson));
        // Answers querySubjectList.json with code 0 and the single subject. The lambda ignores its
        // query and shop-id arguments.
        server.addRoute("querySubjectList.json", true, (q, shopId) -> {
            Map<String, Object> answer = new HashMap<>();
            answer.put("code", 0);
            answer.put("data", List.of(subject));
            return answer;
        });

        ACTLaunch.getInstance().openNoviceHomePage();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ACT_LuckySchool school = Robolectric.buildActivity(ACT_LuckySchool.class, open).setup().get();
        await(() -> findText(school.getWindow().getDecorView(), "Packing video") != null);
        ((View) findText(school.getWindow().getDecorView(), "Packing video").getParent()).performClick();

        Intent detail = shadowOf(school).getNextStartedActivity();
        assertEquals(ACT_LuckSchLessonDetail.class.getName(), detail.getComponent().getClassName());
        // A default of 0 means a missing extra fails the check rather than passing.
        assertEquals(3, detail.getIntExtra("detailUrlType", 0));
    }

    @Test
    public void leavingTheNoviceClassDuringAPullToRefreshDropsItsReload() throws Exception {
        AuthVO auth = new AuthVO();
        auth.setTicket(server.openShop());
        auth.setConsumerId(77);
        BoHelp.getInstance().saveAuth(auth);
        // The page the user came from stays open.
        Robolectric.buildActivity(Activity.class).setup();
        ACTLaunch.getInstance().openNoviceHomePage();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ACT_LuckySchool> controller = Robolectric.buildActivity(ACT_LuckySchool.class, open).setup();
        ACT_LuckySchool school = controller.get();
        await(() -> school.findViewById(com.obleto.prirarix.community.R.id.error_layout).isShown());

        // the user pulls to refresh (the reload waits two seconds), then leaves the page offline
        SmartRefreshLayout refresh = school.findViewById(com.obleto.prirarix.community.R.id.smart_refresh_layout);
        refresh.autoRefresh();
        // The refresh is only known to be pending once the layout reports the Refreshing state.
        await(() -> refresh.getState() == RefreshState.Refreshing);
        ConnectivityManager connectivity = (ConnectivityManager) school.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the device look offline to anything that checks
        // connectivity afterwards.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        controller.pause().stop().destroy();
        // the delayed reload comes due on the unbound page
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Reaching this line without an exception from the looper is the real check. isDestroyed
        // only confirms that the lifecycle completed.
        assertTrue(school.isDestroyed());
    }

    /**
     * Depth-first search that returns the first shown TextView whose text matches exactly, or null
     * if there is none. Hidden views are skipped because of isShown.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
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

    /**
     * Same polling as in the other tests: up to 100 rounds of a 100 ms sleep plus 100 ms of
     * main-looper work, ending with an assertion.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }
}
