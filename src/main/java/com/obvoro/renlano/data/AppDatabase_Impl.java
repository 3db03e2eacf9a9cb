/*
 * A Room database with one table, cached_trips, opened from the file renlano.db through a
 * RoomOpenHelper that checks the stored identity hash. It declares no auto-migrations and needs no
 * migration specs. Callers reach the table through one lazily built TripDatabaseHolder, which
 * holds this database and two CachedTripDao objects. clearAllTables goes through that holder
 * instead of sweeping tables by name.
 */
package com.obvoro.renlano.data;

import callback.OpenHelperCallback;

import app.session.CachedTripDao;
import app.session.ClearTripsCallable;
import app.session.TripDatabaseHolder;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.obvoro.renlano.RenlaNoApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    public volatile TripDatabaseHolder cachedTripDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // With empty shadow-table and view maps, observers can be told only about changes to
        // cached_trips.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "cached_trips");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfig) {
        // The third argument is the identity hash. Room compares it with the hash stored in the
        // file when it opens the database.
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(databaseConfig, new OpenHelperCallback(2, this), "renlano-cached-trips-2");
        // Assumes the config's context is the RenlaNoApp instance; any other context type fails
        // here with ClassCastException.
        RenlaNoApp context = (RenlaNoApp) databaseConfig.context;
        // The factory from the config builds the real helper. The RoomOpenHelper is its callback,
        // so create, upgrade and open events pass through Room.
        return databaseConfig.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name("renlano.db").callback(openHelperCallback).build());
    }

    @Override
    public final void clearAllTables() {
        // Runs synchronously on the caller's thread, using the same holder that getCachedTripDao
        // returns.
        new ClearTripsCallable(getCachedTripDao()).call();
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(TripDatabaseHolder.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final TripDatabaseHolder getCachedTripDao() {
        TripDatabaseHolder holder;
        // Double-checked locking. The volatile read serves the common case without taking the
        // lock.
        if (this.cachedTripDao != null) {
            return this.cachedTripDao;
        }
        synchronized (this) {
            // The second check stops two threads that both passed the first check from each
            // building a holder.
            if (this.cachedTripDao == null) {
                TripDatabaseHolder newHolder = new TripDatabaseHolder();
                newHolder.database = this;
                newHolder.insertDao = new CachedTripDao(this, 0);
                newHolder.deleteDao = new CachedTripDao(this, 1);
                // The volatile write comes after all three fields are set, so no reader sees a
                // half-built holder.
                this.cachedTripDao = newHolder;
            }
            holder = this.cachedTripDao;
        }
        return holder;
    }
}
