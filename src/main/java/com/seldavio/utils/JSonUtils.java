package com.seldavio.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/** fastjson parsing that returns null instead of throwing on bad input. */
public class JSonUtils {

    public static JSONObject parseObjectWithoutException(String json) {
        try {
            return JSON.parseObject(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T parseObjectWithoutException(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
