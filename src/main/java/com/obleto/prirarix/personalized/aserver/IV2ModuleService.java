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

/**
 * Large grab-bag provider. Callers depend only on this interface, and the implementation is found
 * through ARouter.
 */
public interface IV2ModuleService extends IProvider {
    void openBySource(Activity activity, String sourceName);

    int getActivityType(Activity activity);

    boolean isTargetActivity(Activity activity);

    void showItemInWeb(Activity activity, ItemBo itemBo, WebView webview, String itemType, int labelFromType);

    void loadWebUrl(WebView webView, String url);

    void openActivityPage(Activity activity);

    void showActivityRemind(Activity activity, WebView webview, String activityType, int type);

    void openTryoutsSpecialRemind(Activity activity, WebView webview, String activityType);

    /**
     * openUrl takes an int type, while openUrlWithType takes string dataType and labelFromType.
     * The two are not interchangeable.
     */
    void openUrl(Activity activity, String url, int type);

    void openUrlWithType(Activity activity, String url, String dataType, String labelFromType);

    void dismissPopup();

    void showGuide(Activity activity);

    void applyTryouts(Activity activity, String tryoutsApply, boolean isRefresh);

    /**
     * Binds a view to a dataType key. setDataType changes that key without passing a view.
     */
    void bindContainer(String dataType, View container);

    void setDataType(String dataType);

    void initTabs(Activity activity, String dataType, String generalTab, Handler tabHandler, String recruitChannel);

    void openByLabel(Activity activity, String labelFromType);

    void openSource(Activity activity, String sourceName);

    void openArticleTopic(Activity activity, int articleTopicType, int articleTopicId);

    void refresh();

    void uploadLocalLog();

    void reportCoupon(String dataType, String orderId, String couponNum);

    void jumpByLinkInfo(Activity activity, String jumpLinkInfo);

    void openCoupon(Activity activity, String couponId);

    void receiveCoupon(Activity activity, WebView webview, String couponId, String jumpLinkInfo);

    void showPayChoice(Activity activity, View container, PayChoiceParam request);

    void resetState();

    /**
     * State changes are pushed as Boolean values to the given lifecycle Observer.
     */
    void observeState(Activity activity, Observer<Boolean> observer);

    /**
     * openItem takes only an id. Use openItemByType when the item kind must be given.
     */
    void openItemByType(Activity activity, String itemId, String type);

    void openItem(Activity activity, String itemId);

    void openHome(Activity activity);

    void openMainPage(Activity activity);

    void showGiftBagReward(Activity activity, GiftBagRewardBo bo, int itemId);

    /**
     * Releases whatever the implementation holds. It takes no arguments, so it acts on internal
     * state.
     */
    void releaseResources();
}
