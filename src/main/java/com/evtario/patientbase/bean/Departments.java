package com.evtario.patientbase.bean;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/** A department category of the hospital with its departments. */
public class Departments {

    private int id;
    private String name;
    private List<DepartmentInfo> department_list = new ArrayList<>();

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

    /** Never null. */
    public List<DepartmentInfo> getDepartment_list() {
        return department_list;
    }

    public void setDepartment_list(List<DepartmentInfo> department_list) {
        this.department_list = department_list == null ? new ArrayList<DepartmentInfo>() : department_list;
    }

    /** The categories of a DepartmentCategoryDB query (columns id, name), without departments; closes the cursor. */
    public static List<Departments> parseDepartmentCategories(Cursor cursor) {
        List<Departments> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                Departments departments = new Departments();
                departments.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                departments.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                list.add(departments);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
