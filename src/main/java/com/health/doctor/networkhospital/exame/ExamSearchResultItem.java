/*
 * One search result that wraps a single JSON object string; fields such as name are parsed from
 * that string each time they are read. Parceling writes only the string, so an item rebuilt from a
 * parcel reads the same values.
 */
package com.health.doctor.networkhospital.exame;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.networkhospital.searchbase.ItemDataSource;

import java.io.Serializable;

public class ExamSearchResultItem extends ItemDataSource implements Serializable,Parcelable {

    public static final String KEY_NAME = "name";
    public static final String KEY_COUNT = "count";

    public ExamSearchResultItem() {
    }

    private String list;

    protected ExamSearchResultItem(Parcel in) {
        list = in.readString();
    }

    public static final Creator<ExamSearchResultItem> CREATOR = new Creator<ExamSearchResultItem>() {
        @Override
        public ExamSearchResultItem createFromParcel(Parcel in) {
            return new ExamSearchResultItem(in);
        }

        @Override
        public ExamSearchResultItem[] newArray(int size) {
            return new ExamSearchResultItem[size];
        }
    };

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    @Override
    public String valueOf(String key) {
        // The string is parsed again on each call. For list {"name":"Blood test"}, valueOf("name")
        // returns "Blood test", and a key not present gives null.
        return JSONObject.parseObject(list).getString(key);
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This writes the single string that the Parcel constructor reads back, in the same order.
        parcel.writeString(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String name() {
        return valueOf(KEY_NAME);
    }
}
