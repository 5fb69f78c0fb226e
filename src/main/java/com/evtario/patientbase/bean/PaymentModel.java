package com.evtario.patientbase.bean;

import java.io.Serializable;
import java.util.List;

/** A page of the V2 payment list; flag 1 is a normal list (see PaymentActivity.PaymentStatus). */
public class PaymentModel implements Serializable {

    private int flag;
    private List<Payment> array;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public List<Payment> getArray() {
        return array;
    }

    public void setArray(List<Payment> array) {
        this.array = array;
    }
}
