/*
 * Serializable data model for a doctor's diagnosis options: the root holds a list of options, and
 * each option carries an integer type, a display name, a price kept as text and its own list of
 * time slots, each slot being an id and a text label. DiagnosePopWindow shows the option list, and
 * DiagnoseTimePopWindow shows the slot list of one option picked by its index. Every class is a
 * plain bean with no checks, so any list or string may be null.
 */
package com.health.patient.networkhospital.submit.getDiagnoseInfo;

import java.io.Serializable;
import java.util.List;

public class DiagnoseInfo implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 5457601406206498024L;

    /**
     * May be null or empty; DiagnosePopWindow then shows its empty prompt instead of the list.
     */
    private List<DiagnoseListBean> scheduleList;

    public List<DiagnoseListBean> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<DiagnoseListBean> scheduleList) {
        this.scheduleList = scheduleList;
    }

    public static class DiagnoseListBean implements Serializable {
        /**
         * serialVersionUID
         */
        private static final long serialVersionUID = 8968996800521765420L;

        private int diagnoseType;
        private String diagnoseName;
        /**
         * Kept as a string and shown unchanged by DiagnoseInfoItemView, so no number formatting
         * happens on this path.
         */
        private String diagnosePrice;
        /**
         * The slots offered for this option; DiagnoseTimePopWindow reads them by the option's
         * index.
         */
        private List<ListBean> list;

        public int getDiagnoseType() {
            return diagnoseType;
        }

        public void setDiagnoseType(int diagnoseType) {
            this.diagnoseType = diagnoseType;
        }

        public String getDiagnoseName() {
            return diagnoseName;
        }

        public void setDiagnoseName(String diagnoseName) {
            this.diagnoseName = diagnoseName;
        }

        public String getDiagnosePrice() {
            return diagnosePrice;
        }

        public void setDiagnosePrice(String diagnosePrice) {
            this.diagnosePrice = diagnosePrice;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            /**
             * serialVersionUID
             */
            private static final long serialVersionUID = 1640184145058402015L;
            private String timeId;
            private String timeSlot;

            public String getTimeSlot() {
                return timeSlot;
            }

            public void setTimeSlot(String timeSlot) {
                this.timeSlot = timeSlot;
            }

            public String getTimeId() {
                return timeId;
            }

            public void setTimeId(String timeId) {
                this.timeId = timeId;
            }
        }
    }
}
