/*
 * Drives the anchor's outgoing stream through the shared MLVBLiveRoom. pushPlay creates the room
 * on the first successful attempt; after that it restarts the pusher with stopPush and a delayed
 * startPush. Errors from room creation set mPushFail, which the network-exception dialogs,
 * retryConnectNetwork and the five-second startPushInException loop read to decide whether to
 * retry or escalate. Net-speed callbacks update a status label and a poor-network icon. A
 * confirmed quality change stores the new level and asks the server to change the bitrate; the
 * level is applied to the pusher only when the server succeeds and is rolled back otherwise. A
 * network broadcast receiver calls pushPlay through showNoWifiToast when it reports state 0.
 */
package com.obleto.live.liveroom.push;

import android.app.Activity;
import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.NetworkUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.fragment.LiveAnchorFragment;
import com.obleto.live.listener.IMLVBLiveRoomListener;
import com.obleto.live.liveroom.LiveAnchorManager;
import com.obleto.live.liveroom.MLVBLiveRoom;
import com.obleto.live.liveroom.MLVBLiveRoomImpl;
import com.obleto.live.model.LiveRoomModel;
import com.obleto.live.popwin.PushQualitySettingPw;
import com.obleto.live.service.NetWorkChangReceiver;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>类描述：腾讯推流管理器<br/>
 */
public class LivePushManager extends LiveAnchorManager {
    public static final String TAG = "LivePushManager";
    //视频推的清晰度
    private int mPushQuality;

    //推流Url
    private String mPushUrl;

    //清晰度选择框
    private PushQualitySettingPw mPushQualitySettingPw;

    //活动对象
    private Activity mActivity;

    /**
     * Shared room instance from MLVBLiveRoom.sharedInstance; room creation, quality, config, start
     * and stop all go through it and its TXLivePusher.
     */
    private MLVBLiveRoom mLiveRoom;
    /**
     * Set true only in createRoom's onSuccess; once true, pushPlay stops and restarts the pusher
     * instead of creating the room again.
     */
    private boolean mCreateRoomSuccess;

    //网络变化监听器
    private NetWorkChangReceiver mNetWorkChangReceiver;

    //记录清晰度切换之前的数值，用户恢复
    private int mLastPushQuality;
    /**
     * Time in ms of the last good or better speed level, or 0 until the first one; dealNetSpeed
     * also resets it whenever it shows the poor-network icon.
     */
    private long mLastPushGoodTime;
    private boolean mIsRegistered = false;
    /**
     * True after a createRoom error coded -1307 or -1303; the retry dialogs and
     * startPushInException read it to decide whether to try again.
     */
    private boolean mPushFail;
    //码率
    private String mKbps = "SD";

    /**
     * Created on the first bitrate change request and reused after that.
     */
    private LiveRoomModel mLiveRoomModel;

    //网速显示
    private TextView mTvNetState;
    private ImageView mIvPushPoor;
    private View mNetStateLayout;

    private boolean mIsShowNetworkExceptDialog; //是否显示网络异常弹框
    private int mShowNetworkExceptCount; //网络异常弹框次数
    private YJDialog mNetworkExceptionDialog; //网络异常弹框
    private YJDialog mNetworkExceptionCloseDialog; //网络异常关闭弹框
    private YJDialog mHDRemindDialog; //切换清晰度提醒

    /**
     * Counts createRoom errors coded 1101; every tenth one shows a toast and the count starts
     * over.
     */
    private int mNetBusyCount;

    public LivePushManager(Activity activity, LiveAnchorFragment baseFragment) {
        super(baseFragment);
        this.mActivity = activity;
        // The views are looked up once here through the inherited findViewById, and later methods
        // use them without null checks.
        this.mLiveRoom = MLVBLiveRoom.sharedInstance(mActivity);
        initViews();
    }

