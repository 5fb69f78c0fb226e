/*
 * Keeps the department categories in one SQLite table and hands them back in the order they were
 * stored. The single shared helper is built on the application context.
 * insertDepartmentCategoryList replaces the whole table inside one transaction, and queryAll
 * returns a Cursor ordered by position.
 */
package com.evtario.patientbase.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evtario.patientbase.bean.Departments;

import java.util.List;

/** Local copy of the hospital's department categories (the last list the server gave). */
public class DepartmentCategoryDB extends SQLiteOpenHelper {

    private static DepartmentCategoryDB sInstance;

    private DepartmentCategoryDB(Context context) {
        super(context, "department_category.db", null, 1);
    }

    public static synchronized DepartmentCategoryDB getInstance(Context context) {
        if (sInstance == null) {
            // Uses the application context so that the shared helper does not hold on to the
            // screen that first asked for it.
            sInstance = new DepartmentCategoryDB(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // position is the list index (0, 1, 2…), which gives a stable sort key; the server's id is
        // a plain column.
        db.execSQL("CREATE TABLE category (position INTEGER PRIMARY KEY, id INTEGER, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The categories in the server's order (columns id, name); see Departments.parseDepartmentCategories. */
    public Cursor queryAll() {
        // The caller owns the returned Cursor and must close it.
        return getReadableDatabase().rawQuery("SELECT id, name FROM category ORDER BY position", null);
    }

    /** Replaces the kept categories with these. */
    public void insertDepartmentCategoryList(List<Departments> list) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete and the inserts share one transaction, so readers never see a
            // half-written list. A null list simply leaves the table empty.
            db.delete("category", null, null);
            for (int i = 0; list != null && i < list.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("position", i);
                values.put("id", list.get(i).getId());
                values.put("name", list.get(i).getName());
                db.insert("category", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            // If anything in the try block throws before setTransactionSuccessful, endTransaction
            // rolls back and the previous categories stay.
            db.endTransaction();
        }
    }
}
