/*
 * Deletes every cached trip in a single transaction with the holder's delete statement, borrowing
 * the shared statement when it is free, and returns Unit.
 */
package app.session;

import com.obvoro.renlano.data.AppDatabase_Impl;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ClearTripsCallable implements Callable {
  public final TripDatabaseHolder host;

  public ClearTripsCallable(TripDatabaseHolder host) {
    this.host = host;
  }

  @Override
  public final Object call() {
    TripDatabaseHolder holder = this.host;
    AppDatabase_Impl database = holder.database;
    CachedTripDao dao = holder.deleteDao;
    dao.database.assertNotMainThread();
    SupportSQLiteStatement statement;
    // Reuse the shared statement if it is free, otherwise compile a new one.
    if ((dao.statementInUse).compareAndSet(false, true)) {
      statement = (SupportSQLiteStatement)(dao.lazyStatement.getValue());
    } else {
      statement = dao.createStatement();
    }

    try {
      database.beginTransaction();

      try {
        statement.executeUpdateDelete();
        // Marking success before endTransaction commits the delete; if executeUpdateDelete throws,
        // this is skipped and the transaction is rolled back.
        database.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      // Runs even when the transaction fails, so the shared statement is never left claimed.
      dao.releaseStatement(statement);
    }

    return Unit.INSTANCE;
  }
}
