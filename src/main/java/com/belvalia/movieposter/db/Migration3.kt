/*
 * Adds a pinyinName TEXT column to the MovieDBInfo table as an ALTER TABLE migration.
 */
package com.belvalia.movieposter.db

import com.raizlabs.android.dbflow.sql.SQLiteType
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration

class Migration3: AlterTableMigration<MovieDBInfo>(MovieDBInfo::class.java) {
    override fun onPreMigrate() {
        addColumn(SQLiteType.TEXT, "pinyinName")
    }
}
