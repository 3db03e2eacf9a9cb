package com.obvoro.renlano.data;

import app.session.TripDatabaseHolder;

import H1.s_2;
import H1.t_2;
import H1.u_2;

import U1.h;

import android.database.Cursor;
import android.os.Looper;

import f0.e;

import i0.g_2;
import i0.n_2;
import i0.w_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import l0.a;

import m0.c_2;

/**
 * Base for the app database. The open helper and query executor are read through accessors that
 * fail when they have not been assigned yet.
 */
public abstract class AppDatabase {
    public volatile c_2 database;
    public e internalQueryExecutor;
    public ArrayList migrations;
    public final LinkedHashMap autoMigrationSpecs;
    public w_2 configuration;
    public a internalOpenHelper;
    public final ReentrantReadWriteLock lock;
    public final n_2 invalidationTracker = createInvalidationTracker();
    public final LinkedHashMap observers = new LinkedHashMap();
    public final ThreadLocal transactionThread = new ThreadLocal<>();
    public final Map typeConverters;

    public AppDatabase() {
        ReentrantReadWriteLock reentrantReadWriteLock = new ReentrantReadWriteLock();
        this.lock = reentrantReadWriteLock;
        // Wrapped in a synchronized map so type converters can be registered and read from several
        // threads without extra locking.
        Map map = Collections.synchronizedMap(new LinkedHashMap());
        h.d("synchronizedMap(mutableMapOf())", map);
        this.typeConverters = map;
        this.autoMigrationSpecs = new LinkedHashMap();
    }

    // Walks through delegating helpers until one of the requested type is found.
    public static Object unwrapTo(Class cls, a supportSQLiteOpenHelper) {
        if (cls.isInstance(supportSQLiteOpenHelper)) {
            return supportSQLiteOpenHelper;
        }
        // Only g_2 wrappers are followed. Any other helper that is not the requested type ends the
        // search with null.
        return supportSQLiteOpenHelper instanceof g_2 ? unwrapTo(cls, ((g_2) supportSQLiteOpenHelper).a()) : null;
    }

    /**
     * Every query path calls this, so database work must always be dispatched off the main thread.
     */
    public final void assertNotMainThread() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    public abstract n_2 createInvalidationTracker();

    public abstract a createOpenHelper(I2.a config);

    public List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        h.e("autoMigrationSpecs", autoMigrationSpecs);
        return s_2.a;
    }

    public final a getOpenHelper() {
        a supportSQLiteOpenHelper = this.internalOpenHelper;
        if (supportSQLiteOpenHelper != null) {
            return supportSQLiteOpenHelper;
        }
        h.h("internalOpenHelper");
        throw null;
    }

    public Set getRequiredAutoMigrationSpecs() {
        return u_2.a;
    }

    public Map getRequiredTypeConverters() {
        return t_2.a;
    }

    // Ends the current transaction and, once none is open, schedules an invalidation refresh.
    public final void refreshInvalidationTracker() {
        getOpenHelper().r().l();
        if (getOpenHelper().r().w()) {
            return;
        }
        n_2 invalidationTracker = this.invalidationTracker;
        // The flag admits one scheduled refresh at a time. Callers that lose the compareAndSet
        // skip scheduling until the flag is cleared again.
        if (invalidationTracker.f.compareAndSet(false, true)) {
            e executor = invalidationTracker.a.internalQueryExecutor;
            if (executor == null) {
                h.h("internalQueryExecutor");
                throw null;
            }
            executor.execute(invalidationTracker.m);
        }
    }

    public final Cursor query(l0.c_2 supportSQLiteQuery) {
        assertNotMainThread();
        // Rejects the query when this thread holds a transactionThread value while w() reports
        // false, the state described by the message.
        if (!getOpenHelper().r().w() && this.transactionThread.get() != null) {
            throw new IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.");
        }
        return getOpenHelper().r().A(supportSQLiteQuery);
    }

    public abstract TripDatabaseHolder getCachedTripDao();
}
