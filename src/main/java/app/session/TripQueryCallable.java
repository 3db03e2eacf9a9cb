/*
 * Runs one database job for the trip cache, chosen by kind. Kind 0 inserts a list of CachedTrip
 * objects inside a transaction through the holder's insert statement. Any other kind runs a
 * RoomSQLiteQuery and maps each cursor row to a CachedTrip. For kind 1, the query passed as
 * argument goes back into RoomSQLiteQuery's shared pool when this callable is finalized. The
 * argument's type must match the kind, or the casts throw ClassCastException.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

import android.database.Cursor;

import com.obvoro.renlano.data.AppDatabase_Impl;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class TripQueryCallable implements Callable {
  public final int kind;
  public final TripDatabaseHolder owner;
  /**
   * A List of CachedTrip for kind 0, a RoomSQLiteQuery otherwise.
   */
  public final Object argument;

  public TripQueryCallable(TripDatabaseHolder owner, Object argument, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.argument = argument;
  }

  @Override
  public final Object call() {
    AppDatabase_Impl database;
    switch (this.kind) {
      case 0:
        TripDatabaseHolder holder = this.owner;
        database = holder.database;
        // Triggers are synced before the write so observers of cached_trips are told about the
        // change.
        // Under write-ahead logging a non-exclusive transaction lets readers continue during the
        // insert.
        database.beginTransaction();

        try {
          CachedTripDao insertDao = holder.insertDao;
          // The list is cast without checking its elements; each one is cast to CachedTrip in
          // bindTrip.
          Iterable trips = (List) this.argument;
          Intrinsics.checkNotNullParameter(trips, "entities");
          insertDao.database.assertNotMainThread();
          SupportSQLiteStatement statement;
          // Reuse the shared statement if it is free, otherwise compile a new one.
          if (insertDao.statementInUse.compareAndSet(false, true)) {
            statement = (SupportSQLiteStatement) insertDao.lazyStatement.getValue();
          } else {
            statement = insertDao.createStatement();
          }
          try {
            // One statement serves every row: each pass rebinds all eight parameters and inserts,
            // and INSERT OR REPLACE overwrites a row that conflicts on a unique key. An empty list
            // inserts nothing but still commits.
            for (Object trip : trips) {
              CachedTripDao.bindTrip(statement, trip);
              statement.executeInsert();
            }
          } finally {
            insertDao.releaseStatement(statement);
          }
          // Reached only if every insert succeeded; a throw skips it, so endTransaction rolls back
          // every row of the batch, not just the failing one.
          database.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }

        return Unit.INSTANCE;
      default:
        // Columns are looked up by name, so the query may select them in any order.
        Cursor cursor = this.owner.database.query((RoomSQLiteQuery)this.argument);
        try {
          int id = CursorUtil.getColumnIndex(cursor, "id");
          int tripNo = CursorUtil.getColumnIndex(cursor, "tripNo");
          int pickup = CursorUtil.getColumnIndex(cursor, "pickup");
          int destination = CursorUtil.getColumnIndex(cursor, "destination");
          int scheduled = CursorUtil.getColumnIndex(cursor, "scheduledStart");
          int status = CursorUtil.getColumnIndex(cursor, "status");
          int vehicle = CursorUtil.getColumnIndex(cursor, "vehicle");
          int updated = CursorUtil.getColumnIndex(cursor, "updatedAt");
          ArrayList result = new ArrayList(cursor.getCount());

          while (cursor.moveToNext()) {
            long rowId = cursor.getLong(id);
            String number;
            // NULL strings are read as null, but a NULL tripNo, pickup, destination or status
            // makes the CachedTrip constructor throw, which aborts the whole read.
            if (cursor.isNull(tripNo)) {
              number = null;
            } else {
              number = cursor.getString(tripNo);
            }
            String rowPickup;
            if (cursor.isNull(pickup)) {
              rowPickup = null;
            } else {
              rowPickup = cursor.getString(pickup);
            }
            String rowDestination;
            if (cursor.isNull(destination)) {
              rowDestination = null;
            } else {
              rowDestination = cursor.getString(destination);
            }
            String start;
            if (cursor.isNull(scheduled)) {
              start = null;
            } else {
              start = cursor.getString(scheduled);
            }
            String rowStatus;
            if (cursor.isNull(status)) {
              rowStatus = null;
            } else {
              rowStatus = cursor.getString(status);
            }
            String rowVehicle;
            if (cursor.isNull(vehicle)) {
              rowVehicle = null;
            } else {
              rowVehicle = cursor.getString(vehicle);
            }
            long rowUpdated = cursor.getLong(updated);
            result.add(new CachedTrip(rowId, number, rowPickup, rowDestination, start, rowStatus, rowVehicle, rowUpdated));
          }

          return result;
        } finally {
          // Closes the cursor whether mapping finishes or throws.
          cursor.close();
        }
    }
  }

  @Override
  public void finalize() throws Throwable {
    // Only kind 1 returns its query to the pool; other kinds just run the superclass finalizer.
    switch (this.kind) {
      case 1:
        // Return the query to the shared pool and trim the pool when it grows too large.
        RoomSQLiteQuery query = (RoomSQLiteQuery)this.argument;
        TreeMap pool = RoomSQLiteQuery.queryPool;
        synchronized (pool) {
          // Every returned query is stored under key 0, so it replaces whatever entry already had
          // that key.
          pool.put(0, query);
          // Trimming starts above 15 entries and removes size minus 10 of the highest keys; at 16
          // entries it removes 6, leaving 10.
          if (pool.size() > 15) {
            int remaining = pool.size() - 10;
            Iterator iterator = pool.descendingKeySet().iterator();
            Intrinsics.checkNotNullExpressionValue(iterator, "queryPool.descendingKeySet().iterator()");

            do {
              int remainingAfter = remaining - 1;
              if (!(remaining > 0)) {
                return;
              }

              iterator.next();
              iterator.remove();
              remaining = remainingAfter;
            } while (true);
          } else {
            return;
          }
        }
      default:
        super.finalize();
        return;
    }
  }
}
