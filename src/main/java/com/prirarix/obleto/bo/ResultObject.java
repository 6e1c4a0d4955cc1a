package com.prirarix.obleto.bo;

import com.google.gson.JsonObject;

/**
 * The reply's data object, kept as JSON for the caller to map.
 */
public class ResultObject extends BaseObject {
    private JsonObject data;

    public JsonObject getData() {
        return data;
    }
}
