/*
 * Builds the new-patient form and checks it on submit. Name and mobile, both trimmed, must be
 * non-empty, or a toast is shown and nothing is passed on. The ID number may be empty. Because the
 * check sits in the submit handler, the OnSubmit callback only ever gets a name and a mobile.
 */
package com.health.patient.registrationpeople.add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.seldafen.util.ToastUtil;
import com.xinxiang.center.R;

/** The form for a new patient (name, mobile, ID number); submitting needs the name and the mobile. */
public class PatientForm {

    public interface OnSubmit {
        void onSubmit(String name, String telephone, String idCard);
    }

    public static View inflate(final Context context, final OnSubmit onSubmit) {
        final View view = LayoutInflater.from(context).inflate(R.layout.view_patient_form, null);
        view.findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = text(view, R.id.patient_name_et);
                String telephone = text(view, R.id.telephone_et);
                // Input of only spaces counts as empty, since text trims it: "  " becomes "".
                if (name.isEmpty() || telephone.isEmpty()) {
                    ToastUtil.getInstance(context).makeText(R.string.patient_form_incomplete);
                } else {
                    // The ID number is read only after the check passes, and may be an empty
                    // string.
                    onSubmit.onSubmit(name, telephone, text(view, R.id.id_card_et));
                }
            }
        });
        return view;
    }

    /**
     * The id must point to an EditText in this form, or the cast fails.
     */
    private static String text(View form, int id) {
        return ((EditText) form.findViewById(id)).getText().toString().trim();
    }
}
