/*
 * Declares an ARouter provider contract for opening a shop item or a user text from an Activity
 * and for launching the found screen.
 */
package com.obleto.prirarix.personalized.aserver;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.prirarix.yunjicore.callback.OnCommonCallback;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;

public interface IFoundModuleService extends IProvider {
    /**
     * The result comes back as a String through the OnCommonCallback, not as a return value.
     */
    void  openShopItem(Activity activity, View bottomTabFragment, ShopItemBo shopItemBo, String searchReportLabel, String searchRecordLabel, int position, OnCommonCallback<String> onCommonCallback);

    void  openUserText(Activity activity, View bottomTabFragment, UserTextBo userTextBo);

    void  launchFound(Activity activity);
}
