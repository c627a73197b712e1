// Stand-in for DBFlow (com.raizlabs.android.dbflow 4.x API shape), written for this project:
// only the members the movieposter code uses, doing plain SQL on android.database.sqlite.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The databases and table adapters of the app. The app's GeneratedDatabaseHolder (in
 * com.raizlabs.android.dbflow.config) subclasses this and creates its DatabaseDefinitions.
 */
public abstract class DatabaseHolder {
    private final List<DatabaseDefinition> databases = new ArrayList<>();
    private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new HashMap<>();

    void putModelAdapter(ModelAdapter<?> adapter, DatabaseDefinition database) {
        modelAdapters.put(adapter.getModelClass(), adapter);
        if (!databases.contains(database)) {
            databases.add(database);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return (ModelAdapter<T>) modelAdapters.get(table);
    }

    public List<DatabaseDefinition> getDatabaseDefinitions() {
        return databases;
    }
}
