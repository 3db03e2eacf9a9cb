package app.session;

import common.UnitValue;

import com.obvoro.renlano.data.AppDatabase_Impl;

import java.util.concurrent.Callable;

import sqlite.SqlConnection;
import sqlite.SqlStatement;

/**
 * Deletes every cached trip in a single transaction.
 */
public final class ClearTripsCallable implements Callable {
  public final TripDatabaseHolder host;

  public ClearTripsCallable(TripDatabaseHolder host) {
    this.host = host;
  }

  @Override
  public final Object call() {
    TripDatabaseHolder holder = this.host;
    AppDatabase_Impl database = (AppDatabase_Impl) holder.database;
    CachedTripDao dao = (CachedTripDao) holder.deleteDao;
    dao.database.assertNotMainThread();
    SqlStatement statement;
    // Reuse the shared statement if it is free, otherwise compile a new one.
    if ((dao.statementInUse).compareAndSet(false, true)) {
      statement = (SqlStatement)(dao.lazyStatement.get());
    } else {
      statement = dao.createStatement();
    }

    try {
      database.assertNotMainThread();
      database.assertNotMainThread();
      SqlConnection connection = database.getOpenHelper().getWritableDatabase();
      // Syncs triggers first so observers learn that the table was emptied.
      database.invalidationTracker.syncTriggers(connection);
      if (connection.isWriteAheadLoggingEnabled()) {
        connection.beginTransactionNonExclusive();
      } else {
        connection.beginTransaction();
      }

      try {
        statement.executeUpdateDelete();
        database.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      dao.releaseStatement(statement);
    }

    return UnitValue.INSTANCE;
  }
}
