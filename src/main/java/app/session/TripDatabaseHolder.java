package app.session;

import com.obvoro.renlano.data.AppDatabase_Impl;

/**
 * The cached-trip DAO of the app database: the database and its two statements, kind 0 inserting
 * trips and kind 1 clearing the table.
 */
public final class TripDatabaseHolder {
  /**
   * All three fields are public and start null, so whoever builds this sets them.
   */
  public AppDatabase_Impl database;
  public CachedTripDao insertDao;
  public CachedTripDao deleteDao;
}
