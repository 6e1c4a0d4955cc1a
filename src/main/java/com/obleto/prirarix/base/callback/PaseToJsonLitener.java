/*
 * Listener that receives a JSONObject on success, or a bare failure.
 */
package com.obleto.prirarix.base.callback;

import org.json.JSONObject;

public interface PaseToJsonLitener {
    void onSuccess(JSONObject j);
    void onFailure();
}
