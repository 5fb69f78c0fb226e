/*
 * Shows a doctor's schedule as one text row per entry. newInstance stores the DoctorInfo in the
 * caller's bundle; onCreateView reads it back with the department id, requests the schedule and
 * fills an initially empty list as the reply arrives. Each entry's date, period, department name
 * and remaining count are formatted with a string resource, and an empty or missing list shows a
 * single no-schedule row.
 */
package com.health.patient.doctorschedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtario.patientbase.bean.DoctorInfo;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.ToastUtil;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.xinxiang.center.R;

import java.util.ArrayList;

/** A doctor's schedule (date, period, department, numbers left), from the server. */
public class DoctorSchedulingFragment extends android.support.v4.app.Fragment {

    /** args: doctor_info, expandListView, department_id, from_type. */
    public static DoctorSchedulingFragment newInstance(Bundle args, DoctorInfo info) {
        DoctorSchedulingFragment fragment = new DoctorSchedulingFragment();
        // Writes into the caller's own bundle, so a bundle reused for two fragments carries the
        // last doctor put in.
        args.putParcelable("doctor_info", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                new ArrayList<String>());
        list.setAdapter(adapter);
        // Relies on newInstance having put the doctor under this key; a fragment built another way
        // has no doctor here.
        DoctorInfo info = getArguments().getParcelable("doctor_info");
        new EvtarioHttpRequestUtil(getActivity()).getDoctorSchedule(info.getDoctor_guid(),
                getArguments().getString("department_id"), new HttpRequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        // A reply can arrive after the fragment has left its activity; getString
                        // needs one, so the reply is dropped then.
                        if (getActivity() == null) {
                            return;
                        }
                        JSONArray schedules = JSONObject.parseObject(result).getJSONArray("data");
                        // A null data array is treated like an empty one, and getIntValue yields 0
                        // when remain is absent.
                        for (int i = 0; schedules != null && i < schedules.size(); i++) {
                            JSONObject s = schedules.getJSONObject(i);
                            adapter.add(getString(R.string.doctor_schedule_row, s.getString("date"), s.getString("period"),
                                    s.getString("department_name"), s.getIntValue("remain")));
                        }
                        if (adapter.isEmpty()) {
                            adapter.add(getString(R.string.doctor_no_schedule));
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
        return list;
    }
}
