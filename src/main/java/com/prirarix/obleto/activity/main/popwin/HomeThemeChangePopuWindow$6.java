/*
 * Supplies the emission for an Observable that fetches the switch-image config: on subscribe it
 * passes the url and the emitter to the shared network helper, typed as HomeTopTabChoiceCutImgRes.
 */
package com.prirarix.obleto.activity.main.popwin;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.HomeTopTabChoiceCutImgRes;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

// 请求切换图片配置
class HomeThemeChangePopuWindow$6 implements ObservableOnSubscribe<HomeTopTabChoiceCutImgRes> {
    /**
     * Must be set before subscription, because it is read each time subscribe runs.
     */
    public String url;

    @Override
    public void subscribe(@NonNull ObservableEmitter<HomeTopTabChoiceCutImgRes> emitter) throws Throwable {
        YJApiNetTools.getInstance().getAsync(url, emitter, HomeTopTabChoiceCutImgRes.class);
    }
}
