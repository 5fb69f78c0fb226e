/*
 * Binds HospitalInfoActivity's nine view fields. bind looks up each required id in the source and
 * casts the view to the field's type, then returns an unbinder that nulls the same fields. bind
 * fills the fields in a fixed order and hands back an InnerUnbinder holding the activity. unbind
 * works once; after that the target reference is dropped. The span_line and viewpager ids come
 * from com.health.im.R, not from the app's R.
 */
package com.health.patient.hospitalizationbills.hospitalinfo;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xinxiang.center.R;
import com.seldafen.widget.SystemTitle;

public class HospitalInfoActivity$$ViewBinder<T extends HospitalInfoActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is missing from the source, and castView fails when
        // the view is not of the field's type. In both cases the quoted description names the
        // field in the error.
        view = (View) finder.findRequiredView(source, R.id.system_title, "field 'systemTitle'");
        target.systemTitle = (SystemTitle) finder.castView(view, R.id.system_title, "field 'systemTitle'");
        view = (View) finder.findRequiredView(source, R.id.hospital_report, "field 'hospitalReport'");
        target.hospitalReport = (TextView) finder.castView(view, R.id.hospital_report, "field 'hospitalReport'");
        view = (View) finder.findRequiredView(source, R.id.hospital_bill, "field 'hospitalBill'");
        target.hospitalBill = (TextView) finder.castView(view, R.id.hospital_bill, "field 'hospitalBill'");
        view = (View) finder.findRequiredView(source, R.id.hospital_deposit, "field 'hospitalDeposit'");
        target.hospitalDeposit = (TextView) finder.castView(view, R.id.hospital_deposit, "field 'hospitalDeposit'");
        view = (View) finder.findRequiredView(source, R.id.selector_title, "field 'mSelectorTitleView'");
        target.mSelectorTitleView = (LinearLayout) finder.castView(view, R.id.selector_title, "field 'mSelectorTitleView'");
        // These two lookups use com.health.im.R, so the layout must carry those ids for binding to
        // succeed.
        view = (View) finder.findRequiredView(source, com.health.im.R.id.span_line, "field 'spanLine'");
        target.spanLine = (TextView) finder.castView(view, com.health.im.R.id.span_line, "field 'spanLine'");
        view = (View) finder.findRequiredView(source, com.health.im.R.id.viewpager, "field 'mPager'");
        target.mPager = (ViewPager) finder.castView(view, com.health.im.R.id.viewpager, "field 'mPager'");
        view = (View) finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
        target.tv1 = (TextView) finder.castView(view, R.id.tv1, "field 'tv1'");
        view = (View) finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
        target.tv2 = (TextView) finder.castView(view, R.id.tv2, "field 'tv2'");
        return unbinder;
    }

    /**
     * Subclasses can override this to return an InnerUnbinder subclass that clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends HospitalInfoActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * The first call clears the fields and sets target to null, so any later call throws
         * IllegalStateException.
         */
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        /**
         * Must clear every field that bind sets, so the activity's views are not kept after
         * unbinding.
         */
        protected void unbind(T target) {
            target.systemTitle = null;
            target.hospitalReport = null;
            target.hospitalBill = null;
            target.hospitalDeposit = null;
            target.mSelectorTitleView = null;
            target.spanLine = null;
            target.mPager = null;
            target.tv1 =null;
            target.tv2 =null;
        }
    }
}
