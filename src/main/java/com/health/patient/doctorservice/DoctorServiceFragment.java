/*
 * Lists a doctor's services, one row per service showing its name and description, and passes a
 * tapped or long-pressed service's functionId to a NavigateView. The raw JSON objects are kept in
 * mServices at the same indices as the adapter rows, so a row's position finds its service. The
 * list is fetched when the view is created and fetched again whenever a
 * RefreshFamilyDoctorStateEvent reaches onEventMainThread after the adapter exists.
 */
package com.health.patient.doctorservice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtario.patientbase.event.RefreshFamilyDoctorStateEvent;
import com.seldafen.app.BaseFragment;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.ToastUtil;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.xinxiang.center.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A doctor's services (name and state or price, from the server); a tap hands the service to the
 * page (goTo), a long press too (onDoctorServiceItemLongClick). Reloaded when the family-doctor
 * signing changes.
 */
public class DoctorServiceFragment extends BaseFragment {

    /**
     * Bundle key for the guid that load sends with each request.
     */
    private static final String ARG_DOCTOR_GUID = "doctor_guid";

    /**
     * Set directly by newInstance; after the fragment is recreated it is null and onCreateView
     * falls back to the hosting activity.
     */
    private DoctorServiceContact.NavigateView mNavigateView;
    /**
     * Parallel to the adapter's rows; both are cleared and refilled together in load.
     */
    private final List<JSONObject> mServices = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static DoctorServiceFragment newInstance(String doctorGuid, DoctorServiceContact.NavigateView view) {
        DoctorServiceFragment fragment = new DoctorServiceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DOCTOR_GUID, doctorGuid);
        fragment.setArguments(args);
        fragment.mNavigateView = view;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to the activity, which must then implement NavigateView or this cast throws.
        if (mNavigateView == null) {
            mNavigateView = (DoctorServiceContact.NavigateView) getActivity();
        }
        ListView list = new ListView(getActivity());
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject service = mServices.get(position);
                mNavigateView.goTo(service.getString("functionId"), service.getString("msg"));
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mNavigateView.onDoctorServiceItemLongClick(mServices.get(position).getString("functionId"));
                // Returning true consumes the long press so no tap follows it.
                return true;
            }
        });
        load();
        return list;
    }

    private void load() {
        new EvtarioHttpRequestUtil(getActivity()).getDoctorServiceList(getArguments().getString(ARG_DOCTOR_GUID),
                new HttpRequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        // Drops replies that arrive after the fragment left its activity, as
                        // getString below needs one.
                        if (getActivity() == null) {
                            return;
                        }
                        JSONArray services = JSONObject.parseObject(result).getJSONArray("data");
                        // Clearing both lists first keeps them in step when a refresh replaces an
                        // earlier load.
                        mServices.clear();
                        mAdapter.clear();
                        for (int i = 0; services != null && i < services.size(); i++) {
                            JSONObject service = services.getJSONObject(i);
                            mServices.add(service);
                            // Each row shows name and desc joined by four spaces; a missing key
                            // appears as the text null.
                            mAdapter.add(service.getString("name") + "    " + service.getString("desc"));
                        }
                        if (mServices.isEmpty()) {
                            mAdapter.add(getString(R.string.doctor_no_service));
                        }
                    }

                    @Override
                    public boolean onFailure(int code, String msg) {
                        if (getActivity() != null) {
                            ToastUtil.getInstance(getActivity()).makeText(msg);
                        }
                        return true;
                    }
                });
    }

    @Override
    public void onEventMainThread(Object event) {
        // The adapter check skips events that arrive before onCreateView, when there is no list to
        // fill yet.
        if (event instanceof RefreshFamilyDoctorStateEvent && mAdapter != null) {
            load();
        }
    }
}
