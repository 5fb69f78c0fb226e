/*
 * Plain data holder for one deposit payment. Every field, price and date included, is kept as text
 * with no parsing or checks, so any formatting or arithmetic has to happen where the values are
 * read.
 */
package com.health.patient.paydepositrecord;

/** One deposit payment. */
public class PayDepositRecord {
    private String recordId;
    private String serialNum;
    private String name;
    private String price;
    private String actionDate;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getActionDate() {
        return actionDate;
    }

    public void setActionDate(String actionDate) {
        this.actionDate = actionDate;
    }
}
