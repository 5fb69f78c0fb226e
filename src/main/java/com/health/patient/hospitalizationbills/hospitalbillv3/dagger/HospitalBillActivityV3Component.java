/*
 * Declares the single injection entry point for HospitalBillActivityV3, with
 * HospitalBillActivityV3Module supplying the context, view and interactor bindings.
 */
package com.health.patient.hospitalizationbills.hospitalbillv3.dagger;

import com.health.patient.hospitalizationbills.hospitalbillv3.HospitalBillActivityV3;

import dagger.Component;

@Component(modules = HospitalBillActivityV3Module.class)
public interface HospitalBillActivityV3Component {
    void inject(HospitalBillActivityV3 activity);
}
