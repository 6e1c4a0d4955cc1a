/*
 * Binds one task-center row whose task type is 1002, showing the task title, a reward tip, today's
 * progress text, an optional session link, a horizontal list of reward ladder steps and a reward
 * calendar. convert looks up every child view on each bind and stores it in a field, so the fields
 * always point at the most recently bound row, and later calls such as setDayRewardDetail act on
 * that row. State that must survive rebinding lives on the TaskCenterBo: the calendar expand flag,
 * which the expand toggle flips before asking the adapter to rebind, and the ladder list's scroll
 * position, which is saved while scrolling and restored on the next bind. Calendar item clicks go
 * to the adapter's presenter via loadDayRewardDetail, and the loaded detail is pushed back through
 * setDayRewardDetail into the current calendar helper.
 */
package com.obleto.prirarix.market.activity.taskcenter.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.entitys.MultiTaskDayRewardDetailBo;
import com.obleto.prirarix.market.view.CalendarHelpDialog;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.bo.CurrentRewardBo;
import com.obleto.prirarix.personalized.bo.TaskCenterBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.TextViewSpanHelper;
import com.obleto.prirarix.personalized.view.recyclerview.decoration.DividerItemDecoration;

/**
 * One instance serves every matching row, so all view fields, helpers and adapters below are
 * overwritten on each convert rather than kept per row.
 */
public class MultiTaskAwardDelegate implements ItemViewDelegate<TaskCenterBo> {
    /**
     * Supplies the Context, the presenter used for calendar day loads, and notifyItemChanged for
     * the expand toggle; the constructor dereferences it, so it must not be null.
     */
    public TaskCenterAdapter taskCenterAdapter;

    /**
     * Reassigned from the ViewHolder at every convert; after several rows bind, these refer only
     * to the last row's views.
     */
    public TextView taskNameView;
    public TextView rewardsDateView;
    public TextView rewardsTipView;
    public ImageView historyIcon;
    public TextView todayView;
    public FrameLayout sessionLayout;
    public TextView sessionView;
    public View contentView;
    public ImageView helpIcon;
    public RecyclerView taskRecyclerView;
    public TextView expandAllView;
    public TextView currentMoneyView;
    public ImageView calendarHelpIcon;

    public TextView refreshTimeView;

    /**
     * Rebuilt at every convert around that row's calendar layout, so setDayRewardDetail reaches
     * only the last bound row's calendar.
     */
    public MultiTaskCalendarHelper calendarHelper;
    public MultiTaskDetailAdapter detailAdapter;

    /**
     * The instruction dialog is rebuilt on every show, while the calendar help dialog is created
     * once and reused.
     */
    public YJDialog instructionDialog;
    public CalendarHelpDialog calendarHelpDialog;

    /**
     * A single shared instance, so setupTaskList can remove it before adding it again and repeated
     * binds on a recycled RecyclerView do not stack spacing.
     */
    public DividerItemDecoration dividerDecoration;
    /**
     * Loaded once here and swapped onto the expand toggle's right side by the expand state in
     * convert.
     */
    public final Drawable arrowUpDrawable;
    public final Drawable arrowDownDrawable;

    public MultiTaskAwardDelegate(TaskCenterAdapter taskCenterAdapter) {
        this.taskCenterAdapter = taskCenterAdapter;
        arrowUpDrawable = Cxt.getRes().getDrawable(R.drawable.yj_market_arrow_up_orange);
        arrowDownDrawable = Cxt.getRes().getDrawable(R.drawable.yj_market_arrow_down_orange);
        // Spacing between ladder items is 6dp, converted to pixels once at construction.
        dividerDecoration = new DividerItemDecoration(new DividerItemDecoration.Builder(taskCenterAdapter.getContext(), RecyclerView.HORIZONTAL)
            .setHeight(DpUtil.dp2px(6.0f)));
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.yj_market_item_multi_sale_task;
    }

