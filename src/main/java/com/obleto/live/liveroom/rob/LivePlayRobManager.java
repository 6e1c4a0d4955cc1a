/*
 * Runs the coupon-rush, red-packet and treasure-box widgets of a live room. initViews builds a
 * LiveRobMixView and a LiveTreasureBoxView from the layout. initRobEntryInfo seeds them from the
 * room info, and onCustomImReceive routes incoming custom IM messages for the current live to
 * them. User actions in the popups come back through the two listener objects and go out as
 * LiveImBo messages through the inherited sendCustomMeg. Several methods use mLiveRobMixView
 * without a null check, so initViews must run before them, and onDestroy releases both views.
 */
package com.obleto.live.liveroom.rob;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.utils.GsonUtils;
import com.tencent.imsdk.TIMMessage;
import com.obleto.found.R;
import com.obleto.found.vipmarker.found.view.ScrollListenerHorizontalScrollView;
import com.obleto.foundlib.bo.LiveRoomInfoBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.LiveImBo;
import com.obleto.prirarix.personalized.bo.LiveImType1Bo;
import com.obleto.prirarix.personalized.bo.im.ImRedPackageBo;
import com.obleto.live.fragment.LivePlayFragment;
import com.obleto.live.liveroom.LivePlayManager;
import com.obleto.live.liveroom.im.CustomImReceiveListener;
import com.obleto.live.popwin.LiveCouponTaskPw;
import com.obleto.live.popwin.LiveRedPackageTaskPw;
import com.obleto.live.view.LiveRobMixView;
import com.obleto.live.view.LiveTreasureBoxView;

import java.util.Arrays;
import java.util.List;

/**
 * Implements CustomImReceiveListener, and configReceiveCustomImTypes names the message types that
 * onCustomImReceive handles.
 */
public class LivePlayRobManager extends LivePlayManager implements CustomImReceiveListener {

    private static final String TAG = "LivePlayRobManager";

    /**
     * 红包优惠券
     */
    private View mLayoutRobCoupon;
    private View mIndicatorLayout;

    private LiveRobMixView mLiveRobMixView;
    private LiveTreasureBoxView mLiveTreasureBoxView;
    private ScrollListenerHorizontalScrollView mHslCoupon;
    private RelativeLayout mLayoutTreasurebox;

    public LivePlayRobManager(Activity activity, LivePlayFragment livePlayFragment) {
        super(activity, livePlayFragment);
    }

    @Override
    public void initViews() {
        mLayoutTreasurebox = (RelativeLayout) findViewById(R.id.layout_treasurebox);
        mLayoutRobCoupon = findViewById(R.id.layout_rob_coupon);
        mHslCoupon = (ScrollListenerHorizontalScrollView) findViewById(R.id.live_horizontal_scrollview_coupon);
        // The coupon scroll view gets the manager's own handler, so it needs the view lookup just
        // above to have succeeded.
        mHslCoupon.setHandler(getHandler());
        mIndicatorLayout = findViewById(R.id.coupon_indicator_container_layout);
        // The mix view gets every looked-up container plus one coupon listener and one red-packet
        // listener, and each listener turns a user action into an outgoing message or a fragment
        // call.
        mLiveRobMixView = new LiveRobMixView(mActivity, false, mLayoutRobCoupon, mLayoutTreasurebox, mIndicatorLayout,
                mHslCoupon, new LiveCouponTaskPw.OnCouponPwListener() {
                    @Override
                    public void onRobCoupon(int ruleId) {
                        LiveImBo liveImBo = new LiveImBo();
                        liveImBo.setCouponRuleId(ruleId);
                        liveImBo.setLiveId(getLiveId());
                        sendCustomMeg(liveImBo, 336);
                    }

                    @Override
                    public void onShareClick() {
                        LivePlayFragment livePlayFragment = getLiveFragment();
                        if(livePlayFragment != null){
                            livePlayFragment.doShare();
                        }
                    }
                }, new LiveRedPackageTaskPw.OnRedPackagePwListener() {

                    public void onBindWxClick() {
                    }

                    @Override
                    public void onFansTaskClick() {
                        LivePlayFragment livePlayFragment = getLiveFragment();
                        if(livePlayFragment != null){
                            livePlayFragment.refreshIntimacy();
                        }
                    }

                    @Override
                    public void onRobRedPackage(long redPackageId) {
                        LiveImBo liveImBo = new LiveImBo();
                        liveImBo.setRedPacketId(redPackageId);
                        liveImBo.setLiveId(getLiveId());
                        sendCustomMeg(liveImBo, 341);
                    }

                    @Override
                    public void onShareClick() {
                        LivePlayFragment livePlayFragment = getLiveFragment();
                        if (livePlayFragment != null) {
                            livePlayFragment.shareToWx();
                        }
                    }
                });
        // Takes the mix view as an argument, so it has to be built after mLiveRobMixView.
        mLiveTreasureBoxView = new LiveTreasureBoxView(getLiveFragment(), mLiveRobMixView, mLayoutTreasurebox,
                (ImageView) findViewById(R.id.iv_treasure_box), (TextView) findViewById(R.id.tv_treasure_time),
                (TextView) findViewById(R.id.tv_treasure_time_end));
    }


