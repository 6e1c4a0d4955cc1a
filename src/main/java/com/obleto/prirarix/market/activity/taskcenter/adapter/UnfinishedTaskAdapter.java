/*
 * Adapter for the unfinished-task list, built over the list returned by presenter.getTasks(). It
 * registers three delegates: a date head with dateType 0, a collapsed task row and an expanded
 * task row. The row type is picked per item from taskType and isExpand. The delegates call back
 * here for the context and for click tracking.
 */
package com.obleto.prirarix.market.activity.taskcenter.adapter;

import android.content.Context;

import com.prirarix.yunjicore.kt.ExtensionsKt;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.obleto.prirarix.market.activity.taskcenter.presenter.TaskCenterPresenter;
import com.obleto.prirarix.personalized.bo.TaskCenterBo;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.List;

import kotlin.jvm.functions.Function1;

public class UnfinishedTaskAdapter extends MultiItemTypeAdapter<TaskCenterBo> {

    private TaskCenterPresenter presenter;

    public UnfinishedTaskAdapter(Context context, TaskCenterPresenter presenter) {
        super(context, presenter.getTasks());
        this.presenter = presenter;
        // Delegates are chosen through their isForViewType checks, so each item should match
        // exactly one of them.
        addItemViewDelegate(new TaskDateHeadDelegate(presenter, 0));
        addItemViewDelegate(new UnfinishedTaskCollapseDelegate(this));
        addItemViewDelegate(new UnfinishedTaskExpandDelegate(this));
    }

    Context getAdapterContext() {
        return mContext;
    }

    void reportTaskClick(TaskCenterBo task,String time) {
        // The index is computed on the presenter's current list at click time, so it reflects any
        // reload since the row was bound.
        List<TaskCenterBo> taskCenterBos = presenter.getTasks();
        // position of the task among the real task items, skipping date heads
        YJReportTrack.trackOperationContent("", String.valueOf(ExtensionsKt.indexOfFiltered(taskCenterBos, task, new Function1<TaskCenterBo, Boolean>() {
            @Override
            public Boolean invoke(TaskCenterBo taskCenterBo) {
                // Only items with a positive taskType are counted, so date heads (-1) are left out
                // of the reported index.
                return taskCenterBo.taskType > 0;
            }
        })), time, "");
    }
}