    @Override
    public void convert(final ViewHolder viewHolder, final TaskCenterBo bo, final int position) {
        taskCenterAdapter.bindHeader(viewHolder, bo);
        // bindHeader runs for every row, but the shared task-center header is only visible on the
        // row at list position 0.
        viewHolder.getView(R.id.cl_task_center_head).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        taskNameView = viewHolder.getTextView(R.id.tv_task_name);
        rewardsDateView = viewHolder.getTextView(R.id.tv_task_rewards_date);
        rewardsTipView = viewHolder.getTextView(R.id.tv_task_rewards_tip);
        historyIcon = (ImageView) viewHolder.getView(R.id.iv_task_history);
        todayView = viewHolder.getTextView(R.id.tv_task_today);
        sessionLayout = (FrameLayout) viewHolder.getView(R.id.fl_task_session);
        sessionView = (TextView) viewHolder.getView(R.id.tv_task_session);
        contentView = viewHolder.getView(R.id.cl_multi_task_content);
        helpIcon = (ImageView) viewHolder.getView(R.id.iv_task_help);
        taskRecyclerView = (RecyclerView) viewHolder.getView(R.id.rv_multi_task);
        expandAllView = viewHolder.getTextView(R.id.tv_task_span_all);
        currentMoneyView = viewHolder.getTextView(R.id.tv_task_rewards_current_money);
        calendarHelpIcon = (ImageView) viewHolder.getView(R.id.iv_calendar_help);
        refreshTimeView = (TextView) viewHolder.getView(R.id.tv_task_refresh_time);
        // A new helper per bind, since the calendar layout belongs to whichever row this
        // ViewHolder now shows.
        calendarHelper = new MultiTaskCalendarHelper(taskCenterAdapter.getContext(), viewHolder.getView(R.id.layout_multi_task_calendar));

        // With showDetail of 1 the expand toggle replaces the rewarded-total text; otherwise the
        // total is shown as a label, saleRewardMoney in the highlight colour and a unit, all at
        // size 14.
        if (bo.showDetail == 1) {
            expandAllView.setVisibility(View.VISIBLE);
            currentMoneyView.setVisibility(View.GONE);
        } else {
            expandAllView.setVisibility(View.GONE);
            currentMoneyView.setVisibility(View.VISIBLE);
            SpanUtils spanUtils = new SpanUtils();
            spanUtils.append("当前已奖励")
                .setSpans()
                .setFontSize(14, true)
                .setForegroundColor(Cxt.getColor(R.color.text_333333))
                .append(bo.saleRewardMoney)
                .setFontSize(14, true)
                .setForegroundColor(Cxt.getColor(R.color.F10D3B))
                .append("元")
                .setFontSize(14, true)
                .setForegroundColor(Cxt.getColor(R.color.text_333333));
            currentMoneyView.setText(spanUtils.create());
        }

        // When taskName or rewardDate is empty, the view is cleared.
        if (StringUtils.isNotEmptyObject(bo.taskName)) {
            taskNameView.setText(bo.taskName);
        } else {
            taskNameView.setText("");
        }

        if (StringUtils.isNotEmptyObject(bo.rewardDate)) {
            rewardsDateView.setText(bo.rewardDate);
        } else {
            rewardsDateView.setText("");
        }

        // INVISIBLE rather than GONE keeps the tip's space in the layout when rewardTarget is 5.
        if (bo.rewardTarget == 5) {
            rewardsTipView.setVisibility(View.INVISIBLE);
        } else {
            rewardsTipView.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmptyObject(bo.rewardMoneyHint)) {
                // The tip is the hint, a space, then the currency unit string followed by
                // rewardMoneyDouble run through formatDecimal; with no hint a fixed refresh remark
                // is shown instead.
                String rewardMoneyText = Cxt.getStr(R.string.rmb_unit_sbc) + CommonTools.formatDecimal(bo.rewardMoneyDouble);
                SpanUtils spanUtils = new SpanUtils();
                spanUtils.append(bo.rewardMoneyHint + " ")
                    .setSpans()
                    .setFontSize(12, true)
                    .setForegroundColor(Cxt.getColor(R.color.text_808080))
                    .append(rewardMoneyText)
                    .setFontSize(12, true)
                    .setForegroundColor(Cxt.getColor(R.color.c_FA6600));
                rewardsTipView.setText(spanUtils.create());
            } else {
                rewardsTipView.setText(Cxt.getStr(R.string.yj_market_task_today_refresh_remark));
            }

        }

