/*
 * Declares an ARouter provider contract that gathers many cross-module actions behind one lookup.
 * These include popups and share windows, calendar and tryout reminders driven from a WebView,
 * order and message pages, video publishing, red packet rain, payment choice and result handling,
 * and login and logout hooks. getActivityType and isSupportedActivity are the only methods that
 * return a value. Every other method returns void, so any result must come back through passed-in
 * objects such as a WebView, Handler or Observer.
 */
package com.obleto.prirarix.personalized.aserver;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.param.PayChoiceParam;
import com.obleto.prirarix.personalized.view.bubble.bo.GiftBagRewardBo;

public interface IV2ModuleService extends IProvider {
    void showGoflautingView(Activity activity, String goflautingInfoData);

    int getActivityType(Activity activity);

    boolean isSupportedActivity(Activity act);

    /**
     * Shares the WebView, data string and action code with cancelCalendarRemind; only opening also
     * takes the ItemBo.
     */
    void openCalendarRemind(Activity activity, ItemBo itemBo, WebView webView, String data, int action);

    void loadTryoutsRemind(WebView wb, String param);

    void forceFinishPayBuy(Activity activity);

    void cancelCalendarRemind(Activity activity, WebView webView, String data, int action);

    void openTryoutsSpecialRemind(Activity activity, WebView webView, String data);

    void onTabChanged(Activity activity, String name, int pos);

    void openSelectItemList(Activity activity, String rootTitle, String rootId, String categoryId);

    /**
     * Pairs with clearRedPacketState; both take no arguments.
     */
    void finishRedPacketRain();

    void consumeWelcomeLink(Activity activity);

    void sendPermissionCallback(Activity activity, String permissionType, boolean isAllow);

    void showVideoShare(String goCrazy, View materialImg);

    void jumpToMainItem(String itemId);

    void publishVideo(Activity activity, String videoPath, String coverImagePath, Handler handle, String duration);

    void showWeChatPopup(Activity activity, String orderId);

    void showOriginTraceability(Activity activity, String traceJumpUrl);

    void informItemRemind(Activity activity, int goodsId, int spike);

    /**
     * Takes no parameters, like logOutRequest, so it can be called without a current Activity.
     */
    void onLoginSuccess();

    void uploadLocalLog();

    void selectCategoryAddBrand(String rootId, String key, String userType);

    void handlePayResult(Activity activity, String op);

    void showMiniProgShare(Activity activity, String orderId);

    void showPhoneWindow(Activity activity, WebView webView, String orderId, String phone);

    void showPayChoice(Activity activity, View parentView, PayChoiceParam param);

    void clearRedPacketState();

    /**
     * The dialog's answer is pushed as a Boolean to the given lifecycle Observer.
     */
    void showPrivacyDialog(Activity activity, Observer<Boolean> observer);

    void checkOrderEntrance(Activity activity, String orderId, String extra);

    void openOrderPage(Activity activity, String orderId);

    void openMessageBox(Activity activity);

    void openSelectFragment(Activity activity);

    void showGiftPopWindow(Activity activity, GiftBagRewardBo giftBagRewardBo, int pageMode);

    void logOutRequest();
}
