/*
 * Renders the after-sale detail header, choosing between a progress layout and a closed-status
 * layout that are each inflated once from a ViewStub. showDetail picks the layout. Each show
 * method fills in the status text, a countdown or creation time, remark links and action buttons.
 * bindActionButtons builds the buttons and hands each top-level action to bindReturnAddressLayout.
 * A finished countdown makes the activity reload its data, and a screen listener pauses timing on
 * screen off and, on unlock, moves the held server time forward by the time spent locked, while a
 * TimerThread updates the code-350 button text once a second.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.listener.ScreenListener;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.analysis.AfterSaleAnalysis;
import com.obleto.prirarix.order.activity.orders.view.ListContentPopWindow;
import com.obleto.prirarix.order.entity.AfterSaleDetailBo;
import com.obleto.prirarix.order.entity.AfterSaleDetailBo.ChaseMoneyBo;
import com.obleto.prirarix.order.utils.ViewUtils;
import com.obleto.prirarix.order.views.ButtonGroup;
import com.obleto.prirarix.order.views.CopyButton;
import com.obleto.prirarix.order.views.CountdownView;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 售后详情进度
 */
class AfterSaleDetailProgressModule implements CountdownView.Listener {
    /**
     * Owning screen: it supplies view lookups, receives button clicks, and is called back to
     * reload data, fetch the address and store the memo.
     */
    private final AfterSaleDetailsActivity activity;
    /**
     * 关闭状态布局
     */
    private ViewStub closedViewStub;
    /**
     * 进度展示布局
     */
    private ViewStub progressViewStub;
    /** 关闭状态布局inflate 的view */
    private View closedView;
    /** 进度状态布局inflate 的view */
    private View progressView;
    /** 剩余时间倒计时 */
    private CountdownView remainingTimeView;
    /** 关闭时间剩余时间倒计时 */
    private CountdownView closeRemainingTimeView;
    /** 触发息屏 / 锁屏广播的时间 **/
    private long pauseTime = 0;
    /**
     * Created on the first registerScreenListener call and reused after that; each call gives it a
     * new state listener, and resetTimers unregisters it.
     */
    private ScreenListener screenListener;
    /** 计时器是否运行 */
    private volatile boolean timerRunning = false;
    /** 当前有效的计时线程 */
    private volatile TimerThread activeTimerThread;
    /**
     * Button group of the progress layout, kept in a field so TimerThread can find the code-350
     * button among its views; the closed layout's group stays local and is never ticked.
     */
    private ButtonGroup buttonGroup;
    /** 售后退货地址 */
    private AfterSaleDetailBo.ReturnAddress returnAddress;

    /**
     * The stubs are looked up here, so the activity's content view must already be set when this
     * module is built.
     */
    public AfterSaleDetailProgressModule(AfterSaleDetailsActivity activity) {
        super();
        this.activity = activity;
        closedViewStub = activity.findViewById(R.id.aftersale_closed_vs);
        progressViewStub = activity.findViewById(R.id.aftersale_progress_vs);
    }

    /**
     * Runs when a countdown starts and registers the screen listener with no chase-money object,
     * so unlocking then only syncs the countdown view.
     */
    @Override
    public void onStart() {
        registerScreenListener(null);
    }

    /**
     * When a countdown reaches its end, the activity fetches fresh detail data, which comes back
     * through showDetail.
     */
    @Override
    public void onFinish() {
        if (activity != null) {
            activity.refreshData();
        }

    }

