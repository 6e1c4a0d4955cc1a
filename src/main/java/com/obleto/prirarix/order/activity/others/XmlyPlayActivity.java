/*
 * Runs an audio course player screen on top of XmPlayerManager. It reads course and track ids from
 * the launching Intent, connects the player, then fetches course detail over the network and fills
 * the title, description, cover, blurred backdrop, pay label and play-list popup from it. Player
 * callbacks in playerStatusListener keep the play button, seek bar, time labels and prev/next
 * icons in step, and each start, pause, stop and completion posts a play record to the server.
 * Flags such as screenOn, resumed and progressUpdatable are set by lifecycle, screen and touch
 * callbacks and read by the player callbacks. EventBus events and preference keys tell other
 * screens about this page's state, and onDestroy routes its teardown through RenderAspect before
 * releasing the player and unregistering listeners.
 */
package com.obleto.prirarix.order.activity.others;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.listener.ScreenListener;
import com.prirarix.yunjicore.utils.BlurUtil;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.appnotification.NotificationColorUtils;
import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.obleto.prirarix.base.BaseApplication;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.entity.XmlySaveReqBody;
import com.obleto.prirarix.order.entity.XmlyTrackDetailBo;
import com.obleto.prirarix.order.utils.ViewUtils;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.config.XmlyConfigUtil;
import com.obleto.prirarix.personalized.eventbusbo.OrderLaunchBo;
import com.obleto.prirarix.personalized.eventbusbo.XmlyEventBo;
import com.obleto.prirarix.personalized.eventbusbo.XmlyFloatingEventBo;
import com.obleto.prirarix.personalized.eventbusbo.XmlyResumeEventBo;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * desc   :喜马拉雅播放页
 */
@Route(path = "/order/xmly/play")
public class XmlyPlayActivity extends YJSwipeBackActivity {

    /**
     * Static description of the onDestroy execution, built once by initJoinPoints and combined
     * with this instance in onDestroy to form the join point given to RenderAspect.
     */
    private static JoinPoint.StaticPart onDestroyJoinPoint;

    private NewTitleView titleView;

    @BindView(R2.id.xmly_scroll)
    NestedScrollView xmlyScroll;
    @BindView(R2.id.xmly_title)
    TextView xmlyTitle;
    @BindView(R2.id.xmly_playrl)
    RelativeLayout xmlyPlayrl;
    @BindView(R2.id.xmly_img)
    ImageView xmlyImg;
    @BindView(R2.id.xmly_big_blur)
    ImageView xmlyBigBlur;
    @BindView(R2.id.xmly_big_blur_shade)
    ImageView xmlyBigBlurShade;
    @BindView(R2.id.xmly_play_list)
    ImageView xmlyPlayListIv;
    @BindView(R2.id.xmly_seekbar)
    AppCompatSeekBar xmlySeekbar;
    @BindView(R2.id.xmly_seekbar_time_sta)
    TextView xmlySeekbarTimeSta;
    @BindView(R2.id.xmly_seekbar_time_end)
    TextView xmlySeekbarTimeEnd;
    @BindView(R2.id.xmly_play_last)
    ImageView xmlyPlayLast;
    @BindView(R2.id.xmly_play)
    ImageView xmlyPlay;
    @BindView(R2.id.xmly_play_next)
    ImageView xmlyPlayNext;
    @BindView(R2.id.xmly_play_home)
    ImageView xmlyPlayHome;
    @BindView(R2.id.xmly_lesson_info_rl)
    RelativeLayout xmlyLessonInfoRl;
    @BindView(R2.id.xmly_info_icon)
    ImageView xmlyInfoIcon;
    @BindView(R2.id.xmly_info_title)
    TextView xmlyInfoTitle;
    @BindView(R2.id.xmly_info_author)
    TextView xmlyInfoAuthor;
    @BindView(R2.id.xmly_info_more)
    TextView xmlyInfoMore;
    @BindView(R2.id.xmly_pay)
    TextView xmlyPayTv;
    @BindView(R2.id.xmly_desc_title)
    TextView xmlyDescTitle;
    @BindView(R2.id.xmly_desc_content)
    TextView xmlyDescContent;
    @BindView(R2.id.xmly_desc_give)
    TextView xmlyDescGive;
    @BindView(R2.id.root_view)
    RelativeLayout mRootView;

    /**
     * Player singleton shared by the callbacks and click handlers; several methods fetch the
     * instance again if this field is still null.
     */
    private XmPlayerManager playerManager;

    /**
     * Created once, on the first successful detail load. While it holds any tracks, the back key,
     * the title back arrow and the home button keep the task alive instead of finishing the page.
     */
    private XmlyPlayListWindow playListWindow;

    private LoadViewHelper loadViewHelper;

    /**
     * False while the user drags the seek bar, so onPlayProgress does not move the thumb under
     * their finger; set back to true when the drag ends.
     */
    private boolean progressUpdatable = true;

    private boolean checkFlag;
    private String thirdCourseId;
    private String trackId;
    /**
     * Purchase state from the Intent, default 0. The value 1 hides the pay label for paid courses,
     * and refreshCurrentTrack shows trial labels only when it is 0.
     */
    private int buyStatus;
    /**
     * These URLs come from the Intent and are used to build the share, detail, similar-courses and
     * order links; each link action first checks that its URL is non-empty.
     */
    private String courseDetailUrl;
    private String courseListUrl;
    private String subjectId;
    private String courseSureOrderUrl;

