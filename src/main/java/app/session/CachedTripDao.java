/*
 * Holds one reusable compiled SQLite statement for the cached_trips table: an insert-or-replace
 * when kind is 0, and a delete of every row for any other kind. The statement is compiled lazily
 * on first use. Callers claim it by flipping statementInUse from false to true, compile a private
 * one if it is already claimed, and pass whichever they used to releaseStatement.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.obvoro.renlano.data.AppDatabase;
import com.obvoro.renlano.data.AppDatabase_Impl;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CachedTripDao {
  public final int kind;
  public final AppDatabase_Impl database;
  /**
   * True while some caller holds the shared statement; only the caller that set it should clear
   * it, through releaseStatement.
   */
  public final AtomicBoolean statementInUse;
  public final Lazy lazyStatement;

  public CachedTripDao(AppDatabase_Impl database, int kind) {
    this.kind = kind;
    this.database = database;
    this.statementInUse = new AtomicBoolean(false);
    this.lazyStatement = LazyKt.lazy(this::createStatement);
  }

  // Binds the columns of a cached trip to the insert statement.
  public static void bindTrip(SupportSQLiteStatement statement, Object entity) {
    // Parameter positions 1 to 8 follow the column order of the insert SQL, so reordering either
    // side misplaces values; entity must be a CachedTrip or the cast throws.
    CachedTrip trip = (CachedTrip) entity;
    statement.bindLong(1, trip.id);
    String tripNo = trip.tripNo;
    if (tripNo == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, tripNo);
    }
    String pickup = trip.pickup;
    if (pickup == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, pickup);
    }
    String destination = trip.destination;
    if (destination == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, destination);
    }
    String scheduledStart = trip.scheduledStart;
    if (scheduledStart == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, scheduledStart);
    }
    String status = trip.status;
    if (status == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, status);
    }
    String vehicle = trip.vehicle;
    if (vehicle == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, vehicle);
    }
    statement.bindLong(8, trip.updatedAt);
  }

  public final SupportSQLiteStatement createStatement() {
    String sql;
    switch (kind) {
      case 0:
        sql = "INSERT OR REPLACE INTO `cached_trips` (`id`,`tripNo`,`pickup`,`destination`,`scheduledStart`,`status`,`vehicle`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?)";
        break;
      default:
        sql = "DELETE FROM cached_trips";
        break;
    }
    AppDatabase db = database;
    db.assertNotMainThread();
    // Refuses to compile when no transaction is open on the writable database yet
    // transactionThread holds a value, raising IllegalStateException instead.
    if (!db.getOpenHelper().getWritableDatabase().inTransaction() && db.transactionThread.get() != null) {
      throw new IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.");
    }
    return db.getOpenHelper().getWritableDatabase().compileStatement(sql);
  }

  // Marks the shared statement as free again once its user is done with it.
  public final void releaseStatement(SupportSQLiteStatement statement) {
    Intrinsics.checkNotNullParameter(statement, "statement");
    // Only the shared statement clears the flag; a separately compiled one leaves it untouched.
    // Reading lazyStatement here compiles the shared statement if it was never created.
    if (statement == (SupportSQLiteStatement) lazyStatement.getValue()) {
      statementInUse.set(false);
    }
  }
}
