// Stand-in for DBFlow (com.raizlabs.android.dbflow 4.x API shape), written for this project:
// only the members the movieposter code uses, doing plain SQL on android.database.sqlite.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One database: its tables and migrations. Opened on first use through SQLiteOpenHelper:
 * a new file gets every table created; an upgrade from version v runs the migrations registered
 * for versions v+1 .. getDatabaseVersion(), lowest first, in the order they were added.
 */
public abstract class DatabaseDefinition {
    private final List<ModelAdapter<?>> modelAdapters = new ArrayList<>();
    private final Map<Integer, List<Migration>> migrations = new TreeMap<>();
    private SQLiteOpenHelper helper;
    private DatabaseWrapper wrapper;

    protected <T> void addModelAdapter(ModelAdapter<T> adapter, DatabaseHolder holder) {
        modelAdapters.add(adapter);
        holder.putModelAdapter(adapter, this);
    }

    protected void addMigration(int version, Migration migration) {
        List<Migration> list = migrations.get(version);
        if (list == null) {
            list = new ArrayList<>();
            migrations.put(version, list);
        }
        list.add(migration);
    }

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract boolean isForeignKeysSupported();

    /** Not supported by this stand-in; must be false. */
    public abstract boolean backupEnabled();

    /** Not supported by this stand-in; must be false. */
    public abstract boolean areConsistencyChecksEnabled();

    public abstract int getDatabaseVersion();

    /** The simple name of the @Database class, e.g. "TableDB". */
    public String getDatabaseName() {
        return getAssociatedDatabaseClassFile().getSimpleName();
    }

    /** The file name, e.g. "TableDB.db". */
    public String getDatabaseFileName() {
        return getDatabaseName() + ".db";
    }

    public boolean isInMemory() {
        // Always false in this stub; real DBFlow takes this from the database's config.
        return false;
    }

    public List<ModelAdapter<?>> getModelAdapters() {
        return modelAdapters;
    }

    /** Opens (creating or upgrading) the database on first call. */
    public synchronized DatabaseWrapper getWritableDatabase() {
        if (wrapper == null) {
            Context context = FlowManager.getContext();
            helper = new Helper(context, isInMemory() ? null : getDatabaseFileName());
            wrapper = new DatabaseWrapper(helper.getWritableDatabase());
        }
        return wrapper;
    }

    /** Closes the database; the next use opens it again. */
    public synchronized void close() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        wrapper = null;
    }

    private void createTables(DatabaseWrapper db) {
        for (ModelAdapter<?> adapter : modelAdapters) {
            db.execSQL(adapter.getCreationQuery());
        }
    }

    private final class Helper extends SQLiteOpenHelper {
        Helper(Context context, String name) {
            super(context, name, null, getDatabaseVersion());
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            db.setForeignKeyConstraintsEnabled(isForeignKeysSupported());
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(new DatabaseWrapper(db));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // SQLiteOpenHelper runs this inside a transaction
            DatabaseWrapper w = new DatabaseWrapper(db);
            createTables(w); // tables new since oldVersion (CREATE TABLE IF NOT EXISTS)
            // Only registered Migration objects run here; real DBFlow also runs .sql migration
            // files from the app's assets.
            for (Map.Entry<Integer, List<Migration>> e : migrations.entrySet()) {
                if (e.getKey() > oldVersion && e.getKey() <= newVersion) {
                    for (Migration m : e.getValue()) {
                        m.onPreMigrate();
                        m.migrate(w);
                        m.onPostMigrate();
                    }
                }
            }
        }
    }
}
