package com.lz.logistics.util;

import com.google.gson.reflect.TypeToken;

/**
 * Gson parse of server replies: null for null, blank or unparseable text, or text of another
 * shape than the type asked for; never throws.
 */
public class GsonUtil {

    public static <T> T fromJson(String json, TypeToken<T> token) {
        return JsonUtil.fromJson(json, token);
    }
}
