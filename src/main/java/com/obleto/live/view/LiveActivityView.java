/*
 * Drives a floating promotion overlay in a live room: the constructor binds click handlers and
 * fetches the room's promotion detail in the background, and refreshView then decides which of the
 * logo, close button and watch-task widgets are shown. The watch task is a countdown of
 * taskDurationSeconds run through TimeUtils under the single key "timer_live_activity", so
 * startTaskTimer, pauseTimer and stopTimer all act on one timer. remainingSeconds carries progress
 * across pauses. displayState, set from outside, gates the tips callbacks and whether the task
 * starts, and the host hears of taps, tips and task completion through OnLiveActivityListener.
 */
package com.obleto.live.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LivePromotionEntranceResponse;
import com.obleto.foundlib.constants.Constants;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.TimeUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LiveActivityView {
    private View rootView;
    private ImageView closeButton;
    private ImageView activityImage;
    private ProgressBar taskProgressBar;
    private TextView taskTipText;
    private ImageView taskBackground;
    private FragmentActivity activity;
    /**
     * Stays null until the first successful fetch; refreshView and the entrance tap handlers do
     * nothing with it while it is null.
     */
    private LivePromotionEntranceResponse.DetailBean activityDetail;
    private OnLiveActivityListener listener;
    /**
     * Static, so once any instance's close button is tapped, every instance hides the logo and
     * close button on refresh; nothing in this class sets it back to false.
     */
    private static boolean sUserClosed;
    /**
     * Seconds left in the watch countdown, updated on every tick so startTaskTimer can resume from
     * it after pauseTimer or stopTimer.
     */
    private long remainingSeconds;
    /**
     * Full task length: refreshView resets remainingSeconds to it and the progress formula divides
     * by it, so it must stay positive.
     */
    private long taskDurationSeconds = 180;
    private int liveId;
    private int anchorId;
    /**
     * Only 0 (idle) and 2 (done) are tested; any other value suppresses the tips callbacks and
     * hides the task widgets on refresh.
     */
    private int displayState;

    public LiveActivityView(Activity activity, View rootView, int liveId, int anchorId, OnLiveActivityListener listener) {
        // The cast throws ClassCastException unless the caller passes a FragmentActivity.
        this.activity = (FragmentActivity) activity;
        this.liveId = liveId;
        this.anchorId = anchorId;
        this.rootView = rootView;
        // rootView must contain all five ids, or the matching field stays null and later
        // setVisibility calls throw.
        closeButton = this.rootView.findViewById(R.id.iv_close_live_activity);
        activityImage = this.rootView.findViewById(R.id.iv_live_activity);
        taskProgressBar = this.rootView.findViewById(R.id.pb_live_activity_task);
        taskTipText = this.rootView.findViewById(R.id.tv_live_activity_task);
        taskBackground = this.rootView.findViewById(R.id.iv_live_activity_task_bg);
        this.listener = listener;
        // Handlers are bound before the fetch, so taps that come before the data arrives find
        // activityDetail null and open nothing.
        bindClickListeners();
        loadActivityDetail();
    }

    private void loadActivityDetail() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter){
                // Runs on the io scheduler; results are observed on the main thread, so doNext may
                // touch views directly.
                YJApiNetTools.getInstance().getStringAsync(Constants.getPromotionEntranceUrl(liveId),emitter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
              .subscribe(new BaseJsonSubscriber<String>() {
                  @Override
                  public void doNext(JSONObject body) {
                      try {
                          // Only errorCode 0 is parsed; any other code, a missing field or null
                          // data leaves the view unchanged.
                          if (body.has("errorCode") && body.getInt("errorCode") == 0) {
                              Gson gson = new Gson();
                              LivePromotionEntranceResponse response = gson.fromJson(body.toString(), LivePromotionEntranceResponse.class);
                              if (response != null && response.getData() != null) {
                                  activityDetail = response.getData().getDetail();
                                  refreshView();
                              }
                          }
                      } catch (Exception e) {
                          e.printStackTrace();
                          // Parse failures go to doNextError, which takes no action, so the view
                          // keeps its previous state.
                          this.doNextError(-1, "获取数据异常");
                      }
                  }

                  @Override
                  public void doNextError(int errorCode, String message) {
                  }
              });
    }

    private void bindClickListeners() {
        CommonTools.setClickListener(closeButton, new Consumer<Object>() {
            public void accept(Object o) throws Exception {
                sUserClosed = true;
                // Only the logo and close button are hidden here; the task widgets and rootView
                // keep their visibility until the next refreshView.
                closeButton.setVisibility(View.GONE);
                activityImage.setVisibility(View.GONE);
            }
        });
        CommonTools.setClickListener(rootView, new Consumer<Object>() {
            public void accept(Object o) throws Exception {
                if (activityDetail != null && !StringUtils.isNullOrEmpty(activityDetail.getEntranceUrl())) {
                    ACTLaunch.getInstance().openWebUrl(activityDetail.getEntranceUrl());
                    if (listener != null) {
                        listener.onEntranceClick();
                    }
                }
                // Tracking fires on every root tap, even when there is no entrance URL to open.
                Map<String, String> params = new HashMap<>();
                params.put("live_id", liveId + "");
                params.put("anchor_id", anchorId + "");
                YJReportTrack.trackOthersMap("80067", "25429", "516浮标", params);
            }
        });
        CommonTools.setClickListener(taskBackground, new Consumer<Object>() {
            public void accept(Object o) throws Exception {
                if (activityDetail != null && !StringUtils.isNullOrEmpty(activityDetail.getEntranceUrl())) {
                    ACTLaunch.getInstance().openWebUrl(activityDetail.getEntranceUrl());
                    if (listener != null) {
                        listener.onEntranceClick();
                    }
                    // Unlike the root handler, this one reports only after an entrance URL was
                    // opened.
                    Map<String, String> params = new HashMap<>();
                    params.put("live_id", liveId + "");
                    params.put("anchor_id", anchorId + "");
                    YJReportTrack.trackOthersMap("80067", "25429", "516浮标", params);
                }
            }
        });
    }

    private boolean isIdleState() {
        return displayState == 0;
    }

    private boolean isDoneState() {
        return displayState == 2;
    }

    public void pauseTimer() {
        TimeUtils.getDefault().cancel("timer_live_activity");
    }

    public void setDisplayState(int state) {
        displayState = state;
        refreshView();
    }

    public void startTaskTimer() {
        // Cancelling first leaves at most one countdown on the shared key, so repeated calls
        // restart rather than stack; with no time left the method stops after cancelling.
        TimeUtils.getDefault().cancel("timer_live_activity");
        if (remainingSeconds <= 0) {
            return;
        } else {
            TimeUtils.getDefault().addCompletedListener("timer_live_activity", new TimeUtils.OnCompletedListener() {
                @Override
                public void onCompleted() {
                    taskProgressBar.setProgress(100);
                    taskTipText.setText("任务达成+1");
                    if (listener != null) {
                        listener.onWatchTaskFinished(activityDetail != null && activityDetail != null ? activityDetail.getWatchLiveTips().getDesc() : "");
                    }
                    TimeUtils.getDefault().cancel("timer_live_activity");
                }
            }).addNextListener("timer_live_activity", new TimeUtils.OnNextListener() {
                @Override
                public void onNext(Long timeMil) {
                    // timeMil is treated as the remaining count: with 180 total and 150 left,
                    // 30*100/180 gives 16 by integer division, while 170 left gives 5, which the
                    // next line raises to the floor of 14 that refreshView also uses as the start
                    // value.
                    int val = (int) ((taskDurationSeconds - timeMil) * 100 / taskDurationSeconds);
                    taskProgressBar.setProgress(val <= 14 ? 14 : val);
                    // Saved so a later startTaskTimer resumes from this count instead of the full
                    // duration.
                    remainingSeconds = timeMil;
                }
            }).startCountdownSeconds((int) remainingSeconds, "timer_live_activity");
        }
    }

    public void stopTimer() {
        TimeUtils.getDefault().cancel("timer_live_activity");
    }

    private void refreshView() {
        if (activityDetail == null) {
            return;
        } else {
            // The logo shows only while the user has not closed it and both the logo and the
            // entrance URL are non-empty.
            if (!sUserClosed && !StringUtils.isNullOrEmpty(activityDetail.getLogo()) && !StringUtils.isNullOrEmpty(activityDetail.getEntranceUrl())) {
                closeButton.setVisibility(View.VISIBLE);
                activityImage.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadImgAsGif(activityDetail.getLogo(), activityImage, R.drawable.icon_coupon_get_new);
            } else {
                closeButton.setVisibility(View.GONE);
                activityImage.setVisibility(View.GONE);
            }
            // These listener calls run on every refresh in state 0 or 2, not on a tap, and hand
            // the tips URL or description to the host.
            if ((isIdleState() || isDoneState()) && listener != null && activityDetail.getShareInnerTips() != null && activityDetail.getShareInnerTips().isEnabled() &&
                  !StringUtils.isNullOrEmpty(activityDetail.getShareInnerTips().getTipsUrl())) {
                listener.onInnerTipsClick(activityDetail.getShareInnerTips().getTipsUrl());
            }
            if ((isIdleState() || isDoneState()) && listener != null && activityDetail.getShareOuterTips() != null && activityDetail.getShareOuterTips().isEnabled() &&
                  !StringUtils.isNullOrEmpty(activityDetail.getShareOuterTips().getDesc())) {
                listener.onOuterTipsClick(activityDetail.getShareOuterTips().getDesc());
            }
            // Entering this branch resets the countdown to the full duration and restarts it, so
            // each refresh while idle discards earlier progress.
            if (isIdleState() && activityDetail.getWatchLiveTips() != null && activityDetail.getWatchLiveTips().isEnabled()) {
                taskTipText.setVisibility(View.VISIBLE);
                taskProgressBar.setVisibility(View.VISIBLE);
                taskBackground.setVisibility(View.VISIBLE);
                if (activityDetail.getWatchLiveTips().isEnabled()) {
                    taskTipText.setText("观看任务");
                    taskProgressBar.setProgress(14);
                    remainingSeconds = taskDurationSeconds;
                    startTaskTimer();
                }
            } else {
                taskTipText.setVisibility(View.GONE);
                taskProgressBar.setVisibility(View.GONE);
                taskBackground.setVisibility(View.GONE);
            }
            // rootView is hidden only when neither the task background nor the logo is visible.
            if(taskBackground.getVisibility()==View.VISIBLE||activityImage.getVisibility()==View.VISIBLE){
                rootView.setVisibility(View.VISIBLE);
            }else{
                rootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * onInnerTipsClick and onOuterTipsClick are called from refreshView, onEntranceClick after a
     * tap that opened the entrance URL, and onWatchTaskFinished when the countdown completes.
     */
    public interface OnLiveActivityListener {
        void onEntranceClick();

        void onInnerTipsClick(String text);

        void onOuterTipsClick(String text);

        void onWatchTaskFinished(String text);
    }
}
