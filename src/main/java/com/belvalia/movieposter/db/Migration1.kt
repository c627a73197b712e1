/*
 * Adds uuid, unMount and autoid columns to the MovieDBInfo table; DBFlow runs them as ALTER TABLE
 * statements during migration.
 */
package com.belvalia.movieposter.db

import com.raizlabs.android.dbflow.sql.SQLiteType
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration

class Migration1: AlterTableMigration<MovieDBInfo>(MovieDBInfo::class.java) {
    override fun onPreMigrate() {
        addColumn(SQLiteType.TEXT, "uuid")
        addColumn(SQLiteType.INTEGER, "unMount")
        addColumn(SQLiteType.INTEGER, "autoid")
    }
}
