package com.obleto.prirarix.order.activity.workorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.service.CustomerServiceActivity;
import com.obleto.prirarix.order.activity.service.OnlineServiceActivity;
import com.obleto.prirarix.order.activity.service.QuestionDetailsActivity;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.auth.Auth;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.personalized.preference.VersionPreference;
import com.obleto.prirarix.server.ShopApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The customer service page lists the question types, and a question opens its answer; feedback filed on a chosen question (none
 * is sent before one is chosen) lists first, beside the shop's earlier feedback with the service
 * desk's answer, whose detail opens its progress. The online service page loads only the links of
 * the domains the version check white-lists.
 */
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
        server.orders.feedbackQuestion(1, "Paying", 11, "Pay button hidden");
        server.orders.feedbackQuestion(1, "Paying", 12, "Pay fails");
        server.orders.answerQuestion(12, "<p>Pay again after five minutes</p>");

        // The customer service page (ACTOrderLaunch.openCustomerService) lists the question types with their questions.
        ACTOrderLaunch.getInstance().openCustomerService();
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        await(() -> texts(service.getWindow().getDecorView()).containsAll(List.of("Paying", "Pay fails")));

        // A question opens its detail: the question and the help centre's answer to it.
        textView(service.getWindow().getDecorView(), "Pay fails").performClick();
        QuestionDetailsActivity question = Robolectric.buildActivity(QuestionDetailsActivity.class,
                shadowOf(service).getNextStartedActivity()).setup().visible().get();
        // The loading view stands in for the answer's scroll view until the answer arrives.
        await(() -> question.findViewById(R.id.answer_tv) != null);
        WebView answer = question.findViewById(R.id.answer_tv);
        await(() -> shadowOf(answer).getLastLoadData() != null);
        assertTrue(new String(Base64.decode(shadowOf(answer).getLastLoadData().data, Base64.DEFAULT)).contains("<p>Pay again after five minutes</p>"));
        assertTrue(answer.isShown());
        TextView title = question.findViewById(R.id.question_tv);
        assertTrue(title.isShown());
        assertEquals("Pay fails", title.getText().toString());

        // The settings' feedback row (ACTOrderLaunch.openFunctionFeedback) files feedback on a chosen question:
        // without a question chosen nothing is sent.
        ACTOrderLaunch.getInstance().openFunctionFeedback(null);
        FunctionFeedbackActivity feedback = Robolectric.buildActivity(FunctionFeedbackActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        await(() -> texts(feedback.mTagLayout).contains("Pay fails"));
        feedback.mCommentBtn.performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(feedback.isFinishing());
        feedback.onTagClick(null, 1, null);
        await(() -> feedback.mTagLayout.getSelectedList().contains(1));
        feedback.mDetailedDescEt.setText("It fails at the last step");
        feedback.mCommentBtn.performClick();
        await(feedback::isFinishing);

        // No native screen names the route: a web page's router link reaches it (FilterUrl's obleto:// router
        // channel hands the path to ARouter), here with no channel.
        ARouter.getInstance().build("/order/feedbacklist").navigation();
        FeedbackListActivity activity = Robolectric.buildActivity(FeedbackListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        await(() -> !activity.adapter.getData().isEmpty());
        assertEquals(2, activity.adapter.getData().size());
        assertEquals("Paying-Pay fails", activity.adapter.getData().get(0).getWorkOrderRelatedVos().get(0).getItemValue());
        assertEquals(woCode, activity.adapter.getData().get(1).getWoCode());
        assertEquals("Fixed in the next release", activity.adapter.getData().get(1).getOperateExplain());

        activity.adapter.getOnItemChildClickListener().onItemChildClick(activity.adapter, null, 1);
        Intent progress = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackProgressActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals(woCode, progress.getStringExtra("workOrderId"));
    }

    @Test
    public void theOnlineServicePageLoadsOnlyLinksOfItsWhiteListedDomains() throws Exception {
        // the version settings the app keeps from its version check: the domains that get the session
        VersionPreference.getInstance().saveVersion("{\"cookiesWhiteName\":\"service.com\"}");
        ACTOrderLaunch.getInstance().openOnlineService(null);
        OnlineServiceActivity online = Robolectric.buildActivity(OnlineServiceActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // the loading view stands in for the page until it has loaded, so the page is taken from its field
        Field pageField = OnlineServiceActivity.class.getDeclaredField("mWebView");
        pageField.setAccessible(true);
        WebView page = (WebView) pageField.get(online);

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://help.service.com/faq");
        assertEquals("https://help.service.com/faq", shadowOf(page).getLastLoadedUrl());
        // a link to any other site stays out of the page that holds the app's bridge
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://elsewhere.net/");
        assertEquals("https://help.service.com/faq", shadowOf(page).getLastLoadedUrl());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        collect(view, texts);
        return texts;
    }

    private static TextView textView(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
