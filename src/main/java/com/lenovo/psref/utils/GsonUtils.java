/*
 * All helpers share one Gson instance, which is thread-safe.
 */
package com.lenovo.psref.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON to beans and back; JSON keys are the beans' field names. Empty text gives a null bean and an
 * empty list; text that is not JSON of that shape throws JsonSyntaxException.
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T getBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> List<T> getBeanList(String json, Class<T> cls) {
        // getParameterized builds List<cls> at runtime, because T has no class of its own after
        // erasure; without it, Gson would produce maps in place of beans.
        List<T> list = gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        return list != null ? list : new ArrayList<>();
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
