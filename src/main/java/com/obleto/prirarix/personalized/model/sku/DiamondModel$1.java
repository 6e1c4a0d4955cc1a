/*
 * Subscriber that parses a non-empty JSON response into an SKUResponse with Gson and passes it to
 * the callback field, which has to be assigned before a response arrives. Parse failures are
 * routed to doNextError, which shows the message as a toast.
 */
package com.obleto.prirarix.personalized.model.sku;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.YJToast;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.personalized.bo.SKUResponse;
import com.obleto.prirarix.personalized.listener.LoadCallback2;

import org.json.JSONObject;

class DiamondModel$1 extends BaseJsonSubscriber<String> {
    public LoadCallback2 callback;

    @Override
    public void doNext(JSONObject jsonObject) {
        // A null object produces no callback at all, neither success nor error.
        if (jsonObject != null && !StringUtils.isNullOrEmpty(jsonObject.toString())) {
            try {
                SKUResponse responseBo = GsonUtils.getInstance().fromJson(jsonObject.toString(), SKUResponse.class);
                callback.onSuccess(responseBo);
            } catch (Exception e) {
                e.printStackTrace();
                // -1 marks a local parse failure, and the exception text becomes the toast
                // message.
                doNextError(-1, e.toString());

            }
        }

    }

    @Override
    public void doNextError(int code, String msg) {
        new YJToast.Build(Cxt.get())
                .setMessage(msg)
                .create().show();
        if (callback != null) {
            callback.onStart();
        }
    }


}
