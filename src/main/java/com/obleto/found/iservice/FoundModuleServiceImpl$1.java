/*
 * Runnable that builds the publish popup and shows it anchored to the captured view. It carries
 * openShopItem's arguments so the popup's selection can later be handled with them.
 */
package com.obleto.found.iservice;

import android.app.Activity;
import android.view.View;

import com.prirarix.yunjicore.callback.OnCommonCallback;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.live.popwin.MarketPublishpw;

class FoundModuleServiceImpl$1 implements Runnable {
    public final FoundModuleServiceImpl this$0;
    public final Activity val$activity;
    public final ShopItemBo val$bo;
    public final OnCommonCallback val$callback;
    public final String val$content;
    public final int val$height;
    public final boolean val$isShowThree;
    public final String val$url;
    public final View val$view;

    public FoundModuleServiceImpl$1(FoundModuleServiceImpl this$0, Activity activity, boolean z, ShopItemBo shopItemBo, String str, String str2, int i, OnCommonCallback onCommonCallback, View view) {
        this.this$0 = this$0;
        this.val$activity = activity;
        this.val$isShowThree = z;
        this.val$bo = shopItemBo;
        this.val$url = str;
        this.val$content = str2;
        this.val$height = i;
        this.val$callback = onCommonCallback;
        this.val$view = view;
    }

    @Override
    public void run() {
        try {
            // The mode argument is 3 when openShopItem received an empty extra string, and 5
            // otherwise.
            MarketPublishpw marketPublishpw = new MarketPublishpw(this.val$activity, true, this.val$isShowThree ? 3 : 5, false);
            marketPublishpw.applyThemeColors();
            // The callback keeps a reference to this Runnable and reads its captured fields when a
            // choice is made.
            marketPublishpw.setSelectCallback(new FoundModuleServiceImpl$1$1(this));
            marketPublishpw.show(this.val$view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
