package com.obvoro.renlano.data;

import callback.OpenHelperCallback;

import app.session.CachedTripDao;
import app.session.TripDatabaseHolder;

import E.d_2;

import com.obvoro.renlano.RenlaNoApp;

import i0.n_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import l0.a;

import m0.j_2;

public final class AppDatabase_Impl extends AppDatabase {
    public volatile TripDatabaseHolder cachedTripDao;

    @Override
    public final n_2 createInvalidationTracker() {
        // Only the "cached_trips" table is tracked, and both maps are passed empty.
        return new n_2(this, new HashMap(0), new HashMap(0), "cached_trips");
    }

    @Override
    public final a createOpenHelper(I2.a databaseConfig) {
        d_2 openHelperCallback = new d_2(databaseConfig, new OpenHelperCallback(2, this));
        // Assumes the config's context is the RenlaNoApp instance; any other context type fails
        // here with ClassCastException.
        RenlaNoApp context = (RenlaNoApp) databaseConfig.b;
        return new j_2(context, "renlano.db", openHelperCallback);
    }

    @Override
    public final List getAutoMigrations(LinkedHashMap linkedHashMap) {
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // TripDatabaseHolder is registered with an empty converter list.
        hashMap.put(TripDatabaseHolder.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final TripDatabaseHolder getCachedTripDao() {
        TripDatabaseHolder holder;
        // Double-checked locking: the volatile read skips the lock once built. The holder is fully
        // wired before it is published, so readers never see it half set up.
        if (this.cachedTripDao != null) {
            return this.cachedTripDao;
        }
        synchronized (this) {
            if (this.cachedTripDao == null) {
                TripDatabaseHolder holder2 = new TripDatabaseHolder();
                holder2.database = this;
                holder2.primaryDao = new CachedTripDao(this, 0);
                holder2.secondaryDao = new CachedTripDao(this, 1);
                this.cachedTripDao = holder2;
            }
            holder = this.cachedTripDao;
        }
        return holder;
    }
}
