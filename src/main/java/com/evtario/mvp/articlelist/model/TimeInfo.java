package com.evtario.mvp.articlelist.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A date as the server sends it: year counted from 1900, month from 0, day of the month.
 */
public class TimeInfo implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    private int year;
    private int month;
    private int date;

    public TimeInfo() {
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(date);
    }

    protected TimeInfo(Parcel in) {
        year = in.readInt();
        month = in.readInt();
        date = in.readInt();
    }

    public static final Creator<TimeInfo> CREATOR = new Creator<TimeInfo>() {
        @Override
        public TimeInfo createFromParcel(Parcel source) {
            return new TimeInfo(source);
        }

        @Override
        public TimeInfo[] newArray(int size) {
            return new TimeInfo[size];
        }
    };
}
