package com.obvoro.renlano.data;

import app.session.TripDatabaseHolder;

import android.os.Looper;

import androidx.room.DelegatingOpenHelper;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base for the app database. The open helper and query executor are read through accessors that
 * fail when they have not been assigned yet.
 */
public abstract class AppDatabase extends RoomDatabase {
    public final LinkedHashMap autoMigrationSpecs;
    public final ReentrantReadWriteLock lock;
    public final LinkedHashMap observers = new LinkedHashMap();
    // Room's marker of a suspending transaction on this thread.
    public final ThreadLocal transactionThread = getSuspendingTransactionId();
    public final Map typeConverters;

    public AppDatabase() {
        this.lock = new ReentrantReadWriteLock();
        // Wrapped in a synchronized map so type converters can be registered and read from several
        // threads without extra locking.
        Map map = Collections.synchronizedMap(new LinkedHashMap());
        Intrinsics.checkNotNullExpressionValue(map, "synchronizedMap(mutableMapOf())");
        this.typeConverters = map;
        this.autoMigrationSpecs = new LinkedHashMap();
    }

    // Walks through delegating helpers until one of the requested type is found.
    public static Object unwrapTo(Class cls, SupportSQLiteOpenHelper supportSQLiteOpenHelper) {
        if (cls.isInstance(supportSQLiteOpenHelper)) {
            return supportSQLiteOpenHelper;
        }
        // Only delegating wrappers are followed. Any other helper that is not the requested type
        // ends the search with null.
        return supportSQLiteOpenHelper instanceof DelegatingOpenHelper ? unwrapTo(cls, ((DelegatingOpenHelper) supportSQLiteOpenHelper).getDelegate()) : null;
    }

    /**
     * Every query path calls this, so database work must always be dispatched off the main thread.
     */
    @Override
    public final void assertNotMainThread() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    // Called by the open helper once the database file is open, so invalidation tracking starts.
    public final void attach(SupportSQLiteDatabase db) {
        this.mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    public abstract TripDatabaseHolder getCachedTripDao();
}
