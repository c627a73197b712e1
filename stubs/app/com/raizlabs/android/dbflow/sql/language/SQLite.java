// Stand-in for DBFlow (com.raizlabs.android.dbflow 4.x API shape), written for this project:
// only the members the movieposter code uses, doing plain SQL on android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** Entry point of the query builder. */
public final class SQLite {
    private SQLite() {
    }

    /** SELECT the given columns, or * when none are given. */
    public static Select select(IProperty... properties) {
        return new Select(columns(properties));
    }

    /** SELECT COUNT(...) of the given columns, or COUNT(*). */
    public static Select selectCountOf(IProperty... properties) {
        return new Select("COUNT(" + columns(properties) + ")");
    }

    private static String columns(IProperty[] properties) {
        if (properties == null || properties.length == 0) {
            return "*";
        }
        StringBuilder sb = new StringBuilder();
        for (IProperty p : properties) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(p.getColumnName());
        }
        return sb.toString();
    }
}
