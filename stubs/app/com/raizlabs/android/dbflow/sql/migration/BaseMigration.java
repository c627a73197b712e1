// Stand-in for DBFlow (com.raizlabs.android.dbflow 4.x API shape), written for this project:
// only the members the movieposter code uses, doing plain SQL on android.database.sqlite.
package com.raizlabs.android.dbflow.sql.migration;

/** A migration with empty pre/post hooks. */
public abstract class BaseMigration implements Migration {
    @Override
    public void onPreMigrate() {
    }

    @Override
    public void onPostMigrate() {
    }
}
