// Stand-in for DBFlow (com.raizlabs.android.dbflow 4.x API shape), written for this project:
// only the members the movieposter code uses, doing plain SQL on android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

/** A typed column; eq/is/like build conditions whose value is bound as a parameter. */
public class Property<T> implements IProperty {
    private final Class<?> table;
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = QueryBuilder.quoteIfNeeded(columnName);
    }

    @Override
    public Class<?> getTable() {
        return table;
    }

    @Override
    public String getColumnName() {
        return columnName;
    }

    /** column = value */
    public Operator<T> eq(T value) {
        return new Operator<>(columnName, "=", value);
    }

    /** Same as {@link #eq}. */
    public Operator<T> is(T value) {
        return eq(value);
    }

    /** column LIKE pattern */
    public Operator<T> like(String pattern) {
        return new Operator<>(columnName, " LIKE ", pattern);
    }

    @Override
    public String toString() {
        return columnName;
    }
}
