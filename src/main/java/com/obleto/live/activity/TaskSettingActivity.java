/*
 * Screen that lets the user pick one task from a list passed in the launching Intent and hands the
 * choice back to the caller. getIntentDatas reads the list and the previously matched task, and
 * marks the rows whose id matches as checked. initView then wires the presenter, the cancel and
 * finish buttons, and the list adapter. Tapping a row makes it the only checked one and stores it
 * in matchedTask, which finishWithResult returns under the same "matched_task" key it was read
 * from. Destruction is routed through RenderAspect, whose closure ends in dismissDialogOnDestroy.
 */
package com.obleto.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateRuleUtils;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.foundlib.bo.AnchorTaskBo;
import com.obleto.foundlib.bo.AnchorTaskReponse;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.live.contract.LiveRoomContract;
import com.obleto.live.presenter.LiveRoomPresenter;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TaskSettingActivity extends BaseActivity implements LiveRoomContract.IAnchorTaskView {

    public LiveRoomPresenter presenter;

    /**
     * Stays null if the Intent carried none and no row was tapped, and in that case finishing
     * sends back a null extra.
     */
    public AnchorTaskBo matchedTask;//匹配到的任务

    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;

    @BindView(R2.id.tv_finish)
    TextView mTvFinish;

    @BindView(R2.id.rv_task_list)
    RecyclerView mRv;

    public YJDialog dialog;

    /**
     * Handed to the adapter; the checked flags on its items are what convertItem draws as the
     * selection.
     */
    public ArrayList<AnchorTaskBo> taskList;

    public CommonBaseQuickAdapter<AnchorTaskBo, BaseViewHolder> adapter;

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_live_task_setting_layout;
    }

    @Override
    public void getIntentDatas() {
        if(getIntent() != null){
            // Matching below compares task ids, not object identity, since the matched task
            // arrives as its own extra.
            taskList = (ArrayList<AnchorTaskBo>) getIntent().getSerializableExtra("taskListInfo");
            matchedTask = (AnchorTaskBo) getIntent().getSerializableExtra("matched_task");
            // When no matched task is passed, the checked flags already on the incoming items are
            // left as they are.
            if(matchedTask != null) {
                for (AnchorTaskBo bo : taskList) {
                    // Every row is reset, so only rows sharing the matched id end up checked; e.g.
                    // matched id 7 checks the row with id 7 and unchecks all others.
                    if (bo.getBasicAnchorTask().getTaskid() == matchedTask.getBasicAnchorTask().getTaskid()){
                        bo.setChecked(true);
                    }else{
                        bo.setChecked(false);
                    }
                }
            }
        }
    }

    @Override
    public void initView() {
        initPresenter();
        bindClickListeners();
        // The adapter is built last, from whatever taskList holds at this point.
        initAdapter();
    }

    public final void initPresenter(){
        // Registering, fetching and attaching the view must all use the same key, or getPresenter
        // would not return the presenter added here.
        addPresenter(5651365, new LiveRoomPresenter(context, 5651365));
        presenter = getPresenter(5651365, LiveRoomPresenter.class);
        presenter.putView(5651365, this);
    }

    @Override
    public void onAnchorTaskLoaded(AnchorTaskReponse reponse) {
        if(reponse != null){
            reponse.getData();
        }
    }

    @Override
    public void onAnchorTaskFailed(int code, String message) {
        // Appending an empty string turns a null message into the text "null" rather than passing
        // null to the toast.
        CommonTools.showGlobalToastMessage(message + "");
    }

    public final void initAdapter() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonBaseQuickAdapter<AnchorTaskBo, BaseViewHolder>(taskList) {
            @Override
            public int getLayoutId() {
                return R.layout.yj_found_add_task_item;
            }

            @Override
            public void convertItem(BaseViewHolder helper, AnchorTaskBo item) {
                helper.setText(R.id.tv_task_name, item.getBasicAnchorTask().getDescription());
                // Task id 0 gets a fixed reminder string instead of a time range; any other id
                // shows the task-time label followed by the formatted start to end range.
                if (item.getBasicAnchorTask().getTaskid() == 0) {
                    helper.setText(R.id.tv_task_remind_tip, Cxt.getStr(R.string.str_choose_task_remind_tip2));
                } else {
                    if (item.getBasicAnchorTask() != null) {
                        helper.setText(R.id.tv_task_remind_tip, "任务时间：" + DateRuleUtils.formatTimeRange(item.getBasicAnchorTask().getStartTime(), item.getBasicAnchorTask().getEndTime()));
                    }
                }
                // Visibility is set in both branches on every bind, so a recycled row never keeps
                // the mark of the task it showed before.
                if (item.isChecked()) {
                    helper.setVisible(R.id.iv_select, true);
                } else {
                    helper.setVisible(R.id.iv_select, false);
                }
            }
        };
        //处理点击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: all flags are cleared before the tapped row is checked, and the
                // full refresh redraws every row's mark.
                AnchorTaskBo thisTask = taskList.get(position);
                for (AnchorTaskBo bo : taskList) {
                    bo.setChecked(false);
                }
                thisTask.setChecked(true);
                // Only this field is sent back on finish; the flags serve the display.
                matchedTask = thisTask;
                TaskSettingActivity.this.adapter.notifyDataSetChanged();
            }
        });
        adapter.bindToRecyclerView(mRv);
        adapter.notifyDataSetChanged();
    }

    public final void bindClickListeners() {
        // Cancel finishes without calling setResult, so the caller gets Android's default canceled
        // result and no task.
        CommonTools.setClickListener(mTvCancel, __ -> {
            finish();
        });
        CommonTools.setClickListener(mTvFinish, __ -> {

            confirmTask(this);
        });
    }

    /**
     * Static entry point shared by the finish button and the dialog confirm listener; both end in
     * finishWithResult.
     */
    public static void confirmTask(TaskSettingActivity activity) {
        activity.finishWithResult();
    }

    public final void finishWithResult() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("matched_task", matchedTask);
        // setResult has to run before finish for the result to reach the caller.
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Filled once by the static initializer below, before any onDestroy call, and reused for every
     * join point that onDestroy creates.
     */
    public static JoinPoint.StaticPart onDestroyStaticPart;

    static {
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("TaskSettingActivity.java", TaskSettingActivity.class);
        onDestroyStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.obleto.live.activity.TaskSettingActivity", "", "", "", "void"), 209);
    }

    /**
     * Runs as the body of the wrapped destroy: the base class destroy runs first, then the dialog
     * is closed only if it exists and is still showing.
     */
    public static final void dismissDialogOnDestroy(final TaskSettingActivity activity, JoinPoint joinPoint) {
        activity.super$onDestroy();
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }

    /**
     * Instead of calling super directly, builds a join point and a closure holding this activity
     * and that join point, and passes them to RenderAspect's aspectOnDestroy; the closure's run
     * leads to dismissDialogOnDestroy.
     */
    @Override
    public void onDestroy() {
        JoinPoint makeJP = Factory.makeJP(onDestroyStaticPart, (Object) this, (Object) this);
        RenderAspect.aspectOf().aspectOnDestroy(new TaskSettingActivity$AjcClosure1(new Object[]{this, makeJP}).linkClosureAndJoinPoint(69648));
    }

    /**
     * A static method cannot use super, so this private instance helper gives
     * dismissDialogOnDestroy access to the base class onDestroy.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }
}