    /**
     * 更新地址样式
     **/
    private void refreshReturnAddressView() {
        // Needs progressView inflated and returnAddress non-null; on the progress path
        // bindReturnAddressLayout sets returnAddress just before calling this.
        CopyButton copyButton = progressView.findViewById(R.id.copy_address_btn);
        TextView receiveNameTv = progressView.findViewById(R.id.receive_name_tv);
        TextView receiveMobileTv = progressView.findViewById(R.id.receive_mobile_tv);
        TextView receiveAddressTv = progressView.findViewById(R.id.receive_address_tv);
        receiveNameTv.setText(returnAddress.getConsigneeName());
        receiveMobileTv.setText(returnAddress.getConsigneePhone());
        String address = returnAddress.getReturnAddress();
        receiveAddressTv.setText(address);
        // With an address, the copy button copies name, phone and address joined by single spaces,
        // and each copy click is tracked as event 20506.
        if (!TextUtils.isEmpty(address)) {
            copyButton.setText("复制地址");
            copyButton.setCopyData(returnAddress.getConsigneeName() + " " + returnAddress.getConsigneePhone() + " " + address, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AfterSaleAnalysis.trackEvent("20506");
                }
            });
        } else {
            // With no address, the button becomes a refresh action: nothing is copied and a tap
            // asks the activity to fetch the return address again.
            copyButton.setText("刷新获取地址");//按钮文字
            copyButton.setTextViewForCopy(null);
            copyButton.setCopyData("", v -> {
                if (activity != null) {
                    activity.fetchReturnAddress();
                }
            });
        }
    }

    /**
     * 获取退货地址
     *
     * @return 退货地址
     */
    public AfterSaleDetailBo.ReturnAddress getReturnAddress() {
        return returnAddress;
    }

    /**
     * 显示全部关闭状态信息
     *
     * @param afterSaleDetailBo
     */
    private void showClosedStatus(AfterSaleDetailBo afterSaleDetailBo) {
        // A ViewStub can be inflated only once, so later calls reuse closedView and just rebind
        // its children.
        if (closedView == null) {
            closedView = closedViewStub.inflate();
        }
        TextView statusTv = closedView.findViewById(R.id.close_aftersale_status_tv);
        closeRemainingTimeView = closedView.findViewById(R.id.close_remaining_time_tv);
        TextView statusDescTv = closedView.findViewById(R.id.close_status_desc_tv);
        TextView tipsTv = closedView.findViewById(R.id.close_status_tips_tv);
        TextView linkTv = closedView.findViewById(R.id.close_aftersales_link_tv);
        ImageView moreIv = closedView.findViewById(R.id.iv_close_more);
        ButtonGroup closeButtonGroup = closedView.findViewById(R.id.close_button_group_layout);
        // Button taps in the closed layout go straight to the activity.
        closeButtonGroup.setOnButtonClickListener(activity);
        //售后进度
        AfterSaleDetailBo.ReturnProgressDetail returnProgressDetail = afterSaleDetailBo.getReturnProgressDetail();
        if (returnProgressDetail != null) {
            if (!StringUtils.isNullOrEmpty(returnProgressDetail.getStatusStr())) {
                statusTv.setVisibility(View.VISIBLE);
                statusTv.setText(returnProgressDetail.getStatusStr());
            } else {
                statusTv.setVisibility(View.GONE);
            }

            //若有倒计时
            RelativeLayout.LayoutParams statusTvParams = (RelativeLayout.LayoutParams) statusTv.getLayoutParams();
            // Three cases. If the countdown end is later than the server time, a white countdown
            // runs (end 10:05 against server 10:00 leaves five minutes). Otherwise a positive
            // creation time is shown as a fixed date. Otherwise the view is hidden and the status
            // text aligns its bottom with the status icon.
            if (returnProgressDetail.getCountDownTime() > returnProgressDetail.getSysTime()) {
                closeRemainingTimeView.setVisibility(View.VISIBLE);
                closeRemainingTimeView.setEndTime(returnProgressDetail.getCountDownTime())
                        .setServerTime(returnProgressDetail.getSysTime())
                        .setFinishListener(AfterSaleDetailProgressModule.this).start();
                CommonTools.setLeftDrawableSized(closeRemainingTimeView, R.drawable.yj_order_ic_time_white, 16, 16);
                closeRemainingTimeView.setTextColor(Cxt.getColor(R.color.white));
                statusTvParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
            } else if (returnProgressDetail.getCreateTime() > 0) {
                //倒计时完成,关闭倒计时
                closeRemainingTimeView.stop();
                closeRemainingTimeView.setVisibility(View.VISIBLE);
                closeRemainingTimeView.setText(DateUtils.formatDotDateTimeSecond(returnProgressDetail.getCreateTime()));
                // Clears the clock drawable left by an earlier countdown, so the fixed date shows
                // without it.
                closeRemainingTimeView.setCompoundDrawables(null, null, null, null);
                closeRemainingTimeView.setTextColor(Cxt.getColor(R.color.white));
                statusTvParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
            } else {
                //倒计时完成,关闭倒计时
                closeRemainingTimeView.stop();
                closeRemainingTimeView.setVisibility(View.GONE);
                statusTvParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.status_icon_iv);
            }
            // Params are set back on the view so the added or removed alignment rule takes effect.
            statusTv.setLayoutParams(statusTvParams);

            if (!StringUtils.isNullOrEmpty(returnProgressDetail.getRemark())) {
                statusDescTv.setVisibility(View.VISIBLE);
                ViewUtils.setHtmlText(statusDescTv, returnProgressDetail.getRemark());
            } else {
                statusDescTv.setVisibility(View.GONE);
            }

            // Only remark code 138 reacts to a tap, opening the account details route; any other
            // code does nothing.
            statusDescTv.setOnClickListener(v -> {
                if (returnProgressDetail.getRemarkCode() == 138) {
                    ACTLaunch.getInstance().openAccountDetailsRoute();
                }
            });

            if (linkTv != null) {
                if (!StringUtils.isNullOrEmpty(returnProgressDetail.getSubRemark())) {

                    linkTv.setVisibility(View.VISIBLE);
                    ViewUtils.setHtmlText(linkTv, returnProgressDetail.getSubRemark());
                } else {
                    linkTv.setVisibility(View.GONE);
                }
            }
        }
        //操作按钮
        bindActionButtons(afterSaleDetailBo.getTopOfBodyActionLayouts(), closeButtonGroup, moreIv, tipsTv, null);
        // The address layout is passed as null above, so the closed path never binds a return
        // address. Hiding progressView keeps only one of the two layouts visible.
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        //显示全部状态
        if (closedView != null && closedView.getVisibility() != View.VISIBLE) {
            closedView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示进度条中状态信息
     *
     * @param afterSaleDetailBo
     */
    private void showProgressStatus(AfterSaleDetailBo afterSaleDetailBo) {
        // Inflated once, like the closed layout; later calls rebind the same view.
        if (progressView == null) {
            progressView = progressViewStub.inflate();
        }
        //处理进度条
        ProgressViewController progressViewController = new ProgressViewController(progressView);

        RelativeLayout llTimeLine = progressView.findViewById(R.id.rl_time_line);
        TextView statusTv = progressView.findViewById(R.id.aftersale_status_tv);
        remainingTimeView = progressView.findViewById(R.id.remaining_time_tv);
        TextView statusDescTv = progressView.findViewById(R.id.status_desc_tv);
        TextView statusLink = progressView.findViewById(R.id.aftersales_link_tv);
        TextView tipsTv = progressView.findViewById(R.id.status_tips_tv);
        RelativeLayout returnAddressLayout = progressView.findViewById(R.id.return_address_layout);//退货地址
        ImageView moreIv = progressView.findViewById(R.id.iv_more);
        // Stored in the field that TimerThread reads when it updates the code-350 button.
        buttonGroup = progressView.findViewById(R.id.button_group_layout);
        buttonGroup.setClickable(true);
        buttonGroup.setOnButtonClickListener(activity);

        // Not null here, because showDetail routes to this method only when the guide has nodes.
        // The progress bar receives index + 1, so an index of 0 is passed as 1.
        AfterSaleDetailBo.ReturnProgress refundProcessGuide = afterSaleDetailBo.getRefundProcessGuide();
        //进度条
        progressViewController.updateProgress(refundProcessGuide.getIndex() + 1, refundProcessGuide.getNodes());
        //售后进度
        AfterSaleDetailBo.ReturnProgressDetail returnProgressDetail = afterSaleDetailBo.getReturnProgressDetail();
        if (returnProgressDetail != null) {
            if (!StringUtils.isNullOrEmpty(returnProgressDetail.getStatusStr())) {
                statusTv.setVisibility(View.VISIBLE);
                statusTv.setText(returnProgressDetail.getStatusStr());
            } else {
                statusTv.setVisibility(View.GONE);
            }

            //若有倒计时
            RelativeLayout.LayoutParams statusTvParams = (RelativeLayout.LayoutParams) statusTv.getLayoutParams();
            // Same three cases as in the closed layout, but with a red clock and a grey date, and
            // the status text never aligns to the icon here.
            if (returnProgressDetail.getCountDownTime() > returnProgressDetail.getSysTime()) {
                remainingTimeView.setVisibility(View.VISIBLE);
                remainingTimeView.setEndTime(returnProgressDetail.getCountDownTime())
                        .setServerTime(returnProgressDetail.getSysTime())
                        .setFinishListener(AfterSaleDetailProgressModule.this).start();
                CommonTools.setLeftDrawableSized(remainingTimeView, R.drawable.yj_order_ic_time_red, 16, 16);
                remainingTimeView.setTextColor(Cxt.getColor(R.color.F10D3B));
                statusTvParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
            } else if (returnProgressDetail.getCreateTime() > 0) {
                //倒计时完成,关闭倒计时
                remainingTimeView.stop();
                remainingTimeView.setVisibility(View.VISIBLE);
                remainingTimeView.setText(DateUtils.formatDotDateTimeSecond(returnProgressDetail.getCreateTime()));
                remainingTimeView.setCompoundDrawables(null, null, null, null);
                remainingTimeView.setTextColor(Cxt.getColor(R.color.color_b4b4b4));
                statusTvParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
            } else {
                //倒计时完成,关闭倒计时
                remainingTimeView.stop();
                remainingTimeView.setVisibility(View.GONE);
                statusTvParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
            }
            statusTv.setLayoutParams(statusTvParams);

            if (!StringUtils.isNullOrEmpty(returnProgressDetail.getRemark())) {
                statusDescTv.setVisibility(View.VISIBLE);
                ViewUtils.setHtmlText(statusDescTv, returnProgressDetail.getRemark());
            } else {
                statusDescTv.setVisibility(View.GONE);
            }

            statusDescTv.setOnClickListener(v -> {
                if (returnProgressDetail.getRemarkCode() == 138) {
                    ACTLaunch.getInstance().openAccountDetailsRoute();
                }
            });

            //文案中可点击的文字
            if (statusLink != null) {
                if (!StringUtils.isNullOrEmpty(returnProgressDetail.getSubRemark())) {

                    statusLink.setVisibility(View.VISIBLE);
                    ViewUtils.setHtmlText(statusLink, returnProgressDetail.getSubRemark());
                } else {
                    statusLink.setVisibility(View.GONE);
                }
            }
        }
        //操作按钮
        bindActionButtons(afterSaleDetailBo.getTopOfBodyActionLayouts(), buttonGroup, moreIv, tipsTv, returnAddressLayout);
        // Tapping the timeline opens the timeline screen for this return id.
        if (llTimeLine != null) { //点击时间轴打开售后时间轴页面
            llTimeLine.setOnClickListener(v -> {
                if (activity != null) {
                    AfterSaleTimelineActivity.launch(activity, afterSaleDetailBo.getReturnId(), 1);
                }
            });
        }
        // Hides the closed layout so the two states never show together.
        if (closedView != null) {
            closedView.setVisibility(View.GONE);
        }

        if (progressView != null && progressView.getVisibility() != View.VISIBLE) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 注册屏幕状态监听
     */
    private void registerScreenListener(ChaseMoneyBo chaseMoneyBo) {

        // Created lazily once and reused across calls.
        if (screenListener == null) {
            screenListener = new ScreenListener(activity);
        }

        // Each call installs a listener that closes over the given chaseMoneyBo. onStart passes
        // null, while a code-350 button passes its object so that unlocking can resume that
        // ticker.
        screenListener.setStateListener(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
            }

            // Acts only if a screen-off was recorded. The locked time is added to the chase-money
            // server time, the ticker is restarted, and the countdown view is synced by the same
            // amount; locking for 45 s gives a diff of 45000, moving sysTime from S to S+45000.
            @Override
            public void onUserPresent() {
                //解锁屏幕后恢复计时
                if (pauseTime != 0) {
                    //恢复计时器
                    long diff = System.currentTimeMillis() - pauseTime;

                    if (chaseMoneyBo != null) {
                        adjustChaseMoneySysTime(diff, chaseMoneyBo);
                        startTimer(chaseMoneyBo);
                    }

                    //重置息屏时长
                    pauseTime = 0;

                    //将息屏时长同步到倒计时
                    if (remainingTimeView != null) {
                        remainingTimeView.syncRemaining(diff);
                    }

                }
            }

            // A repeated screen-off while already paused keeps the first timestamp, so the later
            // diff covers the whole locked span. Clearing timerRunning makes TimerThread leave its
            // loop, and only the progress countdown is stopped here.
            @Override
            public void onScreenOff() {
                //息屏后暂停计时器
                if (pauseTime != 0) {
                    return;
                }
                //记录息屏时刻
                pauseTime = System.currentTimeMillis();
                timerRunning = false;

                if (remainingTimeView != null) {
                    remainingTimeView.stop();
                }
            }

        });
    }


    /**
     * Stops all timing: the listener is unregistered, both countdowns stop, and the cleared flag
     * makes any ticker thread exit after its current sleep.
     */
    public void resetTimers() {
        //取消屏幕状态监听
        if (screenListener != null) {
            screenListener.unregister();
        }

        if (remainingTimeView != null) {
            remainingTimeView.stop();
        }

        if (closeRemainingTimeView != null) {
            closeRemainingTimeView.stop();
        }

        pauseTime = 0;
        timerRunning = false;
    }

    /**
     * Copies the new data into the address object already held, in place, and then redraws the
     * address block from that object.
     */
    public void updateReturnAddress(AfterSaleDetailBo.ReturnAddress addressBo) {
        if (returnAddress != null) {
            returnAddress.replaceData(addressBo);
        }
        refreshReturnAddressView();
    }

    /**
     * 绑定操作按钮
     *
     * @param actionList
     * @param buttonGroupLayout
     * @param moreIv
     */
    private void bindActionButtons(List<AfterSaleDetailBo.ActionLayout> actionList, ButtonGroup buttonGroupLayout, ImageView moreIv, TextView tipsTv, RelativeLayout returnAddressLayout) {
        // With no actions, the tips, address block and button group are all hidden, and the
        // previous buttons stay in the hidden group.
        if (CollectionUtils.isEmpty(actionList)) {

            if (tipsTv != null) {
                tipsTv.setVisibility(View.GONE);
            }

            if (returnAddressLayout != null) {
                returnAddressLayout.setVisibility(View.GONE);
            }

            if (buttonGroupLayout != null) {
                buttonGroupLayout.setVisibility(View.GONE);
            }
            return;
        }

        // Cleared before rebuilding, so repeated showDetail calls do not stack duplicate buttons.
        buttonGroupLayout.clearButtons();
        buttonGroupLayout.setVisibility(View.VISIBLE);

        int count = actionList.size();

        // Total number of sub-actions across all top-level actions; two actions holding 2 and 4
        // sub-actions give 6.
        int itemHiddenCount = 0;
        //统计子按钮总数
        for (AfterSaleDetailBo.ActionLayout actionLayout : actionList) {
            if (actionLayout != null) {
                List<AfterSaleDetailBo.ActionLayout> subActionLayouts = actionLayout.getSubActionLayouts();
                if (subActionLayouts != null && subActionLayouts.size() > 0) {
                    itemHiddenCount += subActionLayouts.size();
                }
            }
        }

        //更多mode
        for (int i = 0; i < count; i++) {
            AfterSaleDetailBo.ActionLayout actionLayout = actionList.get(i);
            if (actionLayout == null) {
                continue;
            }

            List<AfterSaleDetailBo.ActionLayout> subActionLayouts = actionLayout.getSubActionLayouts();
            if (subActionLayouts != null && subActionLayouts.size() > 0) {
                int hideCount = 0;//影藏的子按钮数量
                int subCount = subActionLayouts.size();

                // The threshold uses the total across actions, but hideCount uses only this
                // action's own size. One action with 5 subs sends the first 2 to the more menu and
                // shows the last 3. Actions with 2 and 3 subs (total 5) get a hideCount of 0 each,
                // so the more icon shows with an empty list and a tap opens nothing. The list is
                // cleared per action, so the last action with sub-actions decides its contents.
                if (itemHiddenCount > 3) {
                    //若子按钮总数大于3，展示更多按钮，只保留最后3个
                    hideCount = Math.max(0, subCount - 3);
                    hiddenActionLayouts.clear();
                    for (int j = 0; j < hideCount; j++) {
                        hiddenActionLayouts.add(subActionLayouts.get(j));
                    }
                    UIUtil.setViewVisibility(moreIv, UIUtil.ViewState.VISIBLE);
                } else {
                    //若子按钮总数小于等于3，不展示更多按钮
                    UIUtil.setViewVisibility(moreIv, UIUtil.ViewState.GONE);
                }

                //按钮
                for (int j = hideCount; j < subCount; j++) {
                    AfterSaleDetailBo.ActionLayout action = subActionLayouts.get(j);
                    // Sub-actions with no display text get no button, even among the visible ones.
                    if (!StringUtils.isNullOrEmpty(action.getValue())) {
                        ButtonGroup.Builder builder = new ButtonGroup.Builder(activity, action.getCode(), action.getMsg());
                        builder.setText(action.getValue())
                                .setTextSize(12)
                                .setValue(action.getErrorMsg());
                        // Only the last sub-action of the last top-level action gets the red
                        // outline; every other button is outlined grey.
                        if (i == count - 1 && j == subCount - 1) {
                            //最后一个按钮样式
                            builder.setCornerRadius(14f)
                                    .setStrokeColor(R.color.bg_F10D3B)
                                    .setStrokeWidth(0.5f)
                                    .setTextColor(R.color.text_F10D3B)
                                    .setMargins(10, 0)
                                    .setPaddings(16, 6);
                        } else {
                            builder.setCornerRadius(14f)
                                    .setStrokeColor(R.color.bg_cccccc)
                                    .setStrokeWidth(0.5f)
                                    .setMargins(10, 0)
                                    .setTextColor(R.color.text_333333)
                                    .setPaddings(16, 6);
                        }
                        // Code 350 overrides the outline style with a filled red background and
                        // white text, whatever its position.
                        if (action.getCode() == 350) {
                            builder.setCornerRadius(14f)
                                    .setBackgroundColor(R.color.F10D3B)
                                    .setTextColor(R.color.bg_ffffff)
                                    .setMargins(10, 0)
                                    .setPaddings(16, 6);

                        }
                        // The payload attached to a button depends on its code: 160 carries the
                        // customer-service group, 350 and 380 carry the action data, 410 carries
                        // the parent action's return address, and any other code carries none.
                        if (action.getCode() == 160) {
                            //申请客服介入
                            builder.setData(action.getCustomerServiceGroupBo());
                            buttonGroupLayout.addButton(builder);
                        } else if (action.getCode() == 350) {
                            // For 350, the same data object also drives the screen listener and
                            // the one-second ticker; startTimer ignores the call if a ticker is
                            // already running.
                            builder.setData(action.getData());
                            buttonGroupLayout.addButton(builder);
                            registerScreenListener(action.getData());
                            startTimer(action.getData());
                        } else if (action.getCode() == 380) {
                            builder.setData(action.getData());
                            buttonGroupLayout.addButton(builder);
                        } else if (action.getCode() == 410) {
                            builder.setData(actionLayout.getReturnAddressBo());
                            buttonGroupLayout.addButton(builder);
                        } else {
                            buttonGroupLayout.addButton(builder);
                        }
                    }
                }

            }

            // Set on every loop pass. The handler reads hiddenActionLayouts at tap time, so it
            // sees the list as left after the loop.
            CommonTools.setClickListener(moreIv, o -> {
                if (!CollectionUtils.isEmpty(hiddenActionLayouts)) {
                    showMorePopWindow(hiddenActionLayouts, moreIv);
                }
            });

            //绑定退货地址布局
            bindReturnAddressLayout(actionLayout, tipsTv, returnAddressLayout);
        }

    }


    /**
     * 绑定退货地址布局
     */
    private void bindReturnAddressLayout(AfterSaleDetailBo.ActionLayout actionLayout, TextView tipsTv, RelativeLayout returnAddressLayout) {
        // Called once for each non-null top-level action, so the last one decides the final tips
        // text, memo and address visibility. A null address layout, as on the closed path, skips
        // everything.
        if (actionLayout != null && returnAddressLayout != null) {
            //退货地址
            TextView returnAddressInfoTv = progressView.findViewById(R.id.return_address_info_tv);
            // Code 210 prefers its tips text. Otherwise any action's value is shown. With neither,
            // the memo is cleared and the tips hidden.
            if (210 == actionLayout.getCode()
                    && !StringUtils.isNullOrEmpty(actionLayout.getTips())) {
                activity.setMemo(actionLayout.getTips());
                tipsTv.setVisibility(View.VISIBLE);
                tipsTv.setText(actionLayout.getTips());
            } else if (!StringUtils.isNullOrEmpty(actionLayout.getValue())) {
                activity.setMemo(actionLayout.getValue());
                tipsTv.setVisibility(View.VISIBLE);
                tipsTv.setText(actionLayout.getValue());
            } else {
                activity.setMemo("");
                tipsTv.setVisibility(View.GONE);
            }
            AfterSaleDetailBo.ReturnAddress returnAddressBo = actionLayout.getReturnAddressBo();
            // Storing the object lets getReturnAddress and updateReturnAddress work on it. The
            // title replaces the heading only when it is non-empty. An action without an address
            // hides the block.
            if (returnAddressBo != null) {
                returnAddress = returnAddressBo;
                returnAddressLayout.setVisibility(View.VISIBLE);
                if (!StringUtils.isNullOrEmpty(actionLayout.getTitle())) {
                    returnAddressInfoTv.setText(actionLayout.getTitle());
                }
                CommonTools.setLeftDrawableSized(returnAddressInfoTv, R.drawable.yj_order_ic_logistics, 18, 18);
                refreshReturnAddressView();
            } else {
                returnAddressLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 更多操作弹窗
     *
     * @param actionLayouts 动作列表
     * @param anchorView    锚点view
     */
    private void showMorePopWindow(List<AfterSaleDetailBo.ActionLayout> actionLayouts, ImageView anchorView) {
        // Items are built in list order from code and value, so the clicked index maps back to the
        // same action.
        List<ListContentPopWindow.PopListItem> items = new ArrayList<>(actionLayouts.size());
        for (AfterSaleDetailBo.ActionLayout actionLayout : actionLayouts) {
            ListContentPopWindow.PopListItem popListItem = new ListContentPopWindow.PopListItem(actionLayout.getCode(), actionLayout.getValue());
            items.add(popListItem);
        }
        ListContentPopWindow listContentPopWindow = new ListContentPopWindow(activity);
        listContentPopWindow.setItems(items);
        listContentPopWindow.setOnItemClickListener((view, index, which) -> {
            AfterSaleDetailBo.ActionLayout actionLayout = actionLayouts.get(index);
            if (activity != null) {
                activity.onButtonClick(view, which, actionLayout.getMsg(), actionLayout, actionLayout.getErrorMsg());
            }
        });
        // Width is 100 dp converted to pixels for this activity's display.
        listContentPopWindow.setWidth(CommonTools.dpToPxWithContext(activity, 100));
        listContentPopWindow.showAnchored(anchorView, 0, true);
    }

    /**
     * 线程
     */
    private class TimerThread extends Thread {
        /**
         * The object whose sysTime this thread moves forward; it is shared with the UI updates and
         * with the unlock adjustment.
         */
        private AfterSaleDetailBo.ChaseMoneyBo chaseMoneyBo;

        public TimerThread(ChaseMoneyBo chaseMoneyBo) {
            this.chaseMoneyBo = chaseMoneyBo;
        }

        @Override
        public void run() {

            try {
                // Loops until timerRunning goes false (screen off or resetTimers) or a newer thread
                // takes over, and the thread then exits after its current one-second sleep. Each
                // pass refreshes the button keyed 350 and then moves the held server time forward
                // by one second.
                while (timerRunning && activeTimerThread == this) {
                    // When the object or the button group is missing, no text is updated, but the
                    // loop keeps sleeping and checking.
                    if (chaseMoneyBo != null && buttonGroup != null && buttonGroup.getViews() != null) {
                        SparseArray<View> views = buttonGroup.getViews();
                        for (int i = 0; i < views.size(); i++) {
                            if (views.keyAt(i) == 350) {
                                final View view = views.get(views.keyAt(i));
                                if (view instanceof TextView) {
                                    final TextView timeView = (TextView) view;
                                    // Views may only be changed on the UI thread, so the text is
                                    // posted there. The text is built from the end time and the
                                    // server time held at that moment.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            timeView.setText(DateUtils.buildPaymentCountdown(chaseMoneyBo.getCountDownTime(), chaseMoneyBo.getSysTime()));
                                        }
                                    });

                                }
                            }
                        }

                    }
                    Thread.sleep(1000);
                    if (timerRunning && activeTimerThread == this) {
                        // Checked again after the sleep, so a thread stopped or replaced during
                        // the sleep does not add an extra second.
                        adjustChaseMoneySysTime(1000, chaseMoneyBo);
                    }
                }
            } catch (InterruptedException e) {
                // The catch sits outside the loop, so an interrupt ends the thread.
                e.printStackTrace();
            }


        }
    }

    /**
     * 启动计时器
     */
    private void startTimer(ChaseMoneyBo chaseMoneyBo) {
        // The flag allows one ticker at a time. After screen off clears it, unlock starts a new
        // thread. Setting activeTimerThread before start makes the older thread, still in its
        // sleep, see that it is stale and exit instead of ticking twice.
        if (!timerRunning) {
            timerRunning = true;
            TimerThread timerThread = new TimerThread(chaseMoneyBo);
            activeTimerThread = timerThread;
            timerThread.start();
        }
    }

    /**
     * 同步服务器时间，让倒计时减少
     *
     * @param diff
     * @param chaseMoneyBo
     */
    private synchronized void adjustChaseMoneySysTime(long diff, ChaseMoneyBo chaseMoneyBo) {
        // Synchronized because the ticker thread and the unlock callback both call it. A sysTime
        // of 0 is left untouched. A sysTime of 5,000,000 with a diff of 1,000 becomes 5,001,000,
        // so the shown remaining time drops by one second.
        if (chaseMoneyBo != null && chaseMoneyBo.getSysTime() != 0) {
            long totalTime = diff + chaseMoneyBo.getSysTime();
            chaseMoneyBo.setSysTime(totalTime);
        }
    }

    /**
     * Actions hidden behind the more icon; bindActionButtons fills it and the icon's tap handler
     * reads it.
     */
    private List<AfterSaleDetailBo.ActionLayout> hiddenActionLayouts = new ArrayList<>();

    /**
     * A null detail is ignored. The progress layout is used when the guide has at least one node,
     * and the closed layout otherwise.
     */
    public void showDetail(AfterSaleDetailBo afterSaleDetailBo) {
        if (afterSaleDetailBo == null) {
            return;
        }

        boolean existProgress = false;   //正在进行中的流程

        AfterSaleDetailBo.ReturnProgress refundProcessGuide = afterSaleDetailBo.getRefundProcessGuide();
        if (refundProcessGuide != null && !CollectionUtils.isEmpty(refundProcessGuide.getNodes())) {
            existProgress = true;
        }

        if (existProgress) {
            showProgressStatus(afterSaleDetailBo);
        } else {
            showClosedStatus(afterSaleDetailBo);
        }
    }

}
