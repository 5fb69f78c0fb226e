package com.evtario.patientbase.bean;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/** A department of the hospital (a sub department of a category, or a category shown as one). */
public class DepartmentInfo {

    private int id;
    private String name;
    private String his_doctor_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHis_doctor_id() {
        return his_doctor_id;
    }

    public void setHis_doctor_id(String his_doctor_id) {
        this.his_doctor_id = his_doctor_id;
    }

    /** The departments of a DepartmentInfoDB query (columns id, name, his_doctor_id); closes the cursor. */
    public static List<DepartmentInfo> parseDepartmentList(Cursor cursor) {
        List<DepartmentInfo> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                DepartmentInfo info = new DepartmentInfo();
                info.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                info.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                info.setHis_doctor_id(cursor.getString(cursor.getColumnIndexOrThrow("his_doctor_id")));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
