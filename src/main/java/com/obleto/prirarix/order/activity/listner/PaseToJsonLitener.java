/*
 * Callback reporting either a parsed JSONObject or a parse failure with no detail.
 */
package com.obleto.prirarix.order.activity.listner;

import org.json.JSONObject;

public interface PaseToJsonLitener {
    void onParsed(JSONObject jsonObject);

    void onParseFailed();
}
