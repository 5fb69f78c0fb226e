/*
 * Holds the signed-in patient's birthday in two forms and carries both through a Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: the string
 * first, then the TimeInfo.
 */
package com.evtario.patientbase.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtario.mvp.articlelist.model.TimeInfo;

/** The signed-in patient's own profile: birthday as text ("yyyy-MM-dd") and as a date. */
public class PatientInfoModel implements Parcelable {

    private String brithdayStr;
    private TimeInfo birthdate;

    public PatientInfoModel() {
    }

    public String getBrithdayStr() {
        return brithdayStr;
    }

    public void setBrithdayStr(String brithdayStr) {
        this.brithdayStr = brithdayStr;
    }

    public TimeInfo getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(TimeInfo birthdate) {
        this.birthdate = birthdate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brithdayStr);
        // TimeInfo is written as a nested Parcelable and must be read back with a class loader
        // that can find TimeInfo.
        dest.writeParcelable(birthdate, flags);
    }

    protected PatientInfoModel(Parcel in) {
        brithdayStr = in.readString();
        // TimeInfo's own class loader is passed so that TimeInfo can be found when the parcel is
        // unpacked.
        birthdate = in.readParcelable(TimeInfo.class.getClassLoader());
    }

    public static final Creator<PatientInfoModel> CREATOR = new Creator<PatientInfoModel>() {
        @Override
        public PatientInfoModel createFromParcel(Parcel source) {
            return new PatientInfoModel(source);
        }

        @Override
        public PatientInfoModel[] newArray(int size) {
            return new PatientInfoModel[size];
        }
    };
}
