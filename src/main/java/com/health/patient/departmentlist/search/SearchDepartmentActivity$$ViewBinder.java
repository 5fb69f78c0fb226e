/*
 * Binds SearchDepartmentActivity's views. bind looks up the search input, the content frame and
 * the empty-result text into the target's fields, then attaches a cancel-button click listener
 * that calls onCancelBtnClick. The returned unbinder keeps the target and the cancel view, so
 * unbind can null the fields and detach the listener. It may be called only once.
 */
package com.health.patient.departmentlist.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.R;
import com.seldafen.widget.ExEditText;

public class SearchDepartmentActivity$$ViewBinder<T extends SearchDepartmentActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws rather than returning null when the layout lacks the id, so
        // every bound field is non-null once bind returns.
        view = finder.findRequiredView(source, R.id.search_ex_edit_text, "field 'mSearchInputView'");
        target.mSearchInputView = finder.castView(view, R.id.search_ex_edit_text, "field 'mSearchInputView'");
        view = finder.findRequiredView(source, com.xinxiang.center.R.id.content, "field 'mContentView'");
        target.mContentView = finder.castView(view, com.xinxiang.center.R.id.content, "field 'mContentView'");
        view = finder.findRequiredView(source, com.health.im.R.id.none_tv, "field 'mNoneTv'");
        target.mNoneTv = finder.castView(view, com.health.im.R.id.none_tv, "field 'mNoneTv'");
        view = finder.findRequiredView(source, com.xinxiang.center.R.id.search_cancel, "method 'onCancelBtnClick'");
        unbinder.searchCancelView = view;
        // The debouncing listener drops clicks that come in quick succession, so a double tap on
        // cancel calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onCancelBtnClick();
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends SearchDepartmentActivity> implements Unbinder {
        private T target;

        /**
         * Kept only so unbind can remove the click listener that bind attached.
         */
        View searchCancelView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a second call throws instead of touching
            // cleared state.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            this.target = null;
        }

        protected void unbind(T target) {
            target.mSearchInputView = null;
            target.mContentView = null;
            target.mNoneTv = null;

            searchCancelView.setOnClickListener(null);
        }
    }
}
