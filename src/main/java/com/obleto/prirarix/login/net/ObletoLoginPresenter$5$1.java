/*
 * Result consumer for the phone-login code-of-conduct dialog. A true result completes the login
 * through $5, using the response JSON captured at construction. A false result calls onStart on
 * the subscriber's callback when one exists.
 */
package com.obleto.prirarix.login.net;

import io.reactivex.rxjava3.functions.Consumer;

import org.json.JSONObject;

class ObletoLoginPresenter$5$1 implements Consumer<Boolean> {

    public final ObletoLoginPresenter$5 this$0;
    public final JSONObject val$jsonObj;

    public ObletoLoginPresenter$5$1(ObletoLoginPresenter$5 subscriber, JSONObject jSONObject) {
        this.this$0 = subscriber;
        this.val$jsonObj = jSONObject;
    }

    @Override
    public void accept(Boolean confirmed) throws Throwable {
        if (confirmed) {
            ObletoLoginPresenter$5.callCompleteLogin(this.this$0, this.val$jsonObj);
        } else if (this.this$0.val$callback != null) {
            this.this$0.val$callback.onStart();
        }
    }
}
