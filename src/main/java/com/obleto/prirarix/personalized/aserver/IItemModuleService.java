/*
 * Declares an ARouter provider contract for item and live-commerce actions: live item updates and
 * the live goods window, SKU binding, share and judge windows opened from a WebView, and applying
 * label rules to item lists. Every method returns void. Any outcome must therefore reach callers
 * through the objects they pass in, such as a View, WebView or list.
 */
package com.obleto.prirarix.personalized.aserver;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.im.LiveItemsInfoBo;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface IItemModuleService extends IProvider {
    void notifyLiveItemChanged(boolean isPush, int size);

    void setClassifyTabs(String json);

    void bindSkuItem(int identityType, ItemBo itemBo, int topicInstanceId, int identityCode, int type);

    /**
     * Most of the parameters are raw int codes, so the caller must pass values the implementation
     * recognises; buyView is the view the window is tied to.
     */
    void showLiveGoodsWindow(Activity mActivity, int highQuality, int scene, int topicInstanceId, int identityType, int roomId, View buyView);

    void showWeChatShare(Activity activity, String iconUrl, String title, String desc, String nikeName, String headImageUrl, String url, View button);

    /**
     * Works with notifyLiveItemChanged and releaseLiveItemList on the live item list;
     * releaseLiveItemList takes no arguments to say which list.
     */
    void updateLiveItems(LiveItemsInfoBo bo);

    void initRn(Activity activity);

    void releaseLiveItemList();

    void showJudgeWindow(Activity activity, String jsonPath, String wxFilePath, WebView mWebView, String type);

    void requestIdentity(Activity activity, int identityType, WebView webView);

    /**
     * Both parameters are marked not-null, so callers must pass a list even when it holds no
     * items.
     */
    void applyLabelRulesToItems(@NotNull MarkAnalysis markAnalysis, @NotNull List<ItemBo> list);

    /**
     * Pairs with releaseLiveItemList(). Both take no arguments and act on state held by the implementation.
     */
    void dismissLiveGoodsWindow();
}
