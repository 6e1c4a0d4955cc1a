/*
 * Binds an expandable list of reward activities: each group row shows one reward's name, time
 * window and maximum, and an expanded group shows a child panel that is filled in later from a
 * detail request made through the presenter. Expanding a group, either by its icon or through the
 * pending auto-expand id, sets polling and pollingRewardId. The next bind of that group's child
 * then starts a shared Timer, which asks the presenter for the detail at once and again every 30
 * seconds. Results arrive in loadRewardDetailSuccess2 or loadRewardDetailFailed, which fill the
 * panel with either a sales ladder of up to five rows or a reward calendar, and which stop the
 * timer on a produced result or on failure. The timer also stops itself after four runs and on the
 * host's ON_DESTROY event, and the timer task and result handlers change pollTimer and pollCount
 * inside blocks synchronized on the adapter because the task runs on the timer thread.
 */
package com.prirarix.obleto.activity.main.shopkeeper;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.internal.DebouncingOnClickListener;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.SpanUtils;
import com.prirarix.obleto.R;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.activity.taskcenter.adapter.MultiTaskCalendarHelper;
import com.obleto.prirarix.market.entitys.MultiTaskDayRewardDetailBo;
import com.obleto.prirarix.market.view.CalendarHelpDialog;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.CurrentRewardBo;
import com.obleto.prirarix.personalized.utils.TextViewSpanHelper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as its own detail view for the presenter, passing itself to presenter.putView before
 * polling, and as a Lifecycle observer so that onDestroy follows the host activity.
 */
public class EarningExpandAdapter extends BaseExpandableListAdapter implements RewardListContract.RewardDetailView, LifecycleObserver {
    /**
     * Group data, indexed by position in getGroup, getGroupCount and every group bind;
     * updateRewardList replaces it only with a non-empty list.
     */
    public List<RewardItemBo.RewardListBo> rewardList;
    /**
     * Shared child rows: every group reports childItems.size() children and all of them use the
     * same panel layout, so an empty list leaves each group with nothing to expand into.
     */
    public List<String> childItems;
    public Context context;
    /**
     * Target of the polling fetches and of the day-detail requests made from the calendar.
     */
    public RewardListPresenter presenter;
    // 中奖奖励bo
    public RewardDetailBo.DataBean rewardDetail;
    /**
     * When false, a matching expandRewardId is still consumed and still turns polling on, but the
     * group is neither expanded nor scrolled to.
     */
    public boolean autoExpand = true;// 是否自动展开目标分组
    /**
     * 0 selects the red-flag dark-text group style, the auto-expand check and the update-time
     * hints; any other value selects the gray style and the issue-reward tip.
     */
    public int rewardMode;
    /**
     * Single timer shared by all groups; null means no polling cycle is running, which is the
     * condition getChildView checks before starting one.
     */
    public Timer pollTimer;
    /**
     * Counts timer runs across all tasks. It is reset to 0 when a new timer starts a cycle and
     * when the fourth run stops the timer. Stopping on a result, on failure or in onDestroy leaves
     * the count as it is.
     */
    public int pollCount = 0;
    public LayoutInflater inflater;
    /**
     * Used to collapse, expand and scroll groups from binds and click listeners.
     */
    public ExpandableListView listView;
    /**
     * Compared with each group's reward id in getGroupView while expandPending is true.
     */
    public int expandRewardId = 0;// 要自动展开的活动id
    /**
     * Cleared by the first group bind that matches, so auto-expand happens at most once per
     * construction or updateRewardList call.
     */
    public boolean expandPending = false;// 根据id自动展开
    /**
     * Holder of the child view bound last; every getChildView overwrites it, so the timer task
     * takes its own final copy instead of reading this field.
     */
    public ViewHolder childHolder = null;
    /**
     * Group position of the last expand-icon click, starting at 0; loadRewardDetailSuccess2 builds
     * the calendar only for that position.
     */
    public int selectedChild = 0;
    /**
     * Set to the position of the auto-expanded group in getGroupView.
     */
    public int selectedGroup;
    /**
     * Last target code seen, written by every group bind and again by every detail result;
     * bindLadderItem reads it, so the detail's value must be stored before ladder rows are bound.
     */
    public int rewardTarget;
    /**
     * Written from each detail result; a value of 1 ends polling.
     */
    public int salesProduced;
    public CalendarHelpDialog helpDialog;
    /**
     * Recomputed as rewardTarget 3, 4 or 5 at every group bind and every detail result, so it
     * reflects whichever ran last.
     */
    public boolean salesRewardMode = false;//是否是销售奖励模式,true--销售奖励 false--任务奖励
    /**
     * Set by expanding a group and by setAutoExpand; in the shown code only setAutoExpand(false)
     * clears it.
     */
    public boolean polling;//是否轮询
    /**
     * Also rewritten by the close button to the id of the group being closed.
     */
    public int pollingRewardId;//轮询的活动Id

