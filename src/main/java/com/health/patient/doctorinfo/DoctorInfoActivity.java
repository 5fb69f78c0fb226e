/*
 * Shows a doctor's profile. It reads a doctor id from the launching Intent and asks
 * DoctorInfoPresenter for the data. When onGetDoctorInfoSuccess arrives, it fills the header, one
 * row per practice location, one clickable row per team, and the skill and introduction texts.
 * Each view lookup is null-checked, so a layout without a given id just skips that part. Tapping a
 * team row opens its detail page in a web activity, using a URL built from the current user's
 * session values.
 */
package com.health.patient.doctorinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.IntentUtils;
import com.seldavio.utils.ImageUtils;
import com.evtario.patientbase.PatientBaseActivity;
import com.xinxiang.center.R;
import com.seldafen.util.HostUtils;
import com.seldafen.util.SystemFunction;

import java.util.List;

public class DoctorInfoActivity extends PatientBaseActivity implements DoctorInfoContact.View {

    /**
     * Intent extra key; callers must set it to the doctor id as a String.
     */
    public static final String DOCTOR_ID = "doctor_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_info_activity);
        // The back button is optional in the layout; when it is present, it gets
        // backClickListener.
        View v = ButterKnife.findById(this, R.id.back);
        if (v != null) {
            v.setOnClickListener(backClickListener);
        }

        String strId = "";
        Intent intent = getIntent();
        if (intent != null) {
            strId = intent.getStringExtra(DOCTOR_ID);
        }

        // A missing or empty id means no presenter is created and no request is made, so the
        // screen keeps its layout defaults.
        if (strId != null && !strId.isEmpty()) {
            // The presenter gets this activity for both constructor arguments and starts the
            // request at once; the activity keeps no reference to it.
            DoctorInfoPresenter presenter = new DoctorInfoPresenter(this, this);
            presenter.getDoctorServiceInfo(strId);
        }
    }

    /**
     * showProgress and hideProgress map the view's loading calls onto the base activity's loading
     * view.
     */
    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    /**
     * info must not be null, because its getters are called without a check.
     */
    @Override
    public void onGetDoctorInfoSuccess(DoctorInfo info) {
        ImageView v = ButterKnife.findById(this, R.id.doctorIcon);
        if (v != null) {
            ImageUtils.setAvatar(info.getAvatar(), v, com.health.im.R.drawable.default_doctor_icon);
        }

        TextView t = ButterKnife.findById(this, R.id.doctorName);
        if (t != null) {
            t.setText(info.getDoctorName());
        }

        t = ButterKnife.findById(this, R.id.doctorTitle);
        if (t != null) {
            t.setText(info.getDoctorTitle());
        }

        t = ButterKnife.findById(this, R.id.doctorDepartment);
        if (t != null) {
            t.setText(info.getDoctorDepartment());
        }

        t = ButterKnife.findById(this, R.id.doctorHos);
        if (t != null) {
            t.setText(info.getDoctorHospital());
        }

        LinearLayout ll = ButterKnife.findById(this, R.id.location_container);
        if (ll != null) {
            List<Location> list = info.getLocations();
            if (list != null) {
                // Rows are appended to whatever the container already holds. Each row is inflated
                // with attachToRoot false so that addView adds it exactly once.
                for (int i = 0; i < list.size(); i++) {
                    View item = LayoutInflater.from(this).inflate(R.layout.doctor_info_doctor_location, ll, false);
                    t = ButterKnife.findById(item, R.id.hos);
                    if (t != null) {
                        t.setText(list.get(i).getHospitalName());
                    }

                    // The department id comes from the com.health.im R class, unlike the other ids
                    // in this row.
                    t = ButterKnife.findById(item, com.health.im.R.id.department);
                    if (t != null) {
                        t.setText(list.get(i).getHospitalDepartment());
                    }

                    // The separator shows on every row but the last: with three locations, rows 0
                    // and 1 show it and row 2 does not.
                    if (i < list.size() - 1) {
                        View span = ButterKnife.findById(item, R.id.span);
                        if (span != null) {
                            span.setVisibility(View.VISIBLE);
                        }
                    }

                    ll.addView(item);
                }
            }
        }

        ll = ButterKnife.findById(this, R.id.team_container);
        if (ll != null) {
            List<Team> list = info.getTeams();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {

                    // Declared final so the click listener below can capture this team.
                    final Team team = list.get(i);

                    View item = LayoutInflater.from(this).inflate(R.layout.doctor_info_doctor_team, ll, false);
                    t = ButterKnife.findById(item, R.id.name);
                    if (t != null) {
                        t.setText(team.getTeamName());
                    }

                    // Same separator rule as the location rows.
                    if (i < list.size() - 1) {
                        View span = ButterKnife.findById(item, R.id.span);
                        if (span != null) {
                            span.setVisibility(View.VISIBLE);
                        }
                    }
                    item.setClickable(true);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The values are read when the row is clicked, not when it is built.
                            // The query order is pageType=0, appId, hospitalGuid, userGuid,
                            // teamid, teamname, token. The team's id and name are URL-encoded;
                            // the other values are appended as the getters return them.
                            StringBuilder sb = new StringBuilder(HostUtils.instance.getH5Host());
                            sb.append("/app/html/project/hulianwangyiyuan/expertTeam/teamDetail/index.html")
                                    .append("?")
                                    .append("pageType")
                                    .append("=")
                                    .append("0")
                                    .append("&appId")
                                    .append("=").append(SystemFunction.getAppId())
                                    .append("&hospitalGuid")
                                    .append("=")
                                    .append(AppSharedPreferencesHelper.getCurrentHospitalGuid())
                                    .append("&userGuid")
                                    .append("=").append(AppSharedPreferencesHelper.getCurrentUid())
                                    .append("&teamid")
                                    .append("=").append(Uri.encode(team.getTeamId()))
                                    .append("&teamname")
                                    .append("=").append(Uri.encode(team.getTeamName()))
                                    .append("&token").
                                    append("=").append(AppSharedPreferencesHelper.getCurrentUserToken());

                            // Opens the team page with an empty title.
                            IntentUtils.gotoWebActivity("", sb.toString());
                        }
                    });

                    ll.addView(item);
                }
            }
            // no_team is shown and the container hidden when the team list is null or empty; with
            // teams, the reverse. This only runs when team_container exists.
            t = ButterKnife.findById(this, R.id.no_team);
            if (t != null) {
                if (list == null || list.isEmpty()) {
                    t.setVisibility(View.VISIBLE);
                    ll.setVisibility(View.GONE);
                } else {
                    t.setVisibility(View.GONE);
                    ll.setVisibility(View.VISIBLE);
                }
            }
        }

        t = ButterKnife.findById(this, R.id.doctor_skill);
        if (t != null) {
            // An empty or null skill text shows the empty_info placeholder instead.
            if (TextUtils.isEmpty(info.getSkill())) {
                t.setText(R.string.empty_info);
            } else {
                t.setText(info.getSkill());
            }
        }

        t = ButterKnife.findById(this, R.id.doctor_description);
        if (t != null) {
            // The introduction uses the same placeholder rule.
            if (TextUtils.isEmpty(info.getIntroduction())) {
                t.setText(R.string.empty_info);
            } else {
                t.setText(info.getIntroduction());
            }
        }
    }

    /**
     * Errors are ignored: nothing is shown and the screen stays as it was.
     */
    @Override
    public void onGetDoctorInfoError(String strError) {
    }
}
