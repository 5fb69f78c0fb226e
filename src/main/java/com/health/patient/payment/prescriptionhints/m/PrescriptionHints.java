/*
 * Holds the status fields of a prescription payment response, and can be passed between Android
 * components as a Parcelable or written out as a Serializable. writeToParcel and the Parcel
 * constructor must handle the five fields in the same order, because a Parcel is read back by
 * position.
 */
package com.health.patient.payment.prescriptionhints.m;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PrescriptionHints implements Serializable, Parcelable {
    private static final long serialVersionUID = 4380319058130526454L;
    private String result_txt;
    private int payaction_status;
    private String payment_status_text;
    /**
     * Both default to -1 for an object built with the no-arg constructor, so a value never set
     * differs from 0; the Parcel constructor overwrites them.
     */
    private int resultStatus = -1;
    private int result = -1;

    public PrescriptionHints() {

    }
    /**
     * Instantiating an object from Parcel.
     */
    protected PrescriptionHints(Parcel in) {
        // Reads in the order result_txt, payaction_status, payment_status_text, resultStatus,
        // result; a new field has to be added at the same position in writeToParcel.
        this.result_txt = in.readString();
        this.payaction_status = in.readInt();
        this.payment_status_text = in.readString();
        this.resultStatus = in.readInt();
        this.result = in.readInt();
    }

    public static final Creator<PrescriptionHints> CREATOR
            = new Creator<PrescriptionHints>() {
        @Override
        public PrescriptionHints createFromParcel(Parcel in) {
            return new PrescriptionHints(in);
        }

        @Override
        public PrescriptionHints[] newArray(int size) {
            return new PrescriptionHints[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result_txt);
        dest.writeInt(payaction_status);
        dest.writeString(payment_status_text);
        dest.writeInt(resultStatus);
        dest.writeInt(result);
    }

    /**
     * Accessor names keep the underscore spelling of the fields.
     */
    public String getResult_txt() {
        return result_txt;
    }

    public void setResult_txt(String result_txt) {
        this.result_txt = result_txt;
    }

    public String getPayment_status_text() {
        return payment_status_text;
    }

    public void setPayment_status_text(String payment_status_text) {
        this.payment_status_text = payment_status_text;
    }

    public int getPayaction_status() {
        return payaction_status;
    }

    public void setPayaction_status(int payaction_status) {
        this.payaction_status = payaction_status;
    }

    public int getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(int resultStatus) {
        this.resultStatus = resultStatus;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
