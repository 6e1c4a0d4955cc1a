/*
 * Loads the subject home data and pages of hot items over HTTP GET, parses each JSON body with
 * Gson and reports the result to a LoadCallback2. Both methods create a fresh HttpHelper bound to
 * the stored activity and follow the same pattern. A parsed object goes to onSuccess, while a
 * not-connected event, an HTTP failure or an unusable body all end in onFailed, which receives no
 * error code or message.
 */
package com.prirarix.obleto.activity.subject;

import android.app.Activity;

import com.google.gson.Gson;
import com.prirarix.obleto.bo.AllItemsResponse;
import com.prirarix.obleto.bo.SpecialHomeResponse;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.StringUtils;

import org.json.JSONObject;

public class SpecialModel {
    /**
     * Passed to every HttpHelper this class creates, and held for the model's lifetime.
     */
    private Activity mActivity;

    public SpecialModel(Activity activity){
        this.mActivity = activity;
    }

    /**
     * 获取专题页面信息
     * @param callback
     */
    public void loadSpecialHome(final LoadCallback2<SpecialHomeResponse> callback) {
        // The address comes from URIConstants with no parameters; results arrive only through the
        // callback, never as a return value.
        new HttpHelper(mActivity).get(URIConstants.getSpecialHome(), new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                // A null or empty body, or one that cannot be parsed, is reported through onFailed.
                if(obj == null || StringUtils.isEmpty(obj.toString())) {
                    callback.onFailed();
                    return;
                }
                try {
                    SpecialHomeResponse response = new Gson().fromJson(obj.toString(), SpecialHomeResponse.class);
                    callback.onSuccess(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed();
                }
            }

            @Override
            public void onNotConnected() {
                callback.onFailed();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // errorCode and errorMsg are dropped, so the caller only learns that the load
                // failed.
                callback.onFailed();
            }
        });
    }

    /**
     * 加载热卖商品信息
     * @param callback
     */
    public void loadSpecialHotItem(int pageIndex, final LoadCallback2<AllItemsResponse> callback) {
        // pageIndex is passed through to URIConstants to build the address. The body checks match
        // loadSpecialHome, with AllItemsResponse as the parsed type.
        new HttpHelper(mActivity).get(URIConstants.getSpecialHotItem(pageIndex), new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                if(obj == null || StringUtils.isEmpty(obj.toString())) {
                    callback.onFailed();
                    return;
                }
                try {
                    AllItemsResponse response = new Gson().fromJson(obj.toString(), AllItemsResponse.class);
                    callback.onSuccess(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed();
                }
            }

            @Override
            public void onNotConnected() {
                callback.onFailed();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onFailed();
            }
        });
    }
}
