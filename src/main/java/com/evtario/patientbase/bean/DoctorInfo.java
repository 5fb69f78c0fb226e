/*
 * Holds one doctor's record as the server sends it, with plain getters and setters, and moves it
 * between screens and into the local doctor table. Parcelling writes the whole object as one
 * fastjson string, and CREATOR parses that string back, so a field added here travels through a
 * Parcel with no extra code. updateDoctorInfo copies five fields (user guid, doctor guid, name and
 * the two friend flags) into DoctorInfoDB; the other fields live only in the object and its
 * parcel.
 */
package com.evtario.patientbase.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.evtario.patientbase.db.DoctorInfoDB;

/** A doctor as the server describes it to the signed-in patient (profile, relation, services shown). */
public class DoctorInfo implements Parcelable {

    /**
     * Values of doctorFlag. doctorFlag() is true only for TYPE_IN_CHARGE_DOCTOR_SIGNING (1), so 0
     * or any other number reads as not signing.
     */
    public static final int TYPE_IN_CHARGE_DOCTOR_NOT_SIGNING = 0;
    public static final int TYPE_IN_CHARGE_DOCTOR_SIGNING = 1;

    private String doctor_guid;
    private String guid;
    private String userGuid;
    private String avatar;
    private String doctor_name;
    private String title;
    private String department_name;
    private String hospital_name;
    private String skill;
    private String doctor_talk_url;
    private int op_status;
    /** 0 not followed, 1 followed, -1 following not offered. */
    private int followDoctorFlag = -1;
    private int show_recommand;
    private String recommand_index;
    private int doctorFlag;
    private String doctorText;
    private boolean friend;
    private String xbkp_user;
    /**
     * Has a setter but no getter; it still travels in the parcel because the JSON is written from
     * the fields.
     */
    private String easemob_user;
    /**
     * Has no getter either; updateDoctorInfo reads the field directly to store it in the
     * apply_friend column.
     */
    private boolean apply_friend;
    /** "1" expert, "0" general. */
    private String regServiceClass;

    public String getDoctor_guid() { return doctor_guid; }
    public void setDoctor_guid(String doctor_guid) { this.doctor_guid = doctor_guid; }
    public String getGuid() { return guid; }
    public void setGuid(String guid) { this.guid = guid; }
    public String getUserGuid() { return userGuid; }
    public void setUserGuid(String userGuid) { this.userGuid = userGuid; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getDoctor_name() { return doctor_name; }
    public void setDoctor_name(String doctor_name) { this.doctor_name = doctor_name; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDepartment_name() { return department_name; }
    public void setDepartment_name(String department_name) { this.department_name = department_name; }
    public String getHospital_name() { return hospital_name; }
    public void setHospital_name(String hospital_name) { this.hospital_name = hospital_name; }
    public String getSkill() { return skill; }
    public void setSkill(String skill) { this.skill = skill; }
    public String getDoctor_talk_url() { return doctor_talk_url; }
    public void setDoctor_talk_url(String doctor_talk_url) { this.doctor_talk_url = doctor_talk_url; }
    public int getOp_status() { return op_status; }
    public void setOp_status(int op_status) { this.op_status = op_status; }
    public int getFollowDoctorFlag() { return followDoctorFlag; }
    public void setFollowDoctorFlag(int followDoctorFlag) { this.followDoctorFlag = followDoctorFlag; }
    public int getShow_recommand() { return show_recommand; }
    public void setShow_recommand(int show_recommand) { this.show_recommand = show_recommand; }
    public String getRecommand_index() { return recommand_index; }
    public void setRecommand_index(String recommand_index) { this.recommand_index = recommand_index; }
    /**
     * Lacks the get prefix, so a getter-based JSON writer would not treat it as a property; the
     * field-based configs below carry the raw int instead.
     */
    public boolean doctorFlag() { return doctorFlag == TYPE_IN_CHARGE_DOCTOR_SIGNING; }
    public void setDoctorFlag(int doctorFlag) { this.doctorFlag = doctorFlag; }
    public String getDoctorText() { return doctorText; }
    public void setDoctorText(String doctorText) { this.doctorText = doctorText; }
    public boolean isFriend() { return friend; }
    public void setFriend(boolean friend) { this.friend = friend; }
    public String getXbkp_user() { return xbkp_user; }
    public void setXbkp_user(String xbkp_user) { this.xbkp_user = xbkp_user; }
    public void setEasemob_user(String easemob_user) { this.easemob_user = easemob_user; }
    public void setApply_friend(boolean apply_friend) { this.apply_friend = apply_friend; }
    public String getRegServiceClass() { return regServiceClass; }
    public void setRegServiceClass(String regServiceClass) { this.regServiceClass = regServiceClass; }

    /** Keeps the doctor in the local doctor table (DoctorInfoDB). */
    public static void updateDoctorInfo(Context context, DoctorInfo info) {
        // The table is keyed by the doctor's user guid, so saving the same userGuid again replaces
        // the earlier row instead of adding a second one.
        DoctorInfoDB.getInstance(context).save(info.getUserGuid(), info.getDoctor_guid(), info.getDoctor_name(),
                info.isFriend(), info.apply_friend);
    }

    // Parcelled as the JSON of its fields.
    private static final SerializeConfig FIELDS_OUT = new SerializeConfig(true);
    /**
     * Both configs are field-based (the true argument), so fastjson reads and writes the private
     * fields directly. This covers easemob_user and apply_friend, which have no getter, and
     * doctorFlag, whose reader is not a getter.
     */
    private static final ParserConfig FIELDS_IN = new ParserConfig(true);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object is a single string in the parcel, so the reading side must take exactly
        // one readString, as createFromParcel does.
        dest.writeString(JSON.toJSONString(this, FIELDS_OUT));
    }

    public static final Creator<DoctorInfo> CREATOR = new Creator<DoctorInfo>() {
        @Override
        public DoctorInfo createFromParcel(Parcel source) {
            // Parses in the same field-based mode, so each field written above comes back,
            // including a followDoctorFlag of -1.
            return JSON.parseObject(source.readString(), DoctorInfo.class, FIELDS_IN, JSON.DEFAULT_PARSER_FEATURE);
        }

        @Override
        public DoctorInfo[] newArray(int size) {
            return new DoctorInfo[size];
        }
    };
}
