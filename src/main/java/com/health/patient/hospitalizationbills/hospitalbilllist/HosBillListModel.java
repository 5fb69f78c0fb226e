/*
 * Plain data holder for a page of stays: the person id, the health card id and a list of items.
 * Each item is a Parcelable with seven string fields, written and read in one fixed order, so it
 * can travel in an Intent or Bundle. The outer model itself is not Parcelable.
 */
package com.health.patient.hospitalizationbills.hospitalbilllist;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** One page of a person's hospital stays, with the person (and health card) they belong to. */
public class HosBillListModel {

    private String person_id;
    private String health_card_id;
    /**
     * Stays null when nothing sets it; getList returns it unchanged, and HospitalBillV2Presenter
     * passes that straight to its view.
     */
    private List<HosBillListModelItem> list;

    public String getPerson_id() {
        return person_id;
    }

    public void setPerson_id(String person_id) {
        this.person_id = person_id;
    }

    public String getHealth_card_id() {
        return health_card_id;
    }

    public void setHealth_card_id(String health_card_id) {
        this.health_card_id = health_card_id;
    }

    public List<HosBillListModelItem> getList() {
        return list;
    }

    public void setList(List<HosBillListModelItem> list) {
        this.list = list;
    }

    /** One stay: the numbers its bill is queried by, and what its row shows. */
    public static class HosBillListModelItem implements Parcelable {
        private String searchNo;
        /**
         * HospitalBillAdapter shows this value as the hospital number; searchNo is not shown in
         * the row.
         */
        private String inPatientNo;
        private String dept_name;
        private String inDate;
        private String outDate;
        private String status;
        private String total;

        public HosBillListModelItem() {
        }

        /**
         * Reads the seven strings in exactly the order writeToParcel writes them. Adding, removing
         * or reordering a field must change both places, or each later field is read into the
         * wrong member.
         */
        protected HosBillListModelItem(Parcel in) {
            searchNo = in.readString();
            inPatientNo = in.readString();
            dept_name = in.readString();
            inDate = in.readString();
            outDate = in.readString();
            status = in.readString();
            total = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(searchNo);
            dest.writeString(inPatientNo);
            dest.writeString(dept_name);
            dest.writeString(inDate);
            dest.writeString(outDate);
            dest.writeString(status);
            dest.writeString(total);
        }

        @Override
        public int describeContents() {
            // None of the fields is a file descriptor, so no special contents flag is reported.
            return 0;
        }

        /**
         * Android looks this field up by reflection when unparcelling, so it must stay public,
         * static and named CREATOR.
         */
        public static final Creator<HosBillListModelItem> CREATOR = new Creator<HosBillListModelItem>() {
            @Override
            public HosBillListModelItem createFromParcel(Parcel in) {
                return new HosBillListModelItem(in);
            }

            @Override
            public HosBillListModelItem[] newArray(int size) {
                return new HosBillListModelItem[size];
            }
        };

        public String getSearchNo() {
            return searchNo;
        }

        public void setSearchNo(String searchNo) {
            this.searchNo = searchNo;
        }

        public String getInPatientNo() {
            return inPatientNo;
        }

        public void setInPatientNo(String inPatientNo) {
            this.inPatientNo = inPatientNo;
        }

        public String getDept_name() {
            return dept_name;
        }

        public void setDept_name(String dept_name) {
            this.dept_name = dept_name;
        }

        public String getInDate() {
            return inDate;
        }

        public void setInDate(String inDate) {
            this.inDate = inDate;
        }

        public String getOutDate() {
            return outDate;
        }

        public void setOutDate(String outDate) {
            this.outDate = outDate;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
