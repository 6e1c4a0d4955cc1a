/*
 * Turns push-message callbacks, received through IPushService under an ARouter path, into screen
 * launches. Most handlers read the YJPushMsgBo body and call launcher singletons, and
 * Authentication decides whether the seller path or the VIP path runs. Discovery messages are
 * converted to PushMsgBo and kept in the static pushMsgList, which is mirrored to
 * MainAppPreference and then handed to a MessageHandler. pushMsgList is loaded lazily in
 * handleDiscover, and addPushMsg needs it to be non-null, so addPushMsg only works after that
 * load.
 */
package com.prirarix.obleto.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.vip.VipACT_Main;
import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.ObleToApplication;
import com.prirarix.obleto.activity.main.ACT_Main;
import com.prirarix.obleto.activity.main.contract.MineContractKt;
import com.prirarix.obleto.service.MessageHandler;
import com.prirarix.obleto.utils.InitUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.BaseApplication;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.activity.clientmanage.ACT_Chat;
import com.obleto.prirarix.order.activity.service.OnlineServiceActivity;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ChatRecordListBo;
import com.obleto.prirarix.personalized.bo.PushMsgBo;
import com.obleto.prirarix.personalized.bo.YJPushMsgBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.message.MessageJumpUtil;
import com.obleto.prirarix.personalized.push.IPushService;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

import java.io.Serializable;
import java.util.List;

/**
 * ARouter registers this implementation under this path, so callers can obtain it by path instead
 * of by class.
 */
@Route(path = "/yjpush/receiverservice")
public class PushMsgReceiverService implements IPushService {

    /**
     * Static, so it is shared by every instance. It stays null until the first handleDiscover
     * loads it from preferences, and from then on it holds the stored messages plus those added in
     * this process.
     */
    public static List<PushMsgBo> pushMsgList = null;
    /**
     * Only incremented here, once per discovery message that arrives while the app is in the
     * foreground.
     */
    public int pendingCount;

    @Override
    public void init(Context context) {
        InitUtils.checkAndReportUser();
    }


    @Override
    public void handleCustomerService(Context context, YJPushMsgBo bo) {

        // Nothing happens when the online service screen is already on top, so a repeated push
        // opens no second copy and sends no handler message.
        if(!ActivityManagers.getInstance().isTopActivity(OnlineServiceActivity.class)){
            // The page opens only when openValue passes isHttpUrl, but the handler message below
            // is sent either way.
            if(bo != null && bo.getBody() != null && WebViewUtils.isHttpUrl(bo.getBody().getOpenValue())){
                ACTOrderLaunch.getInstance().openOnlineService(bo.getBody().getOpenValue());
            }
                Handler handler = new MessageHandler(context);
                Message message = new Message();
                message.what = 2;
                message.obj = true;
                handler.sendMessage(message);
        }
    }