        // Today's progress text has three cases: rewardTarget 5 shows the current item count when
        // rewardCondition is 4, otherwise the current sales string; a non-empty ladder list shows
        // an order status line; anything else shows the no-reward-today message.
        if (bo.rewardTarget == 5) {
            if (bo.rewardCondition == 4) { // 销售件数
                SpanUtils spanUtils = new SpanUtils();
                spanUtils.append("当前销售件数")
                    .setSpans()
                    .setFontSize(14, true)
                    .setForegroundColor(Cxt.getColor(R.color.text_333333))
                    .append(String.valueOf(bo.currentItemCount))
                    .setFontSize(14, true)
                    .setForegroundColor(Cxt.getColor(R.color.F10D3B))
                    .append("件")
                    .setFontSize(14, true)
                    .setForegroundColor(Cxt.getColor(R.color.text_333333));
                todayView.setText(spanUtils.create());
            } else {
                SpanUtils spanUtils = new SpanUtils();
                spanUtils.append("当前销售额")
                    .setSpans()
                    .setFontSize(14, true)
                    .setForegroundColor(Cxt.getColor(R.color.text_333333))
                    .append(bo.currentSalesStr)
                    .setFontSize(14, true)
                    .setForegroundColor(Cxt.getColor(R.color.F10D3B))
                    .append("元")
                    .setFontSize(14, true)
                    .setForegroundColor(Cxt.getColor(R.color.text_333333));
                todayView.setText(spanUtils.create());
            }
        } else if (CollectionUtils.isNotEmpty(bo.rewardLadderList)) {
            // With zero orders only the not-open-yet string is shown, and no spans are applied
            // because the status text has no count markers.
            boolean isZero = (bo.currentOrderCount == 0);
            String orderName = bo.currentOrderCount + "";
            // An empty sales string is shown as "0"; setupTaskList applies the same fallback, so
            // the row text and the ladder adapter agree.
            String price = (StringUtils.isNotEmptyObject(bo.currentSalesStr) ? bo.currentSalesStr : "0");
            String status = isZero
                ? Cxt.getStr(R.string.yj_market_task_not_open_yet)
                : (bo.rewardCondition == 4) ?
                    Cxt.getStr(R.string.yj_market_task_today_status_remark_count, orderName, String.valueOf(bo.currentItemCount)) :
                    Cxt.getStr(R.string.yj_market_task_today_status_remark, orderName, price);
            // Spans colour the text right after "下" (orderName.length() chars) and after "共"
            // (the length of the item count or price shown). For example, with "下" at index 3 and orderName "12", the
            // range is 4 to 6. If a character is missing, indexOf gives -1 and that range starts
            // at 0.
            if (!isZero) {
                // The second span's length uses the item count when rewardCondition is 4 and the
                // price otherwise, matching which format string was picked for status above.
                TextViewSpanHelper.applySpans(
                    new TextViewSpanHelper.Builder()
                        .setText3(status)
                        .setIndices(new int[]{status.indexOf("下") + 1,
                            status.indexOf("下") + 1 + orderName.length(),
                            status.indexOf("共") + 1,
                            status.indexOf("共") + 1 + ((bo.rewardCondition == 4) ? String.valueOf(bo.currentItemCount) : price).length()})
                        .setColor(Cxt.getColor(R.color.text_333333))
                        .setTextView(todayView));
            } else {
                todayView.setText(status);
            }

        } else {
            todayView.setText(Cxt.getStr(R.string.yj_market_task_no_reward_today));
        }

