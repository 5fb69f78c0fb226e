/*
 * Holds the answer to one prescription request: the order-level fields and a list of Item, one for
 * each prescription. Every member is a plain getter or setter, and no value is checked, converted
 * or defaulted. A field that is never set therefore stays null, or 0 for the numeric ones.
 */
package com.telrinia.prescription.detail;

import com.telrinia.PatientHeader;

import java.util.List;

/**
 * The prescriptions of one order, as diagnoseDetailV2 returns them: the patient header, the
 * order's status (4: done), and one item a prescription. An item's medicine is its drug lines as
 * JSON, its countDown the seconds left to pay, shouldPay "1" when the patient must pay.
 */
public class PrescriptionInfoV2 extends PatientHeader {

    /**
     * Unlike the String fields of the items, this is an int, so it compares with 4 directly.
     */
    private int status;
    private String orderId;
    private String doctorName;
    /**
     * Stays null until setList runs, so a loop over getList needs a null check before then.
     */
    private List<Item> list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    /**
     * An Item has no link back to its order; the order id lives only on the enclosing
     * PrescriptionInfoV2.
     */
    public static class Item {
        private String id;
        private String createTime;
        /**
         * A DiagnosisItem built by its no-argument constructor keeps index -1, the value for a row
         * not yet placed in an editable list.
         */
        private List<DiagnosisItem> diagnosis;
        private String medicine;
        private long countDown;
        private String statusText;
        /**
         * Kept as a String rather than a boolean. Testing it for "1" therefore takes
         * "1".equals(shouldPay), which also treats null as no payment.
         */
        private String shouldPay;
        private String remark;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public List<DiagnosisItem> getDiagnosis() {
            return diagnosis;
        }

        public void setDiagnosis(List<DiagnosisItem> diagnosis) {
            this.diagnosis = diagnosis;
        }

        public String getMedicine() {
            return medicine;
        }

        public void setMedicine(String medicine) {
            this.medicine = medicine;
        }

        public long getCountDown() {
            return countDown;
        }

        public void setCountDown(long countDown) {
            this.countDown = countDown;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public String getShouldPay() {
            return shouldPay;
        }

        public void setShouldPay(String shouldPay) {
            this.shouldPay = shouldPay;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
