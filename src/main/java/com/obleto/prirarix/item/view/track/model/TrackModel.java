/*
 * Network model for the track screens. Generic requests go through sendRequest, which sends a GET
 * when there are no parameters and a form POST otherwise. deleteTrackHistory builds its own POST
 * body and wraps the call in an Observable.
 */
package com.obleto.prirarix.item.view.track.model;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

public class TrackModel extends BaseYJModel {
    @Override
    public <V> void sendRequest(String url, Map<String, String> params, Class<V> clazz, ObservableEmitter<? super V> emitter) {

        if (null == params) {
            YJApiNetTools.getInstance().getAsync(url, emitter, clazz);
        } else {
            YJApiNetTools.getInstance().postMapAsync(url, params, emitter, clazz);
        }
    }

    /**
     * Builds the form body once. param holds the JSON of tracks, appCont comes from the current
     * user, and deleteAll is sent as a decimal string such as "1". Nothing is sent until
     * subscription, and each new subscription posts again with the same map.
     */
    public Observable<BaseYJBo> deleteTrackHistory(final String url, String jsonParams, int deleteAll){

        YjLog.appInfoLog("TrackModel", "删除足迹列表数据jsonParams=" + jsonParams);
        final Map<String, String> params = new HashMap<>();

        params.put("param", jsonParams);
        params.put("appCont", ""+ Authentication.getInstance().getVipAppCont());
        params.put("deleteAll", deleteAll + "");

        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> e) {
                YJApiNetTools.getInstance().postMapAsync(url, params, e, BaseYJBo.class);
            }
        });
    }
}
