package com.dalvenor.lockscreen.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson wrapper for the getJson requests and answers. A body that does not parse (for example the
 * literal "error" that a failed request hands on) gives null.
 */
public class JsonUtils {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJsonType(String json, Type type) {
        return fromJson(json, type);
    }
}