    /**
     * Track taken from the detail response when a trackId was passed in; handed to the play-list
     * window when that window is set up.
     */
    private Track currentTrack;

    /**
     * Course data from the last successful detail load. Until then it is null, which turns off
     * sharing, play records and the similar-courses link.
     */
    private XmlyTrackDetailBo.PlayCourseVo playCourseVo;
    private XmlyHomeKeyDownReceiver homeKeyReceiver;
    /**
     * True from onStart/onResume until onPause/onStop; the home-key receiver records a home press
     * only while it is true.
     */
    private boolean resumed = false;
    private ScreenListener screenListener;
    /**
     * Set true only by onUserPresent, and cleared by screen on/off, the play-button pause, the pay
     * click and destroy. While it is true, a pause or stop from the player is answered by calling
     * play again.
     */
    private boolean screenOn = false;

    static {
        // Must run before any onDestroy call reads onDestroyJoinPoint; the static block makes sure
        // of that when the class loads.
        initJoinPoints();
    }

    /**
     * 为 onDestroy 的切面准备连接点
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("XmlyPlayActivity.java", XmlyPlayActivity.class);
        // The signature strings name onDestroy of this class, so the aspect sees a
        // method-execution join point for that method.
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.order.activity.others.XmlyPlayActivity", "",
                        "", "", "void"), 473);
    }

    /**
     * Delivered on the main thread. Only an event whose check model is 1 acts: it reloads detail
     * in play-track mode, which plays the event's track from the play list and leaves the page
     * content as it is. The buyStatus sent is this activity's own value, not one from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void xmlyResumeMessage(XmlyResumeEventBo xmlyResumeEventBo) {
        if (xmlyResumeEventBo != null) {
            String thirdCourseId = xmlyResumeEventBo.getThirdCourseId();
            String trackId = xmlyResumeEventBo.getTrackId();
            if (xmlyResumeEventBo.getCheckModel() == 1) {
                loadCourseDetail(thirdCourseId, trackId, true, buyStatus);
            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_xmly_play;
    }

    @Override
    public void initView() {
        // Registered first so that events sent during loading reach this page; unregistered near
        // the end of onDestroyAdvice.
        EventBus.getDefault().register(this);
        registerHomeKeyReceiver();
        adjustTitlePadding();
        // The Intent extras must be read before initPlayer, whose detail load uses thirdCourseId,
        // trackId and buyStatus.
        readIntentExtras();
        loadViewHelper = new LoadViewHelper(xmlyScroll);
        if (loadViewHelper != null) {
            // The loading view covers the scroll area until handleDetail calls restore, or until
            // showLoadFailed replaces it with a retry view.
            loadViewHelper.showLoadingByResId(R.string.loading);
        }
        initTitleView();
        XmlyConfigUtil.authorize(activity, 1);
        // The listener must exist before registerScreenListener, which does nothing when it is
        // null.
        screenListener = new ScreenListener(activity);
        registerScreenListener();
        // Last step, because the detail load started from here fills the views that were bound and
        // set up above.
        initPlayer();
    }

    private void registerScreenListener() {
        if (screenListener != null) {
            // The three callbacks only feed screenOn, which the player's pause and stop callbacks
            // read.
            screenListener.setStateListener(new ScreenListener.ScreenStateListener() {
                @Override
                public void onScreenOn() {
                    screenOn = false;
                }

                @Override
                public void onScreenOff() {
                    screenOn = false;
                }

                @Override
                public void onUserPresent() {
                    screenOn = true;
                }
            });
        }
    }

    /**
     * 广播监听home键
     */
    private void registerHomeKeyReceiver() {
        // An existing receiver is reused, so the same instance is later passed to
        // unregisterReceiver.
        if (homeKeyReceiver == null) {
            homeKeyReceiver = new XmlyHomeKeyDownReceiver();
        }
        //注册广播,系统关闭之前的时候才会触发监听
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Paired with unregisterHomeKeyReceiver at the end of onDestroyAdvice.
        registerReceiver(homeKeyReceiver, filter);
    }

