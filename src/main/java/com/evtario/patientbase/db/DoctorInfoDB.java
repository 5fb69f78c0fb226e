/*
 * Stores one row per doctor the patient has viewed, keyed by the doctor's user guid, with the
 * friend and apply-friend states as 0/1 integers. save writes or replaces a whole row;
 * updateColumn changes one state column of an existing row. The Columns enum supplies the column
 * names that callers pass to updateColumn.
 */
package com.evtario.patientbase.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Local table of the doctors the patient has looked at, with the friend state towards each. */
public class DoctorInfoDB extends SQLiteOpenHelper {

    public enum Columns {
        /**
         * The names given here must match the columns created in onCreate, because updateColumn
         * puts the name straight into ContentValues.
         */
        DOCTOR_FRIEND("friend"), DOCTOR_APPLY_FRIEND("apply_friend");

        private final String mName;

        Columns(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }

    private static DoctorInfoDB sInstance;

    private DoctorInfoDB(Context context) {
        super(context, "doctor_info.db", null, 1);
    }

    public static synchronized DoctorInfoDB getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DoctorInfoDB(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE doctor (user_guid TEXT PRIMARY KEY, doctor_guid TEXT, name TEXT,"
                + " friend INTEGER, apply_friend INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds or replaces the row of this doctor. */
    public void save(String userGuid, String doctorGuid, String name, boolean friend, boolean applyFriend) {
        ContentValues values = new ContentValues();
        values.put("user_guid", userGuid);
        values.put("doctor_guid", doctorGuid);
        values.put("name", name);
        // Booleans are stored as 1 or 0; for example, friend = true gives friend = 1.
        values.put(Columns.DOCTOR_FRIEND.getName(), friend ? 1 : 0);
        values.put(Columns.DOCTOR_APPLY_FRIEND.getName(), applyFriend ? 1 : 0);
        // CONFLICT_REPLACE deletes the old row with the same user_guid and inserts this one, so
        // every column takes the new value.
        getWritableDatabase().insertWithOnConflict("doctor", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Sets one column (a Columns name) of this doctor's row. */
    public void updateColumn(String userGuid, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // Only updates: if no row has this userGuid, nothing is written and no row is created.
        getWritableDatabase().update("doctor", values, "user_guid = ?", new String[]{userGuid});
    }
}
