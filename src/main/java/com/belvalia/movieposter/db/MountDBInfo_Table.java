/*
 * Maps MountDBInfo objects to and from the `MountDBInfo` SQLite table through DBFlow's
 * ModelAdapter. Static Property fields name the columns for query building. The bind methods write
 * a model's fields into ContentValues or numbered statement placeholders, and loadFromCursor reads
 * a row back into a model. Each bind method must place values in exactly the column order of its
 * matching query string, so query text and binders have to change together. Rows are keyed by the
 * integer `autoid`, which SQLite assigns on insert. Writers store "" for null strings, and the
 * reader turns missing text back into "".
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

/**
 * In the created table `autoid` is the last column, while the compiled insert and
 * ALL_COLUMN_PROPERTIES put it first; the binders follow the query strings, not the table layout.
 */
public final class MountDBInfo_Table extends ModelAdapter<MountDBInfo> {
  /**
   * Each Property ties a column name to MountDBInfo so typed conditions can be built, as
   * getPrimaryConditionClause does with autoid.eq(...).
   */
  public static final Property<String> path = new Property<String>(MountDBInfo.class, "path");

  public static final Property<String> name = new Property<String>(MountDBInfo.class, "name");

  public static final Property<String> nikeName = new Property<String>(MountDBInfo.class, "nikeName");

  public static final Property<Integer> type = new Property<Integer>(MountDBInfo.class, "type");

  public static final Property<String> server = new Property<String>(MountDBInfo.class, "server");

  public static final Property<String> folder = new Property<String>(MountDBInfo.class, "folder");

  public static final Property<String> user = new Property<String>(MountDBInfo.class, "user");

  public static final Property<String> pass = new Property<String>(MountDBInfo.class, "pass");

  public static final Property<String> uuid = new Property<String>(MountDBInfo.class, "uuid");

  public static final Property<Integer> unMount = new Property<Integer>(MountDBInfo.class, "unMount");

  /**
   * Primary Key
   */
  public static final Property<Integer> autoid = new Property<Integer>(MountDBInfo.class, "autoid");

  /**
   * Order must match the column order of the compiled insert, which binds `autoid` first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{autoid,path,name,nikeName,type,server,folder,user,pass,uuid,unMount};

  public MountDBInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<MountDBInfo> getModelClass() {
    return MountDBInfo.class;
  }

  @Override
  public final MountDBInfo newInstance() {
    return new MountDBInfo();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded gives a bare name its backticked form, so "path" reaches the `path` case. The
    // match is case-sensitive, and any name that is not a column of this table throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`path`": {
        return path;
      }
      case "`name`": {
        return name;
      }
      case "`nikeName`": {
        return nikeName;
      }
      case "`type`": {
        return type;
      }
      case "`server`": {
        return server;
      }
      case "`folder`": {
        return folder;
      }
      case "`user`": {
        return user;
      }
      case "`pass`": {
        return pass;
      }
      case "`uuid`": {
        return uuid;
      }
      case "`unMount`": {
        return unMount;
      }
      case "`autoid`": {
        return autoid;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(MountDBInfo model, Number id) {
    // Receives the row id SQLite returned for a new row; intValue keeps only the low 32 bits of
    // that number.
    model.setAutoid(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(MountDBInfo model) {
    return model.getAutoid();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "autoid";
  }

  /**
   * Together with updateAutoIncrement, getAutoIncrementingId and getAutoIncrementingColumnName,
   * this saver lets a save write the SQLite-assigned `autoid` back into the model.
   */
  @Override
  public final ModelSaver<MountDBInfo> createSingleModelSaver() {
    return new AutoIncrementModelSaver<MountDBInfo>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Leaves out `autoid` so SQLite picks the key. Null strings become "", so the NOT NULL `path`
   * and `name` columns never reject the row because of a null.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, MountDBInfo model) {
    contentValues.put("`path`", model.getPath() != null ? model.getPath():"");
    contentValues.put("`name`", model.getName() != null ? model.getName():"");
    contentValues.put("`nikeName`", model.getNikeName() != null ? model.getNikeName():"");
    // `type` and `unMount` are put straight from their getters, with no fallback value.
    contentValues.put("`type`", model.getType());
    contentValues.put("`server`", model.getServer() != null ? model.getServer():"");
    contentValues.put("`folder`", model.getFolder() != null ? model.getFolder():"");
    contentValues.put("`user`", model.getUser() != null ? model.getUser():"");
    contentValues.put("`pass`", model.getPass() != null ? model.getPass():"");
    contentValues.put("`uuid`", model.getUuid() != null ? model.getUuid():"");
    contentValues.put("`unMount`", model.getUnMount());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, MountDBInfo model) {
    // Adds the model's current key before the other columns, for writes that must carry an
    // existing `autoid`.
    contentValues.put("`autoid`", model.getAutoid());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MountDBInfo model,
      int start) {
    // Fills placeholders 1+start to 10+start in the column order of getInsertStatementQuery. start
    // is 0 for that query, and 1 when bindToStatement has already taken slot 1.
    if (model.getPath() != null) {
      statement.bindString(1 + start, model.getPath());
    } else {
      statement.bindString(1 + start, "");
    }
    if (model.getName() != null) {
      statement.bindString(2 + start, model.getName());
    } else {
      statement.bindString(2 + start, "");
    }
    if (model.getNikeName() != null) {
      statement.bindString(3 + start, model.getNikeName());
    } else {
      statement.bindString(3 + start, "");
    }
    statement.bindLong(4 + start, model.getType());
    if (model.getServer() != null) {
      statement.bindString(5 + start, model.getServer());
    } else {
      statement.bindString(5 + start, "");
    }
    if (model.getFolder() != null) {
      statement.bindString(6 + start, model.getFolder());
    } else {
      statement.bindString(6 + start, "");
    }
    if (model.getUser() != null) {
      statement.bindString(7 + start, model.getUser());
    } else {
      statement.bindString(7 + start, "");
    }
    if (model.getPass() != null) {
      statement.bindString(8 + start, model.getPass());
    } else {
      statement.bindString(8 + start, "");
    }
    if (model.getUuid() != null) {
      statement.bindString(9 + start, model.getUuid());
    } else {
      statement.bindString(9 + start, "");
    }
    statement.bindLong(10 + start, model.getUnMount());
  }

