package com.prirarix.obleto.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prirarix.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a bean into request parameters.
 */
public final class JsonHelper {

    private JsonHelper() {
    }

    /**
     * The bean's fields by their JSON names, each value as text; fields without a value are left
     * out.
     */
    public static Map<String, String> toMap(Object bean) {
        Map<String, String> map = new HashMap<>();
        if (bean == null) {
            return map;
        }
        JsonObject obj = GsonUtils.getInstance().toJsonTree(bean).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
            JsonElement v = e.getValue();
            if (v != null && !v.isJsonNull()) {
                map.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        return map;
    }
}
