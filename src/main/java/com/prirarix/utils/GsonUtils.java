package com.prirarix.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * The app's shared Gson: it tolerates values of the wrong JSON type (see JsonErrorHandler) and
 * can be replaced as a whole by the version config.
 */
public final class GsonUtils {

    private static volatile Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(JsonErrorHandler.FACTORY)
            .create();

    private GsonUtils() {
    }

    public static Gson getInstance() {
        return gson;
    }

    public static Gson getGson() {
        return gson;
    }

    public static void setGson(Gson newGson) {
        gson = newGson;
    }

    public static <T> String toJson(T obj) {
        return gson.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
