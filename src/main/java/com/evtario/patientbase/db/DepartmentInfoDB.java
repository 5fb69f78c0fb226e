/*
 * Keeps the departments of every category in one SQLite table, with each row tagged by its
 * category id. insertDepartmentList replaces only one category's rows in a transaction.
 * querybyCategoryId reads those rows back in the order they were stored, as a Cursor the caller
 * must close.
 */
package com.evtario.patientbase.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evtario.patientbase.bean.DepartmentInfo;

import java.util.List;

/** Local copy of the departments of each category (the last list the server gave). */
public class DepartmentInfoDB extends SQLiteOpenHelper {

    private static DepartmentInfoDB sInstance;

    private DepartmentInfoDB(Context context) {
        super(context, "department_info.db", null, 1);
    }

    public static synchronized DepartmentInfoDB getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DepartmentInfoDB(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no primary key. Duplicates within a category are avoided only because each
        // insert first deletes that category's rows.
        db.execSQL("CREATE TABLE department (category_id INTEGER, position INTEGER, id INTEGER, name TEXT, his_doctor_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The departments of this category (columns id, name, his_doctor_id); see DepartmentInfo.parseDepartmentList. */
    public Cursor querybyCategoryId(String categoryId) {
        // The category id is bound as text; the column's INTEGER affinity makes SQLite compare it
        // as a number, so "5" matches rows stored with 5.
        return getReadableDatabase().rawQuery(
                "SELECT id, name, his_doctor_id FROM department WHERE category_id = ? ORDER BY position",
                new String[]{categoryId});
    }

    /** Replaces the kept departments of this category with these. */
    public void insertDepartmentList(int categoryId, List<DepartmentInfo> list) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Only this category's rows are removed. For example, insertDepartmentList(3, [A, B])
            // drops the old rows of category 3, writes A at position 0 and B at position 1, and
            // leaves every other category untouched.
            db.delete("department", "category_id = ?", new String[]{String.valueOf(categoryId)});
            for (int i = 0; list != null && i < list.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("category_id", categoryId);
                values.put("position", i);
                values.put("id", list.get(i).getId());
                values.put("name", list.get(i).getName());
                values.put("his_doctor_id", list.get(i).getHis_doctor_id());
                db.insert("department", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            // If the try block throws, nothing is committed and the old rows of this category
            // remain.
            db.endTransaction();
        }
    }
}
