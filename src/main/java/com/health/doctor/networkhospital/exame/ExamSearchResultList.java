/*
 * Holds the JSON object strings from one search response and turns them into ExamSearchResultItem
 * objects. items builds a new list on each call, with one item per string, in the same order.
 * Parceling keeps the string list unchanged.
 */
package com.health.doctor.networkhospital.exame;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExamSearchResultList implements Serializable,Parcelable{

    public ExamSearchResultList() {
    }

    private List<String> list;

    protected ExamSearchResultList(Parcel in) {
        // createStringArrayList pairs with writeStringList in writeToParcel, so the list survives
        // a parcel round trip.
        list = in.createStringArrayList();
    }


    public static final Creator<ExamSearchResultList> CREATOR = new Creator<ExamSearchResultList>() {
        @Override
        public ExamSearchResultList createFromParcel(Parcel in) {
            return new ExamSearchResultList(in);
        }

        @Override
        public ExamSearchResultList[] newArray(int size) {
            return new ExamSearchResultList[size];
        }
    };

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<ExamSearchResultItem> items(){
        List<ExamSearchResultItem>  objects = new ArrayList<>();
        // No list (no matches) gives no items.
        if (list == null) {
            return objects;
        }
        // Each string becomes its own item, and duplicates are kept. For example, two strings give
        // two items whose getList() returns those strings.
        for (String string : list) {
            ExamSearchResultItem result=new ExamSearchResultItem();
            result.setList(string);
            objects.add(result);
        }
        return objects;
    }

}
