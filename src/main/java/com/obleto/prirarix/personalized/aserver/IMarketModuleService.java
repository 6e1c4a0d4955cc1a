/*
 * Declares an ARouter provider contract for marketing navigation: following a typed jump link,
 * opening a page by app or H5 URL, and showing a market view.
 */
package com.obleto.prirarix.personalized.aserver;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMarketModuleService extends IProvider {
    void jumpByLink(Context context, int type, int jumpType,String jumpLinkInfo);

    void openPage(Context context, int type, String title, String appUrl, String H5Url);

    void showMarketView(Activity activity, View view, String id, String toString);

}
