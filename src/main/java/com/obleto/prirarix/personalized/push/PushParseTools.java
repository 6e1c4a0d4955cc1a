/*
 * Routes a received push, given as JSON text, to the screen or handler that its message type and
 * the user's role select. handlePushMessage parses the JSON into a YJPushMsgBo and reports a
 * receipt event. It then walks an if-else chain on the message type: some types open pages through
 * ACTLaunch directly, others go to the IPushService found through ARouter, and the member-center
 * types go through launchFromPush. Several branches check the role on Authentication, and a few
 * read or write preference values (scene number, coupon flag, tour info) before navigating.
 */
package com.obleto.prirarix.personalized.push;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BaseItemBo;
import com.obleto.prirarix.personalized.bo.IntentItemParams;
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo;
import com.obleto.prirarix.personalized.bo.YJPushMsgBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.report.behavior.news.YjReportEvent;

public class PushParseTools {
    static {
        // Runs once, when the class is first used, logging the current getVipAppCont() value.
        YjLog.appInfoLog("PushParseUtils", "PushParseTools, appCont: " + Authentication.getInstance().getVipAppCont());
    }

    /**
     * Sellers always get the vip fragment whatever the message holds. Vips get a web page built
     * from the body's open value. Any other role gets nothing.
     */
    public static void launchFromPush(YJPushMsgBo msg) {
        if (Authentication.getInstance().isSeller()) {
            ACTLaunch.getInstance().openVipFragment();
        } else if (Authentication.getInstance().isVip()) {
            if (msg.getBody() == null) {
                return;
            }
            String url = msg.getBody().getOpenValue() + "&showBack=1";
            url = WebViewUtils.addShopParams(url);
            url = BaseYJConstants.appendTimestamp(url);

            if (!url.contains("&isFirstPage=1")) {
                url = url + "&isFirstPage=1";
            }
            url = BaseYJConstants.adjustEnvUrl(url);
            ACTLaunch.getInstance().openWebUrl(url);
        }
    }