    /**
     * 注销home键广播
     */
    private void unregisterHomeKeyReceiver() {
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
        }
    }

    /**
     * 调整 title 离顶部的间隙
     */
    private void adjustTitlePadding() {
        // Adds the status bar height as top padding so the title text sits below the status bar.
        // The title's layout listener then resizes the blur layer.
        int statusBarHeight = SmartStatusBarUtil.getStatusBarHeight((Context) activity);
        xmlyTitle.setPadding(0, statusBarHeight, 0, 0);
        xmlyTitle.requestLayout();
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            thirdCourseId = getIntent().getStringExtra("thirdCourseId");
            trackId = getIntent().getStringExtra("trackId");
            courseDetailUrl = getIntent().getStringExtra("courseDetailUrl");
            courseListUrl = getIntent().getStringExtra("courseListUrl");
            subjectId = getIntent().getStringExtra("subjectId");
            courseSureOrderUrl = getIntent().getStringExtra("courseSureOrderUrl");
            if (StringUtils.isNotEmpty((Object) courseSureOrderUrl)) {
                // Shop parameters are added here once, so the pay click opens this URL as it
                // stands.
                courseSureOrderUrl = WebViewUtils.addShopParams(courseSureOrderUrl);
            }
            // Defaults to 0 when the extra is absent, which the pay-label logic treats as not
            // bought.
            buyStatus = getIntent().getIntExtra("buyStatus", 0);
            checkFlag = getIntent().getBooleanExtra("isCheck", false);
            // Records the current album under xmly_pre_album_id; onDestroyAdvice clears it back to
            // an empty string.
            AppPreference.getInstance().save("xmly_pre_album_id", thirdCourseId);
        }
    }


    /**
     * 初始化 title
     */
    private void initTitleView() {
        titleView = new NewTitleView(this, "", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                YJReportTrack.reportClick("80082", "20739", "返回", null);
                // With tracks in the play list, the task moves to the background and this activity
                // stays alive; otherwise the page finishes. onKeyDown applies the same rule to the
                // back key.
                if (playListWindow != null && playListWindow.getTracks() != null && playListWindow.getTracks().size() > 0) {
                    moveTaskToBack(true);
                } else {
                    finish();
                }
            }
        });
        SmartStatusBarUtil.addStatusBarHeightAndPadding(activity, titleView.getTopLayout());
        titleView.setRightVisible(true);
        titleView.backImage.setImageResource(R.drawable.xmly_back_white);
        titleView.setRightImageRes(R.drawable.shop_share_white);
        titleView.setCutlineVisibility(View.GONE);
        titleView.setBarBackgroundRes(R.color.transparent);
        titleView.setActionListener(new NewTitleView.ActionInterface() {
            @Override
            public void onAction(View view) {
                if (StringUtils.isNotEmpty((Object) courseDetailUrl) && playCourseVo != null && activity != null) {
                    // Sets xmly_lifecycle_callback before leaving for the share flow, just as a
                    // home press does in the receiver.
                    YJPersonalizedPreference.getInstance().save("xmly_lifecycle_callback", true);
                    // The share link is the detail URL with shop parameters, followed by the
                    // course and subject ids. For example, thirdCourseId 12 and subjectId 5 append
                    // &thirdCourseId=12&subjectId=5.
                    String shareUrl = WebViewUtils.addShopParams(courseDetailUrl)
                            + "&thirdCourseId="
                            + thirdCourseId
                            + "&subjectId="
                            + subjectId;
                    ShareBo shareBo = new ShareBo();
                    shareBo.setTitle(playCourseVo.getAlbum_title());
                    shareBo.setDesc("给你推荐最精选的" + playCourseVo.getGroupName() + "课程~快点来参加");
                    shareBo.setImg(playCourseVo.getCover_url_small());
                    shareBo.setMustContent(false);
                    shareBo.setUrl(shareUrl);
                    ShareOtherUtils.shareToWechat(activity, shareBo, 1);
                }
            }
        });

        xmlySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                progressUpdatable = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (playerManager != null && seekBar != null) {
                    // Progress over max gives the seek fraction; for example, 25 of 100 seeks to
                    // 0.25 of the track.
                    playerManager.seekToByPercent((float) seekBar.getProgress() / seekBar.getMax());
                    YJReportTrack.reportClick("80082", "20741", "调整进度", null);
                }
                // Reset even when no seek ran, so progress updates always resume after a drag.
                progressUpdatable = true;
            }
        });

        // Both layout listeners stay attached for the life of the page. resizeBlurLayer returns
        // early once the height already matches, so repeated layout passes change nothing.
        xmlyPlayrl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeBlurLayer();
            }
        });
        xmlyTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeBlurLayer();
            }
        });
    }

    private void initPlayer() {
        playerManager = XmPlayerManager.getInstance(activity);
        // Sets a static flag on the SDK's notification color helper before the notification is
        // built.
        NotificationColorUtils.isTargerSDKVersion24More = true;
        Notification notification = XmNotificationCreater.getInstanse(this)
                .initNotification(getApplicationContext(), XmlyPlayActivity.class);
        // Passes the current time cut down to an int as the first init argument, together with a
        // notification that opens this activity.
        playerManager.init((int) System.currentTimeMillis(), notification);
        if (playerManager != null) {
            // Added before the connection check, so status changes after connecting reach the
            // listener.
            playerManager.addPlayerStatusListener(playerStatusListener);
            //  判断是否已经连接播放器服务
            if (playerManager.isConnected()) {
                playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST);
                loadCourseDetail(thirdCourseId, trackId, false, buyStatus);
            } else {
                // 因为调用init后是个异步的过程，如果这时拿到XmPlayerManager实例去调用其他接口会不成功，有可能会出现空指针
                playerManager.addOnConnectedListerner(new XmPlayerManager.IConnectAndDisConnectListener() {

                    @Override
                    public void onConnected() {
                        if (playerManager != null) {
                            // The listener removes itself, so a later reconnect does not load the
                            // detail a second time.
                            playerManager.removeOnConnectedListerner(this);
                            playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST);
                        }
                        loadCourseDetail(thirdCourseId, trackId, false, buyStatus);
                    }

                    @Override
                    public void onDisconnected() {
                        // A lost connection swaps the page to the retry view, and its retry only
                        // reloads the detail.
                        showLoadFailed();
                    }
                });
            }
        } else {
            loadCourseDetail(thirdCourseId, trackId, false, buyStatus);
        }
    }

    /**
     * Player callbacks that drive the controls. onPlayStart, onPlayPause, onPlayStop and
     * onSoundPlayComplete also report status 1, 2, 3 and 3 through recordPlayStatus.
     */
    private IXmPlayerStatusListener playerStatusListener = new IXmPlayerStatusListener() {

        @Override
        public void onPlayStart() {
            xmlyPlay.setImageResource(R.drawable.xmly_stop_icon);
            // The track may have changed, so the title, description, pay label and list are
            // refreshed before the prev/next icons.
            refreshCurrentTrack();
            updatePrevNextIcons();
            recordPlayStatus("1");
        }

        @Override
        public void onPlayPause() {
            xmlyPlay.setImageResource(R.drawable.xmly_play_icon);
            // With screenOn true, a pause is followed at once by play. User pauses clear screenOn
            // first so that they take effect.
            if (playerManager != null && screenOn) {
                playerManager.play();
            }
            recordPlayStatus("2");
        }

        @Override
        public void onPlayStop() {
            xmlyPlay.setImageResource(R.drawable.xmly_play_icon);
            if (playerManager != null && screenOn) {
                playerManager.play();
            }
            recordPlayStatus("3");
        }

        @Override
        public void onSoundSwitch(PlayableModel playableModel, PlayableModel playableModel1) {
            refreshCurrentTrack();
            updatePrevNextIcons();
        }

        // Completion reports status 3, the same code as a stop.
        @Override
        public void onSoundPlayComplete() {
            xmlyPlay.setImageResource(R.drawable.xmly_play_icon);
            recordPlayStatus("3");
        }

        @Override
        public void onSoundPrepared() {
            // A prepared sound enables seeking and refreshes the arrows, because the list position
            // may have changed.
            xmlySeekbar.setEnabled(true);
            updatePrevNextIcons();
        }

        @Override
        public void onBufferingStart() {
            // Seeking is blocked while buffering and allowed again when buffering stops or the
            // sound is prepared.
            xmlySeekbar.setEnabled(false);
        }

        @Override
        public void onBufferingStop() {
            xmlySeekbar.setEnabled(true);
        }

        @Override
        public void onBufferProgress(int progress) {
            xmlySeekbar.setSecondaryProgress(progress);
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {
            // Positions arrive in milliseconds and are shown as whole seconds; for example, 95500
            // ms becomes 95 before formatting.
            xmlySeekbarTimeSta.setText(DateUtils.formatColonDuration(currPos / 1000));
            xmlySeekbarTimeEnd.setText(DateUtils.formatColonDuration(duration / 1000));
            // Skipped while the user is dragging, and when the duration is 0 and there is no ratio
            // to show.
            if (progressUpdatable && duration != 0) {
                // Percent of the track played. For example, currPos 30000 and duration 120000 give
                // 3000000 / 120000 = 25.
                int progress = (int) ((float) (currPos * 100) / duration);
                xmlySeekbar.setProgress(progress);
            }
        }

        @Override
        public boolean onError(XmPlayerException exception) {
            xmlyPlay.setImageResource(R.drawable.xmly_play_icon);
            return false;
        }

    };

    @Override
    public void onStart() {
        super.onStart();
        resumed = true;
        // Posts floating-window code 3 on every start. onStop posts 4 or 3, and onDestroyAdvice
        // posts 2.
        EventBus.getDefault().post(new XmlyFloatingEventBo(3));
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
        // Posts code 4 while the app stays in the foreground, with the large cover once the course
        // has loaded. Posts code 3 when the whole app has gone to the background.
        if (BaseApplication.isAppForeground()) {
            if (playCourseVo != null) {
                EventBus.getDefault().post(new XmlyFloatingEventBo(4, playCourseVo.getCover_url_large()));
            } else {
                EventBus.getDefault().post(new XmlyFloatingEventBo(4));
            }
        } else {
            EventBus.getDefault().post(new XmlyFloatingEventBo(3));
        }
    }

    /**
     * onDestroy 经 RenderAspect 执行后的实际销毁逻辑
     */
    static final void onDestroyAdvice(XmlyPlayActivity activity, JoinPoint joinPoint) {
        // Runs the framework onDestroy first through superOnDestroy, because a static method
        // cannot call super; the cleanup follows.
        activity.superOnDestroy();
        activity.resumed = false;
        activity.screenOn = false;
        if (activity.screenListener != null) {
            activity.screenListener.unregister();
            activity.screenListener = null;
        }
        if (activity.playerManager != null) {
            // Playback is stopped only if it is playing. The status listener is removed before
            // release, so later status changes are not sent to this activity's listener.
            if (activity.playerManager.isPlaying()) {
                activity.playerManager.stop();
            }
            activity.playerManager.removePlayerStatusListener(activity.playerStatusListener);
            XmPlayerManager.release();
        }
        // Clears the album id saved in readIntentExtras and resets both lifecycle flags that the
        // home, share and navigation actions set.
        AppPreference.getInstance().save("xmly_pre_album_id", "");
        YJPersonalizedPreference.getInstance().save("xmly_lifecycle_callback", false);
        YJPersonalizedPreference.getInstance().save("xmly_lifecycle_launch", false);
        EventBus.getDefault().post(new XmlyFloatingEventBo(2));
        EventBus.getDefault().post(new XmlyEventBo(true));
        // EventBus and the home-key receiver are unregistered last, after the events above have
        // been posted.
        EventBus.getDefault().unregister(activity);
        activity.unregisterHomeKeyReceiver();
    }

    @Override
    public void onDestroy() {
        // Builds the join point for this call and passes RenderAspect a closure that holds this
        // activity and that join point. The real teardown in onDestroyAdvice runs only when the
        // aspect proceeds through the closure.
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        // The order matters: XmlyPlayActivity$AjcClosure1.run reads index 0 as the activity and
        // index 1 as the join point.
        Object[] state = {this, joinPoint};
        aspect.aspectOnDestroy(new XmlyPlayActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Builds the play-list window only once. Later calls, including those after a retry, keep the
     * first window with the cover and track it was set up with.
     */
    private void showPlayListWindow(String cover_url_large) {
        if (activity == null) {
            return;
        }
        if (playListWindow == null) {
            playListWindow = new XmlyPlayListWindow(activity);
            if (playerManager == null) {
                playerManager = XmPlayerManager.getInstance(activity);
            }
            playListWindow.setup(activity, playerManager, thirdCourseId, currentTrack, cover_url_large, buyStatus);
            playListWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Lets the window run its own dismiss handling.
                    playListWindow.popuwindowDismiss();
                }
            });
            playListWindow.setOutsideTouchable(true);
        }
    }

    @OnClick({R2.id.xmly_play, R2.id.xmly_play_last, R2.id.xmly_play_next, R2.id.xmly_play_home,
            R2.id.xmly_play_list, R2.id.xmly_info_more, R2.id.xmly_pay, R2.id.xmly_lesson_info_rl})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id, and each branch reports its click to YJReportTrack.
        int i = view.getId();
        if (i == R.id.xmly_play) {
            // 点击了播放和暂停按钮
            if (playerManager != null) {
                if (playerManager.isPlaying()) {
                    // screenOn is cleared first so that onPlayPause does not restart playback.
                    screenOn = false;
                    playerManager.pause();
                    YJReportTrack.reportClick("80082", "20744", "暂停", null);
                } else {
                    playerManager.play();
                    YJReportTrack.reportClick("80082", "20744", "播放", null);
                }
            }
        } else if (i == R.id.xmly_play_last) {
            //上一首
            if (playerManager != null && playerManager.hasPreSound()) {
                // Runs only when a previous sound exists, matching the arrow state that
                // updatePrevNextIcons shows.
                playerManager.playPre();
                YJReportTrack.reportClick("80082", "20743", "上一首", null);
            }
        } else if (i == R.id.xmly_play_next) {
            //播放下一首
            if (playerManager != null && playerManager.hasNextSound()) {
                playerManager.playNext();
                YJReportTrack.reportClick("80082", "20745", "下一首", null);
            }
        } else if (i == R.id.xmly_play_home) {
            //点击首页跳转
            YJReportTrack.reportClick("80082", "20746", "首页", null);
            // Opens the subject page when subjectId is set. Then, with tracks in the list, the
            // page stays alive and xmly_lifecycle_launch is set; otherwise the page finishes.
            if (StringUtils.isNotEmpty((Object) subjectId)) {
                ACTLaunch.getInstance().openSubjectWebView(0, subjectId);
            }
            if (playListWindow != null && playListWindow.getTracks() != null && playListWindow.getTracks().size() > 0) {
                YJPersonalizedPreference.getInstance().save("xmly_lifecycle_launch", true);
            } else {
                finish();
            }
        } else if (i == R.id.xmly_play_list) {
            //点击了播放列表
            if (playListWindow != null) {
                // Shows or hides the window anchored to the list icon, and refreshes the list
                // either way.
                playListWindow.toggleWindow(xmlyPlayListIv);
                playListWindow.refreshList();
                YJReportTrack.reportClick("80082", "20742", "目录", null);
            }
        } else if (i == R.id.xmly_lesson_info_rl) {
            // Opens the course detail with shop parameters plus thirdCourseId and subjectId, and
            // sets xmly_lifecycle_launch as the other outgoing links do.
            if (StringUtils.isNotEmpty((Object) courseDetailUrl)) {
                String detailUrl = WebViewUtils.addShopParams(courseDetailUrl)
                        + "&thirdCourseId="
                        + thirdCourseId
                        + "&subjectId="
                        + subjectId;
                ACTLaunch.getInstance().openWebUrl(detailUrl);
                YJPersonalizedPreference.getInstance().save("xmly_lifecycle_launch", true);
                YJReportTrack.reportClick("80082", "20747", "课程跳转", null);
            }
        } else if (i == R.id.xmly_info_more) {
            // Needs the list URL, a loaded course and its group id; the group id is appended after
            // the course and subject ids.
            if (StringUtils.isNotEmpty((Object) courseListUrl) && playCourseVo != null
                    && StringUtils.isNotEmpty((Object) playCourseVo.getGroupId())) {
                String listUrl = WebViewUtils.addShopParams(courseListUrl)
                        + "&thirdCourseId="
                        + thirdCourseId
                        + "&subjectId="
                        + subjectId
                        + "&groupId="
                        + playCourseVo.getGroupId();
                ACTLaunch.getInstance().openWebUrl(listUrl);
                YJPersonalizedPreference.getInstance().save("xmly_lifecycle_launch", true);
                YJReportTrack.reportClick("80082", "20748", "找相似", null);
            }
        } else if (i == R.id.xmly_pay) {
            if (StringUtils.isNotEmpty((Object) courseSureOrderUrl)) {
                // Pauses playback before opening the order page, clearing screenOn so the pause is
                // not undone.
                if (playerManager != null && playerManager.isPlaying()) {
                    screenOn = false;
                    playerManager.pause();
                }
                // The order URL already carries shop parameters from readIntentExtras.
                ACTLaunch.getInstance().openObletoBuyPlain(new OrderLaunchBo().setUrl(courseSureOrderUrl).setBuyNow(true));
                YJReportTrack.reportClick("80082", "20749", "购买", null);
            }
        }
    }

    /**
     * Fetches course detail on the IO scheduler and handles it on the main thread. With playTrack
     * false this is the page load: it fills the views, creates the play list and shows the retry
     * view on failure. With playTrack true it only plays the response track from the play list,
     * and a failure shows no retry view.
     */
    private void loadCourseDetail(final String thirdCourseId, final String trackId, final boolean playTrack, final int buyState) {
        final String url = Constants.getXmlyDetailUrl(thirdCourseId, trackId, buyState);
        Observable.create(new ObservableOnSubscribe<XmlyTrackDetailBo>() {
            @Override
            public void subscribe(ObservableEmitter<XmlyTrackDetailBo> emitter) {
                // The request result is delivered through this emitter to the subscriber below.
                YJApiNetTools.getInstance().getAsync(url, emitter, XmlyTrackDetailBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNextError(int status, String error) {
                        if (!TextUtils.isEmpty(error)) {
                            CommonTools.showGlobalToastMessage(error);
                        }
                        // In play-track mode an error only shows a toast, so the page that is
                        // already loaded stays on screen.
                        if (!playTrack) {
                            showLoadFailed();
                        }

                    }

                    protected void handleDetail(XmlyTrackDetailBo detailBo) {
                        if (playTrack) {
                            // Needs the response track, a play list that already has tracks, and a
                            // player; otherwise nothing plays.
                            if (detailBo != null && detailBo.getData() != null && detailBo.getData().getPlayTrackVo() != null
                                    && playListWindow != null && playerManager != null && CollectionUtils.isNotEmpty(playListWindow.getTracks())) {
                                // A track already in the list plays from its index. One not yet
                                // there is added first and then found by indexOf. Either way the
                                // whole list plays, starting at that track, and finding it relies
                                // on Track equality.
                                if (playListWindow.getTracks().contains(detailBo.getData().getPlayTrackVo())) {
                                    int position = playListWindow.getTracks().indexOf(detailBo.getData().getPlayTrackVo());
                                    playerManager.playList(playListWindow.getTracks(), position);
                                    playListWindow.refreshList();
                                } else {
                                    playListWindow.addTrack(detailBo.getData().getPlayTrackVo());
                                    int position = playListWindow.getTracks().indexOf(detailBo.getData().getPlayTrackVo());
                                    playerManager.playList(playListWindow.getTracks(), position);
                                    playListWindow.refreshList();
                                }
                            }

                        } else {
                            if (detailBo != null && detailBo.getData() != null && detailBo.getData().getPlayCourseVo() != null) {
                                // Stored for sharing, play records, the pay-label logic and the
                                // links; the local course alias below refers to the same object.
                                playCourseVo = detailBo.getData().getPlayCourseVo();
                                XmlyTrackDetailBo.PlayCourseVo course = detailBo.getData().getPlayCourseVo();
                                // Each text view is overwritten only when its value is non-empty;
                                // otherwise it keeps its current text.
                                if (xmlyTitle != null && StringUtils.isNotEmpty((Object) course.getAlbum_title())) {
                                    xmlyTitle.setText(course.getAlbum_title());
                                }
                                if (xmlyInfoTitle != null && StringUtils.isNotEmpty((Object) course.getAlbum_title())) {
                                    xmlyInfoTitle.setText(course.getAlbum_title());
                                }
                                if (xmlyInfoAuthor != null && StringUtils.isNotEmpty((Object) course.getAnnouncerNickName())) {
                                    xmlyInfoAuthor.setText(course.getAnnouncerNickName());
                                }
                                if (xmlyDescTitle != null && StringUtils.isNotEmpty((Object) course.getAlbum_title())) {
                                    xmlyDescTitle.setText(course.getAlbum_title());
                                }
                                if (xmlyDescContent != null && StringUtils.isNotEmpty((Object) course.getAlbum_intro())) {
                                    ViewUtils.setHtmlText(xmlyDescContent, course.getAlbum_intro());
                                }
                                // currentTrack is taken from the response only when a trackId was
                                // passed in.
                                if (StringUtils.isNotEmpty((Object) trackId) && detailBo.getData().getPlayTrackVo() != null) {
                                    currentTrack = detailBo.getData().getPlayTrackVo();
                                }
                                if (loadViewHelper != null) {
                                    // The loading view is removed before the images load, so the
                                    // page shows while the covers are still being fetched.
                                    loadViewHelper.restore();
                                }
                                ImageLoaderUtils.setImageRound(5f, course.getCover_url_large(), xmlyImg);
                                ImageLoaderUtils.setImageRound(5f, course.getCover_url_large(), xmlyInfoIcon);
                                if (StringUtils.isNotEmpty((Object) course.getCover_url_large())) {
                                    loadBlurBackground(course.getCover_url_large());
                                }
                                // Called after currentTrack is set, because the window is set up
                                // with that track when it is first created.
                                showPlayListWindow(course.getCover_url_large());
                                if (xmlyPayTv != null) {
                                    // The pay label is hidden for free courses (is_paid not "1")
                                    // and for paid courses with buyState 1; any other buyState
                                    // shows the no-trial text.
                                    if ("1".equals(course.getIs_paid())) {
                                        if (buyState == 1) { // 已购买
                                            xmlyPayTv.setVisibility(View.GONE);

                                        } else { // 未购买
                                            xmlyPayTv.setVisibility(View.VISIBLE);
                                            xmlyPayTv.setText(getString(R.string.yj_order_xmly_play_noduration));
                                        }
                                    } else {
                                        xmlyPayTv.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // playTrack is always false in this branch, so a response without
                                // course data shows the retry view.
                                if (!playTrack) {
                                    showLoadFailed();
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoadFailed();
                    }

                    @Override
                    public void doNext(BaseYJBo baseBo) {
                        // The response is cast to XmlyTrackDetailBo, the type requested from
                        // getAsync.
                        handleDetail((XmlyTrackDetailBo) baseBo);
                    }
                });

    }

    /**
     * Posts a play record for the current track. The result is ignored, apart from a toast for a
     * non-empty error message.
     */
    private void saveTrackRecord(String thirdCourseId, String courseName, String coverUrlSmall, String trackId,
                                 String trackName, String playTime, String playDuration, String playStatus) {
        XmlySaveReqBody xmlySaveReqBody = new XmlySaveReqBody();
        // Prefixing with "" turns each value into a String, so a null argument is sent as the text
        // null.
        xmlySaveReqBody.setCourseId("" + thirdCourseId);
        xmlySaveReqBody.setCourseName("" + courseName);
        xmlySaveReqBody.setCoverUrlSmall("" + coverUrlSmall);
        xmlySaveReqBody.setTrackId("" + trackId);
        xmlySaveReqBody.setTrackName("" + trackName);
        xmlySaveReqBody.setPlayTime("" + playTime);
        xmlySaveReqBody.setPlayDuration("" + playDuration);
        xmlySaveReqBody.setPlayStatus("" + playStatus);
        // The ticket is read from BoHelp when the record is built.
        xmlySaveReqBody.setTicket(BoHelp.getInstance().getTicket());
        final String url = Constants.getXmlySaveUrl();
        Observable.create(new ObservableOnSubscribe<XmlyTrackDetailBo>() {
            @Override
            public void subscribe(ObservableEmitter<XmlyTrackDetailBo> emitter) {
                YJApiNetTools.getInstance().postObjectAsync(url, xmlySaveReqBody, emitter, XmlyTrackDetailBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNextError(int status, String error) {
                        if (!TextUtils.isEmpty(error)) {
                            CommonTools.showGlobalToastMessage(error);
                        }
                    }

                    protected void handleDetail(XmlyTrackDetailBo detailBo) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void doNext(BaseYJBo baseBo) {
                        handleDetail((XmlyTrackDetailBo) baseBo);
                    }
                });

    }

    /**
     * Retry reloads only the course detail in page mode and does not start the player again. The
     * pay label is hidden while the error shows.
     */
    private void showLoadFailed() {
        if (loadViewHelper != null) {
            loadViewHelper.showErrorRetry(new Consumer() {
                @Override
                public void accept(Object o) {
                    loadCourseDetail(thirdCourseId, trackId, false, buyStatus);
                }
            });
        }
        if (xmlyPayTv != null) {
            xmlyPayTv.setVisibility(View.GONE);
        }
    }

    private void loadBlurBackground(String cover_url_large) {
        // Fetches the cover as a bitmap through xmlyImg and blurs it with radius 40 into the
        // backdrop.
        ImageLoaderUtils.getBitmapFromUrl(xmlyImg, cover_url_large, new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                Bitmap bitmap = (Bitmap) o;
                if (bitmap != null) {
                    // Resizing first keeps the backdrop sized to the player area when the bitmap
                    // arrives after layout.
                    resizeBlurLayer();
                    Bitmap blurBitmap = BlurUtil.blur(bitmap, 40);
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), blurBitmap);
                    xmlyBigBlur.setBackground(drawable);
                }
            }
        });
    }


    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    private void resizeBlurLayer() {
        int bottom = xmlyPlayrl.getBottom();
        // getBottom is 0 before the first layout, so resizing waits for a later layout pass. Once the
        // layer has that height it is left alone: new layout params ask for another layout pass,
        // whose listener would otherwise set them again, pass after pass.
        if (bottom > 0 && xmlyBigBlur.getLayoutParams().height != bottom) {
            ViewGroup.LayoutParams layoutParams = xmlyBigBlur.getLayoutParams();
            layoutParams.height = bottom;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Both views get the same LayoutParams object, so the shade takes the same height and
            // width as the blur layer.
            xmlyBigBlur.setLayoutParams(layoutParams);
            xmlyBigBlurShade.setLayoutParams(layoutParams);
        }
    }

    /**
     * 刷新上一首下一首ICON
     */
    private void updatePrevNextIcons() {
        // Falls back to the shared instance if the field is still null.
        if (playerManager == null) {
            playerManager = XmPlayerManager.getInstance(activity);
        }
        // Each arrow shows an active or a disabled icon, depending on whether the player has a
        // sound on that side.
        if (playerManager.hasPreSound()) {
            xmlyPlayLast.setImageResource(R.drawable.xmly_play_last_icon);
        } else {
            xmlyPlayLast.setImageResource(R.drawable.xmly_play_last_no_icon);
        }
        if (playerManager.hasNextSound()) {
            xmlyPlayNext.setImageResource(R.drawable.xmly_play_next_icon);
        } else {
            xmlyPlayNext.setImageResource(R.drawable.xmly_play_next_no_icon);
        }
    }

    /**
     * 刷新当前音频信息
     */
    private void refreshCurrentTrack() {
        if (playerManager != null) {
            // Only a Track is shown; any other playable model leaves the views unchanged.
            PlayableModel curSound = playerManager.getCurrSound();
            if (curSound != null && curSound instanceof Track) {
                // This local shadows the currentTrack field, which this method leaves unchanged.
                Track currentTrack = (Track) curSound;
                String title = currentTrack.getTrackTitle();
                xmlyTitle.setText(title);
                xmlyDescTitle.setText(title);
                ViewUtils.setHtmlText(xmlyDescContent, currentTrack.getTrackIntro());
                // Applies only to a paid course that was not bought (buyStatus 0). A free track
                // hides the label. A track whose sample duration is above 0 shows that number,
                // e.g. 30, in the duration string. Other tracks show the no-trial text.
                if (playCourseVo != null && "1".equals(playCourseVo.getIs_paid()) && buyStatus == 0) {
                    if (currentTrack.isFree()) {
                        xmlyPayTv.setText(getString(R.string.yj_order_xmly_play_noduration));
                        xmlyPayTv.setVisibility(View.GONE);
                    } else {
                        if (currentTrack.isHasSample() && currentTrack.getSampleDuration() > 0) {
                            xmlyPayTv.setText(String.format(getString(R.string.yj_order_xmly_play_duration), currentTrack.getSampleDuration() + ""));
                        } else {
                            xmlyPayTv.setText(getString(R.string.yj_order_xmly_play_noduration));
                        }
                        xmlyPayTv.setVisibility(View.VISIBLE);
                    }
                }
                if (playListWindow != null) {
                    playListWindow.refreshList();
                }
            }
        }
    }

    /**
     * 上报播放记录
     */
    private void recordPlayStatus(String status) {
        if (playerManager == null) {
            playerManager = XmPlayerManager.getInstance(activity);
        }
        PlayableModel curSound = playerManager.getCurrSound();
        // Records are skipped until the course detail has loaded, because the course title and
        // cover come from playCourseVo.
        if (curSound != null && curSound instanceof Track && playCourseVo != null) {
            Track currentTrack = (Track) curSound;
            // The record carries the send time formatted by DateUtils, the track duration and the
            // given status code.
            saveTrackRecord(thirdCourseId + "", playCourseVo.getAlbum_title(), playCourseVo.getCover_url_small(), currentTrack.getDataId() + "",
                    currentTrack.getTrackTitle(), DateUtils.formatDateTimeSecond(System.currentTimeMillis()) + "", currentTrack.getDuration() + "", status);
        }
    }

    /**
     * 重置上一首下一首的图标状态
     */
    public void resetNavIcons() {
        // Both arrows are set to disabled, and only when both views are bound.
        if (xmlyPlayLast != null && xmlyPlayNext != null) {
            xmlyPlayLast.setImageResource(R.drawable.xmly_play_last_no_icon);
            xmlyPlayNext.setImageResource(R.drawable.xmly_play_next_no_icon);
        }
    }

    /**
     * 更新下一首图标
     */
    public void updateNextIcon() {
        if (playerManager != null) {
            if (xmlyPlayNext != null) {
                // Same rule as in updatePrevNextIcons, applied only to the next arrow.
                if (playerManager.hasNextSound()) {
                    xmlyPlayNext.setImageResource(R.drawable.xmly_play_next_icon);
                } else {
                    xmlyPlayNext.setImageResource(R.drawable.xmly_play_next_no_icon);
                }
            }
        }
    }

    /**
     * 根据位置播放列表
     */
    public void playList(List<Track> tracks, int position) {
        // Starts the given list at position, with any value below 1 starting at 0. For example, -1
        // and 0 both play from index 0 and 3 plays from index 3. An empty list or a missing player
        // does nothing.
        if (playerManager != null) {
            int position1 = 0;
            if (CollectionUtils.isNotEmpty(tracks) && tracks.size() > 0) {
                if (position > 0) {
                    position1 = position;
                }
                playerManager.playList(tracks, position1);
            }
        }
    }

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS and treats the reason homekey as a home press. A
     * press while the page is resumed sets xmly_lifecycle_callback.
     */
    class XmlyHomeKeyDownReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null && "homekey".equals(reason)) {
                    //Home键被点击
                    if (resumed) {
                        YJPersonalizedPreference.getInstance().save("xmly_lifecycle_callback", true);
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. With tracks queued, the task moves to the background
        // and the activity stays alive; otherwise the page finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (playListWindow != null && playListWindow.getTracks() != null && playListWindow.getTracks().size() > 0) {
                moveTaskToBack(true);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Gives onDestroyAdvice, which is static, a way to run the framework onDestroy for this
     * instance.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }
}
