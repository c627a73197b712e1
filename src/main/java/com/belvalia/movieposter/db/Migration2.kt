/*
 * Extends the MountDBInfo table with connection columns (type, server, folder, user, pass) and
 * identity columns through DBFlow ALTER TABLE statements.
 */
package com.belvalia.movieposter.db

import com.raizlabs.android.dbflow.sql.SQLiteType
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration

class Migration2: AlterTableMigration<MountDBInfo>(MountDBInfo::class.java) {
    override fun onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "type")
        addColumn(SQLiteType.TEXT, "server")
        addColumn(SQLiteType.TEXT, "folder")
        addColumn(SQLiteType.TEXT, "user")
        addColumn(SQLiteType.TEXT, "pass")
        // uuid, unMount and autoid mirror the columns Migration1 adds to the movie table.
        addColumn(SQLiteType.TEXT, "uuid")
        addColumn(SQLiteType.INTEGER, "unMount")
        addColumn(SQLiteType.INTEGER, "autoid")
    }
}