    /**
     * The null check lets this be called before initViews without effect.
     */
    public void checkTreasureBoxIngFirst(){
        if(mLiveTreasureBoxView != null){
            mLiveTreasureBoxView.checkTreasureBoxOnce();
        }
    }


    /**
     * A coupon is pushed only when the rush rule, its coupon rule and a non-zero ruleId are all
     * present, so ruleId 0 shows no coupon. A red packet is pushed only for a non-zero
     * redPacketId. The red packet takes the room's top-level server time, while the coupon takes
     * the rush rule's own server time.
     */
    public void initRobEntryInfo(LiveRoomInfoBo infoBo) {
        mLiveRobMixView.setRoomParams(getAnchorId(), infoBo.getData().isFocused, infoBo.getData().getNickname(), infoBo.getData().getHeadImg());
        if (infoBo.getData().getRushCouponRule() != null && infoBo.getData().getRushCouponRule().getCouponRule() != null && infoBo.getData().getRushCouponRule().getCouponRule().getRuleId() != 0) {
            LiveImType1Bo liveImType1Bo = new LiveImType1Bo();
            liveImType1Bo.setLiveCouponRulePo(infoBo.getData().getRushCouponRule().getCouponRule());
            liveImType1Bo.setLiveCouponInfo(infoBo.getData().getRushCouponRule().getFullCoupon());
            liveImType1Bo.setServerTime(infoBo.getData().getRushCouponRule().getServerTime());
            liveImType1Bo.setRushCouponSuccess(infoBo.getData().getRushCouponRule().getRushCouponSuccess());
            liveImType1Bo.setHasRushed(infoBo.getData().getRushCouponRule().getHasRushed());
            mLiveRobMixView.onCouponPushed(liveImType1Bo);
        }
        if (infoBo.getData().getLiveRedPacket() != null && infoBo.getData().getLiveRedPacket().getRedPacketId() != 0) {
            ImRedPackageBo liveRedPacket = new ImRedPackageBo();
            liveRedPacket.setSystemTime(infoBo.getData().getServerTime());
            liveRedPacket.setRedPacketInfo(infoBo.getData().getLiveRedPacket());
            // Passes false here, while the IM update for type 264 passes true for the same call.
            mLiveRobMixView.onRedPacketPushed(liveRedPacket, getLiveId(), false);
        }
    }

    // 收到优惠券消息
    public void newLiveCouponMsgArrive(LiveImType1Bo liveImType1Bo) {
        mLiveRobMixView.onCouponPushed(liveImType1Bo);
    }

    /**
     * The focus value is forwarded unchanged as the room type.
     */
    public void notifyFocus(int focus) {
        mLiveRobMixView.setRoomType(focus);
    }

    public void setFansLevel(int fansLevel) {
        if (mLiveRobMixView != null) {
            mLiveRobMixView.setRedPacketStyle(fansLevel);
        }
    }

    /**
     * Re-enables rushing, then reports the share only if the mix view holds a non-zero second red
     * packet id.
     */
    public void shareSuccess() {
        mLiveRobMixView.setRushEnabled(true);
        if (mLiveRobMixView != null) {
            if (mLiveRobMixView.getRedPacketId2() != 0) {
                sendLiveFansShare(mLiveRobMixView.getRedPacketId2());
            }
        }
    }


    /**
     * Nothing is sent unless isLiving() holds, and the message goes out as type 342 with the live
     * id and the red packet id.
     */
    private void sendLiveFansShare(long redPacketId) {
        if (isLiving()) {
            LiveImBo liveImBo = new LiveImBo();
            liveImBo.setLiveId(getLiveId());
            liveImBo.setRedPacketId(redPacketId);
            sendCustomMeg(liveImBo, 342);
        }
    }

