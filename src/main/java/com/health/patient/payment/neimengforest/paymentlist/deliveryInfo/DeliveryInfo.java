/*
 * Holds the delivery-options response for one order, filled through its setters and read by the
 * delivery screen. It carries two prompt texts, a payment text with a display flag, and a titled
 * list of key-value medicine rows. Both it and its nested class are Serializable with fixed serial
 * version ids.
 */
package com.health.patient.payment.neimengforest.paymentlist.deliveryInfo;

import com.evtario.appbase.bean.KeyValue;

import java.io.Serializable;
import java.util.List;

public class DeliveryInfo implements Serializable {

    /**
     * The screen shows payment_text in red only when this equals 1; any other value leaves the
     * money label as the layout set it.
     */
    private int display;
    private String payment_text;
    private String selftakingMag;
    private String deliveryMsg;
    private DeliveryInfo.MedicineInfo medicineInfo;

    public int getDisplay() {
        return display;
    }
    public void setDisplay(int display) {
        this.display = display;
    }

    public String getPayment_text() {
        return payment_text;
    }

    public void setPayment_text(String payment_text) {
        this.payment_text = payment_text;
    }

    public String getSelftakingMag() {
        return selftakingMag;
    }

    public void setSelftakingMag(String selftakingMag) {
        this.selftakingMag = selftakingMag;
    }

    public String getDeliveryMsg() {
        return deliveryMsg;
    }

    public void setDeliveryMsg(String deliveryMsg) {
        this.deliveryMsg = deliveryMsg;
    }

    public MedicineInfo getMedicineInfo() {
        return medicineInfo;
    }

    public void setMedicineInfo(MedicineInfo medicineInfo) {
        this.medicineInfo = medicineInfo;
    }

    /**
     * Keeps the key-value rows and their title together with the parent, and its list feeds the
     * drug list adapter directly.
     */
    public static class MedicineInfo implements Serializable{
        private static final long serialVersionUID = -5096853966734799037L;

        private List<KeyValue> list;
        private String title;

        public List<KeyValue> getList() {
            return list;
        }

        public void setList(List<KeyValue> list) {
            this.list = list;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
    /**
     * A fixed value keeps serialized forms readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -7707884929197010512L;
}
