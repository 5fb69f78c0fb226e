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

    /** The "data" object of a reply envelope as a clazz, or null when there is none. */
    public static <T> T parseDataWithoutException(String reply, Class<T> clazz) {
        JSONObject envelope = parseObjectWithoutException(reply);
        JSONObject data = envelope == null ? null : envelope.getJSONObject("data");
        return data == null ? null : parseObjectWithoutException(data.toJSONString(), clazz);
    }

    public static <T> T parseObjectWithoutException(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
