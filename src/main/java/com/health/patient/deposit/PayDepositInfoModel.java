/*
 * Holds one deposit query result: a string flag read by three predicates to choose the page state,
 * the patient's name, inpatient number and ids, a description, a pay-button switch, and a list of
 * titled sections whose content is a fastjson JSONArray. Getters and setters are plain, except
 * that getArray never returns null.
 */
package com.health.patient.deposit;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;

import java.util.Collections;
import java.util.List;

public class PayDepositInfoModel {
    private String flag;
    private String name;
    private String inPatientNo;
    private String card_id;
    private String desc;
    /**
     * Integer switch where only 1 hides the pay button; see hidePayButton.
     */
    private int hidePayBackBtn;
    private String healthCardId;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getInPatientNo() {
        return inPatientNo;
    }

    public void setInPatientNo(String inPatientNo) {
        this.inPatientNo = inPatientNo;
    }

    public String getDesc() {
        return desc;
    }

    public int getHidePayBackBtn() {
        return hidePayBackBtn;
    }

    public void setHidePayBackBtn(int hidePayBackBtn) {
        this.hidePayBackBtn = hidePayBackBtn;
    }

    public String getPatientIdFromHIS() {
        return patientIdFromHIS;
    }

    public void setPatientIdFromHIS(String patientIdFromHIS) {
        this.patientIdFromHIS = patientIdFromHIS;
    }

    private String patientIdFromHIS;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {

        this.name = name;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getPerson_id() {
        return person_id;
    }

    public void setPerson_id(String person_id) {
        this.person_id = person_id;
    }

    public String getHealthCardId() {
        return healthCardId;
    }

    public void setHealthCardId(String healthCardId) {
        this.healthCardId = healthCardId;
    }

    private String person_id;
    /**
     * Null until set; getArray replaces that with an empty list.
     */
    private List<ListEntity> array;

    public List<ListEntity> getArray() {
        // Collections.emptyList is immutable, so callers may loop over the result, but adding to
        // it throws UnsupportedOperationException; a list passed to setArray is kept as given.
        if (array == null){
            array = Collections.emptyList();
        }
        return array;
    }

    public void setArray(List<ListEntity> array) {
        this.array = array;
    }

    public boolean hidePayButton() {
        // For example, 0 or 2 give false; only 1 gives true.
        return hidePayBackBtn == 1;
    }

    public boolean isShowPayDepositDetail() {
        // TextUtils.equals accepts null, so a missing flag makes all three checks false; each flag
        // value matches at most one of them.
        return TextUtils.equals("1", flag);
    }

    public boolean isNoHospitalInformation() {
        return TextUtils.equals("2", flag);
    }

    public boolean isNoRegistrationPeople() {
        return TextUtils.equals("3", flag);
    }

    public static final class ListEntity {
        private String title;
        private JSONArray content;
        /**
         * Defaults to true, so a section shows its divider unless told otherwise.
         */
        private boolean isShowDividerView = true;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public JSONArray getContent() {
            return content;
        }

        public void setContent(JSONArray content) {
            this.content = content;
        }

        public boolean isShowDividerView() {
            return isShowDividerView;
        }

        public void setShowDividerView(boolean showDividerView) {
            isShowDividerView = showDividerView;
        }

        @Override
        public String toString() {
            return "ListEntity{" +
                    "title='" + title + '\'' +
                    ", content=" + content +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Only flag, name, person_id and array appear; the other fields are left out.
        return "PayDepositInfoModel{" +
                "flag='" + flag + '\'' +
                ", name='" + name + '\'' +
                ", person_id='" + person_id + '\'' +
                ", array=" + array +
                '}';
    }
}
