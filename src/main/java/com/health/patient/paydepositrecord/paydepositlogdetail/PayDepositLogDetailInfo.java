/*
 * Serializable holder for the deposit detail response. It carries a url plus four lists of
 * key-value pairs, one for each section the detail screen shows. Values are set through the
 * setters, and any list left unset is null.
 */
package com.health.patient.paydepositrecord.paydepositlogdetail;

import com.evtario.appbase.bean.KeyValue;

import java.io.Serializable;
import java.util.List;

public class PayDepositLogDetailInfo implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable as long as the fields stay unchanged.
     */
    private static final long serialVersionUID = -7652659078368345530L;

    private String url;
    /**
     * Deal section, bound to the first list on the detail screen.
     */
    private List<KeyValue> dealInfo;
    private List<KeyValue> inpatientInfo; //住院信息
    private List<KeyValue> paymentInfo; //缴费信息
    private List<KeyValue> otherInfo;  //其他信息

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<KeyValue> getDealInfo() {
        return dealInfo;
    }

    public void setDealInfo(List<KeyValue> dealInfo) {
        this.dealInfo = dealInfo;
    }

    public List<KeyValue> getInpatientInfo() {
        return inpatientInfo;
    }

    public void setInpatientInfo(List<KeyValue> inpatientInfo) {
        this.inpatientInfo = inpatientInfo;
    }

    public List<KeyValue> getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(List<KeyValue> paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public List<KeyValue> getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(List<KeyValue> otherInfo) {
        this.otherInfo = otherInfo;
    }
}
