/*
 * Drives the fan-intimacy and ranking strip of a live room player. It binds the strip's views,
 * loads combined fan-level and anchor-board data for the anchor, and decides which of the
 * intimacy, board and invite areas are shown. For viewers, a one-minute interval counts watch
 * minutes, reports the accumulated minutes through OnIntimacyListener at five-minute steps or at
 * the task target, and shows progress toasts. IM messages patch the cached fan response in place
 * and refresh the icon, the value text and any open dialog. Callers set the listener, call
 * setLiveInfo to trigger the first load, and call release to flush pending minutes and stop both
 * timers.
 */
package com.obleto.live.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.hook.ToastCompat;
import com.prirarix.utils.hook.ToastContext;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.foundlib.bo.BoostAnchorRankBo;
import com.obleto.foundlib.bo.LiveFansResponse;
import com.obleto.foundlib.bo.LiveFansTaskDetailResponse;
import com.obleto.foundlib.bo.MixFansLevelAndAnchorRankResponse;
import com.obleto.prirarix.base.BaseApplication;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.LiveImType1Bo;
import com.obleto.prirarix.personalized.bo.im.ImHotValueBo;
import com.obleto.prirarix.personalized.bo.live.InvitationBonus;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.RxThreadUtil;
import com.obleto.live.fragment.LiveBoostFragment;
import com.obleto.live.fragment.LiveFansInviteFragment;
import com.obleto.live.fragment.LiveIntimacyDialogFragment;
import com.obleto.live.fragment.LiveInviteRankDialogFragment;
import com.obleto.live.fragment.LivePlayFragment;
import com.obleto.live.model.LiveRoomModel;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** @Desc 直播间亲密值系统 */
public class LiveIntimacyView {
    public ImageView fansTagIcon;
    public TextView fansValueText;
    public View intimacyLayout;
    public View gameLayout;
    public TextView gameNameText;
    public TextView gameRankText;
    public TextView boostPopText;
    public View fansInviteLayout;
    public ImageView inviteTipsIcon;
    public LivePlayFragment playFragment;
    /**
     * Last fan-level response from fetchRankData. Every fan getter reads through it and returns -1
     * while any object on its path is null, and handleImIntimacyMessage edits it in place.
     */
    public LiveFansResponse fansResponse;
    /**
     * Board data from the same request. It keeps its previous value when a new response has no
     * board part, and its interval takes priority over the fan response's interval in
     * applyFansResponse.
     */
    public BoostAnchorRankBo boostRank;
    /**
     * Built lazily on first open and reused afterwards, as is inviteRankDialog below.
     */
    public LiveIntimacyDialogFragment intimacyDialog;
    public LiveInviteRankDialogFragment inviteRankDialog;
    public FragmentManager fragmentManager;
    public FragmentActivity activity;
    public InvitationBonus invitationBonus;
    /**
     * One-shot timer that brings the invite tips icon back after a click hid it;
     * intervalDisposable below holds the per-minute watch counter.
     */
    public Disposable timerDisposable;
    public Disposable intervalDisposable;
    public LiveFansTaskDetailResponse.FansTask fansTask;
    /**
     * True when anchorId equals the signed-in consumer id, as set in setLiveInfo; it switches the
     * strip, the boost button and the board click into anchor mode.
     */
    public boolean isSelfAnchor;
    public LiveRoomModel roomModel;
    public OnIntimacyListener listener;
    public int anchorId;
    public int liveId;
    /**
     * Board id from the last load. Values above zero make the board area visible, and the value is
     * passed to the intimacy dialog only when that dialog is first built.
     */
    public int liveBoardId;
    /**
     * Lower cap in minutes for the watch counter; the counter stops after the larger of this and
     * targetMinutes.
     */
    public final int maxIntimacyDuration = 30;
    /**
     * Watch minutes counted since the last report to the listener; reset to zero after each report
     * and flushed by release.
     */
    public int pendingValue = 0;
    /**
     * Watch minutes so far, seeded from the server interval in applyFansResponse and advanced by
     * one on each tick.
     */
    public int elapsedMinutes = 0;
    /**
     * Minute target of the matched board task; a report also fires when the counter reaches it.
     */
    public int targetMinutes = 0;
    /**
     * Stage from getMinuteThreshold for the minute count before the latest tick, used as the base
     * of the toast's score change.
     */
    public int pendingScore;
    /**
     * Score multiplier per minute for task progress, 1 until a matching task is found.
     */
    public int taskIntegral = 1;
    public boolean hasTask;
    public boolean isLiving = true;