    /**
     * 处理网速
     */
    private void dealNetSpeed(Bundle param) {
        // A missing NET_SPEED reads as 0; the level comes from MLVBLiveRoom.getNetSpeedLevel for
        // the current quality, and a level other than 1, 2 or 3 leaves the label unchanged.
        int speed = param.getInt("NET_SPEED", 0);
        YjLog.appInfoLog(TAG, "当前推流速度" + speed);
        int level = MLVBLiveRoom.getNetSpeedLevel(mPushQuality, speed);
        // Level 1 only changes the text and leaves the icon as it is; levels 2 and 3 refresh
        // mLastPushGoodTime and hide the icon.
        if (level == 1) {
            mTvNetState.setText("推流较差");
        } else if (level == 2) {
            mLastPushGoodTime = System.currentTimeMillis();
            mTvNetState.setText("推流良好");
            mIvPushPoor.setVisibility(View.GONE);
        } else if (level == 3) {
            mLastPushGoodTime = System.currentTimeMillis();
            mTvNetState.setText("推流较优");
            mIvPushPoor.setVisibility(View.GONE);
        }

        //30s未收到较优或良好的提示，显示推流错误的icon
        if (mPushQuality != 0 && mLastPushGoodTime != 0
                && System.currentTimeMillis() - mLastPushGoodTime > 30000
                && mIvPushPoor.getVisibility() != View.VISIBLE) {
            // Needs a non-zero quality and at least one good reading. Example: with the last good
            // reading at 0 s, a callback at 31 s shows the icon, moves the timestamp to 31 s and
            // hides the icon at 41 s, so without a good reading it can show again only after 61 s.
            mIvPushPoor.setVisibility(View.VISIBLE);
            mLastPushGoodTime = System.currentTimeMillis();
            mIvPushPoor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIvPushPoor.setVisibility(View.GONE);
                }
            }, 10000);
        }
    }

    private void initViews() {
        mTvNetState = (TextView) findViewById(R.id.tv_net_state);
        mIvPushPoor = (ImageView) findViewById(R.id.iv_push_poor_network);
        mNetStateLayout = findViewById(R.id.ll_net_state);
    }

    private void pushPlay() {
        // Without a push URL, nothing is attempted and mPushFail keeps its old value.
        if (TextUtils.isEmpty(mPushUrl)) {
            return;
        }
        // Cleared before each attempt, so only an error from this attempt marks it failed.
        mPushFail = false;
        if (!mCreateRoomSuccess) {
            // Until a room has been created, the speed listener is set and the room is created
            // with an empty room id and the push URL.
            mLiveRoom.setOnPushNetStatusListener(new MLVBLiveRoomImpl.OnPushNetStatusListener() {
                @Override
                public void onNetStatus(Bundle param) {
                    dealNetSpeed(param);
                }
            });

            mLiveRoom.createRoom("", mPushUrl, new IMLVBLiveRoomListener.CreateRoomCallback() {
                @Override
                public void onSuccess(String roomId) {
                    YjLog.appInfoLog(TAG, String.format("创建直播间%s成功", roomId));
                    YjLog.appInfoLog(TAG, String.format("创建直播间%s成功", roomId));
                    mCreateRoomSuccess = true;
                    mPushFail = false;

                    //设置开始状态
                    if (mLiveRoom != null) {
                        // Applies config 1 when getChatStatus() is 1, and config 0 for any other
                        // status.
                        if (getChatStatus() == 1) {
                            mLiveRoom.changePushConfig(1);
                        } else {
                            mLiveRoom.changePushConfig(0);
                        }
                    }
                }

                @Override
                public void onError(int errCode, String errInfo) {
                    YjLog.appInfoLog(TAG, String.format("创建直播间错误, code=%s,error=%s", errCode, errInfo));
                    YjLog.appInfoLog(TAG, String.format("创建直播间错误, code=%s,error=%s", errCode, errInfo));
                    // A -1307 error while offline starts a dialog cycle only if none is active,
                    // resetting the retry count. A -1303 error just marks failure. A 1101 error
                    // only counts toward the busy toast and does not set mPushFail. Other codes
                    // are ignored.
                    switch (errCode) {
                        case -1307:
                            mPushFail = true;
                            if (!NetworkUtils.isConnected() && !mIsShowNetworkExceptDialog) {
                                mShowNetworkExceptCount = 0;
                                mIsShowNetworkExceptDialog = true;
                                showNetworkExceptionDialog();
                            }
                            break;
                        case -1303:
                            YjLog.appInfoLog(TAG, "视频编码失败");
                            mPushFail = true;
                            break;

                        case 1101://网络繁忙
                            mNetBusyCount++;
                            if (mNetBusyCount >= 10) {
                                CommonTools.showGlobalToastMessage("当前网络较差，请及时调整避免掉线");
                                mNetBusyCount = 0;
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            // The room already exists, so the pusher is stopped and started again 1 s later on the
            // video view's queue; startPush reads mPushUrl at that time.
            YjLog.appInfoLog(TAG, "开始重新推流");
            stopPush();
            getVideoView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startPush();
                }
            }, 1000);
        }
    }

    /**
     * 重新连接网络
     */
    private void retryConnectNetwork() {
        // Called from the close dialog: it retries once. If mPushFail is still set 10 s later, it
        // reopens the exception dialog, which adds one to the retry count; otherwise it only
        // clears the active-dialog flag.
        CommonTools.showGlobalToastMessage("正在重新连接中···");
        pushPlay();
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPushFail) {
                    showNetworkExceptionDialog();
                } else {
                    mIsShowNetworkExceptDialog = false;
                }
            }
        }, 10000);
    }

    /**
     * 网络连接失败提示框--关闭直播
     */
    private void showNetworkExceptionCloseDialog() {
        // Resets the count, so a later exception-dialog cycle allows three more retries; the
        // dialog is built once and reused, and its cancel action does nothing.
        mShowNetworkExceptCount = 0;
        if (mNetworkExceptionCloseDialog == null) {
            mNetworkExceptionCloseDialog = new YJDialog(mActivity, "您当前直播无法连接，请把直播关闭，重新开始", "重新连接", "确定")
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onConfirmClick() {
                            retryConnectNetwork();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    })
                    .setStyle(YJDialog.Style.Style2);
        }
        mNetworkExceptionCloseDialog.show();
    }

    /**
     * 网络连接失败提示框
     */
    private void showNetworkExceptionDialog() {
        // Each show adds one to the count, and the dialog is built once, so its listener is shared
        // across shows. Example: a -1307 error shows it with count 1; failed retries raise the
        // count to 2 and then 3; the third failure sees 3 ≥ 3 and opens the close dialog instead.
        mShowNetworkExceptCount++;
        if (mNetworkExceptionDialog == null) {
            mNetworkExceptionDialog = new YJDialog(mActivity, "您当前直播因为异常断开了，请检查网络情况", "重新连接", "取消")
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onConfirmClick() {
                            CommonTools.showGlobalToastMessage("正在重新连接中···");
                            pushPlay();
                            getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mPushFail) {
                                        if (mShowNetworkExceptCount >= 3) {
                                            showNetworkExceptionCloseDialog();
                                        } else {
                                            showNetworkExceptionDialog();
                                        }
                                    } else {
                                        // A retry that left mPushFail false ends the cycle, so a
                                        // later offline -1307 error can open the dialog again.
                                        mShowNetworkExceptCount = 0;
                                        mIsShowNetworkExceptDialog = false;
                                    }
                                }
                            }, 10000);
                        }

                        @Override
                        public void onCancelClick() {
                            // Ends the cycle; onError resets the count before it opens the next
                            // one.
                            mIsShowNetworkExceptDialog = false;
                        }
                    })
                    .setStyle(YJDialog.Style.Style1);
        }
        mNetworkExceptionDialog.show();
    }

    /**
     * 显示推流清晰度设置弹窗
     */
    private void showPushQualitySettingPw() {
        // A showing popup is dismissed before it is shown again. The popup and its listener are
        // created once, and each quality pick opens a new reminder dialog whose cancel action
        // applies the change.
        if (this.mPushQualitySettingPw != null && this.mPushQualitySettingPw.isShowing()) {
            this.mPushQualitySettingPw.dismiss();
        }

        if (this.mPushQualitySettingPw == null) {
            this.mPushQualitySettingPw = new PushQualitySettingPw(this.mActivity, true);
            this.mPushQualitySettingPw.setQualityChangeListener(new PushQualitySettingPw.OnQualityChangeListener() {
                @Override
                public void onQualityChange(final int quality) {
                    //弹窗提醒，直播中更改清晰度会影出用户观看体验，需要更改的话，显示提醒dialog
                    mHDRemindDialog = new YJDialog(mActivity, "直播中更改清晰度会影响用户\n观看体验，请谨慎修改！", "暂时不改", "我要更改")
                            .setCancelTextColor(ContextCompat.getColor(mActivity, R.color.color_808080))
                            .setConfirmTextColor(ContextCompat.getColor(mActivity, R.color.color_fa3c3c))
                            .setClickListener(new YJDialog.OnDialagClickListener() {
                                @Override
                                public void onConfirmClick() {

                                }

                                @Override
                                public void onCancelClick() {
                                    //记录清晰度切换之前的值,修改数值，并设置kbps值，提交服务器接口
                                    mLastPushQuality = mPushQuality;
                                    mPushQuality = quality;
                                    mKbps = MLVBLiveRoom.getKbps(mPushQuality);
                                    changeLiveKbps(LivePushManager.this.getLiveId(), mKbps);
                                    Map<String, String> map = new HashMap<>();
                                    map.put("live_id", "" + getLiveId());
                                    map.put("anchor_id", "" + BoHelp.getInstance().getConsumerId());
                                    map.put("content_id", MLVBLiveRoom.getPushLevelString(mPushQuality));
                                    // The event ids depend on isAnchorLiveing(), as in showHdPw,
                                    // with the second id specific to a change.
                                    YJReportTrack.trackOthersMap(isAnchorLiveing() ? "80068" : "80432",
                                            isAnchorLiveing() ? "25502" : "25506", "清晰度", map);
                                }
                            }).setStyle(YJDialog.Style.Style2);

                    mHDRemindDialog.show();
                }
            });
        }

        // Marks the current level each time the popup opens, because the popup object is kept
        // between openings.
        this.mPushQualitySettingPw.refreshQualityViews(mPushQuality);
        this.mPushQualitySettingPw.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 切换失败，切换前清晰度路线
     */
    public void changeLiveKBPSSFail() {
        // Restores mPushQuality and its kbps string; the pusher was never switched, because
        // changePushQuality runs only on success.
        mPushQuality = mLastPushQuality;
        mKbps = MLVBLiveRoom.getKbps(mPushQuality);
        CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.str_change_kbps_failed));
    }

    /**
     * 切换直播码率成功
     */
    public void changeLiveKBPSSuccess(BaseYJBo baseYJBo) {
        // mPushQuality already holds the level set in the reminder dialog, so this only applies it
        // to the pusher and names it in the toast.
        if (mLiveRoom != null) {
            mLiveRoom.changePushQuality(mPushQuality);
        }
        CommonTools.showGlobalToastMessage("画质已切换至" + MLVBLiveRoom.getPushLevelString(mPushQuality));
    }

    /**
     * 修改直播码率
     */
    public void changeLiveKbps(int liveId, String kbps) {
        // The request is bound to the activity's destroy through RxLife; a null response counts as
        // failure, the same as an error callback.
        if (mLiveRoomModel == null) {
            mLiveRoomModel = new LiveRoomModel();
        }
        mLiveRoomModel.fetchBaseBoByNameText(liveId, kbps)
                .compose(RxLife.<BaseYJBo>bindOnDestroyByContext(mActivity))
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo baseYJBo) {
                        if (baseYJBo != null) {
                            changeLiveKBPSSuccess(baseYJBo);
                        } else {
                            changeLiveKBPSSFail();
                        }
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        changeLiveKBPSSFail();
                    }
                });
    }

    /**
     * Stays "SD" until a quality change or rollback recomputes it.
     */
    public String getKbps() {
        return mKbps;
    }

    public int getPushQuality() {
        return mPushQuality;
    }

    public String getPushUrl() {
        return mPushUrl;
    }

    /**
     * Dismisses the reminder dialog and the quality popup if either is showing.
     */
    public void onDestroy() {
        if (mHDRemindDialog != null && mHDRemindDialog.isShowing()) mHDRemindDialog.dismiss();
        if (mPushQualitySettingPw != null && mPushQualitySettingPw.isShowing()) mPushQualitySettingPw.dismiss();
    }

    /**
     * 注册网路广播监听器
     */
    public void registerNetworkReceiver() {
        // Each call builds a new receiver. Changes are ignored while the activity is not in front
        // or no push URL is set, and state 0 leads to showNoWifiToast, which also calls pushPlay.
        mNetWorkChangReceiver = new NetWorkChangReceiver();
        mNetWorkChangReceiver.setNetworkChangeListener(new NetWorkChangReceiver.NetworkChange() {
            @Override
            public void onNetworkChange(int netState) {
                if (!isActivityInFront()) {
                    return;
                }
                if (TextUtils.isEmpty(getPushUrl())) {
                    return;
                }
                if (netState == 0) {
                    showNoWifiToast();
                }
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Listens for Wi-Fi state, network state and connectivity broadcasts, and records the
        // registration for unregisterNetWorkChangReceiver.
        mActivity.registerReceiver(mNetWorkChangReceiver, intentFilter);
        mIsRegistered = true;
    }

    public void setIvPushPoorVisible(boolean visible) {
        if (visible) mIvPushPoor.setVisibility(View.VISIBLE);
        else mIvPushPoor.setVisibility(View.GONE);
    }

    public void setNetStateLayoutVisible() {
        mNetStateLayout.setVisibility(View.VISIBLE);
    }

    public void setPushQuality(int pushQuality) {
        mPushQuality = pushQuality;
    }

    public void setPushUrl(String pushUrl) {
        mPushUrl = pushUrl;
    }

    /**
     * Reports an entry event with the current level before opening the quality popup.
     */
    public void showHdPw() {
        Map<String, String> map = new HashMap<>();
        map.put("live_id", "" + getLiveId());
        map.put("anchor_id", "" + BoHelp.getInstance().getConsumerId());
        map.put("content_id", MLVBLiveRoom.getPushLevelString(mPushQuality));
        YJReportTrack.trackOthersMap(isAnchorLiveing() ? "80068" : "80432",
                isAnchorLiveing() ? "25501" : "25505", "清晰度设置入口", map);
        showPushQualitySettingPw();
    }

    /**
     * The toast appears only when connected over a non-Wi-Fi network, but pushPlay runs in every
     * case, so this also creates or restarts the push.
     */
    public void showNoWifiToast() {
        if (NetworkUtils.isConnected() && !NetworkUtils.isWifiConnected()) {
            CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.yj_market_not_wifi_toast_tips));
        }
        pushPlay();
    }

    /**
     * 开始推流
     */
    public void startPush() {
        // Returns silently when there is no room, pusher or URL; after starting, mirroring is set
        // from the record manager when one exists.
        if (this.mLiveRoom == null) {
            return;
        }
        if (mLiveRoom.getTXLivePusher() == null) {
            return;
        }
        if (TextUtils.isEmpty(mPushUrl)) {
            return;
        }
        mLiveRoom.getTXLivePusher().startPusher(mPushUrl);
        if (getLiveRecordManager() != null) {
            mLiveRoom.getTXLivePusher().setMirror(getLiveRecordManager().isMirror());
        }
    }

    /**
     * Pushes at once if the push has already failed, then checks mPushFail every 5 s on
     * getHandler(); the runnable reposts itself in both branches, so each call starts a loop that
     * keeps running.
     */
    public void startPushInException() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mPushFail) {
                    pushPlay();
                    YjLog.appInfoLog(TAG, "异常情况下重新推流");
                    getHandler().postDelayed(this, 5000);
                } else {
                    getHandler().postDelayed(this, 5000);
                }
            }
        };
        if (mPushFail) {
            pushPlay();
        }
        getHandler().postDelayed(runnable, 5000);
    }

    /**
     * 停止推流
     */
    public void stopPush() {
        // Stops only the pusher; the room and mCreateRoomSuccess stay as they are, so the next
        // pushPlay takes the restart path.
        if (this.mLiveRoom == null) {
            return;
        }
        if (mLiveRoom.getTXLivePusher() == null) {
            return;
        }

        mLiveRoom.getTXLivePusher().stopPusher();
    }

    /**
     * Skips the call when registerNetworkReceiver never ran, because Android's unregisterReceiver
     * throws for a receiver that was never registered.
     */
    public void unregisterNetWorkChangReceiver() {
        if (mIsRegistered) {
            mActivity.unregisterReceiver(mNetWorkChangReceiver);
        }
    }
}
