/*
 * Wraps one exam item as a string-keyed map parsed from JSON with fastjson, and exposes getters
 * and a few setters over fixed keys such as name, price and count. The map is assigned only in
 * generator (one JSON object) and generatorList (a JSON array), so an instance made with plain new
 * has a null map. Items go back to JSON through convert2String and convert2JSONArray.
 */
package com.telrinia.exams.writeExam;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExamsInfo implements Serializable {
    private static final String sample = "sample";
    private static final String price = "price";
    private static final String itemSubType = "itemSubType";
    private static final String itemType = "itemType";
    private static final String exeDept = "exeDept";//执行科室
    private static final String name = "name";//项目名称
    private static final String body = "body";
    private static final String count = "count";
    private static final String priceUnit = "priceUnit";
    private static final String code = "code";

    /**
     * Backing store. Its values may be any type fastjson produced, despite the declared String
     * type, because the casts in the factories are unchecked.
     */
    private Map<String, String> map;

    public String convert2String() {
        return JSONObject.toJSONString(map);
    }

    /**
     * Each entry is serialized to text and parsed back, so the array holds new JSONObjects rather
     * than the underlying maps.
     */
    public static JSONArray convert2JSONArray(List<ExamsInfo> examsInfos) {
        JSONArray array = new JSONArray();

        for (ExamsInfo info : examsInfos) {
            array.add(JSONObject.parseObject(info.convert2String()));
        }

        return array;
    }

    public static ExamsInfo generator(String json) {
        // The input must be a JSON object; a top-level array is not a Map and fails this cast.
        Map<String, String> map = (Map<String, String>) JSON.parse(json);
        ExamsInfo examsInfo = new ExamsInfo();
        examsInfo.map = map;
        return examsInfo;
    }

    public static List<ExamsInfo> generatorList(String json) {
        // Each array element becomes the backing map of its own ExamsInfo.
        List<Map<String, String>> maps = JSONArray.parseObject(json, List.class);
        List<ExamsInfo> list = new ArrayList<>();
        for (Map<String, String> m : maps) {
            ExamsInfo examsInfo = new ExamsInfo();
            examsInfo.map = m;
            list.add(examsInfo);
        }
        return list;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof ExamsInfo)){
            return false;
        }else{
            ExamsInfo info = (ExamsInfo)o;
            // Equality rests on code alone; two items that both lack a code both yield "" and
            // compare equal.
            return info.getCode().equals(this.getCode());
        }
    }

    private String getValue(String key) {
        // Missing keys read as "". Present values go through String.valueOf, so a numeric count of
        // 2 reads as "2" and a null value reads as "null".
        return map.containsKey(key) ? String.valueOf(map.get(key)) : "";
    }

    private void setValue(String key, String value) {
        map.put(key, value);
    }

    public String getSample() {
        return getValue(sample);
    }

    public String getPrice() {
        return getValue(price);
    }

    public String getItemSubType() {
        return getValue(itemSubType);
    }

    public String getItemType() {
        return getValue(itemType);
    }

    public String getExeDept() {
        return getValue(exeDept);
    }

    public String getName() {
        return getValue(name);
    }

    public String getBody() {
        return getValue(body);
    }

    public String getCount() {
        return getValue(count);
    }


    public String getPriceUnit() {
        return getValue(priceUnit);
    }


    public String getCode() {
        return getValue(code);
    }

    public void setSample(String sample) {
        setValue(this.sample, sample);
    }

    public void setName(String name) {
        setValue(this.name, name);
    }

    public void setExeDept(String exeDept) {
        setValue(this.exeDept, exeDept);
    }

    public void setCount(String count) {
        setValue(this.count, count);
    }

    public void setPrice(String price) {
        setValue(this.price, price);
    }
}
