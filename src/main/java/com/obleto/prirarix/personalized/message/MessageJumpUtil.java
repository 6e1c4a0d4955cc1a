/*
 * Turns push-message bodies and open-value strings into page navigation through ACTLaunch. The
 * user-text, label and dispatchPushMessage paths return at once unless the user is a seller, and
 * dispatchPushAction returns unless the user is a VIP. openCartUpdate has no such check. For user
 * texts and labels, the record is fetched on an io thread and checked on the main thread. A page
 * opens only when the record passes its status checks, and request errors are ignored.
 * dispatchOpenValue and dispatchOpenValueWithExtra wrap a bare value in a body with open type 5
 * and send it through the same switch that handles real pushes.
 */
package com.obleto.prirarix.personalized.message;

import android.app.Activity;

import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.CartUpdateEventBo;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.bo.SimpleLabelBo;
import com.obleto.prirarix.personalized.bo.SimpleUserTextBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.bo.YJPushMsgBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class MessageJumpUtil {
    public static void openUserText(String userTextId) {
        // Calls with fromPush false, so a video text opened this way gets launch type 1.
        openUserTextPage(userTextId, false);
    }

    /**
     * 打开长文宝 视频短文宝
     * @param userTextId
     */
    public static void openUserTextPage(String userTextId, final boolean fromPush) {
        if (!Authentication.getInstance().isSeller()) {
            return;
        }

        final String url = BaseYJConstants.queryUserTextByIdUrl(userTextId);
        // The request runs on the io scheduler, and doNext runs on the main thread, where it is
        // safe to start activities.
        Observable.create(new ObservableOnSubscribe<SimpleUserTextBo>() {
            @Override
            public void subscribe(ObservableEmitter<SimpleUserTextBo> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, e, SimpleUserTextBo.class);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<SimpleUserTextBo>() {
                    @Override
                    public void doNext(SimpleUserTextBo simpleUserTextBo) {
                        // If the response reports an exception, nothing opens and no message is
                        // shown.
                        if (!simpleUserTextBo.noException()) {
                            return;
                        }

                        UserTextBo textBo = simpleUserTextBo.data;
                        // Opens only when both the visible flag and the hide flag are exactly 0;
                        // any other value of either flag stops here.
                        if (textBo == null || textBo.getVisible() != 0 || textBo.getIsHide() != 0) {
                            return;
                        }

                        // Text type 1 opens the long-text detail page by record id; type 2 opens
                        // the market-service page with the video cover; any other type does
                        // nothing.
                        if (textBo.getTextType() == 1) {
                            ACTLaunch.getInstance().openLongTextDetail(textBo.getRecId());
                        } else if (textBo.getTextType() == 2) {
                            Activity topActivity = ActivityManagers.getInstance().getTopActivity();
                            // The market-service page needs a host activity, so if no activity is
                            // on top, the tap is silently dropped.
                            if (topActivity != null) {
                                int type = 1;
                                // The launch type tells the target page how it was reached: 1 for
                                // in-app, 2 when the call came from a push.
                                if (fromPush) {
                                    type = 2;
                                }
                                ACTLaunch.getInstance().openMarketService(topActivity, textBo.getRecId(), type, textBo.getVideoCoverImg());
                            }
                        }
                    }


                    @Override
                    public void doNextError(int code, String msg) {
                    }
                });

    }
    public static void openLabel(final String labelId) {
        if (!Authentication.getInstance().isSeller()) {
            return;
        }
        
        final String url = BaseYJConstants.simpleLabelUrl(labelId);
        Observable.create(new ObservableOnSubscribe<SimpleLabelBo>() {
            @Override
            public void subscribe(ObservableEmitter<SimpleLabelBo> e) throws Exception {
                // Same io-to-main-thread pattern as the user-text request.
                YJApiNetTools.getInstance().getAsync(url, e, SimpleLabelBo.class);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<SimpleLabelBo>() {
                    @Override
                    public void doNext(SimpleLabelBo simpleLabelBo) {
                        if (!simpleLabelBo.noException()) {
                            return;
                        }

                        LabelBo labelBo = simpleLabelBo.data;
                        // Only a label whose status is exactly 1 opens; a missing label or any
                        // other status is ignored.
                        if (labelBo == null || 1 != labelBo.getLabelStatus()) {
                            return;
                        }

                        Activity topActivity = ActivityManagers.getInstance().getTopActivity();
                        if (topActivity != null) {
                            ACTLaunch.getInstance().openLabelDetailBlack(topActivity, labelBo.getLabelId(), labelBo.getLabelName(), 1);
                        }
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                    }
                });
    }

    /**
     * 能跳转 --- 达标的跳转 "", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "16", "17", "18", "19", "20", "21", "22", "23"
     * <p>
     * 新手课程 8 任务中心 9 优惠券 10 云币商城 11 我的关注 12 H5活动页 16 账户明细 17 订单列表 21 头条列表 22 购物车 23
     * <p>
     * 只推送给会员的跳转 --- 达标跳转 "13", "14", "15"
     */
    public static void dispatchPushMessage(YJPushMsgBo.Bodys body, boolean isClickByUser) {
        if (body == null) {
            return;
        }
        if (!Authentication.getInstance().isSeller()) {
            return;
        }
        // The open value must not be null, since a switch on a null String throws a
        // NullPointerException. Values not listed, including "13" to "15", fall through with no
        // action.
        switch (body.getOpenValue()) {
            // 由主页面处理的推送
            case "":
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "18":
            case "19":
            case "20":
                // These values are left to the main page. When the user taps a notification,
                // nothing happens here; only a push that was not clicked opens the main page with
                // this body.
                if (!isClickByUser)
                    ACTLaunch.getInstance().openActMainFromPush(body);
                break;
            case "8":
                ACTLaunch.getInstance().openNoviceHomePage();
                break;
            case "9":
                // With extra data, the task center opens on the message it describes; without it,
                // the task center opens on tab 0.
                if (body.getExtraData() != null)
                    ACTLaunch.getInstance().openTaskCenterMessage(body.getExtraData());
                else
                    ACTLaunch.getInstance().openTaskCenter(0);
                break;
            case "10":
                ACTLaunch.getInstance().openCouponCanUse();
                break;
            case "11":
                int tabKey = body.getYunbiTabKey();
                ACTLaunch.getInstance().openYunbiMarketTab(tabKey);
                break;
            case "12":
                ACTLaunch.getInstance().openPayAttention(0);
                break;
            case "16":// H5活动页
                if (!StringUtils.isNullOrEmpty(body.getUrl())) {
                    // The new-shopper flag comes from preferences, defaulting to false and giving
                    // 0. For example, "page?a=1" becomes "page?a=1&isNewShopper=0", and "page"
                    // becomes "page?isNewShopper=1" for a new shopper.
                    int isNewShopper = AppPreference.getInstance().getBoolean("is_new_shopper", false) ? 1 : 0;
                    String url = body.getUrl();
                    if (url.contains("?")) {
                        url += "&isNewShopper=" + isNewShopper;
                    } else {
                        url += "?isNewShopper=" + isNewShopper;
                    }
                    ACTLaunch.getInstance().openWebUrl(url);
                }
                break;
            case "17":
                ACTLaunch.getInstance().openAccountDetailsRoute();
                break;
            case "21":
                ACTLaunch.getInstance().openOrderListDefault(1);
                break;
            case "22":
                ACTLaunch.getInstance().openHeadlineHome(-1);
                break;
            case "23": { // 购物车更新 Cart update..
                // pushType 为 1 时刷新已打开的购物车
                openCartUpdate(body.getPushType() == 1);
                break;
            }
        }
    }

    public static void dispatchOpenValue(String value, boolean isClickByUser) {
        dispatchOpenValueWithExtra(value, isClickByUser, null);
    }

    public static void dispatchOpenValueWithExtra(String value, boolean isClickByUser, String extraData) {
        YJPushMsgBo.Bodys body = new YJPushMsgBo.Bodys();
        // Open type 5 is fixed for every value routed this way; the extra is set only when
        // supplied, so the body keeps its own default otherwise.
        body.setOpenType(5);
        body.setOpenValue(value);
        if (extraData != null) {
            body.setExtraData(extraData);
        }
        
        // Passes through the same seller check and switch as a real push, so values "13" to "15"
        // do nothing on this path.
        dispatchPushMessage(body, isClickByUser);
    }

    /**
     * 更新购物车
     * @param isRefreshCart
     */
    public static void openCartUpdate(boolean isRefreshCart) {
        if (isRefreshCart) {
            Activity topAct = ActivityManagers.getInstance().getTopActivity();
            // Matches any top activity whose simple class name contains "CartActivity". That cart
            // is refreshed through an EventBus event instead of having a second cart opened over
            // it.
            if (topAct != null && topAct.getClass().getSimpleName().contains("CartActivity")) {
                EventBus.getDefault().post(new CartUpdateEventBo(true));
            } else {
                ACTLaunch.getInstance().openShoppingCart();
            }
        } else {
            ACTLaunch.getInstance().openShoppingCart();
        }
    }

    /**
     * 仅会员的活动升级跳转处理
     */
    public static void dispatchPushAction(String value, boolean isClickByUser) {
        // Only VIP users get these actions; others return without any navigation.
        if (!Authentication.getInstance().isVip()) {
            return;
        }
        
        // The tab key and push type read below come from this freshly built body, which carries
        // only the open type and value set here.
        YJPushMsgBo.Bodys body = new YJPushMsgBo.Bodys();
        body.setOpenType(5);
        body.setOpenValue(value);
        // As in dispatchPushMessage, a null value throws here, and values other than the four
        // listed do nothing.
        switch (value) {
            case "13":// vip 活动中心
                if (!isClickByUser)
                    ACTLaunch.getInstance().openVipActMainPush(body);
                break;
            case "14":
                int tabKey = body.getYunbiTabKey();
                ACTLaunch.getInstance().openYunbiMarketTab(tabKey);
                break;
            case "15": //vip 领取优惠券
                ACTLaunch.getInstance().openCouponCanUse();
                break;
            case "23": { // 购物车更新 Cart update..
                // pushType 为 1 时刷新已打开的购物车
                openCartUpdate(body.getPushType() == 1);
                break;
            }
        }
    }
}