        // Set on every bind so the click uses this row's bo; nothing happens when taskInstruction
        // is null or empty.
        helpIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (StringUtils.hasLength(bo.taskInstruction)) {
                    openInstructionDialog(MultiTaskAwardDelegate.this, bo.taskInstruction);
                }
            }
        });

        // The session chip appears only when sessionName is non-empty, and its click opens the
        // topic by sessionId converted to a string.
        if (StringUtils.isNotEmptyObject(bo.sessionName)) {
            sessionLayout.setVisibility(View.VISIBLE);
            sessionView.setText(bo.sessionName);
            sessionLayout.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    ACTLaunch.getInstance().openSpecialTopicById(bo.sessionId + "");
                }
            });
        } else {
            sessionLayout.setVisibility(View.GONE);
        }

        // The ladder list is configured before the calendar; both read from the same bo and reuse
        // fields set earlier in this method.
        setupTaskListIfReady(bo);
        setupCalendar(bo.rewardId, bo.isCashReward, bo.rewardCalendar);
        // expand all task
        if (bo.isCalendarExpand) {
            calendarHelpIcon.setVisibility(View.VISIBLE);
            calendarHelper.setVisible(true);
            calendarHelpIcon.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    openCalendarHelpDialog(MultiTaskAwardDelegate.this, bo.isSaleTask);
                }
            });
            expandAllView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUpDrawable, null);
            expandAllView.setText(Cxt.getStr(R.string.yj_market_close_all_task));
        } else {
            calendarHelpIcon.setVisibility(View.GONE);
            calendarHelper.setVisible(false);
            calendarHelpIcon.setOnClickListener(null);
            expandAllView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDownDrawable, null);
            expandAllView.setText(Cxt.getStr(R.string.yj_market_expand_all_task));
        }

        // The refresh-time line is hidden when remindMessage is null or empty.
        if (StringUtils.isNullOrEmpty(bo.remindMessage)) {
            refreshTimeView.setVisibility(View.GONE);
        } else {
            refreshTimeView.setVisibility(View.VISIBLE);
            refreshTimeView.setText(bo.remindMessage);
        }

        // Opens the reward history page by appending this row's rewardId as a query parameter to
        // the buyer server base URL.
        historyIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                String mUrl = AppUrlConfig.BUYER_SERVER_URL + "yjbuyer/rewardsList?rewardId=" + bo.rewardId;
                ACTLaunch.getInstance().openSubWebViewUrl(mUrl);
            }
        });

        // Flips the flag on the bo and rebinds the row; the position is read at click time, so a
        // row that has moved since binding still refreshes the correct item.
        expandAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                bo.isCalendarExpand = !bo.isCalendarExpand;
                getTaskCenterAdapter(MultiTaskAwardDelegate.this).notifyItemChanged(viewHolder.getAdapterPosition());
            }
        });
    }

    /**
     * Forwards detail loaded for a calendar day to the helper of the last bound row;
     * calendarHelper is null until convert has run once.
     */
    public void setDayRewardDetail(MultiTaskDayRewardDetailBo detailBo) {
        calendarHelper.showTaskDetail(detailBo);
    }

    /**
     * Static helpers that the anonymous listeners use to reach this delegate's adapter and
     * dialogs.
     */
    public static TaskCenterAdapter getTaskCenterAdapter(MultiTaskAwardDelegate awardDelegate) {
        return awardDelegate.taskCenterAdapter;
    }

    public static void openInstructionDialog(MultiTaskAwardDelegate awardDelegate, String instruction) {
        awardDelegate.showInstructionDialog(instruction);
    }

    public static void openCalendarHelpDialog(MultiTaskAwardDelegate awardDelegate, boolean isReached) {
        awardDelegate.showCalendarHelpDialog(isReached);
    }

    /**
     * Binds calendar data first, then installs a click listener that passes the month index and
     * time to the presenter; the result is expected back through setDayRewardDetail.
     */
    public final void setupCalendar(int rewardId, boolean isCashReward, CurrentRewardBo.RewardCalendar rewardCalendar) {
        calendarHelper.bindCalendar(rewardId, isCashReward, rewardCalendar);
        calendarHelper.setItemClickListener(new MultiTaskCalendarHelper.OnCalendarItemClick() {
            @Override
            public void onItemClick(int monthIndex, long monthTime) {
                getTaskCenterAdapter(MultiTaskAwardDelegate.this).getPresenter().loadDayRewardDetail(monthIndex, monthTime);
            }
        });
    }

    /**
     * Skips setup when the list view or the adapter is still null.
     */
    public final void setupTaskListIfReady(TaskCenterBo bo) {
        if (taskRecyclerView != null && taskCenterAdapter != null) {
            setupTaskList(bo);
        }
    }

    public final void setupTaskList(final TaskCenterBo bo) {
        // Returns early unless the list and content views have been looked up by convert.
        if (taskRecyclerView == null || contentView == null) {
            return;
        }
        // A fresh horizontal layout manager is set on each bind, and item animations are turned
        // off.
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(taskCenterAdapter.getContext(), RecyclerView.HORIZONTAL, false));
        taskRecyclerView.setItemAnimator(null);
        // 移除旧的
        taskRecyclerView.removeItemDecoration(dividerDecoration);
        // 设置间隔
        taskRecyclerView.addItemDecoration(dividerDecoration);

        // available is the index of the first completed ladder step, or 0 if none is completed:
        // steps [not done, done, done] give 1, and all not done give 0. Every step receives the
        // same value.
        int available = 0;
        for (int i = 0; i < bo.rewardLadderList.size(); i++) {
            if (bo.rewardLadderList.get(i).isCompleted()) {
                available = i;
                break;
            }
        }
        for (CurrentRewardBo.RewardLadderBo ladderBo : bo.rewardLadderList) {
            ladderBo.setAvailablePosition(available);
        }

        // A new adapter per bind gets the order count as a string, the price with the "0"
        // fallback, rewardCondition as the ladder count, and the item count.
        detailAdapter = new MultiTaskDetailAdapter(bo.rewardLadderList);
        String orderName = bo.currentOrderCount + "";
        String price = StringUtils.isNotEmptyObject(bo.currentSalesStr) ? bo.currentSalesStr : "0";
        detailAdapter.setOrderName(orderName);
        detailAdapter.setPrice(price);
        detailAdapter.setLadderCount(bo.rewardCondition);
        detailAdapter.setSaleCount(bo.currentItemCount);
        taskRecyclerView.setAdapter(detailAdapter);

        // 恢复上次的滚动位置
        if (taskRecyclerView.getLayoutManager() != null && taskRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) taskRecyclerView.getLayoutManager()).scrollToPositionWithOffset(bo.multiTaskAdapterLastPosition, bo.multiTaskAdapterLastOffset);
        }

        // Clearing listeners first stops a listener from an earlier bind writing scroll state into
        // a different bo.
        taskRecyclerView.clearOnScrollListeners();
        taskRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 第一个可见view
                View itemView = recyclerView.getChildAt(0);
                if (itemView == null) {
                    return;
                }
                // 当前view相对RecyclerView左边的距离，单位px
                bo.multiTaskAdapterLastOffset = itemView.getLeft();
                // 当前view的position
                if (recyclerView.getLayoutManager() != null) {
                    bo.multiTaskAdapterLastPosition = recyclerView.getLayoutManager().getPosition(itemView);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(TaskCenterBo o, int position) {
        return o.taskType == 1002;
    }

    /**
     * Created lazily with the first isReached value; setReached runs before every show so later
     * calls reflect the current row.
     */
    public final void showCalendarHelpDialog(boolean isReached) {
        if (calendarHelpDialog == null) {
            calendarHelpDialog = new CalendarHelpDialog(taskCenterAdapter.getContext(), isReached);
        }
        calendarHelpDialog.setReached(isReached);
        calendarHelpDialog.show();
    }

    /**
     * Builds a new dialog each time, renders the instruction as HTML in a scrollable left-aligned
     * body, and allows dismissal by touching outside.
     */
    public final void showInstructionDialog(String instruction) {
        instructionDialog = new YJDialog(taskCenterAdapter.getContext());
        instructionDialog.setTitleText(Cxt.getStr(R.string.yj_market_instruction_title))
            .setTitleTextSize(16)
            .setTitleTextColor(Cxt.getColor(R.color.text_333333))
            .setTitleBold(true)
            .setContentText(Html.fromHtml(instruction)).setContentGravity(Gravity.LEFT).setContentTextSize(13)
            .setContentTextColor(Cxt.getColor(R.color.text_808080))
            .setContentScrollable(true)
            .setConfirmText(Cxt.getStr(R.string.yj_market_visitor_i_know))
            .setConfirmTextColor(Cxt.getColor(R.color.text_F10D3B))
            .setConfirmBold(true)
            .setStyle(YJDialog.Style.Style3)
            .setCancelable(true);
        instructionDialog.setCanceledOnTouchOutside(true);
        instructionDialog.show();
    }
}
