/*
 * Callback receiving sold-out JSON data, completion, or an id-and-message failure.
 */
package com.obleto.prirarix.personalized.listener;

import org.json.JSONObject;

public interface SoldOutItemInterface {
    void onSoldOutLoaded(JSONObject dataJson);

    void onFinished();

    void onFailure(int id,String message);
}
