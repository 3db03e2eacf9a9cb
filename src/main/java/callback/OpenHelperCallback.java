/*
 * Room's open helper calls this delegate to create and drop the single cached_trips table. Each
 * time the database opens, the delegate hands the connection to the AppDatabase_Impl it was built
 * with.
 */
package callback;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.obvoro.renlano.data.AppDatabase_Impl;

/**
 * Creates and opens the schema of the app database: the cached_trips table that CachedTripDao
 * binds, at the given schema version.
 */
public final class OpenHelperCallback extends RoomOpenHelper.Delegate {
  public final AppDatabase_Impl database;

  public OpenHelperCallback(int version, AppDatabase_Impl database) {
    super(version);
    this.database = database;
  }

  @Override
  public void createAllTables(SupportSQLiteDatabase db) {
    // id is the primary key, and only scheduledStart and vehicle may be NULL. IF NOT EXISTS makes
    // a repeated create leave an existing table and its rows in place.
    db.execSQL("CREATE TABLE IF NOT EXISTS `cached_trips` (`id` INTEGER NOT NULL, `tripNo` TEXT NOT NULL, `pickup` TEXT NOT NULL, `destination` TEXT NOT NULL, `scheduledStart` TEXT, `status` TEXT NOT NULL, `vehicle` TEXT, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
  }

  @Override
  public void dropAllTables(SupportSQLiteDatabase db) {
    db.execSQL("DROP TABLE IF EXISTS `cached_trips`");
  }

  @Override
  public void onCreate(SupportSQLiteDatabase db) {
  }

  @Override
  public void onOpen(SupportSQLiteDatabase db) {
    database.attach(db);
  }
}
