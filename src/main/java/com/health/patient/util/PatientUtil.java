package com.health.patient.util;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.health.im.AppSharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/** Per-screen feature configuration, from the "activity_configs" of the stored server configuration. */
public class PatientUtil {

    /** The options configured under key; empty (never null) when there are none. */
    public static List<String> getActivityConfigs(Context context, String key) {
        List<String> configs = new ArrayList<>();
        JSONObject configuration = JSONObject.parseObject(AppSharedPreferencesHelper.getConfiguration());
        JSONObject activityConfigs = configuration == null ? null : configuration.getJSONObject("activity_configs");
        JSONArray values = activityConfigs == null ? null : activityConfigs.getJSONArray(key);
        if (values != null) {
            for (int i = 0; i < values.size(); i++) {
                configs.add(values.getString(i));
            }
        }
        return configs;
    }
}
