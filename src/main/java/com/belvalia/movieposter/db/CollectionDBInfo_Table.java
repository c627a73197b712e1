/*
 * Maps CollectionDBInfo objects to and from rows of the CollectionDBInfo table, whose three text
 * columns are filePath, fileName and movieName, with filePath as the primary key. The bind methods
 * fill insert, update and delete statements or ContentValues in the column order of the SQL
 * strings at the bottom, replacing null fields with the empty string so the NOT NULL columns never
 * receive null; loadFromCursor does the reverse. exists and the update and delete statements all
 * locate a row through filePath alone, so two objects with the same path refer to one row.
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

public final class CollectionDBInfo_Table
  extends ModelAdapter<CollectionDBInfo>
{
  /**
   * Typed column references used to build queries; ALL_COLUMN_PROPERTIES keeps them in the same
   * order as the table's columns.
   */
  public static final Property<String> filePath = new Property(CollectionDBInfo.class, "filePath");
  public static final Property<String> fileName = new Property(CollectionDBInfo.class, "fileName");
  public static final Property<String> movieName = new Property(CollectionDBInfo.class, "movieName");
  public static final IProperty[] ALL_COLUMN_PROPERTIES = { filePath, fileName, movieName };
  
  public CollectionDBInfo_Table(DatabaseDefinition databaseDefinition)
  {
    super(databaseDefinition);
  }
  
  public final Class<CollectionDBInfo> getModelClass()
  {
    return CollectionDBInfo.class;
  }
  
  public final CollectionDBInfo newInstance()
  {
    return new CollectionDBInfo();
  }
  
  /**
   * Resolves a column name to its Property: the name is first quoted into the backtick form the
   * comparisons expect, switched on by hash code, then confirmed with equals so a colliding hash
   * cannot pick the wrong column; an unknown name throws IllegalArgumentException.
   */
  public final Property getProperty(String columnName)
  {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    int hash = columnName.hashCode();
    int index = -1;
    switch (hash)
    {
    default: 
      break;
    case 1740615237: 
      if (columnName.equals("`movieName`")) {
        index = 2;
      }
      break;
    case 1278850143: 
      if (columnName.equals("`filePath`")) {
        index = 0;
      }
      break;
    case 1276996281: 
      if (columnName.equals("`fileName`")) {
        index = 1;
      }
      break;
    }
    switch (index)
    {
    default: 
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    case 2: 
      return movieName;
    case 1: 
      return fileName;
    case 0: 
      return filePath;
    }
  }
  
  public final IProperty[] getAllColumnProperties()
  {
    return ALL_COLUMN_PROPERTIES;
  }
  
  /**
   * Keys carry backticks to match the quoted column names; a null field is stored as "" rather
   * than left out.
   */
  public final void bindToInsertValues(ContentValues values, CollectionDBInfo info)
  {
    String value;
    if (info.getFilePath() != null) {
      value = info.getFilePath();
    } else {
      value = "";
    }
    values.put("`filePath`", value);
    if (info.getFileName() != null) {
      value = info.getFileName();
    } else {
      value = "";
    }
    values.put("`fileName`", value);
    value = "";
    if (info.getMovieName() != null) {
      value = info.getMovieName();
    }
    values.put("`movieName`", value);
  }
  
  /**
   * Positions are offset by start so these three values can follow earlier bindings; with start 0
   * they fill parameters 1 to 3 of the INSERT query.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, CollectionDBInfo info, int start)
  {
    String value;
    if (info.getFilePath() != null) {
      value = info.getFilePath();
    } else {
      value = "";
    }
    statement.bindString(start + 1, value);
    if (info.getFileName() != null) {
      value = info.getFileName();
    } else {
      value = "";
    }
    statement.bindString(start + 2, value);
    if (info.getMovieName() != null) {
      value = info.getMovieName();
    } else {
      value = "";
    }
    statement.bindString(start + 3, value);
  }
  
  /**
   * Binds the three SET values, then filePath again as the fourth parameter for the WHERE clause,
   * so the row updated is the one whose key equals the object's current path.
   */
  public final void bindToUpdateStatement(DatabaseStatement statement, CollectionDBInfo info)
  {
    String value;
    if (info.getFilePath() != null) {
      value = info.getFilePath();
    } else {
      value = "";
    }
    statement.bindString(1, value);
    if (info.getFileName() != null) {
      value = info.getFileName();
    } else {
      value = "";
    }
    statement.bindString(2, value);
    if (info.getMovieName() != null) {
      value = info.getMovieName();
    } else {
      value = "";
    }
    statement.bindString(3, value);
    if (info.getFilePath() != null) {
      value = info.getFilePath();
    } else {
      value = "";
    }
    statement.bindString(4, value);
  }
  
  /**
   * Only the key is bound, matching the single parameter of the DELETE query.
   */
  public final void bindToDeleteStatement(DatabaseStatement statement, CollectionDBInfo info)
  {
    String value;
    if (info.getFilePath() != null) {
      value = info.getFilePath();
    } else {
      value = "";
    }
    statement.bindString(1, value);
  }
  
  /**
   * Columns absent from the cursor or holding null become empty strings, mirroring the null
   * handling on the write side.
   */
  public final void loadFromCursor(FlowCursor cursor, CollectionDBInfo info)
  {
    info.setFilePath(cursor.getStringOrDefault("filePath", ""));
    info.setFileName(cursor.getStringOrDefault("fileName", ""));
    info.setMovieName(cursor.getStringOrDefault("movieName", ""));
  }
  
  /**
   * Counts rows matching the primary-key clause; true when at least one row shares this object's
   * filePath.
   */
  public final boolean exists(CollectionDBInfo info, DatabaseWrapper wrapper)
  {
    return SQLite.selectCountOf()
      .from(CollectionDBInfo.class)
      .where(getPrimaryConditionClause(info))
      .hasData(wrapper);
  }
  
  public final OperatorGroup getPrimaryConditionClause(CollectionDBInfo info)
  {
    OperatorGroup group = OperatorGroup.clause();
    group.and(filePath.eq(info.getFilePath()));
    return group;
  }
  
  /**
   * A second insert with an existing filePath aborts with a constraint failure because of the
   * UNIQUE ON CONFLICT FAIL clause on the key.
   */
  public final String getCreationQuery()
  {
    return "CREATE TABLE IF NOT EXISTS `CollectionDBInfo`(`filePath` TEXT UNIQUE ON CONFLICT FAIL NOT NULL ON CONFLICT FAIL, `fileName` TEXT NOT NULL ON CONFLICT FAIL, `movieName` TEXT NOT NULL ON CONFLICT FAIL, PRIMARY KEY(`filePath`))";
  }
  
  public final String getCompiledStatementQuery()
  {
    return "INSERT INTO `CollectionDBInfo`(`filePath`,`fileName`,`movieName`) VALUES (?,?,?)";
  }
  
  public final String getTableName()
  {
    return "`CollectionDBInfo`";
  }
  
  public final String getDeleteStatementQuery()
  {
    return "DELETE FROM `CollectionDBInfo` WHERE `filePath`=?";
  }
  
  public final String getUpdateStatementQuery()
  {
    return "UPDATE `CollectionDBInfo` SET `filePath`=?,`fileName`=?,`movieName`=? WHERE `filePath`=?";
  }
}
