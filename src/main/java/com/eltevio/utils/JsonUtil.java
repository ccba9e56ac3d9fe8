/*
 * Serializes objects to JSON through one shared Gson instance, which can be reused across calls
 * and threads.
 */
package com.eltevio.utils;

import com.google.gson.Gson;

/**
 * JSON工具类
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
