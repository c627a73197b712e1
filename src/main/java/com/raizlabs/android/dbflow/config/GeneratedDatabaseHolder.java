package com.raizlabs.android.dbflow.config;

/**
 * The app's databases, loaded by FlowManager.init: just TableDB.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    // Nothing here keeps the new object; passing this gives the holder to the database as it is
    // built.
    new TableDBTableDB_Database(this);
  }
}
