/*
 * Declares an ARouter provider contract for user actions. It opens the bind-phone, user info,
 * settings and profile screens, refreshes or clears the user, handles a WeChat result and
 * dispatches incoming URIs. Of the URI handlers, only handleUriWithResult reports back, delivering
 * an Integer to a Consumer.
 */
package com.obleto.prirarix.personalized.aserver;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.WeiXinResultBo;

import io.reactivex.rxjava3.functions.Consumer;

public interface IUserModuleService extends IProvider {
    void openBindPhone(Activity activity, int labelFromType);

    void refreshUser();

    void openUserInfo(Activity activity, int labelFromType);

    /**
     * Pairs with refreshUser; neither takes arguments.
     */
    void clearUser();

    void openSettings(Context context);

    void openProfile(Context context, String from);

    void handleWeiXinResult(int shareFrom, int resultCode, int nextStep, WeiXinResultBo weiXinResultBo);

    /**
     * Takes the Uri before the Activity, the reverse of handleUriWithResult, which takes the
     * BaseActivity first.
     */
    void handleUri(Uri data, Activity activity);

    void handleUriWithResult(BaseActivity activity, Uri data, Consumer<Integer> consumer);

    void handleSchemeUri(Uri data, Activity activity);
}
