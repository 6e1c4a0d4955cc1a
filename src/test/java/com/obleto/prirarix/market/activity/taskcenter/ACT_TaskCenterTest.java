package com.obleto.prirarix.market.activity.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.obleto.prirarix.market.activity.taskcenter.adapter.CompleteTaskAdapter;
import com.obleto.prirarix.market.activity.taskcenter.presenter.TaskCenterPresenter;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.TaskCenterBo;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.server.ShopApiServer;

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The task centre lists the shop's sale tasks from the stand-in server and counts them under the list; its awards not got list the reached ones. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ACT_TaskCenterTest {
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
    public void theShopsSaleTasksAreListedAndCounted() throws Exception {
        server.market.addTask(ticket, "Sell 10 packs of tea", 10, 4, "5");
        server.market.addTask(ticket, "Sell 3 tea sets", 3, 3, "2");

        // the shop's menu opens it by its route "/market/taskcenter" with the tab to show
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ACT_TaskCenter.class).putExtra("indexTab", 0);
        ACT_TaskCenter center = Robolectric.buildActivity(ACT_TaskCenter.class, open).setup().get();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 100 && !texts.contains("共2个任务"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            texts.clear();
            collectTexts(center.getWindow().getDecorView(), texts);
        }
        assertTrue(texts.toString(), texts.contains("Sell 10 packs of tea") && texts.contains("Sell 3 tea sets"));
        assertTrue(texts.toString(), texts.contains("共2个任务"));
        // each task's label names the coins it gives
        assertTrue(texts.toString(), texts.contains("5云币") && texts.contains("2云币"));
    }

    @Test
    public void theAwardsNotGotListOnlyTheReachedTasks() throws Exception {
        server.market.addTask(ticket, "Sell 10 packs of tea", 10, 4, "5");
        server.market.addTask(ticket, "Sell 3 tea sets", 3, 3, "2");

        // the history tab's tip opens it through its launcher, for a result
        ACT_TaskCenter center = Robolectric.buildActivity(ACT_TaskCenter.class).setup().get();
        ACT_AwardNotGet.start(center, 1);
        Intent open = Shadows.shadowOf(center).getNextStartedActivityForResult().intent;
        ACT_AwardNotGet awards = Robolectric.buildActivity(ACT_AwardNotGet.class, open).setup().get();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 100 && !texts.contains("Sell 3 tea sets"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            texts.clear();
            collectTexts(awards.getWindow().getDecorView(), texts);
        }
        assertTrue(texts.toString(), texts.contains("Sell 3 tea sets"));
        // its reward shows the coins it got
        assertTrue(texts.toString(), texts.contains("+2 云币"));
        // a task still short of its target is no award
        assertTrue(texts.toString(), !texts.contains("Sell 10 packs of tea"));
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

    @Test
    public void aRecycledTaskRowsTipKeepsNoEarlierTasksTap() throws Exception {
        ACT_TaskCenter center = Robolectric.buildActivity(ACT_TaskCenter.class).setup().get();
        TaskCenterPresenter presenter = new TaskCenterPresenter(center, 7301);
        // a goods reward still to be sent: its tip asks for the address and opens the address page
        TaskCenterBo toSend = new TaskCenterBo();
        toSend.taskId = 7;
        toSend.taskType = 1;
        toSend.taskName = "Sell 10 packs of tea";
        toSend.rewardType = 4;
        toSend.rewardName = "Tea set";
        toSend.rewardGetContent = "1";
        // a coin reward that was not reached: its tip has nothing to open
        TaskCenterBo missed = new TaskCenterBo();
        missed.taskId = 8;
        missed.taskType = 1;
        missed.taskName = "Sell 3 tea sets";
        missed.rewardType = 1;
        missed.rewardFailure = 1;
        missed.rewardGetContent = "2";
        presenter.getTasks().add(toSend);
        presenter.getTasks().add(missed);
        CompleteTaskAdapter adapter = new CompleteTaskAdapter(center, presenter);
        RecyclerView list = new RecyclerView(center);
        list.setLayoutManager(new LinearLayoutManager(center));
        ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        // the same row, recycled for the second task
        adapter.onBindViewHolder(row, 1);

        row.getConvertView().findViewById(com.obleto.prirarix.market.R.id.tv_task_rewards_tip).performClick();
        // no task's address page was asked for
        assertEquals(0, presenter.currentTaskId);
    }
}