    /**
     * The activity must be a FragmentActivity, or the cast throws. Every view is looked up in
     * playView before the listeners are attached, so these ids must exist in that layout.
     */
    public LiveIntimacyView(Activity activity, View playView, LivePlayFragment playFragment){
        this.activity = (FragmentActivity) activity;
        this.playFragment = playFragment;
        this.fragmentManager = this.activity.getSupportFragmentManager();
        intimacyLayout = playView.findViewById(R.id.intimacy_layout);
        fansTagIcon = playView.findViewById(R.id.iv_fans_tag);
        fansValueText = playView.findViewById(R.id.tv_fans_value);
        gameLayout = playView.findViewById(R.id.fl_game_layout);
        gameNameText = playView.findViewById(R.id.tv_game_name);
        gameRankText = playView.findViewById(R.id.tv_game_rank);
        boostPopText = playView.findViewById(R.id.tv_show_boost_pop);
        fansInviteLayout = playView.findViewById(R.id.ll_fans_invite);
        inviteTipsIcon = playView.findViewById(R.id.iv_invite_tips);
        bindClickListeners();
    }
    /**
     * Maps fan ranks 1 to 5 to a color resource; any other rank, including the -1 no-data marker,
     * falls back to the rank 1 color.
     */
    public static int getLevelColor(int rank){
        if (rank == 1){
            return R.color.color_FF763E;
        }else if (rank == 2){
            return R.color.color_F14A4C;
        }else if (rank == 3){
            return R.color.color_C852FA;
        }else if (rank == 4){
            return R.color.color_6A8EEB;
        }else if (rank == 5){
            return R.color.color_6A8EEB;
        }
        return R.color.color_FF763E;
    }

    /**
     * Same fallback rule as the color lookup: unknown ranks get the rank 1 progress drawable.
     */
    public static int getLevelDrawable(int rank){
        if (rank == 1){
            return R.drawable.live_fans_new_pb;
        }else if (rank == 2){
            return R.drawable.live_fans_tie_pb;
        }else if (rank == 3){
            return R.drawable.live_fans_tong_pb;
        }else if (rank == 4){
            return R.drawable.live_fans_yin_pb;
        }else if (rank == 5){
            return R.drawable.live_fans_yin_pb;
        }
        return R.drawable.live_fans_new_pb;
    }

    /**
     * Background tint per rank, with unknown ranks using the rank 1 tint.
     */
    public static int getLevelBackgroundColor(int rank){
        if (rank == 1){
            return R.color.color_B3FFB274;
        }else if (rank == 2){
            return R.color.color_B3FF8374;
        }else if (rank == 3){
            return R.color.color_B3FF7491;
        }else if (rank == 4){
            return R.color.color_B3CD74FF;
        }else if (rank == 5){
            return R.color.color_B3749CFF;
        }
        return R.color.color_B3FFB274;
    }

    /**
     * Display name for ranks 1 to 5; any other value gets the rank 1 name.
     */
    public static String getLevelName(int rank){
        if (rank == 1){
            return "新粉";
        }else if (rank == 2){
            return "铁粉";
        }else if (rank == 3){
            return "铜粉";
        }else if (rank == 4){
            return "银粉";
        }else if (rank == 5){
            return "金粉";
        }
        return "新粉";
    }

