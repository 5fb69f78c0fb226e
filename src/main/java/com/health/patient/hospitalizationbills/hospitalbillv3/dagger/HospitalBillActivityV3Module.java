/*
 * Supplies the bindings for the bill activity. The context and the view come from the constructor,
 * are kept by AbstractModuleV2 and are read back through context() and view(). The interactor is
 * built from the provided context.
 */
package com.health.patient.hospitalizationbills.hospitalbillv3.dagger;

import android.content.Context;

import com.health.patient.hospitalizationbills.hospitalbillv3.dagger.base.AbstractModuleV2;
import com.health.patient.hospitalizationbills.hospitalbillv3.dagger.base.PresenterV2;
import com.evtario.patientbase.bean.PatientBillListModel;

import dagger.Provides;

@dagger.Module
public class HospitalBillActivityV3Module extends AbstractModuleV2<PatientBillListModel> {

    public HospitalBillActivityV3Module(Context context,
        PresenterV2.View<PatientBillListModel> view) {
        super(context, view);
    }

    @Provides
    public Context provideContext() {
        return context();
    }

    @Provides
    public PresenterV2.View<PatientBillListModel> provideView() {
        return view();
    }

    /**
     * Returns a new TrueInteractor on every call, so interactors from separate calls are never the
     * same object.
     */
    @Provides PresenterV2.Interactor provideInteractor(Context context) {
        return new TrueInteractor(context);
    }
}
