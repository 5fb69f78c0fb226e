/*
 * Holds the server's reply for one stay's information pages as a list of entries, each with an id,
 * a name and a stay number, all strings. HospitalPresenter fills it from JSON and rejects a reply
 * whose list is null, so the view only receives a non-null list.
 */
package com.health.patient.hospitalizationbills.hospitalinfo;

import java.util.List;

/** The pages of a stay's information: id 1 report, 2 bill, 3 deposit, each with its title and number. */
public class HospitalInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String id;
        private String name;
        private String inPatientNo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getInPatientNo() {
            return inPatientNo;
        }

        public void setInPatientNo(String inPatientNo) {
            this.inPatientNo = inPatientNo;
        }
    }
}