    /**
     * Wires the four clickable areas. Each handler reads the fields at click time, so a later
     * setLiveInfo or data load is reflected without rebinding.
     */
    public final void bindClickListeners(){
        CommonTools.setClickListener(intimacyLayout, o -> {
            Map<String, String> params = new HashMap<>();
            // Sends the current fan rank, which is -1 before data arrives, and the live id under
            // fixed tracking codes, then opens the dialog at fragment index 0.
            params.put("identity_type", getCurFansRank() + "");
            params.put("live_id", liveId + "");
            YJReportTrack.trackOthersMap("80067", "24480", "亲密值入口", params);
            openIntimacyDialog();
        });

        CommonTools.setClickListener(fansInviteLayout, o -> {
            // The dialog keeps the live id and living flag from the first click that built it.
            if (inviteRankDialog == null)
                inviteRankDialog = LiveInviteRankDialogFragment.newInstance(liveId, isLiving);
            // An already added instance is removed first, so show does not add the same fragment
            // twice.
            if (inviteRankDialog.isAdded())
                activity.getSupportFragmentManager().beginTransaction()
                        .remove(inviteRankDialog).commitAllowingStateLoss();
            inviteRankDialog.show(fragmentManager, LiveInviteRankDialogFragment.class.getSimpleName());
            // The tips icon stays hidden while the rank dialog is open. When a bonus is set, it
            // returns after the bonus's tips duration in seconds, and any older pending timer is
            // disposed so only the latest click schedules it.
            inviteTipsIcon.setVisibility(View.GONE);
            if (invitationBonus != null){
                disposeTimer();
                timerDisposable = Observable.timer(invitationBonus.getTipsDuration(), TimeUnit.SECONDS)
                        .compose(RxThreadUtil.applySchedulers())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong){
                                inviteTipsIcon.setVisibility(View.VISIBLE);
                            }

                        });
            }
        });

        CommonTools.setClickListener(boostPopText, o -> {
            // The anchor's button reloads ranks and only toasts. Viewers open the intimacy dialog
            // at fragment index 1, and the click is tracked.
            if(isSelfAnchor){
                fetchRankData(true);
            }else{
                showIntimacyDialog(1);
                Map<String, String> params = new HashMap<>();
                params.put("live_id",liveId + "");
                YJReportTrack.trackOthersMap("80067", "25087", "帮TA冲榜按钮点击", params);
            }
        });

        CommonTools.setClickListener(gameLayout, o -> {
            // Only viewers open the ranking web page; the area does nothing for the anchor.
            if (!isSelfAnchor){
                ACTLaunch.getInstance().openWebUrl(AppUrlConfig.FOUND_LIVE_RANK_LIST_URL);
                Map<String, String> params = new HashMap<>();
                params.put("live_id",liveId + "");
                YJReportTrack.trackOthersMap("80067", "25086", "排位赛榜单点击", params);
            }
        });
    }

    /**
     * Initial load path. Unlike a refresh, it also matches the board task and updates the layout.
     */
    public final void loadRankData() {
        fetchRankData(false);
    }

    /**
     * Loads fan level and board rank for anchorId through a lazily made LiveRoomModel and applies
     * the result inside the subscriber.
     */
    public final void fetchRankData(final boolean refresh){
        if(roomModel == null){
            roomModel = new LiveRoomModel();
        }
        roomModel.loadMixFansAndAnchorRank(anchorId, new BaseYJSubscriber<MixFansLevelAndAnchorRankResponse>(){
            @Override
            public void doNext(@Nullable MixFansLevelAndAnchorRankResponse response){
                if (response != null){

                    // Stored even when null, so a response without fan data clears the cache and
                    // the getters return -1.
                    fansResponse = response.getLiveFansResponse();
                    if (response.getBoostAnchorRankResponse() != null){
                        boostRank = response.getBoostAnchorRankResponse().getData();
                    }
                    // Board fields are written only when a board exists; otherwise liveBoardId
                    // keeps its last value, and refreshGameLayout uses that.
                    if (boostRank != null && boostRank.getLiveBoard() != null){
                        liveBoardId = boostRank.getLiveBoard().getId();
                        gameNameText.setText(boostRank.getLiveBoard().getName());
                        if (boostRank.getCurLiveBoardAnchorDetail() != null){
                            String rankStr = boostRank.getCurLiveBoardAnchorDetail().getRank();
                            gameRankText.setText(String.format("No.%s", rankStr));
                        }else {
                            gameRankText.setText("暂未上榜");
                        }
                        // A refresh stops after the toast, so it neither rescans tasks nor calls
                        // refreshGameLayout; only the board name and rank text change.
                        if (refresh){
                            CommonTools.showGlobalToastMessage("排名已刷新");
                            return;
                        }
                        applyFansTask();
                    }
                    refreshGameLayout();
                }
            }
            // Takes the first board task whose template and type both equal 2 and copies its
            // target and score multiplier. With no match or no templates, the earlier task values
            // are left as they were.
            public final void applyFansTask() {
                BoostAnchorRankBo.LiveBoardExternalInfo liveBoardExternalInfo = boostRank.getLiveBoard().getLiveBoardExternalInfo();
                if (liveBoardExternalInfo != null){
                    List<LiveFansTaskDetailResponse.FansTask> liveBoardTaskTemplates = liveBoardExternalInfo.getLiveBoardTaskTemplates();
                    if (!CollectionUtils.isEmpty(liveBoardTaskTemplates)){
                        for (LiveFansTaskDetailResponse.FansTask task : liveBoardTaskTemplates) {
                            if (task.getTaskTemplate() == 2 && task.getTaskType() == 2){
                                fansTask = task;
                                targetMinutes = fansTask.getTaskTarget();
                                taskIntegral = fansTask.getTaskIntegral();
                                hasTask = true;
                                break;
                            }
                        }
                    }

                }
            }

            @Override
            public void doNextError(int errCode, String errorMsg){
                if (listener != null){
                    listener.onFansLayoutVisible(false);
                }
                refreshGameLayout();
            }
        });
    }

    /**
     * Reports minutes that have not yet reached a report point, always with hasTask false, then
     * stops the watch counter and the tips timer.
     */
    public void release() {
        if (listener != null){
            if (pendingValue > 0) {
                listener.onPendingValueReport(false, pendingValue);
            }
        }
        disposeIntervalTask();
        disposeTimer();
    }

    /**
     * Reloads the boost fragment of an existing dialog; nothing happens if the dialog was never
     * opened.
     */
    public final void resetIntimacyDialog() {
        if (intimacyDialog != null)
            intimacyDialog.reloadBoostFragment();
    }

    public final void refreshIntimacyDialog(){
        if (intimacyDialog != null)
            intimacyDialog.reloadFansValueFragment();
    }

    /**
     * Can be called repeatedly; an absent or already disposed timer is left alone.
     */
    public final void disposeTimer(){
        if (timerDisposable != null && !timerDisposable.isDisposed()){
            timerDisposable.dispose();
        }
    }

    /**
     * Sets the room identity and starts the first load. For example, anchor 1001 viewed by
     * consumer 1001 puts the strip in anchor mode and relabels the boost button.
     */
    public void setLiveInfo(int liveId, int anchorId, boolean isLiving) {
        this.isLiving = isLiving;
        this.liveId = liveId;
        this.anchorId = anchorId;
        this.isSelfAnchor = anchorId == BoHelp.getInstance().getConsumerId();
        if(isSelfAnchor && boostPopText != null){
            boostPopText.setText("刷新排名");
        }
        loadRankData();
    }
    /**
     * Only a from value of 1 reloads all dialog fragments; other values are ignored.
     */
    public void notifyIntimacyDialog(int from){
        if (intimacyDialog != null&& from == 1)
            intimacyDialog.reloadFragments();
    }

    /** @Desc IM 亲密值消息更新 */
    public void handleImIntimacyMessage(LiveImType1Bo bo){
        if (bo == null || bo.getMessageTips() == null) return;
        // The cache is patched only when the whole response chain and the message's level object
        // exist; otherwise only the toast below may run.
        if (fansResponse != null
                && fansResponse.getData() != null
                && fansResponse.getData().getInitimateResult() != null
                && fansResponse.getData().getInitimateResult().getCurFansLevel() != null
                && fansResponse.getData().getInitimateResult().getLiveFansInitimatePo() != null
                && bo.getMessageTips().getLiveFansLevelPo() != null) {

            // Rank, description and total value are copied from the message, so the getters and
            // refreshes see the new state without a reload.
            fansResponse.getData().getInitimateResult().getCurFansLevel().setRank(bo.getMessageTips().getLiveFansLevelPo().getRank());
            fansResponse.getData().getInitimateResult().getCurFansLevel().setDesc(bo.getMessageTips().getLiveFansLevelPo().getDesc());
            fansResponse.getData().getInitimateResult().getLiveFansInitimatePo().setValue(bo.getMessageTips().getTotalInitiValue());

            //粉丝icon更新
            refreshFansIcon();
            refreshFansValue();
            // The listener hears the change only when both rank and value are known.
            if (listener != null && getCurFansRank() != -1 && getIntimacyValue() != -1) {
                listener.onRankChanged(getIntimacyValue(), getCurFansRank());
            }
            //刷新亲密值详情
            refreshIntimacyDialog();
        }
        // The toast runs whether or not the cache was patched.
        if (bo.getMessageTips().isNeedToToast()){
            showTaskToast(activity, bo.getMessageTips().getTaskText(), bo.getMessageTips().getInitimateText());
        }
    }

    public final void refreshFansIcon(){
        // Leaves the icon unchanged until a rank is known.
        if (getCurFansRank() == -1) {
            return;
        }
        fansTagIcon.setImageResource(getLevelIcon(getCurFansRank()));
    }

    public final void refreshFansValue() {
        int value = getIntimacyValue();
        if (value == -1) {
            return;
        }
        String valueText;
        // Below 100000 the raw number is shown. Larger values are divided by 10000 and shown with
        // two decimals and the 万 suffix, so 123456 becomes 12.35万.
        if (value < 100000)
            valueText = value + "";
        else
            valueText = String.format("%.2f万", value / 10000.00);
        fansValueText.setText(Cxt.getStr(R.string.live_fans_value, valueText));
    }

    /**
     * Unknown ranks get the rank 1 icon, like the other lookups.
     */
    public static int getLevelIcon(int currRank) {
        if (currRank == 1) {
            return R.drawable.icon_new_fans;
        } else if (currRank == 2) {
            return R.drawable.icon_tie_fans;
        } else if (currRank == 3){
            return R.drawable.icon_tong_fans;
        } else if (currRank == 4){
            return R.drawable.icon_yin_feng;
        } else if (currRank == 5){
            return R.drawable.icon_jin_fans;
        }
        return R.drawable.icon_new_fans;
    }

    public int getAnchorId() {
        return anchorId;
    }

    /**
     * This getter and the ones below return -1 as a no-data marker whenever fansResponse or any
     * object on its path is null; callers compare against -1 before using the value.
     */
    public int getCurFansMinScore() {
        if (fansResponse == null || fansResponse.getData() == null
                || fansResponse.getData().getInitimateResult() == null
                || fansResponse.getData().getInitimateResult().getCurFansLevel() == null) {
            return -1;
        }
        return fansResponse.getData().getInitimateResult().getCurFansLevel().getMinScore();
    }

    public int getCurFansRank() {
        if (fansResponse == null || fansResponse.getData() == null
                || fansResponse.getData().getInitimateResult() == null
                || fansResponse.getData().getInitimateResult().getCurFansLevel() == null) {
            return -1;
        }
        return fansResponse.getData().getInitimateResult().getCurFansLevel().getRank();
    }

    public int getIntimacyValue() {
        if (fansResponse == null || fansResponse.getData() == null
                || fansResponse.getData().getInitimateResult() == null
                || fansResponse.getData().getInitimateResult().getLiveFansInitimatePo() == null) {
            return -1;
        }
        return fansResponse.getData().getInitimateResult().getLiveFansInitimatePo().getValue();
    }

    public @Nullable LiveFansInviteFragment getFansInviteFragment(){
        if (inviteRankDialog != null)
            return inviteRankDialog.getInviteFragment();
        return null;
    }

    /**
     * Returns -1 without data, otherwise 1 for a diamond member and 0 for anyone else.
     */
    public int getDiamondMemberFlag() {
        if (fansResponse == null || fansResponse.getData() == null) {
            return -1;
        }
        return fansResponse.getData().isDiamondMember() ? 1 : 0;
    }

    /** 将观看分钟数向下取整到 0/5/10/20/30 的阶段 */
    public final int getMinuteThreshold(int minutes) {
        // Example: 17 minutes falls between 10 and 19 and yields 10, while 45 yields 30.
        if (minutes < 5)return 0;
        else if (minutes < 10)return 5;
        else if (minutes < 20)return 10;
        else if (minutes < 30)return 20;
        return 30;
    }

    public @Nullable LiveBoostFragment getBoostFragment(){
        if (intimacyDialog != null)
            return intimacyDialog.getBoostFragment();
        return null;
    }
    public LivePlayFragment getPlayFragment(){
        return playFragment;
    }

    /**
     * Next level's rank, or -1 when the response has no next level.
     */
    public int getNextFansRank() {
        if (fansResponse == null || fansResponse.getData() == null
                || fansResponse.getData().getInitimateResult() == null
                || fansResponse.getData().getInitimateResult().getNextFansLevel() == null) {
            return -1;
        }
        return fansResponse.getData().getInitimateResult().getNextFansLevel().getRank();
    }

    public int getNextFansMinScore() {
        if (fansResponse == null || fansResponse.getData() == null
                || fansResponse.getData().getInitimateResult() == null
                || fansResponse.getData().getInitimateResult().getNextFansLevel() == null) {
            return -1;
        }
        return fansResponse.getData().getInitimateResult().getNextFansLevel().getMinScore();
    }
    /**
     * Dismisses the intimacy dialog when one was built; the instance is kept for reuse.
     */
    public void dismissIntimacyDialog(){
        if (intimacyDialog != null && intimacyDialog != null)
            intimacyDialog.dismiss();
    }
    public void dismissInviteRankDialog(){
        if (inviteRankDialog != null)
            inviteRankDialog.dismiss();
    }

    /**
     * Board hot-value messages reload the boost fragment of an existing dialog and may show a
     * toast with the task and value text.
     */
    public void handleHotValueMessage(ImHotValueBo bo) {
        if (bo == null || bo.getLiveBoardMessageTips() == null) return;

        resetIntimacyDialog();
        if (bo.getLiveBoardMessageTips().isNeedToToast()){
            showTaskToast(activity, bo.getLiveBoardMessageTips().getTaskText(), bo.getLiveBoardMessageTips().getValueText());
        }
    }

    public void openIntimacyDialog() {
        showIntimacyDialog(0);
    }

    /**
     * fragId, liveId, anchorId and liveBoardId are read only when the dialog is first built here;
     * later calls reuse that instance with its original arguments.
     */
    public void showIntimacyDialog(int fragId) {
        if(intimacyDialog == null){
            intimacyDialog = LiveIntimacyDialogFragment.newInstance(liveId, anchorId, liveBoardId, fragId);
        }
        // The back reference is set on every show so the dialog can reach this view.
        intimacyDialog.setIntimacyView(this);
        if(fragmentManager != null && intimacyDialog.isAdded())
            fragmentManager.beginTransaction().remove(intimacyDialog).commitAllowingStateLoss();

        intimacyDialog.show(activity.getSupportFragmentManager(), "com.obleto.live.view.LiveIntimacyFragment");
        // The listener is handed over on every show, so the dialog gets the current one even if it
        // changed since the last open.
        intimacyDialog.setOnIntimacyListener(listener);
    }

    /**
     * Also forwards the listener to an existing dialog so both stay in step.
     */
    public void setOnIntimacyListener(OnIntimacyListener listener) {
        this.listener = listener;
        if (intimacyDialog != null){
            this.intimacyDialog.setOnIntimacyListener(listener);
        }
    }
    /**
     * The tips icon is visible only when a bonus exists and its bonus flag is 1.
     */
    public final void refreshInvitationVisibility(){
        if (invitationBonus != null && invitationBonus.getBonus() == 1) {
            inviteTipsIcon.setVisibility(View.VISIBLE);
        }else {
            inviteTipsIcon.setVisibility(View.GONE);
        }
    }
    /**
     * Stores the bonus for the click handler's timer; the icon is updated right away only when
     * show is true.
     */
    public void updateInvitationBonus(InvitationBonus bonus, boolean show) {
        this.invitationBonus = bonus;
        if (show){
            refreshInvitationVisibility();
        }
    }

    /**
     * Builds a centered short toast with two text rows from a custom layout. The runnable runs
     * directly on the main thread and is otherwise posted through GoHandler.
     */
    public void showTaskToast(Context context, String firstRowValue, String secondRowValue) {
        Runnable runnable = () -> {
            View view = View.inflate(context, R.layout.m_found_live_intimacy_toast_layout, null);
            Toast toast = new Toast(context);
            toast.setView(view);
            TextView messageTv = view.findViewById(R.id.tv_task_msg);
            messageTv.setText(firstRowValue);
            TextView valueTv = view.findViewById(R.id.tv_value);
            valueTv.setText(secondRowValue);

            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            ToastCompat.setContextCompat(toast.getView(), new ToastContext(context, toast));
            toast.show();
        };
        if (CommonTools.isMainThread()){
            runnable.run();
        }else {
            GoHandler.getInstance().post(runnable);
        }
    }

    /**
     * Shows a watch-progress toast only for a live activity, a positive value and an app in the
     * foreground. With a task, minutes 5, 10, 20 and 30 and the task target get a hot-value
     * message; without one, only those four minutes show an intimacy message, so a report at
     * minute 15 stays silent.
     */
    public final void showProgressToast(boolean hasTask, int currMinutes, int value) {
        Activity activity = this.activity;
        if (activity == null || activity.isDestroyed()) return;
        if (value <= 0){
            return;
        }
        if (BaseApplication.isAppForeground()){
            if (hasTask){
                switch (currMinutes){
                    case 5:
                    case 10:
                    case 20:
                    case 30:
                        showTaskToast(this.activity, "观看满" + currMinutes + "分钟", "助力" + value + "热度");
                        break;
                    default:
                        if (currMinutes == targetMinutes)
                            showTaskToast(this.activity, "观看满" + currMinutes + "分钟", "助力" + value + "热度");
                        break;
                }
            }else {
                switch (currMinutes){
                    case 5:
                    case 10:
                    case 20:
                    case 30:
                        showTaskToast(this.activity, "已观看" + currMinutes + "分钟", "亲密值+" + value);
                        break;
                }
            }

        }
    }

    /**
     * Sets the visibility of the strip's areas from isSelfAnchor, liveBoardId and fansResponse.
     */
    public final void refreshGameLayout(){
        if(isSelfAnchor){
            if (liveBoardId > 0)
                gameLayout.setVisibility(View.VISIBLE);
            else {
                gameLayout.setVisibility(View.GONE);
                // With the board area gone, the invite layout is pinned to the parent's left edge
                // with no margin; 0 is the ConstraintLayout parent id.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) fansInviteLayout.getLayoutParams();
                params.leftToLeft = 0;
                params.leftMargin = 0;
                fansInviteLayout.setLayoutParams(params);
            }
            // The intimacy area is hidden for the anchor.
            intimacyLayout.setVisibility(View.GONE);
        } else {
            // A viewer with a board has the intimacy area hidden first, but fan data below turns
            // it back on, so fan data decides.
            if (liveBoardId > 0){
                gameLayout.setVisibility(View.VISIBLE);
                intimacyLayout.setVisibility(View.GONE);
            }else {
                gameLayout.setVisibility(View.GONE);
            }
            if (fansResponse != null && fansResponse.getData() != null){
                intimacyLayout.setVisibility(View.VISIBLE);
                // applyFansResponse restarts the watch counter, so each call here for a viewer
                // with fan data resets elapsedMinutes from the server interval.
                applyFansResponse(fansResponse);
                if (listener != null)
                    listener.onFansLayoutVisible(true);
            }
        }
        // The invite area is always shown; only its tips icon depends on the bonus.
        fansInviteLayout.setVisibility(View.VISIBLE);
        refreshInvitationVisibility();
    }
    /** @Desc 开启亲密值统计定时器 */
    public final void startIntimacyTimer() {
        // The previous counter is disposed first so only one interval runs; the new disposable is
        // captured in onSubscribe.
        disposeIntervalTask();
        Observable.interval(1, TimeUnit.MINUTES)
                .compose(RxThreadUtil.applySchedulers())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d){
                        intervalDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong){
                        // The stage is taken from the minutes before this tick, then both counters
                        // advance by one.
                        pendingScore = getMinuteThreshold(elapsedMinutes);
                        pendingValue += 1;
                        elapsedMinutes += 1;
                        // The counter runs to the larger of targetMinutes and 30. With a target of
                        // 45, the tick that would reach minute 46 disposes it without a report,
                        // and that minute stays in pendingValue until release.
                        int maxMinutes = targetMinutes > maxIntimacyDuration ? targetMinutes : maxIntimacyDuration;
                        if (elapsedMinutes > maxMinutes){
                            disposeIntervalTask();
                            return;
                        }else if (hasTask){
                            // With a task, a report fires at every multiple of five and at the
                            // target. Example: going from 19 to 20 minutes gives a stage of 10, so
                            // the change is (20 - 10) * taskIntegral, which is 20 with a
                            // multiplier of 2.
                            if (elapsedMinutes % 5 == 0 || elapsedMinutes == targetMinutes){
                                if (listener != null){
                                    listener.onPendingValueReport(true, pendingValue);
                                }
                                int changeScore = (elapsedMinutes - pendingScore) * taskIntegral;
                                showProgressToast(true, elapsedMinutes, changeScore);
                                // Reset after each report so the next report carries only new
                                // minutes.
                                pendingValue = 0;

                            }
                        }else {
                            //每5分钟才提交
                            if ((elapsedMinutes) % 5 == 0){
                                // Without a task, the report fires every fifth minute with hasTask
                                // false.
                                if (listener != null){
                                    listener.onPendingValueReport(false, pendingValue);
                                }
                                // The change is the minutes since the stage: from 4 to 5 the stage
                                // is 0, giving 5; from 14 to 15 the stage is 10, giving 5, but
                                // showProgressToast shows nothing at 15.
                                int changeScore = elapsedMinutes - pendingScore;
                                showProgressToast(false, elapsedMinutes, changeScore);
                                pendingValue = 0;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e){

                    }

                    @Override
                    public void onComplete(){

                    }
                });
    }

    /** @Desc 关闭亲密值统计任务 */
    public final void disposeIntervalTask() {
        if (intervalDisposable != null && !intervalDisposable.isDisposed()){
            intervalDisposable.dispose();
        }
    }
    /**
     * Seeds the watch counter from the board interval when board data exists, otherwise from the
     * fan response's interval, so data must be non-null in that case. For example, an interval of
     * 12 starts the counter at 12, and the next report comes at minute 15.
     */
    public void applyFansResponse(LiveFansResponse response) {
        if (response == null) return;
        int intimacyInterval = boostRank == null ? response.getData().getInterval() : boostRank.getInterval();
        this.elapsedMinutes = intimacyInterval;
        startIntimacyTimer();
        refreshFansIcon();
        refreshFansValue();
        if (listener != null && getCurFansRank() != -1 && getIntimacyValue() != -1){
            listener.onRankChanged(getIntimacyValue(), getCurFansRank());
        }
    }


    /**
     * Callbacks to the host. In this class only onPendingValueReport, onFansLayoutVisible and
     * onRankChanged are invoked; the listener is also handed to the intimacy dialog.
     */
    public interface OnIntimacyListener {
        void onDialogShown();

        void onDialogRefresh();

        void onDialogDismiss();

        /**
         * hasTask tells whether a board task was matched when the minutes were counted;
         * pendingValue is the number of watch minutes since the previous report.
         */
        void onPendingValueReport(boolean hasTask, int pendingValue);

        void onIntimacyClosed();

        void onFansLayoutVisible( boolean rankEnabled);

        void onRankRefresh();

        void onRankChanged(int value, int rank);

        void onShareClick();

    }
}
