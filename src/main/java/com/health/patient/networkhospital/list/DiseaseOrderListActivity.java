/*
 * Builds one equal-width tab per entry of TYPES, titled from the disease_order_tabs array, and
 * switches the list container between DiseaseOrderListFragments, each tagged with its type.
 * Fragments are added the first time their tab is chosen and afterwards only hidden or shown, so
 * each tab keeps the list it loaded.
 */
package com.health.patient.networkhospital.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtario.patientbase.PatientBaseActivity;
import com.health.patient.networkhospital.Presenter;
import com.xinxiang.center.R;

/**
 * The signed-in user's online-diagnosis orders, one tab a status (all, unpaid, waiting, in consultation),
 * each tab a DiseaseOrderListFragment; this screen shows their loading.
 */
public class DiseaseOrderListActivity extends PatientBaseActivity implements Presenter.ProgressView {

    /**
     * Order matters: index i pairs TYPES[i] with titles[i] and mTabs[i], so the title array needs
     * at least as many entries as TYPES in the same order.
     */
    private static final int[] TYPES = {DiseaseOrderListFragment.APPOINTMENT_TYPE_ALL,
            DiseaseOrderListFragment.APPOINTMENT_NEED_PAY, DiseaseOrderListFragment.APPOINTMENT_NEED_USE,
            DiseaseOrderListFragment.APPOINTMENT_NEED_QUIT};

    private final TextView[] mTabs = new TextView[TYPES.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_order_list);
        decodeSystemTitle(R.string.title_disease_orders, backClickListener);
        LinearLayout tabs = findViewById(R.id.disease_order_tabs);
        String[] titles = getResources().getStringArray(R.array.disease_order_tabs);
        for (int i = 0; i < TYPES.length; i++) {
            // A final copy of i for the click listener to capture.
            final int index = i;
            mTabs[i] = new TextView(this);
            mTabs[i].setText(titles[i]);
            mTabs[i].setGravity(Gravity.CENTER);
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            // Width 0 with weight 1 splits the row evenly, so four tabs each take a quarter.
            tabs.addView(mTabs[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // The first tab, the "all" list, is shown when the screen opens.
        select(0);
    }

    /** Shows the tab's list, made when first chosen and kept while the screen lives. */
    private void select(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TYPES.length; i++) {
            // Looking fragments up by tag also finds the ones the fragment manager restores after
            // recreation, so select shows them instead of adding a copy.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(TYPES[i]));
            if (i == index && fragment == null) {
                transaction.add(R.id.disease_order_list_container, DiseaseOrderListFragment.newInstance(TYPES[i]),
                        String.valueOf(TYPES[i]));
            } else if (i == index) {
                transaction.show(fragment);
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            // Recolours every tab on each call, so exactly the chosen tab is highlighted.
            mTabs[i].setTextColor(getResources().getColor(i == index ? com.health.im.R.color.primary
                    : com.seldafen.R.color.tab_normal_font_color));
        }
        // commitNow applies the transaction at once, so the next select's findFragmentByTag
        // already sees a fragment added here and a quick second tap cannot add it twice.
        transaction.commitNow();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        dismissLoadingView();
    }
}
