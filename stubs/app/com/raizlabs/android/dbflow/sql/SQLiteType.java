// Stand-in for DBFlow (com.raizlabs.android.dbflow 4.x API shape), written for this project:
// only the members the movieposter code uses, doing plain SQL on android.database.sqlite.
package com.raizlabs.android.dbflow.sql;

/** Column types used by migrations. */
public enum SQLiteType {
    INTEGER, REAL, TEXT, BLOB
}
