// Stand-in for DBFlow (com.raizlabs.android.dbflow 4.x API shape), written for this project:
// only the members the movieposter code uses, doing plain SQL on android.database.sqlite.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Entry point: init(Context) loads the app's com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder.
 * Databases open lazily on first query or save.
 */
public final class FlowManager {
    private static final String HOLDER_CLASS = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";
    private static Context context;
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    /** Call once from Application.onCreate. Calling it again with another context starts over. */
    public static synchronized void init(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (holder != null && context == app) {
            return;
        }
        destroy();
        try {
            holder = (DatabaseHolder) Class.forName(HOLDER_CLASS).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + HOLDER_CLASS, e);
        }
        context = app;
    }

    /** Closes every database and forgets the holder (init must be called again). */
    public static synchronized void destroy() {
        if (holder != null) {
            for (DatabaseDefinition d : holder.getDatabaseDefinitions()) {
                d.close();
            }
        }
        holder = null;
        context = null;
    }

    public static synchronized Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init(Context) has not been called");
        }
        return context;
    }

    private static synchronized DatabaseHolder holder() {
        if (holder == null) {
            throw new IllegalStateException("FlowManager.init(Context) has not been called");
        }
        return holder;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = holder().getModelAdapter(table);
        if (adapter == null) {
            // Real DBFlow throws its InvalidDBConfiguration here; this stub throws
            // IllegalArgumentException instead.
            throw new IllegalArgumentException(table.getName() + " is not a table of any database");
        }
        return adapter;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return getModelAdapter(table).getDatabaseDefinition();
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }
}
