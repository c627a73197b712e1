/*
 * Wires the TableDB database into DBFlow. The constructor registers one model adapter per table
 * with the shared holder and attaches migrations keyed by database version. The overrides report
 * the database class and version, and report foreign keys, backup and consistency checks as all
 * switched off.
 */
package com.raizlabs.android.dbflow.config;

import com.belvalia.movieposter.db.CollectionDBInfo_Table;
import com.belvalia.movieposter.db.Migration1;
import com.belvalia.movieposter.db.Migration2;
import com.belvalia.movieposter.db.Migration3;
import com.belvalia.movieposter.db.MountDBInfo_Table;
import com.belvalia.movieposter.db.MovieDBInfo_Table;
import com.belvalia.movieposter.db.MovieListDBInfo_Table;
import com.belvalia.movieposter.db.NavigationDBInfo_Table;
import com.belvalia.movieposter.db.TableDB;

/**
 * Database definition for {@link com.belvalia.movieposter.db.TableDB}.
 */
public final class TableDBTableDB_Database extends DatabaseDefinition {


  public TableDBTableDB_Database(DatabaseHolder holder) {
    // Each adapter is built with this definition and registered with the same holder.
    addModelAdapter(new CollectionDBInfo_Table(this), holder);
    addModelAdapter(new MountDBInfo_Table(this), holder);
    addModelAdapter(new MovieDBInfo_Table(this), holder);
    addModelAdapter(new MovieListDBInfo_Table(this), holder);
    addModelAdapter(new NavigationDBInfo_Table(this), holder);

    // Version 9 gets two migrations, added Migration1 before Migration2.
    addMigration(10, new Migration3());
    addMigration(9, new Migration1());
    addMigration(9, new Migration2());

  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return TableDB.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    // The version comes from TableDB rather than from a constant held here.
    return TableDB.VERSION;
  }
}