    /**
     * An authAppCont of -1 limits handling to the discover types. isLocalPush and item feed only
     * the receipt report.
     */
    public static void handlePushMessage(Context context, int authAppCont, String ext, boolean isLocalPush, String item) {
        YjLog.appInfoLog("PushParseUtils", "push 收到消息:" + ext);
        try {
            // The lookup result can be null, which is why every pushService call below is
            // null-checked.
            IPushService pushService = (IPushService) ARouter.getInstance().build("/yjpush/receiverservice").navigation();

            YJPushMsgBo pushMessageBo = GsonUtils.fromJson(ext, YJPushMsgBo.class);
            // A null ext returns here, before the receipt event is reported.
            if (null == ext) {
                return;
            }
            // The receipt report uses content type "0" for a local push and "1" otherwise, with
            // item as the content id.
            YjReportEvent.others().withPageId("80595").withPointId("25774")
                    .withStartTime(System.currentTimeMillis()).withContentType(isLocalPush ? "0" : "1")
                    .withContentId(item).send();

            //做vip 版本区分 马上发现
            if (authAppCont != -1 || pushMessageBo.getMsgType().equals("discover") || pushMessageBo.getMsgType().equals("appointDiscover")) {
                if (pushMessageBo.getMsgType().equals("discover") || pushMessageBo.getMsgType().equals("appointDiscover")) {
                    // Sellers go to the service handler and vips to the select fragment; other
                    // roles get nothing.
                    if (Authentication.getInstance().isSeller()) {
                        pushService.handleDiscover(context, authAppCont, pushMessageBo);
                    } else if (Authentication.getInstance().isVip()) {
                        ACTLaunch.getInstance().openSelectFragmentByAuth();
                    }
                } else if (pushMessageBo.getMsgType().equals("orderLogistics")
                        || pushMessageBo.getMsgType().equals("unicomSelectCardView")
                        || pushMessageBo.getMsgType().equals("bannerMessage")) {
                    ACTLaunch.getInstance().openOrderByAuth(pushMessageBo.getBizId());
                } else if (pushMessageBo.getMsgType().equals("activityPushMsg")) {
                    // A non-numeric or null bizId makes parseInt throw, which leaves id at 0, and
                    // the detail page still opens with that id.
                    int id = 0;
                    try {
                        id = Integer.parseInt(pushMessageBo.getBizId());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    ACTLaunch.getInstance().openItemDetailById(id);
                } else if (pushMessageBo.getMsgType().equals("notificationMsg_spike")) {
                    int itemId = 0;
                    int spikeActivityId = 0;
                    try {
                        // The open value is "itemId,spikeActivityId"; for example, " 123, 45 "
                        // gives item 123 and activity 45. Each id stays 0 if its step fails, and a
                        // value without a comma keeps the parsed item id but leaves the activity
                        // id at 0.
                        String temp = pushMessageBo.getBody().getOpenValue().trim();
                        String[] tempSplit = temp.split(",");
                        itemId = Integer.parseInt(tempSplit[0].trim());
                        spikeActivityId = Integer.parseInt(tempSplit[1].trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    BaseItemBo bo = new BaseItemBo();
                    bo.setItemId(itemId);
                    bo.setSpikeActivityId(spikeActivityId);
                    ACTLaunch.getInstance().openItemDetailBo(bo);
                } else if (pushMessageBo.getMsgType().equals("stockPushMsg")) {
                    // Same parsing and fallback to 0 as activityPushMsg.
                    int id = 0;
                    try {
                        id = Integer.parseInt(pushMessageBo.getBizId());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    ACTLaunch.getInstance().openItemDetailById(id);
                } else if (pushMessageBo.getMsgType().equals("completeReturn")) {

                } else if (pushMessageBo.getMsgType().equals("notificationMsg")) {
                    if (pushMessageBo.getBody() == null) {
                        return;
                    }
                    // Open types: 1 opens an item detail, 2 a special topic, 3 a web page, and 4–7
                    // and 9–11 go to the service. Any other open type does nothing.
                    if (pushMessageBo.getBody().getOpenType() == 1) {
                        int id = 0;
                        try {
                            id = Integer.parseInt(pushMessageBo.getBody().getOpenValue());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        ACTLaunch.getInstance().openItemDetailWithParams(id,pushMessageBo.getBody().getMessageId(), new IntentItemParams(pushMessageBo.getBody().getParam()));
                    } else if (pushMessageBo.getBody().getOpenType() == 2) {
                        ACTLaunch.getInstance().openSpecialTopic(pushMessageBo.getBody().getOpenValue(),pushMessageBo.getBody().getMessageId(),pushMessageBo.getBody().getParam());
                    } else if (pushMessageBo.getBody().getOpenType() == 3) {
                        // Always "3" here, since this branch only runs for open type 3.
                        String content_type = String.valueOf(pushMessageBo.getBody().getOpenType());
                        String openValue = UrlUtils.splicingTimeParameters(pushMessageBo.getBody().getOpenValue());
                        int msgId = pushMessageBo.getBody().getMessageId();
                        int travelGame = pushMessageBo.getBody().getTravelGame();
                        // This is a travel-game page when the open value contains "travelGame" or
                        // the travelGame flag is 1.
                        if (openValue.contains("travelGame") ? true : travelGame == 1) {
                            if (Authentication.getInstance().isSeller()) {
                                // A seller without a ticket has the body saved with
                                // saveTourAroundInfo and is sent to login type 1 instead of the
                                // page.
                                if (TextUtils.isEmpty(BoHelp.getInstance().getTicket())) {
                                    YJPersonalizedPreference.getInstance().saveTourAroundInfo(pushMessageBo.getBody());
                                    ACTLaunch.getInstance().openLoginWithType(1);
                                } else {
                                    ACTLaunch.getInstance().openTravelWebView(openValue, content_type, msgId, true);
                                }
                            } else if (Authentication.getInstance().isGuest()) {
                                // Guests are marked with entrance type 2 before the body is saved,
                                // then also sent to login type 1.
                                pushMessageBo.getBody().setEntranceType(2);
                                YJPersonalizedPreference.getInstance().saveTourAroundInfo(pushMessageBo.getBody());
                                ACTLaunch.getInstance().openLoginWithType(1);
                            } else if (Authentication.getInstance().isVip()) {
                                ACTLaunch.getInstance().openTravelWebView(openValue, content_type, msgId, true);
                            }
                        } else {
                            if(!StringUtils.isNullOrEmpty(openValue)){
                                Uri uri = !StringUtils.isNullOrEmpty(openValue)?Uri.parse(openValue):null;
                                String page = null != uri?uri.getQueryParameter(Constants.aidianPageIdKey):null;
                                // Scene handling applies only to URLs that carry the
                                // Constants.aidianPageIdKey query parameter.
                                if(!StringUtils.isNullOrEmpty(page)){
                                    int sceneNo = pushMessageBo.getBody().getSceneNo();
                                    // The default of -1 means the first such push never matches.
                                    // When the stored scene number equals this one and is
                                    // non-zero, a top ACT_WebView that is not finishing is closed
                                    // before the new page opens. So two pushes for scene 7 replace
                                    // the page instead of stacking it, while scene 8 after 7
                                    // leaves it open. The new number is stored either way,
                                    // including 0.
                                    int  lastSceneNo = YJPersonalizedPreference.getInstance().getInt("scene_no",-1);
                                    if(lastSceneNo == sceneNo && sceneNo != 0) {
                                        //必须是同一页面，才关掉
                                        Activity  lastActivity = ActivityManagers.getInstance().getTopActivity();
                                        if(null != lastActivity && !lastActivity.isFinishing() && "ACT_WebView".equals(lastActivity.getClass().getSimpleName())){
                                            ActivityManagers.getInstance().finishActivity(lastActivity.getClass());
                                        }
                                    }
                                    YJPersonalizedPreference.getInstance().saveInt("scene_no", sceneNo);
                                }
                            }
                            // Opened whether or not the scene handling ran, and even when the open
                            // value is empty.
                            ACTLaunch.getInstance().openWebUrl(openValue);
                        }
                    } else if (pushMessageBo.getBody().getOpenType() == 4
                            || pushMessageBo.getBody().getOpenType() == 5
                            || pushMessageBo.getBody().getOpenType() == 6
                            || pushMessageBo.getBody().getOpenType() == 7
                            || pushMessageBo.getBody().getOpenType() == 9
                            || pushMessageBo.getBody().getOpenType() == 10
                            || pushMessageBo.getBody().getOpenType() == 11) {
                        if (pushService != null) {
                            pushService.handleActivityOpen(context, pushMessageBo);
                        }
                    }
                } else if (pushMessageBo.getMsgType().equals("privateMassage")) {
                    if (pushService != null) {
                        pushService.handlePrivateMessage(context, pushMessageBo);
                    }
                } else if (pushMessageBo.getMsgType().equals("userTaskCenter")) {
                } else if (pushMessageBo.getMsgType().equals("customerServicePushMsg")) {
                    if (pushService != null) {
                        pushService.handleCustomerService(context, pushMessageBo);
                    }
                } else if (pushMessageBo.getMsgType().equals("afterReturnDetail")) {
                    // Guests are skipped here, as they are for chaseMoneyListAction.
                    if (pushService != null && !Authentication.getInstance().isGuest()) {
                        pushService.handleAfterReturnDetail(context, pushMessageBo);
                    }
                } else if (pushMessageBo.getMsgType().equals("settlement_push_topic")) {
                    ACTLaunch.getInstance().openTypedMessages();
                } else if (pushMessageBo.getMsgType().equals("liveClassMsg")) {
                    // Only sellers are routed to the live class.
                    if (Authentication.getInstance().isSeller()) {
                        ACTLaunch.getInstance().openLiveClass(pushMessageBo.getBody());
                    }
                } else if ("YUNJIAPP_COMPETE_TEACHER".equals(pushMessageBo.getMsgType())) {
                    if (pushService != null) {
                        pushService.handleCompeteTeacher(context);
                    }
                } else if ("invoiceDetail".equals(pushMessageBo.getMsgType())) {
                    ACTLaunch.getInstance().openWebUrl(pushMessageBo.getBody().getOpenValue());
                } else if ("feedback".equals(pushMessageBo.getMsgType())) {
                    ACTOrderLaunch.getInstance().openServiceProgress(0);
                } else if ("wxLaunchMiniProgram".equals(pushMessageBo.getMsgType())) {

                    if (pushMessageBo.getBody() == null) {
                        return;
                    }
                    WxMiniProgramBo wxMiniProgramBo = new WxMiniProgramBo();
                    // Concatenating with "" turns the id and path into strings, so a null one
                    // becomes the text "null".
                    wxMiniProgramBo.setId(pushMessageBo.getBody().getMiniProgramId() + "");
                    wxMiniProgramBo.setMiniprogramType(pushMessageBo.getBody().getMiniProgramType());
                    wxMiniProgramBo.setPath(pushMessageBo.getBody().getMiniProgramPath() + "");
                    ShareOtherUtils.launchMiniProgram(wxMiniProgramBo);
                } else if (pushMessageBo.getMsgType().equals("chaseMoneyListAction")) {
                    if (pushService != null && !Authentication.getInstance().isGuest()) {
                        pushService.handleChaseMoney(context, pushMessageBo);
                    }
                } else if (pushMessageBo.getMsgType().equals("memberCenterSignIn")) {
                    launchFromPush(pushMessageBo);
                } else if (pushMessageBo.getMsgType().equals("memberCenterReceiveCoupon")) {
                    // Stores slide_coupon = 1 in AppPreference, then launches the same way as the
                    // sign-in type.
                    AppPreference.getInstance().saveInt("slide_coupon", 1);
                    launchFromPush(pushMessageBo);
                } else if (pushMessageBo.getMsgType().equals("yunbi_push")) {
                    // The body is rewritten to open type 5 with an open value that depends on the
                    // role: "11" for sellers and "14" for vips, while other roles keep the pushed
                    // value. It then goes to the same handleActivityOpen call as a notificationMsg
                    // of type 5.
                    pushMessageBo.getBody().setOpenType(5);
                    if (Authentication.getInstance().isSeller()) {
                        pushMessageBo.getBody().setOpenValue("11");
                    } else if (Authentication.getInstance().isVip()) {
                        pushMessageBo.getBody().setOpenValue("14");
                    }
                    if (pushService != null) {
                        pushService.handleActivityOpen(context, pushMessageBo);
                    }
                } else if ("serviceProgressDetailMsg".equals(pushMessageBo.getMsgType())) {
                    if (pushService != null) {
                        pushService.handleServiceProgress(context, pushMessageBo);
                    }
                } else if ("visitDelivery".equals(pushMessageBo.getMsgType())) {
                    if (pushService != null) {
                        pushService.handleVisitDelivery(context, pushMessageBo);
                    }
                } else if ("anchorTaskApplySuccessMsgType".equals(pushMessageBo.getMsgType())) {
                    ACTLaunch.getInstance().openAnchorTaskCenter(true);
                }

            }
        } catch (Exception e) {
            // Any exception from parsing or routing ends here and is only printed, so the push is
            // dropped without navigation and without a YjLog entry.
            e.printStackTrace();
        }
    }

}
