/*
 * Binds and unbinds the in-charge-doctor flag view of a DoctorDetailActivityV2: bind looks up the
 * required view by id, casts it into the target's field and returns an unbinder that later clears
 * that field.
 */
package com.health.patient.doctordetail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xinxiang.center.R;

public class DoctorDetailActivityV2$$ViewBinder<T extends DoctorDetailActivityV2> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is made before the lookup; subclasses can supply their own through
        // createUnbinder.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.flag_in_charge_doctor_tv, "field 'flagInChargeDoctorTv'");
        target.flagInChargeDoctorTv = finder.castView(view, R.id.flag_in_charge_doctor_tv, "field 'flagInChargeDoctorTv'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends DoctorDetailActivityV2> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call throws, because the target reference is nulled after the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            this.target = null;
        }

        protected void unbind(T target) {
            target.flagInChargeDoctorTv = null;
        }
    }
}
