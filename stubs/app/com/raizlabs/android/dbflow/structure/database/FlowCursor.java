// Stand-in for DBFlow (com.raizlabs.android.dbflow 4.x API shape), written for this project:
// only the members the movieposter code uses, doing plain SQL on android.database.sqlite.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

/** A Cursor with lookups by column name that give a default for a missing column or NULL. */
public class FlowCursor extends CursorWrapper {

    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    private boolean absent(int index) {
        return index == -1 || isNull(index);
    }

    public int getIntOrDefault(String columnName) {
        int i = getColumnIndex(columnName);
        return absent(i) ? 0 : getInt(i);
    }

    public Integer getIntOrDefault(String columnName, Integer defValue) {
        int i = getColumnIndex(columnName);
        return absent(i) ? defValue : Integer.valueOf(getInt(i));
    }

    public long getLongOrDefault(String columnName) {
        int i = getColumnIndex(columnName);
        return absent(i) ? 0L : getLong(i);
    }

    public String getStringOrDefault(String columnName) {
        return getStringOrDefault(columnName, null);
    }

    public String getStringOrDefault(String columnName, String defValue) {
        int i = getColumnIndex(columnName);
        return absent(i) ? defValue : getString(i);
    }

    /** An INTEGER column read as a boolean: anything but 0 is true. */
    public boolean getBoolean(int index) {
        return getInt(index) != 0;
    }
}
