// Stand-in for DBFlow (com.raizlabs.android.dbflow 4.x API shape), written for this project:
// only the members the movieposter code uses, doing plain SQL on android.database.sqlite.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/** The open database as the adapters and queries see it. */
public class DatabaseWrapper {
    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public DatabaseStatement compileStatement(String sql) {
        return new DatabaseStatement(database.compileStatement(sql));
    }

    /**
     * Runs a query, binding each argument by its type: null, whole numbers (Boolean as 1/0),
     * floating point, byte[], and anything else as its string.
     */
    public FlowCursor rawQuery(String sql, final Object[] args) {
        SQLiteDatabase.CursorFactory factory = (db, driver, editTable, query) -> {
            bind(query, args);
            return new SQLiteCursor(driver, editTable, query);
        };
        Cursor cursor = database.rawQueryWithFactory(factory, sql, null, null);
        return new FlowCursor(cursor);
    }

    /**
     * DBFlow's rawQuery takes String[] arguments, all bound as text; this stub takes Object[] and
     * binds each by its type.
     */
    private static void bind(SQLiteQuery query, Object[] args) {
        if (args == null) {
            return;
        }
        for (int i = 0; i < args.length; i++) {
            Object v = args[i];
            int index = i + 1;
            if (v == null) {
                query.bindNull(index);
            } else if (v instanceof Boolean) {
                query.bindLong(index, ((Boolean) v) ? 1 : 0);
            } else if (v instanceof Double || v instanceof Float) {
                query.bindDouble(index, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                query.bindLong(index, ((Number) v).longValue());
            } else if (v instanceof byte[]) {
                query.bindBlob(index, (byte[]) v);
            } else {
                query.bindString(index, v.toString());
            }
        }
    }
}
