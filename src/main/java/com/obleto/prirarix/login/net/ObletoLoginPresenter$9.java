/*
 * Builds and sends one POST to apiPath with the login token, country code, phone, a strVersion of
 * "0" and a freshly generated device id. The four public fields must be set before an Observable
 * created from this is subscribed, because subscribe reads them at that moment. The emitter is
 * handed to YJApiNetTools.postMapStringAsync along with the map.
 */
package com.obleto.prirarix.login.net;

import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

class ObletoLoginPresenter$9 implements ObservableOnSubscribe<String> {
    public String loginToken;
    public String countryCode;
    public String phone;
    public String apiPath;

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        Map<String, String> map = new HashMap<>();
        map.put("loginToken", this.loginToken);
        map.put("countryCode", this.countryCode);
        map.put("phone", this.phone);
        map.put("strVersion", "0");
        map.put("did", YJUniconDeviceID.generateUniqueDeviceId());
        YJApiNetTools.getInstance().postMapStringAsync(this.apiPath, map, emitter);
    }

}
