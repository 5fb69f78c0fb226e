/*
 * Shows the member-card header through a MembershipInfoView that MembershipInfoLoader feeds. The
 * loader reloads on every resume, and each event the base class delivers on the main thread is
 * handed to it so that a newly picked card is loaded.
 */
package com.health.patient.membership;

import android.os.Bundle;

import com.evtario.patientbase.PatientBaseActivity;
import com.xinxiang.center.R;

/** My membership card: the member-card header of the signed-in user's card. */
public class MyMembershipActivity extends PatientBaseActivity {

    private MembershipInfoLoader mLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_membership);
        decodeSystemTitle(R.string.my_membership_title, backClickListener);
        // The view found here is passed as the loader's Display, so MembershipInfoView must
        // implement that interface.
        mLoader = new MembershipInfoLoader(this, (MembershipInfoView) findViewById(R.id.membership_info_view));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLoader.load();
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        mLoader.onEvent(event);
    }
}
