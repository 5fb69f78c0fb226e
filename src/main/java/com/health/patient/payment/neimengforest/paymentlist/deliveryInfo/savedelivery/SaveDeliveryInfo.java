package com.health.patient.payment.neimengforest.paymentlist.deliveryInfo.savedelivery;

import java.io.Serializable;

/** The answer to saving the delivery choice: result 0 is saved, else resultText says why not. */
public class SaveDeliveryInfo implements Serializable {

    private int result;
    private String resultText;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultText() {
        return resultText;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }
}
