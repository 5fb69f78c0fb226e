package com.health.doctor.prescription.search2;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One drug line of a prescription, read from its JSON object through the key names below.
 */
public class NewDrugInfo {
    private static final String drugName = "drugName";
    private static final String countFromDoctor = "countFromDoctor";

    private Map<String, Object> map;

    /** The drug lines of a JSON array; none for an empty or missing one. */
    public static List<NewDrugInfo> generatorList(String json) {
        List<NewDrugInfo> list = new ArrayList<>();
        JSONArray array = json == null || json.isEmpty() ? null : JSONArray.parseArray(json);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                NewDrugInfo info = new NewDrugInfo();
                info.map = array.getJSONObject(i);
                list.add(info);
            }
        }
        return list;
    }

    /** "" for an absent key. */
    private String getValue(String key) {
        return map.containsKey(key) ? String.valueOf(map.get(key)) : "";
    }

    public String getDrugName() {
        return getValue(drugName);
    }

    public String getCountFromDoctor() {
        return getValue(countFromDoctor);
    }
}
