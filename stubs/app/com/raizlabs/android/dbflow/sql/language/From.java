// Stand-in for DBFlow (com.raizlabs.android.dbflow 4.x API shape), written for this project:
// only the members the movieposter code uses, doing plain SQL on android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** SELECT ... FROM table; where() adds conditions, or query it as it is. */
public class From<T> {
    private final String columns;
    private final Class<T> table;

    From(String columns, Class<T> table) {
        this.columns = columns;
        this.table = table;
    }

    /** The conditions are joined with AND. */
    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(columns, table);
        for (SQLOperator c : conditions) {
            where.and(c);
        }
        return where;
    }

    public List<T> queryList() {
        return where().queryList();
    }

    public T querySingle() {
        return where().querySingle();
    }
}
