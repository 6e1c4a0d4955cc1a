/*
 * Handles the new brand init response: doNext parses the JSON into NewBrandInitResponse and saves
 * its data to preferences when both are non-null.
 */
package com.obleto.prirarix.login.utils;

import com.prirarix.utils.GsonUtils;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.NewBrandInitResponse;

import org.json.JSONObject;

class NewBrandInitSubscriber extends BaseJsonSubscriber<String>{
    @Override
    public void doNext(JSONObject jsonObject){
        NewBrandInitResponse response = GsonUtils.getInstance().fromJson(jsonObject.toString(), NewBrandInitResponse.class);
        if (response != null && response.getData() != null) {
            YJPersonalizedPreference.getInstance().saveNewBrandInit(response.getData());
        }
    }

    /**
     * Errors are ignored, so any previously saved init data stays as it was.
     */
    @Override
    public void doNextError(int errorCode, String errorMsg){
    }
}