    public void getWXBindInfo() {
        if (null != mLiveRobMixView) {
            // Passes a null callback, so the result is handled only inside the mix view.
            mLiveRobMixView.fetchBindWxState(null);
        }
    }

    /**
     * Returns the id only while it has not been rushed and is non-zero, and returns 0 otherwise.
     * For example, if isRushed() is true the result is 0 whatever the id.
     */
    public long getCurrentShareRedPackageId() {
        if (mLiveRobMixView != null && !mLiveRobMixView.isRushed() && mLiveRobMixView.getRedPacketId2() != 0) {
            return mLiveRobMixView.getRedPacketId2();
        }
        return 0;
    }

    @Override
    public List<Integer> needReportCustomImTypes() {
        return null;
    }

    @Override
    public List<Integer> configReceiveCustomImTypes() {
        // These are the six types handled in the switch below.
        return Arrays.asList(201, 204, 253, 262, 264, 265);
    }

    @Override
    public void onCustomImReceive(int imMsgType, LiveImType1Bo liveImType1Bo, String json, TIMMessage currentMsg) {
        // Every case first drops messages whose live id differs from getLiveId(). Types 201 and
        // 204 also need the treasure-box view to exist, and types not listed here fall through
        // with no action.
        switch (imMsgType) {
            case 201://宝箱信息
                YjLog.appInfoLog(TAG, "IMMM_recMsg(宝箱信息)--->" + json);
                if(liveImType1Bo.getLiveId() == getLiveId() && mLiveTreasureBoxView != null){
                    mLiveTreasureBoxView.handleTreasureBoxIm(liveImType1Bo);
                }
                break;
            case 204://打开宝箱
                YjLog.appInfoLog(TAG, "IMMM_recMsg(打开宝箱)--->" + json);
                if(liveImType1Bo.getLiveId() == getLiveId() && mLiveTreasureBoxView != null){
                    mLiveTreasureBoxView.alertTreasureBoxDialog(liveImType1Bo);
                }
                break;
            case 253:// 抢优惠券结果更新
                if(liveImType1Bo.getLiveId() == getLiveId()){
                    // The coupon rush result is posted to the handler and skipped if the activity
                    // has been destroyed by the time it runs.
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (!mActivity.isDestroyed()) {
                                mLiveRobMixView.onCouponRushUpdate(liveImType1Bo);
                            }
                        }
                    });
                }
                break;
            case 262:// 抢红包结果
                if (liveImType1Bo.getLiveId() == getLiveId()) {
                    // The red-packet rob result uses the same post-and-check pattern as the coupon
                    // update above.
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (!mActivity.isDestroyed()) {
                                mLiveRobMixView.onRedPacketRobResult(liveImType1Bo);
                            }
                        }
                    });
                }
                break;
            case 264:
                // 红包更新消息
                if (liveImType1Bo.getLiveId() == getLiveId()) {
                    // Types 264 and 265 parse the raw json into an ImRedPackageBo instead of using
                    // liveImType1Bo, and they call the mix view directly without posting to the
                    // handler.
                    ImRedPackageBo liveRedPacket = GsonUtils.getInstance().fromJson(json, ImRedPackageBo.class);
                    mLiveRobMixView.onRedPacketPushed(liveRedPacket, getLiveId(), true);
                }
                break;
            case 265:
                // 红包结束消息
                if (liveImType1Bo.getLiveId() == getLiveId()) {
                    ImRedPackageBo liveRedPacket = GsonUtils.getInstance().fromJson(json, ImRedPackageBo.class);
                    mLiveRobMixView.onRedPacketEnded(liveRedPacket);
                }
                break;
        }
    }


    /**
     * Returns false only when the mix view exists and tryCancelRedPacket() reports true. A null
     * view or a refused cancel yields true.
     */
    public boolean isNoNeedRevokeRed() {
        if (mLiveRobMixView != null && mLiveRobMixView.tryCancelRedPacket()) {
            return false;
        } else {
            return true;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 9900 triggers a treasure-box recheck, and all other results are
        // ignored.
        if (requestCode == 9900) {
            if (mLiveTreasureBoxView != null) {
                mLiveTreasureBoxView.recheckTreasureBox();
            }
        }
    }

    /**
     * Each view is released only if initViews created it.
     */
    public void onDestroy() {
        if (mLiveRobMixView != null) {
            mLiveRobMixView.release();
        }
        if (mLiveTreasureBoxView != null) {
            mLiveTreasureBoxView.releaseResources();
        }
    }
}
