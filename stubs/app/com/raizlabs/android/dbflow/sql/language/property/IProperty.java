// Stand-in for DBFlow (com.raizlabs.android.dbflow 4.x API shape), written for this project:
// only the members the movieposter code uses, doing plain SQL on android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language.property;

/** A column of a model's table. */
public interface IProperty {
    /** The model class this column belongs to. */
    Class<?> getTable();

    /** The column name, quoted with backticks. */
    String getColumnName();
}