  /**
   * Pairs with getCompiledStatementQuery, which writes the key the model already holds instead of
   * leaving it to SQLite.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, MountDBInfo model) {
    // Binds `autoid` first, as the compiled query text lists it; with start 1 the other values
    // move to positions 2 to 11.
    statement.bindLong(1, model.getAutoid());
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Binds twelve placeholders: the ten data columns at 1 to 10, then `autoid` twice.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, MountDBInfo model) {
    if (model.getPath() != null) {
      statement.bindString(1, model.getPath());
    } else {
      statement.bindString(1, "");
    }
    if (model.getName() != null) {
      statement.bindString(2, model.getName());
    } else {
      statement.bindString(2, "");
    }
    if (model.getNikeName() != null) {
      statement.bindString(3, model.getNikeName());
    } else {
      statement.bindString(3, "");
    }
    statement.bindLong(4, model.getType());
    if (model.getServer() != null) {
      statement.bindString(5, model.getServer());
    } else {
      statement.bindString(5, "");
    }
    if (model.getFolder() != null) {
      statement.bindString(6, model.getFolder());
    } else {
      statement.bindString(6, "");
    }
    if (model.getUser() != null) {
      statement.bindString(7, model.getUser());
    } else {
      statement.bindString(7, "");
    }
    if (model.getPass() != null) {
      statement.bindString(8, model.getPass());
    } else {
      statement.bindString(8, "");
    }
    if (model.getUuid() != null) {
      statement.bindString(9, model.getUuid());
    } else {
      statement.bindString(9, "");
    }
    statement.bindLong(10, model.getUnMount());
    // Slot 11 sets `autoid` to the value it already has, and slot 12 is the WHERE key. An update
    // therefore changes every other column but never moves the row to a new id.
    statement.bindLong(11, model.getAutoid());
    statement.bindLong(12, model.getAutoid());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, MountDBInfo model) {
    // Deletes by `autoid` alone; an id that matches no row deletes nothing.
    statement.bindLong(1, model.getAutoid());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, MountDBInfo model) {
    // Reads columns by name, so their position in the cursor does not matter. Missing or NULL text
    // becomes "", and the int columns take getIntOrDefault's default.
    model.setPath(cursor.getStringOrDefault("path", ""));
    model.setName(cursor.getStringOrDefault("name", ""));
    model.setNikeName(cursor.getStringOrDefault("nikeName", ""));
    model.setType(cursor.getIntOrDefault("type"));
    model.setServer(cursor.getStringOrDefault("server", ""));
    model.setFolder(cursor.getStringOrDefault("folder", ""));
    model.setUser(cursor.getStringOrDefault("user", ""));
    model.setPass(cursor.getStringOrDefault("pass", ""));
    model.setUuid(cursor.getStringOrDefault("uuid", ""));
    model.setUnMount(cursor.getIntOrDefault("unMount"));
    model.setAutoid(cursor.getIntOrDefault("autoid"));
  }

  @Override
  public final boolean exists(MountDBInfo model, DatabaseWrapper wrapper) {
    // A key of 0 or below counts as unsaved and returns false at once. For example, autoid 0 never
    // reaches the database; a positive key runs a COUNT over rows matching the key clause.
    return model.getAutoid() > 0 && SQLite.selectCountOf()
    .from(MountDBInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(MountDBInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Matches on `autoid` only, the same key the update and delete statements bind last.
    clause.and(autoid.eq(model.getAutoid()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Has no `autoid` column, so SQLite's AUTOINCREMENT assigns it. Its ten placeholders match
    // bindToInsertStatement with start 0.
    return "INSERT INTO `MountDBInfo`(`path`,`name`,`nikeName`,`type`,`server`,`folder`,`user`,`pass`,`uuid`,`unMount`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `MountDBInfo`(`autoid`,`path`,`name`,`nikeName`,`type`,`server`,`folder`,`user`,`pass`,`uuid`,`unMount`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `MountDBInfo` SET `path`=?,`name`=?,`nikeName`=?,`type`=?,`server`=?,`folder`=?,`user`=?,`pass`=?,`uuid`=?,`unMount`=?,`autoid`=? WHERE `autoid`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `MountDBInfo` WHERE `autoid`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table as it is, so editing this text does not change a
    // table that was already created. Only `path`, `name` and `type` are NOT NULL. AUTOINCREMENT
    // keeps SQLite from reusing the id of a deleted row.
    return "CREATE TABLE IF NOT EXISTS `MountDBInfo`(`path` TEXT NOT NULL ON CONFLICT FAIL, `name` TEXT NOT NULL ON CONFLICT FAIL, `nikeName` TEXT, `type` INTEGER NOT NULL ON CONFLICT FAIL, `server` TEXT, `folder` TEXT, `user` TEXT, `pass` TEXT, `uuid` TEXT, `unMount` INTEGER, `autoid` INTEGER PRIMARY KEY AUTOINCREMENT)";
  }

  @Override
  public final String getTableName() {
    return "`MountDBInfo`";
  }
}
