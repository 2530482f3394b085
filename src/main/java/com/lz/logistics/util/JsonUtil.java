package com.lz.logistics.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

/**
 * Gson wrapper for server replies and request parts. The fromJson methods return null for null,
 * blank or unparseable text, or text of another shape than the type asked for; they never throw.
 */
public class JsonUtil {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static <T> T fromJson(String json, TypeToken<T> token) {
        if (json == null || json.trim().length() == 0 || token == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, token.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        if (json == null || json.trim().length() == 0 || cls == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
