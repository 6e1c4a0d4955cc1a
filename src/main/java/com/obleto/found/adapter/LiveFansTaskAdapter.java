/*
 * Shows a live room's fan tasks in a list, choosing each row's section header, title, action
 * label, colours and icon from the task's template and type codes. Clicks on a task that is not
 * finished report a tracking event, which differs by pageType, and then pass on to an
 * OnIntimacyListener callback. A follow task instead sends a follow request through loadFansTasks
 * and, on success, broadcasts an attention refresh event with the anchor id taken from the
 * LiveIntimacyView. Hosts are expected to set the live id, page type, intimacy view and listener
 * before rows are bound or clicked.
 */
package com.obleto.found.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveFansTaskDetailResponse;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.personalized.adapter.CommonDataBindingMultiItemAdapter;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.live.view.LiveIntimacyView;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LiveFansTaskAdapter extends CommonDataBindingMultiItemAdapter<LiveFansTaskDetailResponse.FansTask> {

    /**
     * Sent as live_id with every click tracking event and left at 0 if setLiveId is never called.
     */
    public int liveId;
    /**
     * A value of 1 switches rows to the layout with a hot icon and a first-row tip and selects the
     * 80548 tracking events; any other value uses the section-header layout and the 80067 events.
     */
    public int pageType;
    public Activity activity;
    /**
     * Source of the anchor id for both the follow request and the refresh event; loadFansTasks
     * does nothing while it is null.
     */
    public LiveIntimacyView intimacyView;
    /**
     * May be null, in which case the listener calls in the click handler are skipped.
     */
    public LiveIntimacyView.OnIntimacyListener intimacyListener;

    public LiveFansTaskAdapter(Activity activity, @Nullable List<LiveFansTaskDetailResponse.FansTask> data) {
        super(data);
        this.activity = activity;
        // Every row uses the single item type 0, so all tasks share one layout.
        addItemType(0, R.layout.yj_found_live_fans_task_item);
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setIntimacyView(LiveIntimacyView intimacyView){
        this.intimacyView = intimacyView;
    }

    public final boolean isFollowTask(LiveFansTaskDetailResponse.FansTask item){
        // Tasks are identified by the pair of template and type codes; ten pairs are recognised,
        // and the follow pair is template 1 with type 1.
        return item.getTaskTemplate() == 1 && item.getTaskType() == 1;
    }

    /**
     * 观看直播任务
     */
    public final boolean isLiveWatchTask(LiveFansTaskDetailResponse.FansTask item) {
        return item.getTaskTemplate() == 1 && item.getTaskType() == 2;
    }

    /**
     * 前排围观的任务
     */
    public final boolean isWatchTimeTask(LiveFansTaskDetailResponse.FansTask item) {
        return item.getTaskTemplate() == 2 && item.getTaskType() == 2;
    }

    /**
     * 邀约好友
     */
    public final boolean isInviteTask(LiveFansTaskDetailResponse.FansTask item) {
        return item.getTaskTemplate() == 2 && item.getTaskType() == 1;
    }

    /**
     * 评论
     */
    public final boolean isCommentTask(LiveFansTaskDetailResponse.FansTask item) {
        return item.getTaskTemplate() == 3 && item.getTaskType() == 2;
    }

    /**
     * 点赞
     */
    public final boolean isLikeTask(LiveFansTaskDetailResponse.FansTask item) {
        return item.getTaskTemplate() == 4 && item.getTaskType() == 2;
    }

    /**
     * 分享
     */
    public final boolean isShareTask(LiveFansTaskDetailResponse.FansTask item) {
        return item.getTaskTemplate() == 5 && item.getTaskType() == 2;
    }

    /**
     * 查看商品
     */
    public final boolean isViewGoodsTask(LiveFansTaskDetailResponse.FansTask item) {
        return item.getTaskTemplate() == 6 && item.getTaskType() == 2;
    }

    /**
     * 加购
     */
    public final boolean isAddCartTask(LiveFansTaskDetailResponse.FansTask item) {
        return item.getTaskTemplate() == 7 && item.getTaskType() == 2;
    }

    /**
     * 购买
     */
    public final boolean isBuyTask(LiveFansTaskDetailResponse.FansTask item) {
        return item.getTaskTemplate() == 8 && item.getTaskType() == 2;
    }

    @Override
    public void convertBinding(CommonDataBindingHolder helper, LiveFansTaskDetailResponse.FansTask item) {
        // Binding is delegated entirely to bindTaskView.
        bindTaskView(helper,item);
    }

    /**
     * Reads the anchor id from intimacyView without a null check, so it may only be reached when
     * intimacyView is set, as it is when called from loadFansTasks.
     */
    public final void notifyAttentionRefresh(){
        MarketEventBo bo = new MarketEventBo();
        bo.setRefreshAttention(true);
        bo.setIsFocused(1);
        bo.setConsumerId(intimacyView.getAnchorId());
        MarketEventManager.getInstance().dispatchEvent(bo);
    }

    /**
     * 绑定任务 view
     */
    public final void bindTaskView(CommonDataBindingHolder holder, LiveFansTaskDetailResponse.FansTask task) {
        TextView followText = holder.getView(R.id.tv_fans_task);
        TextView everyDayText = holder.getView(R.id.tv_every_day_task);
        TextView boostFirstTips = holder.getView(R.id.tv_boost_first_tips);
        View taskLineView = holder.getView(R.id.task_line_view);
        ImageView taskIcon = holder.getView(R.id.iv_task_icon);
        ImageView iconHot = holder.getView(R.id.iv_boost_top_hot);
        // The hot icon is visible only for pageType 1 and hidden in every other layout.
        iconHot.setVisibility(pageType == 1 ? View.VISIBLE : View.GONE);
        TextView taskTitle = holder.getView(R.id.tv_task_title);
        TextView taskValue = holder.getView(R.id.tv_task_value);
        TextView taskOperate = holder.getView(R.id.tv_task_operate);
        if (pageType == 1){
            // Header rows are subtracted so the check applies to the first task row, for example
            // with one header the task at layout position 1 yields 0 and shows the top tip with no
            // divider above it.
            if (holder.getLayoutPosition() - getHeaderLayoutCount() == 0 && pageType == 1){
                boostFirstTips.setVisibility(View.VISIBLE);
                taskLineView.setVisibility(View.GONE);
            }else {
                boostFirstTips.setVisibility(View.GONE);
                taskLineView.setVisibility(View.VISIBLE);
            }
        }else {
            // Outside pageType 1 the task flags mark where the fans section and the daily section
            // begin, and each flag shows its own heading.
            if (task.isFirstFansTask()) {
                followText.setVisibility(View.VISIBLE);
            } else {
                followText.setVisibility(View.GONE);
            }
            if (task.isFirstEveryTask()) {
                everyDayText.setVisibility(View.VISIBLE);
            } else {
                everyDayText.setVisibility(View.GONE);
            }
            // A divider appears only on rows that start no section, so a heading row is never
            // preceded by a line.
            if (!task.isFirstEveryTask() && !task.isFirstFansTask()) {
                taskLineView.setVisibility(View.VISIBLE);
            } else {
                taskLineView.setVisibility(View.GONE);
            }
        }

        taskTitle.setText(task.getFrontShow()); //任务标题
        taskValue.setText(task.getTips()); //任务内容

        //显示完成状态
        if (task.getFinished() == 1) {
            // A finished task gets a plain grey label on a transparent background whatever its
            // kind, and the kind-specific labels below are skipped.
            taskOperate.setBackgroundColor(Cxt.getColor(R.color.transparent));
            taskOperate.setText("已完成");
            taskOperate.setTextColor(Cxt.getColor(R.color.text_cccccc));
        } else {
            // Both watch tasks match none of these checks and so fall to the final not-completed
            // label.
            if (isFollowTask(task)){
                taskOperate.setText("关注");
            }else if (isInviteTask(task)) {
                taskOperate.setText("去邀约");
            } else if (isCommentTask(task)) {
                taskOperate.setText("去评论");
            } else if (isLikeTask(task)) {
                taskOperate.setText("去点赞");
            } else if (isShareTask(task)) {
                taskOperate.setText("去分享");
            } else if (isViewGoodsTask(task)) {
                taskOperate.setText("去查看");
            } else if (isAddCartTask(task)) {
                taskOperate.setText("去加购");
            } else if (isBuyTask(task)) {
                taskOperate.setText("去购买");
            } else {
                taskOperate.setText("未完成");
            }

            // Watch tasks keep a transparent background with red text, while all other unfinished
            // tasks get the red rounded background with white text.
            if (isLiveWatchTask(task) || isWatchTimeTask(task)){
                taskOperate.setBackgroundColor(Cxt.getColor(R.color.transparent));
                taskOperate.setTextColor(Cxt.getColor(R.color.color_fa3c3c));
            }else {
                taskOperate.setBackgroundResource(R.drawable.shape_fa3c3c_12);
                taskOperate.setTextColor(Color.WHITE);
            }
        }

        // The icon is chosen from the same ten template and type pairs as the labels.
        if (isFollowTask(task)) {
            taskIcon.setImageResource(R.drawable.icon_live_fans_focus);
        }else if (isInviteTask(task)) {
            taskIcon.setImageResource(R.drawable.icon_live_fans_invent);
        } else if (isLiveWatchTask(task)) {
            taskIcon.setImageResource(R.drawable.icon_live_fans_see_live);
        } else if (isWatchTimeTask(task)) {
            taskIcon.setImageResource(R.drawable.icon_live_fans_see_time_live);
        } else if (isCommentTask(task)) {
            taskIcon.setImageResource(R.drawable.icon_live_fans_comment);
        } else if (isLikeTask(task)) {
            taskIcon.setImageResource(R.drawable.icon_live_fans_praise);
        } else if (isShareTask(task)) {
            taskIcon.setImageResource(R.drawable.icon_live_fans_share);
        } else if (isViewGoodsTask(task)) {
            taskIcon.setImageResource(R.drawable.icon_live_fans_go_in_item);
        } else if (isAddCartTask(task)) {
            taskIcon.setImageResource(R.drawable.icon_live_fans_item_add_cart);
        } else if (isBuyTask(task)) {
            taskIcon.setImageResource(R.drawable.icon_live_fans_item_order);
        }

        //点击事件
        CommonTools.setClickListener(taskOperate, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Finished tasks ignore clicks entirely, so neither tracking nor the callbacks
                // run.
                if (task.getFinished() != 1) {// 未完成才可以点击
                    // Every tracking event carries only the live id.
                    Map<String, String> map = new HashMap<>();
                    map.put("live_id", liveId + "");
                    if (isFollowTask(task)) {
                        if (pageType == 1){
                            YJReportTrack.trackOthersMap("80548", "25094", "关注TA按钮点击", map);
                        }else {
                            YJReportTrack.trackOthersMap("80067", "24482", "粉丝任务-关注", map);
                        }
                        // The follow task sends the follow request itself rather than asking the
                        // listener to act.
                        loadFansTasks();
                    } else if (isInviteTask(task)) {
                        if (pageType == 1){
                            YJReportTrack.trackOthersMap("80548", "25422", "去邀请按钮点击", map);
                        }else {
                            YJReportTrack.trackOthersMap("80067", "24483", "粉丝任务-邀约好友", map);
                        }
                        if (intimacyListener != null) {
                            // Each task kind is wired to a fixed listener callback: invite to
                            // onDialogDismiss, comment to onDialogShown, like to onIntimacyClosed,
                            // share to onShareClick, and view goods, add to cart and buy to
                            // onDialogRefresh.
                            intimacyListener.onDialogDismiss();
                        }
                    } else if (isCommentTask(task)) {
                        if (pageType == 1){
                            YJReportTrack.trackOthersMap("80548", "25423", "去评论按钮点击", map);
                        }else {
                            YJReportTrack.trackOthersMap("80067", "24484", "每日任务-评论", map);
                        }
                        if (intimacyListener != null) {
                            intimacyListener.onDialogShown();
                        }
                    } else if (isLikeTask(task)) {
                        if (pageType == 1){
                            YJReportTrack.trackOthersMap("80548", "25424", "去点赞按钮点击", map);
                        }else {
                            YJReportTrack.trackOthersMap("80067", "24485", "每日任务-去点赞", map);
                        }
                        if (intimacyListener != null) {
                            intimacyListener.onIntimacyClosed();
                        }
                    } else if (isShareTask(task)) {
                        if (pageType == 1){
                            YJReportTrack.trackOthersMap("80548", "25095", "去分享按钮点击", map);
                        }else {
                            YJReportTrack.trackOthersMap("80067", "24486", "每日任务-去分享", map);
                        }
                        if (intimacyListener != null) {
                            intimacyListener.onShareClick();
                        }
                    } else if (isViewGoodsTask(task)) {
                        if (pageType == 1){
                            YJReportTrack.trackOthersMap("80548", "25425", "去查看按钮点击", map);
                        }else {
                            YJReportTrack.trackOthersMap("80067", "24487", "每日任务-查看商品", map);
                        }
                        if (intimacyListener != null) {
                            intimacyListener.onDialogRefresh();
                        }
                    } else if (isAddCartTask(task)) {
                        if (pageType == 1){
                            YJReportTrack.trackOthersMap("80548", "25426", "去加购按钮点击", map);
                        }else {
                            YJReportTrack.trackOthersMap("80067", "24488", "每日任务-加购商品", map);
                        }
                        if (intimacyListener != null) {
                            intimacyListener.onDialogRefresh();
                        }
                    } else if (isBuyTask(task)) {
                        // In the buy branch the callback runs before tracking, and an event is
                        // reported only for pageType 1.
                        if (intimacyListener != null) {
                            intimacyListener.onDialogRefresh();
                        }
                        if (pageType == 1){
                            YJReportTrack.trackOthersMap("80548", "25093", "去购买按钮点击", map);
                        }
                    }
                }
            }
        });
    }

    public void loadFansTasks() {
        // Without an intimacy view there is no anchor id, so no request is sent and no message is
        // shown.
        if (intimacyView == null) return;

        // The request is sent with the fixed argument 1 together with the anchor id; the result
        // arrives in doNext or doNextError.
        new ShoppingAroundModel().fetchOperateFeedFocus(1, intimacyView.getAnchorId(), new BaseJsonSubscriber<String>() {
            @Override
            public void doNext(JSONObject jsonObject) {
                // A null response is ignored with no message to the user.
                if (jsonObject != null) {
                    try {
                        // Only an errorCode present and equal to 0 counts as success; a missing
                        // code is treated as failure and shows the server's errorMessage.
                        if (jsonObject.has("errorCode") && jsonObject.getInt("errorCode") == 0) {
                            notifyAttentionRefresh();
                        } else {
                            CommonTools.showToastMessage(activity, jsonObject.getString("errorMessage"));
                        }
                    } catch (Exception e) {
                        // A JSON error, such as a failure response without errorMessage, is only
                        // printed, so the user sees nothing.
                        e.printStackTrace();
                    }
                }

            }
            @Override
            public void doNextError(int errorCode, String error) {
                // Request failures show the error text supplied with the failure as a toast.
                CommonTools.showToastMessage(activity, error);
            }
        });
    }

    public void setOnIntimacyListener(LiveIntimacyView.OnIntimacyListener intimacyListener) {
        this.intimacyListener = intimacyListener;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

}
