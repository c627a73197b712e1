/*
 * Maps MovieListDBInfo objects to the `MovieListDBInfo` table, where each row is keyed by a text
 * `belongs_to_collection_name` and carries an optional poster and background string. The caller
 * supplies the key rather than SQLite, so there is no auto-increment handling. Insert, update,
 * delete and exists all find rows by that name. A null name is written as "", while poster and
 * background keep real NULLs on write and come back as null on read. Each bind method follows the
 * column order of its query string.
 */
package com.belvalia.movieposter.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class MovieListDBInfo_Table extends ModelAdapter<MovieListDBInfo> {
  /**
   * Primary Key
   */
  public static final Property<String> belongs_to_collection_name = new Property<String>(MovieListDBInfo.class, "belongs_to_collection_name");

  /**
   * Nullable: bound with bindNull when absent and read back as null rather than "".
   * `belongs_to_collection_bg` below behaves the same way.
   */
  public static final Property<String> belongs_to_collection_poster = new Property<String>(MovieListDBInfo.class, "belongs_to_collection_poster");

  public static final Property<String> belongs_to_collection_bg = new Property<String>(MovieListDBInfo.class, "belongs_to_collection_bg");

  /**
   * Same order as the columns of getCompiledStatementQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{belongs_to_collection_name,belongs_to_collection_poster,belongs_to_collection_bg};

  public MovieListDBInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<MovieListDBInfo> getModelClass() {
    return MovieListDBInfo.class;
  }

  @Override
  public final MovieListDBInfo newInstance() {
    return new MovieListDBInfo();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded gives a bare name its backticked form so it can match these cases; any other
    // name throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`belongs_to_collection_name`": {
        return belongs_to_collection_name;
      }
      case "`belongs_to_collection_poster`": {
        return belongs_to_collection_poster;
      }
      case "`belongs_to_collection_bg`": {
        return belongs_to_collection_bg;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, MovieListDBInfo model) {
    // Only the name gets a "" fallback. Poster and background go in as they are, so a null stays
    // NULL in the row.
    contentValues.put("`belongs_to_collection_name`", model.getBelongs_to_collection_name() != null ? model.getBelongs_to_collection_name():"");
    contentValues.put("`belongs_to_collection_poster`", model.getBelongs_to_collection_poster());
    contentValues.put("`belongs_to_collection_bg`", model.getBelongs_to_collection_bg());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MovieListDBInfo model,
      int start) {
    // Fills placeholders 1+start to 3+start. A null name is bound as "", so every nameless model
    // shares the "" key, and a second such insert fails the UNIQUE constraint.
    if (model.getBelongs_to_collection_name() != null) {
      statement.bindString(1 + start, model.getBelongs_to_collection_name());
    } else {
      statement.bindString(1 + start, "");
    }
    if (model.getBelongs_to_collection_poster() != null) {
      statement.bindString(2 + start, model.getBelongs_to_collection_poster());
    } else {
      statement.bindNull(2 + start);
    }
    if (model.getBelongs_to_collection_bg() != null) {
      statement.bindString(3 + start, model.getBelongs_to_collection_bg());
    } else {
      statement.bindNull(3 + start);
    }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, MovieListDBInfo model) {
    if (model.getBelongs_to_collection_name() != null) {
      statement.bindString(1, model.getBelongs_to_collection_name());
    } else {
      statement.bindString(1, "");
    }
    if (model.getBelongs_to_collection_poster() != null) {
      statement.bindString(2, model.getBelongs_to_collection_poster());
    } else {
      statement.bindNull( 2);
    }
    if (model.getBelongs_to_collection_bg() != null) {
      statement.bindString(3, model.getBelongs_to_collection_bg());
    } else {
      statement.bindNull( 3);
    }
    // Slot 4 is the WHERE key and repeats the name bound at slot 1. The update rewrites poster and
    // background of the row with this name but cannot rename it, and it changes nothing if no row
    // has that name.
    if (model.getBelongs_to_collection_name() != null) {
      statement.bindString(4, model.getBelongs_to_collection_name());
    } else {
      statement.bindString(4, "");
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, MovieListDBInfo model) {
    // Deletes the row keyed by the name, with a null name bound as "".
    if (model.getBelongs_to_collection_name() != null) {
      statement.bindString(1, model.getBelongs_to_collection_name());
    } else {
      statement.bindString(1, "");
    }
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, MovieListDBInfo model) {
    // The two-argument call turns a missing name into "". The one-argument calls below give null
    // for an absent poster or background.
    model.setBelongs_to_collection_name(cursor.getStringOrDefault("belongs_to_collection_name", ""));
    model.setBelongs_to_collection_poster(cursor.getStringOrDefault("belongs_to_collection_poster"));
    model.setBelongs_to_collection_bg(cursor.getStringOrDefault("belongs_to_collection_bg"));
  }

  @Override
  public final boolean exists(MovieListDBInfo model, DatabaseWrapper wrapper) {
    // Runs a COUNT query on every call; there is no shortcut for a model that was never saved.
    return SQLite.selectCountOf()
    .from(MovieListDBInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(MovieListDBInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(belongs_to_collection_name.eq(model.getBelongs_to_collection_name()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Lists every column, the key included, because the caller supplies the name.
    return "INSERT INTO `MovieListDBInfo`(`belongs_to_collection_name`,`belongs_to_collection_poster`,`belongs_to_collection_bg`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The name is both UNIQUE and the PRIMARY KEY and must not be NULL. ON CONFLICT FAIL makes a
    // repeated or null name abort the statement.
    return "CREATE TABLE IF NOT EXISTS `MovieListDBInfo`(`belongs_to_collection_name` TEXT UNIQUE ON CONFLICT FAIL NOT NULL ON CONFLICT FAIL, `belongs_to_collection_poster` TEXT, `belongs_to_collection_bg` TEXT, PRIMARY KEY(`belongs_to_collection_name`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `MovieListDBInfo` WHERE `belongs_to_collection_name`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `MovieListDBInfo` SET `belongs_to_collection_name`=?,`belongs_to_collection_poster`=?,`belongs_to_collection_bg`=? WHERE `belongs_to_collection_name`=?";
  }

  @Override
  public final String getTableName() {
    return "`MovieListDBInfo`";
  }
}
