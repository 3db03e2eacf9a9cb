/*
 * Robolectric tests that need no backend. They check that the launcher shows the sign-in form when
 * no token is stored, that a stored token sends it straight to MainActivity with three
 * bottom-navigation items, and that the trip cache writes, reads and clears rows. Cache calls run
 * as callables on one worker thread, and each is awaited with get() before the next.
 */
package com.obvoro.renlano

import android.content.Intent
import app.session.CachedTrip
import app.session.ClearTripsCallable
import app.session.TripQueryCallable
import androidx.room.RoomSQLiteQuery
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obvoro.renlano.ui.LoginActivity
import com.obvoro.renlano.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherOpensTheSignInForm() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertNotNull(app().database.openHelper)
        assertTrue(app().session.prefs.getString("token", null) == null)
        assertEquals("Sign in", activity.binding.button.text.toString())
        assertTrue(activity.binding.usernameInput.isShown && activity.binding.passwordInput.isShown)
    }

    @Test
    fun storedTokenOpensMainScreenWithItsNavigation() {
        // commit() writes synchronously, so the token is in place when LoginActivity checks it
        // during setup.
        app().session.prefs.edit().putString("token", "kept").putString("role", "DRIVER").commit()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val next = shadowOf(login).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(login.isFinishing)
        // The main screen is built from the intent the login started.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val menu = main.findViewById<BottomNavigationView>(R.id.bottom_nav).menu
        assertEquals(listOf("Home", "Trips", "Live GPS"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
    }

    @Test
    fun tripCacheStoresReadsAndClearsTrips() {
        val dao = app().database.getCachedTripDao()
        val trips = listOf(
            CachedTrip(1, "TRP-1", "Makati", "Pasay", "2026-12-14 08:30:00", "ASSIGNED", "NCR-1", 5),
            CachedTrip(2, "TRP-2", "Pasig", "Quezon City", null, "IN_PROGRESS", null, 6),
        )
        // One worker keeps the DAO calls off the main thread and in submission order.
        val worker = Executors.newSingleThreadExecutor()
        val query = "SELECT * FROM cached_trips ORDER BY scheduledStart"
        // Here the list goes in with 0 and is stored; the reads below pass a query with 1 and get
        // the rows back.
        worker.submit(TripQueryCallable(dao, trips, 0)).get()
        val read = worker.submit(TripQueryCallable(dao, RoomSQLiteQuery.acquire(query, 0), 1)).get() as List<*>
        // The second trip has a null start, and in ascending order SQLite puts NULL first, so the
        // rows come back reversed.
        assertEquals(trips.reversed(), read)
        worker.submit(ClearTripsCallable(dao)).get()
        assertEquals(emptyList<Any>(), worker.submit(TripQueryCallable(dao, RoomSQLiteQuery.acquire(query, 0), 1)).get())
        worker.shutdown()
    }
}