    /**
     * Requires an Activity context because the inflater comes from a cast to Activity; only a
     * BaseActivity context also registers the lifecycle observer, so with any other Activity the
     * timer ends only by its own rules (fourth run, result or failure).
     */
    public EarningExpandAdapter(Context context, int rewardMode, ExpandableListView listView, RewardListPresenter presenter, List<RewardItemBo.RewardListBo> rewardList, List<String> childItems, int expandRewardId, boolean expandPending) {
        this.context = context;
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).getLifecycle().addObserver(this);
        }
        this.listView = listView;
        this.rewardList = rewardList;
        this.childItems = childItems;
        this.rewardMode = rewardMode;
        this.expandRewardId = expandRewardId;
        this.expandPending = expandPending;
        this.presenter = presenter;
        inflater = ((Activity) context).getLayoutInflater();
    }

    /**
     * Cancels and drops any running timer so no further fetch starts after the host is destroyed;
     * any exception from cancel or purge is swallowed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        try {
            if (pollTimer != null) {
                pollTimer.cancel();
                pollTimer.purge();
                pollTimer = null;
            }
        } catch (Exception e) {
            // 取消定时器失败时忽略
        }
    }

    /**
     * 设置二级列表显示
     */
    public void updateRewardList(List<RewardItemBo.RewardListBo> rewardList, int expandRewardId, boolean expandPending, boolean refresh) {
        // A null or empty list is ignored, keeping the current groups and the previous expand
        // settings, since the return comes before any assignment.
        if (CollectionUtils.isEmpty(rewardList)) return;
        this.rewardList = rewardList;
        this.expandPending = expandPending;
        this.expandRewardId = expandRewardId;
        // Collapses positions 0 through the new size minus one before notifying, so a refreshed
        // list does not keep groups open at positions that now hold other rewards.
        if (refresh) {
            for (int i = 0; i < rewardList.size(); i++) {
                listView.collapseGroup(i);
            }
        }
        // Triggers fresh group binds, which is where the new expandRewardId is matched.
        this.notifyDataSetChanged();
    }


    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        YjLog.appInfoLog("EarningExpandAdapter", "entry getChildView()");
        // Recycled child views carry their ViewHolder in the view tag, and new ones create and tag
        // one; either way the childHolder field is reassigned on every call.
        if (convertView == null) {
            // 绑定item的布局
            convertView = inflater.inflate(R.layout.earning_child_award_task_item, null);
            childHolder = new ViewHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ViewHolder) convertView.getTag();
        }
        // The reward id of this group decides whether this bind takes part in polling; rewardList
        // must have an entry at groupPosition.
        int rewardId = rewardList.get(groupPosition).getRewardId();

        YjLog.appInfoLog("EarningExpandAdapter", "getChildView rewardId: " + rewardId);
        // Polling applies only to the group whose id matches pollingRewardId. A qualifying bind
        // schedules a task only when no timer is running.
        if (polling && pollingRewardId == rewardId) {
            // Without network the panel goes straight to the error state and no timer starts;
            // polling stays set, so a later bind of the same group tries again.
            if (CommonTools.isNetworkConnected(context)) {
                childHolder.sellStateText.setText(context.getResources().getString(R.string.earning_loading_data));
                setLoadingState(childHolder, true);
                // Hands this adapter to the presenter before any fetch is scheduled.
                presenter.putView(10002, this);
                // Final local so the task keeps the holder of this bind even after later binds
                // reassign childHolder.
                final ViewHolder finalChildHolder = childHolder;
                // Runs on the Timer's own thread, not the main thread; once the Activity is
                // destroyed it skips the fetch but still counts the run.
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        YjLog.appInfoLog("EarningExpandAdapter", "getCurrentReward polling...");
                        if (context instanceof Activity && !((Activity) context).isDestroyed()) {
                            presenter.fetchRewardDetailById(rewardId, finalChildHolder, groupPosition);
                        }
                        synchronized (EarningExpandAdapter.this) {
                            pollCount++;
                            // With a first run at 0 and a 30-second period, runs come at 0, 30, 60
                            // and 90 seconds, and the fourth one cancels the timer and ends the
                            // cycle.
                            if (pollCount == 4) {
                                if (pollTimer != null) {
                                    pollTimer.cancel();
                                    pollTimer.purge();
                                    pollTimer = null;
                                    pollCount = 0;
                                }
                            }
                        }
                    }
                };

                // Only one timer runs at a time: if one already exists this new task is dropped,
                // and the running task keeps fetching the reward id, holder and position it
                // captured.
                synchronized (this) {
                    if (pollTimer == null) {
                        pollTimer = new Timer();
                        pollCount = 0;
                        // Delay 0 fetches immediately; 30 * 1000 milliseconds is the 30-second
                        // period.
                        pollTimer.scheduleAtFixedRate(timerTask, 0, 30 * 1000);
                    }
                }
            } else {
                setLoadingState(childHolder, false);
                setErrorState(childHolder, true);
            }
        }
        // Collapses the group and points pollingRewardId at it; polling is not cleared and the
        // running timer is not cancelled here.
        childHolder.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listView.collapseGroup(groupPosition);
                pollingRewardId = rewardList.get(groupPosition).getRewardId();
                YjLog.appInfoLog("EarningExpandAdapter", "getGroupView rewardId: " + pollingRewardId);
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Both branches return childItems.size(), so every group has the same child count whatever
        // groupPosition is.
        if (childItems.size() == 0) {
            return 0;
        } else {
            return childItems.size();
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // groupPosition is not used; every group shares the same child items.
        return childItems.get(childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return rewardList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Both branches return rewardList.size().
        if (rewardList.size() == 0) {
            return 0;
        } else {
            return rewardList.size();
        }
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        YjLog.appInfoLog("EarningExpandAdapter", "entry getGroupView()");
        // Row content comes from rewardList at this position, even for a recycled view.
        final RewardItemBo.RewardListBo rewardListBo = rewardList.get(groupPosition);
        GroupViewHolder holder = null;
        View view;
        // New rows look up their views once and store them in a GroupViewHolder tag; recycled rows
        // reuse that holder.
        if (convertView == null) {
            holder = new GroupViewHolder();
            view = inflater.inflate(R.layout.earning_group_award_detail_item, null);
            holder.titleText = view.findViewById(R.id.tv_task_name);
            holder.maxRewardText = view.findViewById(R.id.tv_max_award);
            holder.timeText = view.findViewById(R.id.tv_task_time);
            holder.maxLimitText = view.findViewById(R.id.tv_max_reward);
            holder.statusText = view.findViewById(R.id.tv_about_to_begin);
            holder.flagIcon = view.findViewById(R.id.iv_flag_icon);
            holder.expandIcon = view.findViewById(R.id.iv_expan_button);
            holder.cutline = view.findViewById(R.id.group_cutline);
            holder.currentAwardLayout = view.findViewById(R.id.current_award_ly);
            holder.currentAwardText = view.findViewById(R.id.tv_current_award);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GroupViewHolder) view.getTag();
        }

        // Overwrites the shared rewardTarget and salesRewardMode with this group's values,
        // replacing any values a detail result set; for example target 4 gives sales mode true and
        // target 1 gives false.
        rewardTarget = rewardListBo.getRewardTarget();
        salesRewardMode = rewardTarget == 3 || rewardTarget == 4 || rewardTarget == 5;
        // Mode 0 uses the red flag and dark colors and is the only branch that handles
        // auto-expand; other modes use the gray flag and light colors.
        if (rewardMode == 0) {
            holder.flagIcon.setImageResource(R.drawable.earning_item_red_flag);
            holder.titleText.setText(rewardListBo.getRewardName());
            String startTime = DateUtils.formatChineseMonthDayTimeSeconds(rewardListBo.getStartTime());
            String endTime = DateUtils.formatChineseMonthDayTimeSeconds(rewardListBo.getEndTime());
            holder.timeText.setText(startTime + " — " + endTime);
            holder.maxRewardText.setText(rewardListBo.getMaxReward());
            holder.maxRewardText.setTextColor(context.getResources().getColor(R.color.text_F10D3B));
            holder.timeText.setTextColor(context.getResources().getColor(R.color.text_666666));
            holder.titleText.setTextColor(context.getResources().getColor(R.color.text_212121));
            holder.maxLimitText.setTextColor(context.getResources().getColor(R.color.text_666666));
            // Matches at most once per pending request because expandPending is cleared below;
            // isExpanded is forced true so the icon and divider are hidden in this bind even
            // before the list reports the group as expanded.
            if (expandPending && expandRewardId == rewardListBo.getRewardId()) {
                isExpanded = true;
                this.selectedGroup = groupPosition;
                if (autoExpand) {
                    listView.expandGroup(groupPosition);
                    // Selection is posted through GoHandler to run 200 ms after the expandGroup
                    // call, not inside this bind.
                    GoHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.setSelectedGroup(groupPosition);
                        }
                    },200);
                }
                expandPending = false;

                // Auto-expanding also turns polling on for this reward, so the next child bind of
                // this group starts the timer if none is running.
                polling = true;
                pollingRewardId = expandRewardId;
            }
            // Status 1 shows the status label; any other status hides it, which also clears a
            // label left by a recycled row.
            if (rewardListBo.getRewardStatus() == 1) {// 即将开始
                holder.statusText.setVisibility(View.VISIBLE);
            } else {
                holder.statusText.setVisibility(View.GONE);
            }
            if (salesRewardMode) {
                //销售奖励处理
                if (rewardListBo.getShowDetail() == 1) {
                    holder.currentAwardLayout.setVisibility(View.GONE);
                } else {
                    // Three spans at font size 14: a label and a unit in one color, with the sale
                    // reward money between them in a highlight color.
                    SpanUtils spanUtils = new SpanUtils();
                    spanUtils.append("当前已奖励")
                            .setSpans().setFontSize(14, true)
                            .setForegroundColor(Cxt.getColor(R.color.text_333333))
                            .append(rewardListBo.getSaleRewardMoney())
                            .setFontSize(14, true)
                            .setForegroundColor(Cxt.getColor(R.color.F10D3B))
                            .append("元")
                            .setFontSize(14, true)
                            .setForegroundColor(Cxt.getColor(R.color.text_333333));
                    holder.currentAwardText.setText(spanUtils.create());
                    holder.currentAwardLayout.setVisibility(View.VISIBLE);
                }
            } else {
                holder.currentAwardLayout.setVisibility(View.GONE);
            }
        } else {
            // The gray branch shows the accumulated sale reward as plain text in the light color,
            // without spans, and never triggers auto-expand.
            holder.flagIcon.setImageResource(R.drawable.earning_item_gray_flag);
            holder.titleText.setText(rewardListBo.getRewardName());
            String startTime = DateUtils.formatChineseMonthDayTimeSeconds(rewardListBo.getStartTime());
            String endTime = DateUtils.formatChineseMonthDayTimeSeconds(rewardListBo.getEndTime());
            holder.timeText.setText(startTime + " — " + endTime);
            holder.maxRewardText.setText(rewardListBo.getMaxReward());
            holder.maxRewardText.setTextColor(context.getResources().getColor(R.color.text_cccccc));
            holder.timeText.setTextColor(context.getResources().getColor(R.color.text_cccccc));
            holder.titleText.setTextColor(context.getResources().getColor(R.color.text_999999));
            holder.maxLimitText.setTextColor(context.getResources().getColor(R.color.text_cccccc));
            if(salesRewardMode){
                //销售奖励处理
                if(rewardListBo.getShowDetail() == 1){
                    holder.currentAwardLayout.setVisibility(View.GONE);
                }else{
                    holder.currentAwardText.setTextColor(context.getResources().getColor(R.color.text_cccccc));
                    holder.currentAwardText.setText("累计已奖励" + rewardListBo.getSaleRewardMoney() +"元");
                    holder.currentAwardLayout.setVisibility(View.VISIBLE);
                }
            }else {
                holder.currentAwardLayout.setVisibility(View.GONE);
            }
        }
        // Target 3 selects the per-day maximum label and every other target the plain maximum
        // label.
        holder.maxLimitText.setText(Cxt.getStr(rewardTarget == 3 ? R.string.yj_market_rewarded_max_per_day : R.string.yj_market_rewarded_max));
        // Expanded groups hide the expand icon and the divider; the icon's listener is replaced on
        // every bind so it always carries this row's current position.
        holder.expandIcon.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        holder.expandIcon.setOnClickListener(new ClickExpanListener(groupPosition));
        holder.cutline.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public void loadRewardDetailSuccess2(RewardDetailBo bo, int id, ViewHolder holder, int groupPosition) {
        // Loading ends before the null check, so an empty response leaves the panel out of its
        // loading state and showing its previous content.
        setLoadingState(holder, false);
        YjLog.appInfoLog("EarningExpandAdapter", "entry loadRewardDetailSuccess()");
        YjLog.appInfoLog("EarningExpandAdapter", bo.toString());
        if (bo.getData() == null) return;
        rewardDetail = bo.getData();
        // 1 when the group's showDetail is 1, else 0; the sales branch uses it to show the history
        // calendar. It reads rewardList at the position passed with the request.
        int salesRewardStatus = rewardList.get(groupPosition).getShowDetail() == 1 ? 1 : 0;

        // Current sales from the detail; every ladder row compares its step value against this
        // amount.
        double saleRewardMoney = rewardDetail.getCurrentSales(); // 当前已完成销售额，销售额奖励时，在奖励阶梯中显示
        salesProduced = rewardDetail.getSalesProduced(); // 1：出结果，0：未出结果
        String currentRewardVal = "";
        double doubleVal = 0.0;
        // A null or non-numeric reward value is caught and leaves doubleVal at 0.0, which hides
        // the reward limit text in the non-sales branch.
        try {
            currentRewardVal = rewardDetail.getCurrentRewardVal(); // 当前已获得奖励金额
            doubleVal = Double.valueOf(currentRewardVal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long updateTime = rewardDetail.getLastUpdatedTime();
        // Overwrites the shared rewardTarget and salesRewardMode with the detail's values;
        // bindLadderItem reads rewardTarget later in this same call.
        rewardTarget = rewardDetail.getRewardTarget(); // 任务目标
        salesRewardMode = (rewardTarget == 3 || rewardTarget == 4 || rewardTarget == 5);
        int rewardStyle = rewardDetail.getRewardStyle();// 奖励类型
        int rewardCondition = rewardDetail.getRewardCondition();// 阶梯类型

        // A produced result ends polling at once; 0 only logs, and any other value does nothing,
        // so the timer runs on until its fourth run.
        if (salesProduced == 1) {// 出结果
            YjLog.appInfoLog("EarningExpandAdapter", "mSalesProduced SUCCESS" + salesProduced);
            synchronized (this) {
                if (pollTimer != null) {
                    pollTimer.cancel();
                    pollTimer.purge();
                    pollTimer = null;
                }
            }
        } else if (salesProduced == 0) {// 没出结果
            YjLog.appInfoLog("EarningExpandAdapter", "mSalesProduced FAILD" + salesProduced);
        }

        // Styles 1 and 2 each get a unit suffix; any other style leaves it empty, so amounts show
        // with no unit.
        String rewardStyleText = "";
        if (rewardStyle == 1) {// 人民币
            rewardStyleText = "元";
        } else if (rewardStyle == 2) {// 云币
            rewardStyleText = "云币";
        }
        holder.taskExplainText.setText(Html.fromHtml(rewardDetail.getRewardInstruction()));

        // Non-sales targets show the current-value row and the ladder and hide the calendar.
        if (!salesRewardMode) {// 不是销售额奖励， 不参与销售额奖励
            holder.historyCalendarLayout.setVisibility(View.GONE);
            holder.sellContainer.setVisibility(View.VISIBLE);
            String activityText = "当前奖励为";
            if (rewardTarget == 1) {
                activityText = "当前销售额";
            }
            holder.activityNameText.setText(activityText);
            holder.sellStateText.setText(CommonTools.formatDecimal(saleRewardMoney));
            // The reward limit line shows only for a positive current reward; a value that failed
            // to parse counts as 0 and hides it.
            if (doubleVal > 0) {
                holder.rewardLimitText.setVisibility(View.VISIBLE);
            } else {
                holder.rewardLimitText.setVisibility(View.GONE);
            }
            // Mode 0 shows the last update time only when it is positive; other modes show the
            // issue-reward tip only when it is not empty, and either way the divider follows the
            // hint.
            if (rewardMode == 0) {
                if (updateTime <= 0) {
                    holder.timeHintText.setVisibility(View.GONE);
                    holder.childCutline.setVisibility(View.GONE);
                } else {
                    String currentUpdateTime = context.getResources().getString(R.string.earning_update_time);
                    String updateDate = DateUtils.formatDotDateTimeSecondStrict(updateTime);
                    holder.timeHintText.setVisibility(View.VISIBLE);
                    holder.childCutline.setVisibility(View.VISIBLE);
                    String result = currentUpdateTime + updateDate;
                    holder.timeHintText.setText(result);
                }
            } else {
                if(StringUtils.isNullOrEmpty(rewardDetail.getIssueRewardTip())){
                    holder.timeHintText.setVisibility(View.GONE);
                    holder.childCutline.setVisibility(View.GONE);
                }else{
                    holder.timeHintText.setVisibility(View.VISIBLE);
                    holder.childCutline.setVisibility(View.VISIBLE);
                    holder.timeHintText.setText(rewardDetail.getIssueRewardTip());
                }
            }
            // Conditions 1 and 3 show the fixed amount formatted by CommonTools.formatDecimal;
            // condition 3 also shows the profit expression when it is present. Any other condition
            // keeps the texts from the previous bind.
            if (rewardCondition == 1 || rewardCondition == 3) {
                //自动晋升（销售额），用固定金额
                holder.scaleValueText.setVisibility(View.GONE);
                String fixedRewardVal = CommonTools.formatDecimal(doubleVal);
                holder.rewardLimitText.setText("奖励" + fixedRewardVal + rewardStyleText);

                if (rewardCondition == 3 && !TextUtils.isEmpty(rewardDetail.getCurrentRewarExpression())) {//自动晋升（利润）
                    //自动晋升（利润）时，显示 利润+当前利润表达式
                    holder.scaleValueText.setVisibility(View.VISIBLE);
                    holder.scaleValueText.setText("利润" + rewardDetail.getCurrentRewarExpression());
                }
            } else if ((rewardCondition == 2)) {// 自动晋升（按比例）,隐藏当前利润
                holder.scaleValueText.setVisibility(View.GONE);
                String stepRewardVal = formatNumber(rewardDetail.getLadderRewardVal());
                String fixedRewardVal = formatNumber(doubleVal);
                String rewardTargetString = "销售额*";
                if (rewardTarget == 2) {//按利润比例
                    rewardTargetString = "利润*";
                }
                holder.rewardLimitText.setText("奖励" + rewardTargetString + stepRewardVal + "% (" + fixedRewardVal + rewardStyleText + ")");
            }

            // Expects a non-null ladder list; ladders go to rows by getLadderOrder, except that a
            // single ladder always fills row 1.
            List<CurrentRewardBo.RewardLadderBo> rewardLadderList = rewardDetail.getRewardLadderList(); // 奖励阶梯列表
            boolean flag = true;
            double mConmpleteSale = 0;
            // mConmpleteSale takes the value of the first step that sales have not reached and is
            // passed unchanged to every later row. Example: with sales 150 and steps 100, 200,
            // 300, step 100 is reached and gets 0, step 200 becomes the next target and gets 200,
            // and step 300 also gets 200.
            for (int i = 0; i < rewardLadderList.size(); i++) {
                CurrentRewardBo.RewardLadderBo rewardLadderBo = rewardLadderList.get(i);
                if (flag && saleRewardMoney < rewardLadderBo.getLadderValue()) {
                    flag = false;
                    mConmpleteSale = rewardLadderBo.getLadderValue();
                }
                // Row visibility follows the list size, 1 to 5; a list of 0 or more than 5 ladders
                // binds no rows and keeps the visibility from the last bind, and an order outside
                // 1 to size binds nothing.
                if (rewardLadderList.size() == 1) {
                    holder.gradeLayout01.setVisibility(View.VISIBLE);
                    holder.gradeLayout02.setVisibility(View.GONE);
                    holder.gradeLayout03.setVisibility(View.GONE);
                    holder.gradeLayout04.setVisibility(View.GONE);
                    holder.gradeLayout05.setVisibility(View.GONE);
                    this.bindLadderItem(holder.gradeName01, holder.gradeReach01, holder.gradeProgress01, saleRewardMoney, rewardStyleText, rewardLadderBo, mConmpleteSale);
                } else if (rewardLadderList.size() == 2) {
                    holder.gradeLayout01.setVisibility(View.VISIBLE);
                    holder.gradeLayout02.setVisibility(View.VISIBLE);
                    holder.gradeLayout03.setVisibility(View.GONE);
                    holder.gradeLayout04.setVisibility(View.GONE);
                    holder.gradeLayout05.setVisibility(View.GONE);
                    int ladderOrder = rewardLadderBo.getLadderOrder();
                    if (ladderOrder == 1) {
                        this.bindLadderItem(holder.gradeName01, holder.gradeReach01, holder.gradeProgress01, saleRewardMoney, rewardStyleText, rewardLadderBo, mConmpleteSale);
                    } else if (ladderOrder == 2) {
                        this.bindLadderItem(holder.gradeName02, holder.gradeReach02, holder.gradeProgress02, saleRewardMoney, rewardStyleText, rewardLadderBo, mConmpleteSale);
                    }
                } else if (rewardLadderList.size() == 3) {
                    holder.gradeLayout01.setVisibility(View.VISIBLE);
                    holder.gradeLayout02.setVisibility(View.VISIBLE);
                    holder.gradeLayout03.setVisibility(View.VISIBLE);
                    holder.gradeLayout04.setVisibility(View.GONE);
                    holder.gradeLayout05.setVisibility(View.GONE);
                    int ladderOrder = rewardLadderBo.getLadderOrder();
                    if (ladderOrder == 1) {
                        this.bindLadderItem(holder.gradeName01, holder.gradeReach01, holder.gradeProgress01, saleRewardMoney, rewardStyleText, rewardLadderBo, mConmpleteSale);
                    } else if (ladderOrder == 2) {
                        this.bindLadderItem(holder.gradeName02, holder.gradeReach02, holder.gradeProgress02, saleRewardMoney, rewardStyleText, rewardLadderBo, mConmpleteSale);
                    } else if (ladderOrder == 3) {
                        this.bindLadderItem(holder.gradeName03, holder.gradeReach03, holder.gradeProgress03, saleRewardMoney, rewardStyleText, rewardLadderBo, mConmpleteSale);
                    }
                } else if (rewardLadderList.size() == 4) {
                    holder.gradeLayout01.setVisibility(View.VISIBLE);
                    holder.gradeLayout02.setVisibility(View.VISIBLE);
                    holder.gradeLayout03.setVisibility(View.VISIBLE);
                    holder.gradeLayout04.setVisibility(View.VISIBLE);
                    holder.gradeLayout05.setVisibility(View.GONE);
                    int ladderOrder = rewardLadderBo.getLadderOrder();
                    if (ladderOrder == 1) {
                        this.bindLadderItem(holder.gradeName01, holder.gradeReach01, holder.gradeProgress01, saleRewardMoney, rewardStyleText, rewardLadderBo, mConmpleteSale);
                    } else if (ladderOrder == 2) {
                        this.bindLadderItem(holder.gradeName02, holder.gradeReach02, holder.gradeProgress02, saleRewardMoney, rewardStyleText, rewardLadderBo, mConmpleteSale);
                    } else if (ladderOrder == 3) {
                        this.bindLadderItem(holder.gradeName03, holder.gradeReach03, holder.gradeProgress03, saleRewardMoney, rewardStyleText, rewardLadderBo, mConmpleteSale);
                    } else if (ladderOrder == 4) {
                        this.bindLadderItem(holder.gradeName04, holder.gradeReach04, holder.gradeProgress04, saleRewardMoney, rewardStyleText, rewardLadderBo, mConmpleteSale);
                    }
                } else if (rewardLadderList.size() == 5) {
                    holder.gradeLayout01.setVisibility(View.VISIBLE);
                    holder.gradeLayout02.setVisibility(View.VISIBLE);
                    holder.gradeLayout03.setVisibility(View.VISIBLE);
                    holder.gradeLayout04.setVisibility(View.VISIBLE);
                    holder.gradeLayout05.setVisibility(View.VISIBLE);
                    int ladderOrder = rewardLadderBo.getLadderOrder();
                    if (ladderOrder == 1) {
                        this.bindLadderItem(holder.gradeName01, holder.gradeReach01, holder.gradeProgress01, saleRewardMoney, rewardStyleText, rewardLadderBo, mConmpleteSale);
                    } else if (ladderOrder == 2) {
                        this.bindLadderItem(holder.gradeName02, holder.gradeReach02, holder.gradeProgress02, saleRewardMoney, rewardStyleText, rewardLadderBo, mConmpleteSale);
                    } else if (ladderOrder == 3) {
                        this.bindLadderItem(holder.gradeName03, holder.gradeReach03, holder.gradeProgress03, saleRewardMoney, rewardStyleText, rewardLadderBo, mConmpleteSale);
                    } else if (ladderOrder == 4) {
                        this.bindLadderItem(holder.gradeName04, holder.gradeReach04, holder.gradeProgress04, saleRewardMoney, rewardStyleText, rewardLadderBo, mConmpleteSale);
                    } else if (ladderOrder == 5) {
                        this.bindLadderItem(holder.gradeName05, holder.gradeReach05, holder.gradeProgress05, saleRewardMoney, rewardStyleText, rewardLadderBo, mConmpleteSale);
                    }
                }
            }
        } else {
            // Sales targets show the accumulated reward title and the calendar area instead of the
            // current-value row.
            String formatVal = CommonTools.formatDecimal(doubleVal);
            String text = Cxt.getStr(R.string.yj_market_rewarded_money, formatVal) + rewardStyleText;

            // The highlighted span starts at index 5 and covers the length of the formatted value,
            // so it lines up with the value only when the resource text places it at that offset.
            TextViewSpanHelper.applySpans(new TextViewSpanHelper.Builder()
                    .setText3(text)
                    .setColor(Cxt.getColor(R.color.text_FA6600))
                    .setStart(5)
                    .setEnd(5 + formatVal.length())
                    .setTextView(holder.taskTitleText));
            if (rewardMode == 0) {
                if (updateTime <= 0) {
                    holder.updateTimeText.setVisibility(View.GONE);
                } else {
                    holder.updateTimeText.setVisibility(View.VISIBLE);
                    text = Cxt.getStr(R.string.earning_update_time02, DateUtils.formatDotDateTimeSecond(rewardDetail.getLastUpdatedTime()));
                    holder.updateTimeText.setText(text);
                }
            } else {
                // In other modes the tip is shown even when it is empty, unlike the non-sales
                // branch.
                holder.updateTimeText.setVisibility(View.VISIBLE);
                holder.updateTimeText.setText(rewardDetail.getIssueRewardTip());
            }
            // The history calendar shows only when the group's showDetail is 1.
            if (salesRewardStatus != 0) {// 显示历史奖励日历
                holder.historyCalendarLayout.setVisibility(View.VISIBLE);
            } else {
                holder.historyCalendarLayout.setVisibility(View.GONE);
            }
            holder.sellContainer.setVisibility(View.GONE);
            // The click reads the rewardDetail field at tap time, so it uses whichever detail
            // loaded last, which need not be this group's.
            holder.calendarHelpIcon.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    showCalendarHelp(rewardDetail.getRewardTarget() == 3);
                }
            });
            // Only the group last opened by its expand icon gets a calendar; selectedChild starts
            // at 0, so group 0 also qualifies before any click. Each qualifying result builds a
            // new helper.
            if (groupPosition == selectedChild) {
                setupCalendar(holder, id, rewardStyle == 1, rewardDetail.getRewardCalendar());
            }
        }
    }

    /**
     * Shows one day's reward detail in the given holder's calendar; it does nothing when that
     * holder has no calendar helper, which is the case until setupCalendar has run for it.
     */
    @Override
    public void bindCalendarReward(MultiTaskDayRewardDetailBo detail, ViewHolder childHolder) {//点击日历显示奖励详情
        if (childHolder != null && childHolder.calendarHelper != null) {
            childHolder.calendarHelper.showTaskDetail(detail);
        }
    }

    @Override
    public void loadRewardDetailFailed(ViewHolder holder) {
        YjLog.appInfoLog("EarningExpandAdapter", "entry loadRewardDetailtFaild()");
        synchronized (this) {
            if (pollTimer != null) {
                pollTimer.cancel();
                pollTimer.purge();
                pollTimer = null;
            }
        }
        setLoadingState(holder, false);
        setErrorState(holder, true);
    }

    /// *************************** holder class ***************************
    public static class GroupViewHolder {
        public TextView titleText;
        public TextView maxRewardText;
        public TextView timeText;
        public TextView maxLimitText;
        public TextView statusText;
        public ImageView flagIcon;
        public ImageView expandIcon;
        public View cutline;
        public LinearLayout currentAwardLayout;
        public TextView currentAwardText;
    }

    /**
     * Child panel views, looked up once for each inflated child view.
     */
    public static class ViewHolder {
        public View itemView;
        public TextView sellStateText;
        public TextView scaleValueText;
        public TextView rewardLimitText;
        public TextView gradeName01;
        public ProgressBar gradeProgress01;
        public TextView gradeReach01;
        public RelativeLayout gradeLayout01;
        public TextView gradeName02;
        public ProgressBar gradeProgress02;
        public TextView gradeReach02;
        public RelativeLayout gradeLayout02;
        public TextView gradeName03;
        public ProgressBar gradeProgress03;
        public TextView gradeReach03;
        public RelativeLayout gradeLayout03;
        public TextView gradeName04;
        public ProgressBar gradeProgress04;
        public TextView gradeReach04;
        public RelativeLayout gradeLayout04;
        public TextView gradeName05;
        public ProgressBar gradeProgress05;
        public TextView gradeReach05;
        public RelativeLayout gradeLayout05;
        public LinearLayout ladderContainer;
        public TextView timeHintText;
        public RelativeLayout sellContainer;
        public TextView taskExplainText;// 任务说明
        public View childCutline; // 底部分割线
        public ImageView closeButton; // 关闭按钮
        public RelativeLayout networkErrorContainer;//网络错误提示
        public RelativeLayout progressContainer;
        public ProgressBar loadingProgressBar;
        public TextView activityNameText;

        //奖励日历
        public TextView taskTitleText;
        public TextView updateTimeText;
        public View historyCalendarLayout;
        public ImageView calendarHelpIcon;
        /**
         * Not looked up from the layout: setupCalendar assigns it and bindCalendarReward reads it,
         * and it stays null until then.
         */
        public MultiTaskCalendarHelper calendarHelper;

        /**
         * All lookups expect the earning_child_award_task_item layout; an id that layout lacks
         * leaves its field null.
         */
        public ViewHolder(View v) {
            itemView = v;
            sellStateText = (TextView) v.findViewById(R.id.tv_item_sell_state);
            scaleValueText = (TextView) v.findViewById(R.id.tv_item_scale_val);
            rewardLimitText = (TextView) v.findViewById(R.id.tv_item_reward_limit);
            gradeName01 = (TextView) v.findViewById(R.id.tv_task_grade_name01);
            gradeProgress01 = (ProgressBar) v.findViewById(R.id.pb_task_progress01);
            gradeReach01 = (TextView) v.findViewById(R.id.tv_task_reach01);
            gradeLayout01 = (RelativeLayout) v.findViewById(R.id.rl_sell_task_grade01);
            gradeName02 = (TextView) v.findViewById(R.id.tv_task_grade_name02);
            gradeProgress02 = (ProgressBar) v.findViewById(R.id.pb_task_progress02);
            gradeReach02 = (TextView) v.findViewById(R.id.tv_task_reach02);
            gradeLayout02 = (RelativeLayout) v.findViewById(R.id.rl_sell_task_grade02);
            gradeName03 = (TextView) v.findViewById(R.id.tv_task_grade_name03);
            gradeProgress03 = (ProgressBar) v.findViewById(R.id.pb_task_progress03);
            gradeReach03 = (TextView) v.findViewById(R.id.tv_task_reach03);
            gradeLayout03 = (RelativeLayout) v.findViewById(R.id.rl_sell_task_grade03);
            gradeName04 = (TextView) v.findViewById(R.id.tv_task_grade_name04);
            gradeProgress04 = (ProgressBar) v.findViewById(R.id.pb_task_progress04);
            gradeReach04 = (TextView) v.findViewById(R.id.tv_task_reach04);
            gradeLayout04 = (RelativeLayout) v.findViewById(R.id.rl_sell_task_grade04);
            gradeName05 = (TextView) v.findViewById(R.id.tv_task_grade_name05);
            gradeProgress05 = (ProgressBar) v.findViewById(R.id.pb_task_progress05);
            gradeReach05 = (TextView) v.findViewById(R.id.tv_task_reach05);
            gradeLayout05 = (RelativeLayout) v.findViewById(R.id.rl_sell_task_grade05);
            ladderContainer = (LinearLayout) v.findViewById(R.id.ladder_container);
            timeHintText = (TextView) v.findViewById(R.id.tv_time_hint);
            sellContainer = (RelativeLayout) v.findViewById(R.id.rl_sell_container);
            taskExplainText = (TextView) v.findViewById(R.id.tv_task_explain);
            childCutline = v.findViewById(R.id.child_cutline_1px);
            activityNameText = (TextView) v.findViewById(R.id.tv_item_activity_name);
            closeButton = (ImageView) v.findViewById(R.id.iv_close_button);
            networkErrorContainer = (RelativeLayout) v.findViewById(R.id.earning_network_error_container);
            progressContainer = (RelativeLayout) v.findViewById(R.id.progressbar_container);
            loadingProgressBar = (ProgressBar) v.findViewById(R.id.earning_progressbar);

            //奖励日历
            taskTitleText = (TextView) v.findViewById(R.id.tv_task_title);
            updateTimeText = (TextView) v.findViewById(R.id.tv_task_update_time);
            historyCalendarLayout = v.findViewById(R.id.layout_history_calendar);
            calendarHelpIcon = (ImageView) v.findViewById(R.id.iv_calendar_help);
        }
    }

    // 小数部分为 0 时只保留整数部分
    public final String formatNumber(double value) {
        // Example: 5.0 becomes "5.0", the part after the point is "0", so it returns "5"; 2.5 has
        // "5" after the point and returns "2.5".
        String text = Double.toString(value);
        String pointNext = text.substring(text.indexOf(".") + 1, text.length());
        if ("0".equals(pointNext)) {
            return "" + (int) value;
        } else {
            return Double.toString(value);
        }
    }


    /**
     * Fills one ladder row: the text joins the step target with its reward, as a fixed amount for
     * condition 1, a percentage of profit or of sales for condition 2 depending on whether
     * rewardTarget is 2, and a percentage of profit for condition 3. Any other condition keeps the
     * previous text. The row then shows either the reached label or a progress bar.
     */
    public final void bindLadderItem(TextView gradeName, TextView reachLabel, ProgressBar pb, double saleRewardMoney, String rewardStyleText, CurrentRewardBo.RewardLadderBo bo, double nextLadderVal) {
        double ladderVal = bo.getLadderValue(); // 阶梯销售额
        int ladderCondition = bo.getRewardCondition(); // 阶梯类型
        double rewardValue = bo.getRewardValue();//奖励额度

        // Reset first because a recycled row can hold an old value, and the bar is set again below
        // only for the next-target step.
        pb.setProgress(0);
        String goalsStr = "完成" + CommonTools.formatDecimal(ladderVal) + "元，";
        String moneyStr = "奖励" + CommonTools.formatDecimal(rewardValue) + rewardStyleText; // 固定金额
        String percentStr = "奖励销售额*" + CommonTools.formatDecimal(rewardValue) + "%"; // 按比例
        if (ladderCondition == 1) {//自动晋升（销售额）
            gradeName.setText(goalsStr + moneyStr);
        } else if (ladderCondition == 2) {//自动晋升（按销售额比例）
            if (rewardTarget == 2) {//按利润比例
                gradeName.setText(goalsStr + "奖励利润*" + CommonTools.formatDecimal(rewardValue) + "%");
            } else {
                gradeName.setText(goalsStr + percentStr);
            }
        } else if (ladderCondition == 3) {//自动晋升（利润）
            gradeName.setText(goalsStr + "奖励利润*" + CommonTools.formatDecimal(rewardValue) + "%"); // 按比例
        }
        // A step counts as reached when sales are at least its value; for example sales 150
        // reaches step 100, which shows the reached label in bold with the bar hidden.
        if (ladderVal <= saleRewardMoney) {  // 甄别完成的销售额和目标的销售额
            reachLabel.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
            gradeName.setTextColor(context.getResources().getColor(R.color.text_212121));
            gradeName.getPaint().setFakeBoldText(true);
        } else {
            gradeName.setTextColor(context.getResources().getColor(R.color.text_666666));
            gradeName.getPaint().setFakeBoldText(false);
            pb.setVisibility(View.VISIBLE);
            reachLabel.setVisibility(View.GONE);
            // Only steps up to the next target fill the bar: with sales 150 and next target 200,
            // step 200 gets max 200 and progress 150, while step 300 stays at 0. Both values are
            // truncated to int.
            if (ladderVal <= nextLadderVal) {
                pb.setMax((int) ladderVal);
                pb.setProgress((int) saleRewardMoney);
            }
        }
    }

    /**
     * While loading, only the progress views show; when loading ends the content sections show
     * again and the error container stays hidden.
     */
    public final void setLoadingState(ViewHolder holder, boolean isLoading) {
        holder.networkErrorContainer.setVisibility(View.GONE);
        holder.sellContainer.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        holder.taskExplainText.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        holder.progressContainer.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        holder.historyCalendarLayout.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        holder.loadingProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the error container in place of the content and hides the progress container, but it
     * leaves loadingProgressBar as setLoadingState set it, which is why the failure path ends
     * loading first.
     */
    public final void setErrorState(ViewHolder holder, boolean isError) {
        holder.networkErrorContainer.setVisibility(isError ? View.VISIBLE : View.GONE);
        holder.sellContainer.setVisibility(isError ? View.GONE : View.VISIBLE);
        holder.taskExplainText.setVisibility(isError ? View.GONE : View.VISIBLE);
        holder.historyCalendarLayout.setVisibility(isError ? View.GONE : View.VISIBLE);
        holder.progressContainer.setVisibility(View.GONE);
    }

    /**
     * Builds a new calendar helper on the holder's history layout, stores it on the holder for
     * bindCalendarReward, and sends day clicks to the presenter together with that same holder.
     */
    public final void setupCalendar(ViewHolder holder, int currentPos, boolean isResult, CurrentRewardBo.RewardCalendar rewardCalendar) {
        MultiTaskCalendarHelper calendarHelper = new MultiTaskCalendarHelper(context, holder.historyCalendarLayout);
        holder.calendarHelper = calendarHelper;
        calendarHelper.bindCalendar(currentPos, isResult, rewardCalendar);
        calendarHelper.setItemClickListener(new MultiTaskCalendarHelper.OnCalendarItemClick() {
            @Override
            public void onItemClick(int taskId, long clicktime) {
                presenter.fetchDayRewardDetail(taskId, clicktime, holder);
            }
        });
    }

    /**
     * 点击查看日历帮助
     */
    public final void showCalendarHelp(boolean isResult) {
        // The dialog is built once with the first isResult; later calls only update it through
        // setReached before showing it.
        if (helpDialog == null) {
            helpDialog = new CalendarHelpDialog(context, isResult);
        }
        helpDialog.setReached(isResult);
        helpDialog.show();
    }

    /**
     * Holds the row position from bind time; a click expands the group, makes it the calendar
     * target and turns polling on for its reward, so a child bind of that group starts the timer
     * if none is running.
     */
    public class ClickExpanListener implements View.OnClickListener {
        public int groupPosition;

        public ClickExpanListener(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        @Override
        public void onClick(View view) {
            listView.expandGroup(groupPosition);
            selectedChild = groupPosition;
            polling = true;
            pollingRewardId = rewardList.get(groupPosition).getRewardId();
            YjLog.appInfoLog("EarningExpandAdapter", "getGroupView rewardId: " + pollingRewardId);
        }
    }

    public void setAutoExpand(boolean autoExpand) {
        // Also sets polling to the same value, so turning auto-expand off stops new timers until a
        // group is expanded again; a timer that is already running is not cancelled.
        this.autoExpand = autoExpand;
        this.polling = autoExpand;
    }

}
