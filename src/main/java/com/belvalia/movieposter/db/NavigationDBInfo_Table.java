/*
 * Maps NavigationDBInfo objects to the `NavigationDBInfo` table, which pairs an auto-increment
 * integer `id` with a text `typeString` that must be unique. Inserts leave `id` to SQLite, and
 * updateAutoIncrement copies the assigned value back into the model. Update, delete and exists all
 * find the row by `id`. A null typeString is stored as "" and read back as "". Placeholder
 * positions in each bind method follow its query string.
 */
package com.belvalia.movieposter.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class NavigationDBInfo_Table extends ModelAdapter<NavigationDBInfo> {
  public static final Property<String> typeString = new Property<String>(NavigationDBInfo.class, "typeString");

  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<Integer>(NavigationDBInfo.class, "id");

  /**
   * typeString comes first here, while the compiled insert binds `id` first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{typeString,id};

  public NavigationDBInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<NavigationDBInfo> getModelClass() {
    return NavigationDBInfo.class;
  }

  @Override
  public final NavigationDBInfo newInstance() {
    return new NavigationDBInfo();
  }

  @Override
  public final Property getProperty(String columnName) {
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`typeString`": {
        return typeString;
      }
      case "`id`": {
        return id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(NavigationDBInfo model, Number id) {
    // Receives the row id SQLite returned for a new row; intValue keeps only its low 32 bits.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(NavigationDBInfo model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<NavigationDBInfo> createSingleModelSaver() {
    // The saver uses updateAutoIncrement and getAutoIncrementingColumnName to write the `id` that
    // SQLite assigned back into the model.
    return new AutoIncrementModelSaver<NavigationDBInfo>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, NavigationDBInfo model) {
    contentValues.put("`typeString`", model.getTypeString() != null ? model.getTypeString():"");
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, NavigationDBInfo model) {
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, NavigationDBInfo model,
      int start) {
    // Fills the single placeholder 1+start. A null typeString becomes "", so a second model with a
    // null typeString collides with the first under the UNIQUE constraint and its insert fails.
    if (model.getTypeString() != null) {
      statement.bindString(1 + start, model.getTypeString());
    } else {
      statement.bindString(1 + start, "");
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, NavigationDBInfo model) {
    // `id` takes position 1 and `typeString` goes to position 2 through start = 1, as the
    // compiled query text lists them.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, NavigationDBInfo model) {
    if (model.getTypeString() != null) {
      statement.bindString(1, model.getTypeString());
    } else {
      statement.bindString(1, "");
    }
    // Slot 2 sets `id` to its own value and slot 3 is the WHERE key, so typeString can change but
    // the row keeps its id. Changing typeString to a value another row holds fails the UNIQUE
    // constraint.
    statement.bindLong(2, model.getId());
    statement.bindLong(3, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, NavigationDBInfo model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, NavigationDBInfo model) {
    // Missing or NULL typeString reads as "", and `id` takes getIntOrDefault's default.
    model.setTypeString(cursor.getStringOrDefault("typeString", ""));
    model.setId(cursor.getIntOrDefault("id"));
  }

  @Override
  public final boolean exists(NavigationDBInfo model, DatabaseWrapper wrapper) {
    // An id of 0 or below short-circuits to false, so an unsaved model never runs the COUNT query.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(NavigationDBInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(NavigationDBInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out `id` so AUTOINCREMENT assigns the next value; bindToInsertStatement fills slot 1
    // with start 0.
    return "INSERT INTO `NavigationDBInfo`(`typeString`) VALUES (?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `NavigationDBInfo`(`id`,`typeString`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `NavigationDBInfo` SET `typeString`=?,`id`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `NavigationDBInfo` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Both columns are UNIQUE and NOT NULL with ON CONFLICT FAIL, so a repeated typeString or a
    // repeated explicit id aborts the statement. AUTOINCREMENT keeps the ids of deleted rows from
    // being reused.
    return "CREATE TABLE IF NOT EXISTS `NavigationDBInfo`(`typeString` TEXT UNIQUE ON CONFLICT FAIL NOT NULL ON CONFLICT FAIL, `id` INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ON CONFLICT FAIL NOT NULL ON CONFLICT FAIL)";
  }

  @Override
  public final String getTableName() {
    return "`NavigationDBInfo`";
  }
}
