package com.health.patient.familydoctor.sign;

/** The outcome of signing or releasing a family doctor: its text and whether it succeeded. */
public class SignFamilyDoctorModel {

    private String result_text;
    private boolean successful;

    public String getResult_text() {
        return result_text;
    }

    public void setResult_text(String result_text) {
        this.result_text = result_text;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }
}
