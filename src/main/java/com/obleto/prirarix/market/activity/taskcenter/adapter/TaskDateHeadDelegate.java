/*
 * Renders the date header row (taskType -1) of a task list. It shows the year and month held in
 * taskName and, on tap, opens a year-month picker built from the presenter's history dates. A
 * chosen year and month go to presenter.selectDate together with this delegate's dateType. The row
 * at position 0 also shows a fill-address banner when presenter.pendingCount is positive, and the
 * banner opens ACT_AwardNotGet. dateType is fixed at construction; UnfinishedTaskAdapter passes 0.
 */
package com.obleto.prirarix.market.activity.taskcenter.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.taskcenter.ACT_AwardNotGet;
import com.obleto.prirarix.market.activity.taskcenter.presenter.TaskCenterPresenter;
import com.obleto.prirarix.market.activity.taskcenter.view.TaskDatePickerView;
import com.obleto.prirarix.personalized.bo.TaskCenterBo;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.List;

public class TaskDateHeadDelegate implements ItemViewDelegate<TaskCenterBo> {

    private TaskCenterPresenter presenter;
    /**
     * Passed to selectDate and used to choose the tracking label, so one delegate class serves
     * lists that differ only in this value.
     */
    private int dateType;

    TaskDateHeadDelegate(TaskCenterPresenter presenter, int dateType) {
        this.presenter = presenter;
        this.dateType = dateType;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.yj_market_item_task_date_head;
    }

    @Override
    public boolean isForViewType(TaskCenterBo taskCenterBo, int position) {
        return taskCenterBo.taskType == -1;
    }

    @Override
    public void convert(ViewHolder holder, TaskCenterBo taskCenterBo, int position) {
        final View includeFillAddress = holder.getView(R.id.include_fill_address);
        final TextView dateView = (TextView) holder.getView(R.id.tv_date);
        // the head item's task name holds the date as "year-month"
        final String[] dateList = taskCenterBo.taskName.split("-");
        String date = "";
        // Two parts give year and month, and one part gives the year alone. Any other count, for
        // example 0 when taskName is just "-", leaves the text empty.
        if (dateList.length == 2) {
            date = dateList[0] + "" + dateList[1] + "";

        } else if (dateList.length == 1) {

            date = dateList[0] + "";
        }
        dateView.setText(date);
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> dateData = TaskCenterPresenter.getHistoryDates(presenter);
                // With no history dates there is nothing to pick, so the tap does nothing and is
                // not tracked.
                if (dateData.isEmpty()) {
                    return;
                }
                TaskDatePickerView.Builder builder = new TaskDatePickerView.Builder(Cxt.getActivity(dateView))
                        .setSelectedColor(Cxt.getColor(R.color.text_F10D3B)).setNormalColor(Cxt.getColor(R.color.text_333333))
                        .setOnTimeSelectListener(new TaskDatePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(View view, String year, String month) {
                                // An empty year or month means no real selection, so only tracking
                                // runs and the presenter is not asked to reload.
                                if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month)) {
                                    YJReportTrack.trackOperation("" + (dateType == 0 ? "" : ""));
                                } else {
                                    presenter.selectDate(dateType, year + "" + month);
                                    YJReportTrack.trackOperation("" + (dateType == 0 ? "" : ""));
                                }
                            }
                        });

                // Only entries that split into exactly two parts become picker choices; other
                // entries are skipped.
                for (String d : dateData) {
                    String[] yearMonth = d.split("-");
                    if (yearMonth.length == 2) {
                        builder.addDate(yearMonth[0], yearMonth[1]);
                    }
                }
                TaskDatePickerView datePickerView = builder.build();

                // The picker opens on the header's current date; a year-only header preselects
                // month "1".
                if (dateList.length == 2) {
                    datePickerView.setSelectedDate(dateList[0], dateList[1]);
                } else if (dateList.length == 1) {
                    datePickerView.setSelectedDate(dateList[0], "1");
                }

                datePickerView.show();

                YJReportTrack.trackOperation("" + (dateType == 0 ? "" : ""));
            }
        });


        // The banner belongs only to the first row and only when pending rewards exist; otherwise
        // it is hidden so a recycled header does not keep it.
        if (position == 0 && presenter.pendingCount > 0) {
            includeFillAddress.setVisibility(View.VISIBLE);
            includeFillAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        ACT_AwardNotGet.start((Activity) includeFillAddress.getContext(), presenter.pendingCount);
                    }
                    YJReportTrack.trackOperation("");
                }
            });
            includeFillAddress.findViewById(R.id.cl_edit_address).setBackground(new ShapeBuilder().solid(R.color.bg_FFFAE6).radius(8f).build());
            // The tip text comes from a string resource formatted with pendingCount, read from the
            // presenter at bind time.
            holder.setText(R.id.tv_tip_task_complete, includeFillAddress.getContext().getString(R.string.yj_market_fill_address_tip, presenter.pendingCount));

        } else {
            includeFillAddress.setVisibility(View.GONE);
        }


    }
}
