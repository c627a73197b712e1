// Stand-in for DBFlow (com.raizlabs.android.dbflow 4.x API shape), written for this project:
// only the members the movieposter code uses, doing plain SQL on android.database.sqlite.
package com.raizlabs.android.dbflow.sql;

/** Only the quoting helper used by the table adapters. */
public final class QueryBuilder {
    private QueryBuilder() {
    }

    /** Wraps a name in backticks unless it already is quoted, e.g. name -> `name`. */
    public static String quoteIfNeeded(String name) {
        if (name == null || name.equals("*") || (name.startsWith("`") && name.endsWith("`") && name.length() > 1)) {
            return name;
        }
        return "`" + name + "`";
    }
}
