// Stand-in for DBFlow (com.raizlabs.android.dbflow 4.x API shape), written for this project:
// only the members the movieposter code uses, doing plain SQL on android.database.sqlite.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Maps a model class to its table. The subclasses (the project's *_Table classes) give the
 * table's SQL and the bindings; save/insert/update/delete here run them.
 */
public abstract class ModelAdapter<T> {
    private final DatabaseDefinition databaseDefinition;
    private ModelSaver<T> modelSaver;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    /** The table name, quoted with backticks. */
    public abstract String getTableName();

    public abstract T newInstance();

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public abstract String getCreationQuery();

    /** INSERT with every column. */
    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    /** INSERT used for new rows; the auto-increment tables leave their key out. */
    public String getInsertStatementQuery() {
        return getCompiledStatementQuery();
    }

    /** Binds every column for {@link #getCompiledStatementQuery()}. */
    public void bindToStatement(DatabaseStatement statement, T model) {
        bindToInsertStatement(statement, model, 0);
    }

    public void bindToContentValues(ContentValues values, T model) {
        bindToInsertValues(values, model);
    }

    /** Auto-increment tables: store the key SQLite assigned. */
    public void updateAutoIncrement(T model, Number id) {
    }

    /** Auto-increment tables: the model's key, null for other tables. */
    public Number getAutoIncrementingId(T model) {
        // DBFlow's ModelAdapter throws InvalidDBConfiguration here; this stub returns null, which
        // AutoIncrementModelSaver treats as no id.
        return null;
    }

    public String getAutoIncrementingColumnName() {
        // DBFlow throws InvalidDBConfiguration here instead.
        throw new UnsupportedOperationException(getTableName() + " has no auto-increment column");
    }

    public ModelSaver<T> createSingleModelSaver() {
        return new ModelSaver<>();
    }

    public synchronized ModelSaver<T> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
            modelSaver.setModelAdapter(this);
        }
        return modelSaver;
    }

    private DatabaseWrapper db() {
        return databaseDefinition.getWritableDatabase();
    }

    public boolean exists(T model) {
        return exists(model, db());
    }

    /** Updates the model's row if it exists, inserts it otherwise. */
    public boolean save(T model) {
        return getModelSaver().save(model, db());
    }

    /** Returns the new rowid, or -1. */
    public long insert(T model) {
        return getModelSaver().insert(model, db());
    }

    public boolean update(T model) {
        return getModelSaver().update(model, db());
    }

    public boolean delete(T model) {
        return getModelSaver().delete(model, db());
    }
}