    @Override
    public void handlePrivateMessage(Context context, YJPushMsgBo bo) {

        if(Authentication.getInstance().isSeller()){
            // Stays 0 when bizId is null or not numeric (e.g. "abc"), and the chat still opens
            // with consumer id 0.
            int consumerId = 0;

            try {
                consumerId = Integer.parseInt(bo.getBizId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            ChatRecordListBo.DataBean record = new ChatRecordListBo.DataBean();
            record.setVipConsumerId(consumerId);
            Intent intent = new Intent();
            intent.setClass(context,ACT_Chat.class);
            // ACT_Chat has to read the record back under this same extra key.
            intent.putExtra("ChatRecordListBo",record);
            context.startActivity(intent);
        }else if(Authentication.getInstance().isVip()){
            ACTLaunch.getInstance().openVipChat();
        }

    }

    @Override
    public void reset() {
        MineContractKt.setMineRefreshing(true);
    }

    @Override
    public void handleVisitDelivery(Context context, YJPushMsgBo bo) {
        if(null != bo && null != bo.getBody()){
            YJPushMsgBo.Bodys bodys = bo.getBody();
            ACTOrderLaunch.getInstance().openLogisticsInfo(bodys.getReturnId());
        }

    }


    @Override
    public void handleAfterReturnDetail(Context context, YJPushMsgBo bo) {
        // Unlike the neighbouring handlers, there is no null check here, so bo and its body must
        // be non-null. A returnId of 0 or less opens nothing.
        int returnId = bo.getBody().getReturnId();
        if(returnId >0){
            ACTOrderLaunch.getInstance().openAfterSaleDetails(returnId);
        }
    }



    @Override
    public void handleServiceProgress(Context context, YJPushMsgBo bo) {

        if(null != bo && null != bo.getBody()){
            YJPushMsgBo.Bodys bodys = bo.getBody();
            ACTOrderLaunch.getInstance().openServiceDetail(bodys.getWoCode());
        }
    }

    @Override
    public void handleChaseMoney(Context context, YJPushMsgBo bo) {
        if(null != bo && null != bo.getBody() ){
            YJPushMsgBo.Bodys bodys = bo.getBody();
            // The context must be an Activity, or this cast throws ClassCastException.
            ACTOrderLaunch.getInstance().launchBridgeWithTexts((Activity) context,1,bodys.getInvocieNumber(),bodys.getInvoiceType());
        }
    }

    @Override
    public void handleCompeteTeacher(Context context) {

        // The exam page title is the customer manager text from the identity-change info followed
        // by a fixed suffix.
        String  title = YJPersonalizedPreference.getInstance().getIdentityChangeInfo().getCustomerManager() + "认证考试";
        ACTLaunch.getInstance().openWebViewTitle(BaseYJConstants.hejiCompeteExamUrl(),title, 4);

    }

    @Override
    public void handleDiscover(Context context, int messageAlertType, YJPushMsgBo bo) {
        PushMsgBo pushMsgBo = toPushMsgBo(bo);

        // A null or empty list is reloaded from preferences, so messages stored before a process
        // restart come back before the new one is appended.
        if (pushMsgList == null || pushMsgList.size() <= 0) {
            pushMsgList = MainAppPreference.getInstance2().getPushMessages();
        }

        addPushMsg(pushMsgBo);

        // In the foreground the message is only counted. In the background a screen is launched
        // unless messageAlertType is -1.
        if (BaseApplication.isAppForeground()) {
            pendingCount++;
        } else {
            if (messageAlertType != -1) {
                YjLog.appInfoLog("PushMsgReceiverService", "手机类型:" + Build.MANUFACTURER);
                Intent lunchIntent = new Intent();
                // Started with a ticket: the main screen opens on "select_fragment". Started
                // without a ticket: login opens and the intent gets no component. Not started: the
                // main screen gets the notify flag and the whole list.
                if (ObleToApplication.started) {
                    if (hasTicket()) {
                        lunchIntent.setClass(context, ACT_Main.class);
                        lunchIntent.putExtra("currentFragmentName", "select_fragment");
                    } else {
                        ACTLaunch.getInstance().openLoginDefault();
                    }
                } else {
                    lunchIntent.setClass(context, ACT_Main.class);
                    lunchIntent.putExtra("notify", true);
                    // This cast needs the list object to be Serializable at runtime.
                    lunchIntent.putExtra("push", (Serializable) pushMsgList);
                }
                // The component is null only in the no-ticket branch, which has already opened
                // login.
                if (lunchIntent.getComponent() != null) {
                    context.startActivity(lunchIntent);
                }
            }
        }

        // Runs in every case, foreground or background, and sends the full list with what = 1.
        Handler handler = new MessageHandler(context);
        Message message = new Message();
        message.what = 1;
        message.obj = pushMsgList;
        handler.sendMessage(message);
    }



    @Override
    public void handleActivityOpen(Context context, YJPushMsgBo bo) {
        BoHelp.getInstance().getTicket();
        // The body is dereferenced here before any later check, so bo and its body must be
        // non-null.
        int openType = bo.getBody().getOpenType();
        String openValue = bo.getBody().getOpenValue();
        // Sellers dispatch by openType only once the app has started, and otherwise relaunch
        // ACT_Main with the message. VIPs dispatch only while VipACT_Main exists, and otherwise
        // use startFromPush. Every other role goes to login.
        if(Authentication.getInstance().isSeller()){
            if (ObleToApplication.started && bo.getBody() != null) {
                // An openType without a case here is ignored.
                switch (openType) {
                    case 5:
                        MessageJumpUtil.dispatchPushMessage(bo.getBody(), false);
                        break;
                    case 6:
                        MessageJumpUtil.openLabel(openValue);
                        break;
                    case 7:
                        MessageJumpUtil.openUserTextPage(openValue, true);
                        break;
                    case 9:
                        /**跳转直播推送通知**/
                        try {
                            // Type 9 passes the parsed id as the third argument and type 10 passes
                            // it as the second. For openValue "123" with type 9 the call is
                            // openLiveRoom(context, 0, 123, 4). A non-numeric value opens nothing.
                            ACTLaunch.getInstance().openLiveRoom(context,0,Integer.parseInt(openValue),4);
                        } catch (Exception e) {
                            // ignore invalid openValue
                        }

                        break;
                    case 10:
                        try {
                            ACTLaunch.getInstance().openLiveRoom(context,Integer.parseInt(openValue),0,4);
                        } catch (Exception e) {
                            // ignore invalid openValue
                        }
                        break;
                    case 11:
                        // Only the exact string "1" selects 3. Any other value, null included,
                        // selects 7.
                        if ("1".equals(openValue)) {
                            ACTLaunch.getInstance().openSecurityCentre(3);
                        } else {
                            ACTLaunch.getInstance().openSecurityCentre(7);
                        }

                        break;
                }
            } else {
                ACT_Main.launchFromNotification(context,bo);
            }
        }else if(Authentication.getInstance().isVip()){

            // The VIP path handles only types 5, 9 and 10. Type 5 passes only openValue to
            // dispatchPushAction, whereas the seller path passes the whole body.
            if(ActivityManagers.getInstance().hasActivity(VipACT_Main.class) && bo.getBody() != null){
                if(openType == 5){
                    MessageJumpUtil.dispatchPushAction(openValue, false);
                } else if(openType == 9){
                    /**跳转直播推送通知**/
                    try {
                        ACTLaunch.getInstance().openLiveRoom(context,0,Integer.parseInt(openValue),4);
                    } catch (Exception e) {
                        // ignore invalid openValue
                    }
                }else if(openType == 10){
                    try {
                        ACTLaunch.getInstance().openLiveRoom(context,Integer.parseInt(openValue),0,4);
                    } catch (Exception e) {
                        // ignore invalid openValue
                    }
                }
            }else{
                VipACT_Main.startFromPush(context, bo);
            }
        }else{
            ACTLaunch.getInstance().openLoginDefault();
        }

    }


    /**
     * True only when BoHelp returns a ticket that StringUtils considers neither null nor empty.
     */
    public final boolean hasTicket() {
        String ticket = BoHelp.getInstance().getTicket();
        if (StringUtils.isNullOrEmpty(ticket))
            return false;
        return true;
    }

    /**
     * Needs pushMsgList and bo.getMsgType() to be non-null. An "appointDiscover" message replaces
     * earlier ones of that type: [A(appointDiscover), B] plus new C(appointDiscover) becomes [B,
     * C].
     */
    public final void addPushMsg(PushMsgBo bo) {
        if (bo.getMsgType().equals("appointDiscover")) {
            // Walks backwards so that each removal shifts only entries that have already been
            // visited.
            for (int i = pushMsgList.size() - 1; i >= 0; --i) {
                PushMsgBo delMsg = (PushMsgBo) pushMsgList.get(i);
                if (delMsg.getMsgType().equals("appointDiscover")) {
                    pushMsgList.remove(delMsg);
                }
            }
            // Stored messages read back as new objects, which PushMsgBo equality never matches,
            // so the stored list is rewritten without the older "appointDiscover" messages.
            List<PushMsgBo> stored = MainAppPreference.getInstance2().getPushMessages();
            // Overwrites the stored entry, then re-adds the kept messages one at a time in their
            // stored order.
            MainAppPreference.getInstance2().save("push_message_info", "");
            for (PushMsgBo old : stored) {
                if (!"appointDiscover".equals(old.getMsgType())) {
                    MainAppPreference.getInstance2().addPushMessage(old);
                }
            }
        }
        // The new message always goes last, both in memory and in storage.
        pushMsgList.add(bo);
        MainAppPreference.getInstance2().addPushMessage(bo);
    }


    /**
     * Copies the header fields and a subset of the body fields. Body fields not set here, such as
     * returnId or woCode, are dropped, and the body stays unset when the source has none.
     */
    public final PushMsgBo toPushMsgBo(YJPushMsgBo bo) {
        PushMsgBo pushMsgBo = new PushMsgBo();
        pushMsgBo.setBizId(bo.getBizId());
        pushMsgBo.setTitle(bo.getTitle());
        pushMsgBo.setContent(bo.getContent());
        pushMsgBo.setMsgTime(bo.getMsgTime());
        pushMsgBo.setMsgType(bo.getMsgType());
        YJPushMsgBo.Bodys  bodys = bo.getBody();
        if(bodys != null){
            PushMsgBo.Bodys body = new PushMsgBo.Bodys();
            body.setBizId(bodys.getBizId());
            body.setStartTime(bodys.getStartTime());
            body.setEndTime(bodys.getEndTime());
            body.setItemName(bodys.getItemName());
            body.setLimitActivityId(bodys.getLimitActivityId());
            body.setMessageId(bodys.getMessageId());
            body.setOpenType(bodys.getOpenType());
            body.setOpenValue(bodys.getOpenValue());
            pushMsgBo.setBody(body);
        }
        return pushMsgBo;
    }

}
