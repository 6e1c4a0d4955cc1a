/*
 * Wraps one shared Gson instance for JSON to and from objects, built on first use with HTML
 * escaping off so characters such as < and = stay literal.
 */
package com.obleto.im.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {
    private static Gson gson;


    private GsonUtils() {
    }

    public static <T> T fromJson2(String json, Class<T> claz) {
        return getGson().fromJson(json, claz);
    }

    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().disableHtmlEscaping().create();
        }
        return gson;
    }

    public static String toJson2(Object object) {
        return getGson().toJson(object);
    }
}
