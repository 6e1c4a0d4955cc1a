/*
 * Binds task-center rows for task types 1 and 5 and handles clicks on them. convert picks the
 * row's look from taskStatus and shows the shared header only on the first row. bindProgress then
 * fills the progress bar, the reward tip and the reward icon. Each bind attaches a fresh
 * OnClickListener holding that row's task, which follows the task's link, opens the task notice or
 * toggles a calendar reminder. Reminder state lives in two places, a system calendar event and a
 * YJCalendarDAO record keyed by taskId, and the DAO record decides the label the row shows.
 */
package com.obleto.prirarix.market.activity.taskcenter.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CalendarEventUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.taskcenter.TaskNoticeDialog;
import com.obleto.prirarix.market.view.TaskProgressView;
import com.obleto.prirarix.personalized.LargePictureBrowseActivity;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.TaskCenterBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.comm.login.LoginPresenter;
import com.obleto.prirarix.personalized.db.dao.YJCalendarDAO;
import com.obleto.prirarix.personalized.task.TaskCenterHelper;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.PermissionUtil;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StageAwardDelegate implements ItemViewDelegate<TaskCenterBo> {
    /**
     * Owning adapter; it supplies the Context, the header binding and the presenter whose task
     * list gives click positions.
     */
    public TaskCenterAdapter adapter;
    /**
     * Created lazily, on the first bind of a status-5 row or on the first reminder toggle; whether
     * a task has a record here decides between the cancel and set-reminder label and action.
     */
    public YJCalendarDAO calendarDao;
    /**
     * Formats task start and end times for the reward tip; for example 14:30 on 5 March becomes
     * 3月5日14:30.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日HH:mm", Locale.getDefault());

    public StageAwardDelegate(TaskCenterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.yj_market_item_stage_task;
    }

    @Override
    public void convert(ViewHolder holder, TaskCenterBo task, int position) {
        TextView tvTaskDes = holder.getView(R.id.tv_task_des);//任务说明
        TextView tvTaskName = holder.getView(R.id.tv_task_name);//任务名称
        View clTaskOperate = holder.getView(R.id.cl_task_operate);//主操作-背景
        TextView tvTaskOperate = holder.getView(R.id.tv_task_operate);//主操作-文案
        TextView tvStartTime = holder.getView(R.id.tv_start_time);//活动开始时间
        TextView tvRemindMe = holder.getView(R.id.tv_remind_me);//日历提醒
        TextView tvTaskRemind = holder.getView(R.id.tv_task_remind);//任务提醒文案
        View groupRemind = holder.getView(R.id.group_remind);//活动时间和日历提醒，只在敬请期待状态显示

        // Adds the underline flag while keeping the paint's other flags.
        tvTaskDes.getPaint().setFlags(tvTaskDes.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Hiding the header explicitly keeps a recycled first-row view from carrying it onto other
        // rows.
        boolean showHeader = (position == 0);
        holder.setVisible(R.id.cl_task_center_head, showHeader);
        if (showHeader) {
            adapter.bindHeader(holder, task);
        }

        // Status-5 rows trade the main button text for the start-time label and the reminder
        // toggle; taskLinkName holds the start-time wording in this state.
        if (task.taskStatus == 5) {//5:敬请期待
            tvTaskOperate.setVisibility(View.GONE);
            groupRemind.setVisibility(View.VISIBLE);
            tvStartTime.setText(task.taskLinkName);//敬请期待的时候，文案放的是活动开始时间文案

            clTaskOperate.setBackground(new ShapeBuilder().gradient(R.color.text_12BE4D, R.color.text_0E993F, 0).radius(20).build());

            tvTaskRemind.setVisibility(View.GONE);

            // Creating the DAO here means it already exists when the remind toggle, which this
            // branch shows, is clicked and reads it.
            if (calendarDao == null) {calendarDao = new YJCalendarDAO();}
            // The label follows the stored DAO record, not the calendar itself, so an event
            // deleted outside the app still shows 取消提醒.
            if (calendarDao.existsTask(task.taskId)) {
                tvRemindMe.setText("取消提醒");
            } else {
                tvRemindMe.setText("提醒我");
            }
        } else if (task.taskStatus == 1) {
            //主操作不可领取主动去完成，
            tvTaskOperate.setVisibility(View.VISIBLE);
            tvTaskOperate.setText(task.taskLinkName);
            groupRemind.setVisibility(View.GONE);

            clTaskOperate.setBackground(new ShapeBuilder().gradient(R.color.bg_FFDB00, R.color.bg_FE7008, 0).radius(20).build());
            // remindMessage is parsed as HTML, so tags in it style the text; a null or empty
            // message hides the line.
            if (!TextUtils.isEmpty(task.remindMessage)) {
                tvTaskRemind.setVisibility(View.VISIBLE);
                tvTaskRemind.setText(Html.fromHtml(task.remindMessage));
            } else {
                tvTaskRemind.setVisibility(View.GONE);
            }
        } else {
            tvTaskOperate.setVisibility(View.VISIBLE);
            tvTaskOperate.setText("立即卖货赢奖励");
            groupRemind.setVisibility(View.GONE);

            clTaskOperate.setBackground(new ShapeBuilder().gradient(R.color.bg_FFDB00, R.color.bg_FE7008, 0).radius(20).build());
            tvTaskRemind.setVisibility(View.GONE);
        }

        tvTaskName.setText(task.taskName);

        bindProgress(holder, task);

        // A new listener per bind ties clicks to this row's task object; its list position is
        // looked up only at click time.
        OnClickListener clickListener = new OnClickListener();
        clickListener.task = task;
        tvTaskOperate.setOnClickListener(clickListener);
        tvStartTime.setOnClickListener(clickListener);
        tvRemindMe.setOnClickListener(clickListener);
        tvTaskDes.setOnClickListener(clickListener);
    }

    @Override
    public boolean isForViewType(TaskCenterBo taskCenterBo, int position) {
        // Both types share this layout; bindProgress tells them apart by the progress style.
        return taskCenterBo.taskType == 1 || taskCenterBo.taskType == 5;
    }

    public final void bindProgress(ViewHolder holder, TaskCenterBo task) {
        TextView tvTaskRewardTip = holder.getView(R.id.tv_task_rewards_tip);
        TaskProgressView taskProgressView = holder.getView(R.id.task_progress);
        if (task.taskType == 1) {//1:阶段任务
            taskProgressView.setStyle(2);
        } else {
            taskProgressView.setStyle(1);
        }
        taskProgressView.setProgress(task.taskSchedule, task.taskTarget);
        tvTaskRewardTip.setVisibility(View.VISIBLE);
        // Example: target 10 with unit 件 from 3月1日09:00 to 3月7日23:59 reads
        // 3月1日09:00-3月7日23:59期间，每卖10件可获得, followed by the reward text appendRewardUnit builds from
        // type, name and amount.
        tvTaskRewardTip.setText(String.format("%1$s-%2$s期间，每卖%3$s%4$s可获得%5$s"
                , dateFormat.format(task.startTime)
                , dateFormat.format(task.endTime)
                , task.taskTarget
                , task.taskTargetUnit
                , TaskCenterHelper.appendRewardUnit(task.rewardType, task.rewardName, task.rewardMoney)));
        int rewardImgResId;
        // Reward types 1, 2 and 5 have their own icons; every other type, including 3 and 4, uses
        // the object-award icon.
        switch (task.rewardType) {
            case 1:
                rewardImgResId = R.drawable.icon_task_yunbi_award;
                break;
            case 2:
                rewardImgResId = R.drawable.icon_task_coupon_award;
                break;
            case 5:
                rewardImgResId = R.drawable.icon_task_cash_award;
                break;
            default:
                rewardImgResId = R.drawable.icon_task_object_award;
                break;
        }
        taskProgressView.setLabel(rewardImgResId, TaskCenterHelper.getRewardDisplayName(task));

        // Types 3 and 4 let the reward icon open a full-screen view of the single imgUrl; the cast
        // requires the adapter's Context to be an Activity.
        if (task.rewardType == 3 || task.rewardType == 4) {
            taskProgressView.setIndexOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> imgs = new ArrayList<>();
                    imgs.add(task.imgUrl);
                    LargePictureBrowseActivity.startBrowse((Activity) adapter.getContext(), imgs, 0, v);
                    YJReportTrack.trackOperation("btn_查看实物奖励");
                }
            });
        } else {
            // Clearing matters because the view may be recycled from a row that had a listener.
            taskProgressView.setIndexOnClickListener(null);
        }
    }

    /**
     * Shared by the main button, start-time label, remind toggle and notice link of one row.
     */
    public class OnClickListener implements View.OnClickListener {
        public TaskCenterBo task;

        private OnClickListener() {}

        @Override
        public void onClick(View v) {
            // Used only for tracking; it is -1 if no element of the presenter's list equals this
            // task.
            int pos = adapter.getPresenter().getTasks().indexOf(task);
            int id = v.getId();
            // The start-time label shown on status-5 rows acts like the main button.
            if (id == R.id.tv_task_operate || id == R.id.tv_start_time) {
                int taskLinkType = task.taskLinkType;
                String linkBusiness = task.linkBusiness;
                switch (taskLinkType) {
                    case 1:
                        // Type 1 opens the select screen and also closes the task center when it
                        // is hosted by an Activity.
                        ACTLaunch.getInstance().openSelectFragmentByAuth();
                        if (adapter.getContext() instanceof Activity) {
                            ((Activity) adapter.getContext()).finish();
                        }
                        break;
                    case 2://2:商品，跳转商品详情，业务ID 是商品ID
                        // Integer.valueOf throws NumberFormatException when linkBusiness is null
                        // or not a decimal integer.
                        ACTLaunch.getInstance().openItemDetailById(Integer.valueOf(linkBusiness));
                        break;
                    case 3://3:专题，跳转专题页，业务ID 是专题ID
                        ACTLaunch.getInstance().openSpecialTopicById(linkBusiness);
                        break;
                    case 4://4:外链，跳转外链，业务ID 是链接
                        ACTLaunch.getInstance().openWebUrl(linkBusiness);
                        break;
                    case 5:
                        // Type 5 only reloads the global config with no callback; no screen is
                        // opened here.
                        LoginPresenter.loadGlobalConfig(null);
                        break;
                    default:
                        // Unknown link types only show the task-update toast.
                        CommonTools.showToastFromResource(adapter.getContext(), R.string.yj_market_task_update);
                        break;
                }
                // Tracked after every link type, unknown ones included.
                YJReportTrack.trackClickListDefault(pos, "TASK_" + task.taskId, "21", "btn_立即卖货");
            } else if (id == R.id.tv_remind_me) {
                // Remind clicks do nothing unless the task still has status 5.
                if (task.taskStatus == 5) {//开始的时候，只有敬请期待的活动才需要提醒
                    // Read before addCalendarReminder changes the record, so the tracked label
                    // names the action about to be taken.
                    if (calendarDao.existsTask(task.taskId)) {
                        YJReportTrack.trackClickListDefault(pos, "", "", "btn_取消提醒");
                    } else {
                        YJReportTrack.trackClickListDefault(pos, "", "", "btn_提醒我");
                    }
                    addCalendarReminder();
                }
            } else if (id == R.id.tv_task_des) {
                TaskNoticeDialog dialog = new TaskNoticeDialog(adapter.getContext(), task.taskNotice);
                dialog.show();
                YJReportTrack.trackClickListDefault(pos, "", "", "btn_任务说明");
            }
        }

        /**
         * Toggles the reminder once calendar permission is granted and a calendar app is
         * installed; otherwise this callback does nothing.
         */
        public final void addCalendarReminder() {
            PermissionUtil.checkPermissions(adapter.getContext(), null, new PermissionUtil.CheckPermListener() {
                @Override
                public void superPermission(boolean granted) {
                    if (granted) {
                        if (CheckApkExistUtils.isCalendarInstalled(adapter.getContext())) {
                            if (calendarDao == null) {calendarDao = new YJCalendarDAO();}

                            // The description is the task name plus a link chosen by taskLinkType:
                            // the raw URL for 4, a topic page for 3, an item page for 2 and the
                            // task list page otherwise.
                            StringBuilder info = new StringBuilder("【悦购活动提醒】 ").append(task.taskName).append("  ");
                            switch (task.taskLinkType) {
                                case 4://表示落地页
                                    info.append(task.linkBusiness);
                                    break;
                                case 3:
                                    info.append(WebViewUtils.normalizeUrl(BaseYJConstants.subjectUrl(task.linkBusiness))).append("&callAppSubject=1");
                                    break;
                                case 2:
                                    info.append(BaseYJConstants.itemDetailUrlOf(task.linkBusiness)).append("&appType=1");
                                    break;
                                default:
                                    // The fallback link reopens the task list for the current
                                    // shop.
                                    String url = IBaseUrl.VUE_BUYER_URL + "more?" +//任务列表url
                                            "shopId=" + Authentication.getInstance().getShopId() +
                                            "&appCont=0&refresh=1&callAppSubject=1";
                                    info.append(url);
                                    break;
                            }

                            // Start and end are both the task start time as a string, giving a
                            // zero-length event at the moment the task opens.
                            CalendarEventUtils.CalenderInfo calendar = new CalendarEventUtils.CalenderInfo();
                            // The key is also the title used to find the event again on cancel, so
                            // changing this prefix would strand events created earlier.
                            calendar.setKey("悦购活动提醒：" + task.taskName);
                            calendar.setDescription(info.toString());
                            calendar.setStartTime("" + task.startTime);
                            calendar.setEndTime("" + task.startTime);

                            // The DAO record, not a calendar query, decides whether this click
                            // cancels or sets the reminder.
                            if (calendarDao.existsTask(task.taskId)) {
                                calendar.setTag("取消成功");
                                List<CalendarEventUtils.CalenderInfo> oldCalendarList = CalendarEventUtils.queryEventsByTitleAndStart(calendar.getKey(), calendar.getStartTime());
                                // -10 marks that no matching event was found; the success toast
                                // appears only when a delete was attempted.
                                int len = -10;
                                if (oldCalendarList != null && oldCalendarList.size() >= 1) {
                                    CalendarEventUtils.CalenderInfo oldCalendar = oldCalendarList.get(0);
                                    // Only the first event matching both title and start is
                                    // removed.
                                    len = CalendarEventUtils.deleteEvent(oldCalendar.getEventId());
                                }
                                if (len != -10) {
                                    CommonTools.showGlobalToastMessage(calendar.getTag());
                                }
                                // The record is dropped even when no event was found, so the row
                                // goes back to 提醒我.
                                calendarDao.deleteTask(task.taskId);
                            } else {
                                calendar.setTag("设置成功");
                                // The record is saved only after the event was added; on failure
                                // the row keeps 提醒我 and a failure toast is shown.
                                if (CalendarEventUtils.addEvent(adapter.getContext(), calendar, true)) {
                                    calendarDao.saveTask(task.taskId, task.taskName, task.startTime);
                                } else {
                                    CommonTools.showToastFromResource(adapter.getContext(), R.string.remind_open_permission_failed);
                                }
                            }

                            // Rebinds every row so the toggle label reflects the updated DAO
                            // record.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }, PermissionUtil.PermissionGroups.CALENDAR);
        }
    }

}
