/*
 * Declares the single injection point that fills HospitalBillActivityV2 from
 * HospitalBillActivityV2Module.
 */
package com.health.patient.hospitalizationbills.hospitalbillactivityv2;

import dagger.Component;

@Component(modules = HospitalBillActivityV2Module.class)
public interface HospitalBillActivityV2Component {
    void inject(HospitalBillActivityV2 activity);
}
