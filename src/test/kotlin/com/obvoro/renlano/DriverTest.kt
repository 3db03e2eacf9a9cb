/*
 * Runs the driver home screen in Robolectric against the class's test backend. home() signs in,
 * builds MainActivity and waits until three trip rows are listed. Each test then checks the
 * next-trip card, row texts, the active_trip preference or what the backend recorded. Tests that
 * change a trip's status on the shared backend set it back to ASSIGNED in finally, because the
 * backend lives for the whole class and the other tests expect every trip assigned.
 */
package com.obvoro.renlano

import android.os.Looper
import android.widget.TextView
import app.renlano.coroutines.DriverHomeFragment
import app.renlano.coroutines.NavigationFragment
import app.renlano.coroutines.syncTrips
import com.obvoro.renlano.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DriverTest : BackendTest() {
    private lateinit var activity: MainActivity

    /**
     * Runs any committed but pending fragment transaction first, so the fragment shown right after
     * a tab change is the one returned.
     */
    private fun current() = activity.supportFragmentManager.also { it.executePendingTransactions() }.findFragmentById(R.id.fragmentContainer)

    // The driver home once its trips are listed.
    private fun home(): DriverHomeFragment {
        // Signs in only when no token is stored yet.
        if (app().session.prefs.getString("token", null) == null) storeSession("driver", "Drive#2026")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = current() as DriverHomeFragment
        // Row i holds trip 101+i: row 0 is TRP-2026-0101, clicking row 1 picks trip 102, and
        // clicking row 2 picks trip 103.
        waitUntil("the trip list") { home.binding!!.tripsContainer.childCount == 3 }
        return home
    }

    private fun DriverHomeFragment.row(index: Int): List<String> = texts(binding!!.tripsContainer.getChildAt(index))

    @Test
    fun syncListsTripsFillsNextTripAndCachesThem() {
        val home = home()
        val binding = home.binding!!
        assertEquals("Good morning, Dario", binding.greetingText.text.toString())
        assertEquals("DRIVER", binding.roleText.text.toString())
        assertEquals("NEXT TRIP", binding.sectionLabel.text.toString())
        assertEquals("TRP-2026-0101", binding.titleText.text.toString())
        assertEquals("Mon, Dec 14  •  8:30 AM", binding.scheduleText.text.toString())
        assertEquals("Vehicle  •  NCR-4521", binding.vehicleText.text.toString())
        assertEquals("Assigned", binding.statusText.text.toString())
        assertEquals("Start Trip", binding.actionButton.text.toString())
        assertEquals(listOf("Mon, Dec 14  •  1:00 PM", "Ortigas Center  →  Quezon City Hall", "Mitsubishi L300  •  Assigned"), home.row(1))
        // 0 is the default when no trip is active; listing the trips marks the first one, 101, as
        // active.
        assertEquals(101L, app().session.prefs.getLong("active_trip", 0))
        val lastRow = home.row(2)
        // Item id 2 is the Trips tab, which shows another DriverHomeFragment listing the same
        // trips.
        activity.binding.bottomNav.selectedItemId = 2
        val trips = current() as DriverHomeFragment
        // The new fragment's binding is null until its view exists, hence the safe calls.
        waitUntil("the Trips list") { trips.binding?.tripsContainer?.childCount == 3 }
        assertEquals(lastRow, trips.row(2))
    }

    @Test
    fun leavingTheHomeWithASyncReplyPendingKeepsTheAppRunning() {
        val home = home()
        val crashes = crashesDuring {
            home.withQueuedReply { home.syncTrips() }
            activity.binding.bottomNav.selectedItemId = 2
            val trips = current() as DriverHomeFragment
            waitUntil("the Trips list") { trips.binding?.tripsContainer?.childCount == 3 }
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun offlineShowsTheCachedTrips() {
        home()
        // The first activity has already listed and cached the trips. It is finished before the
        // API client is pointed at a dead port, so the second activity can only show what was
        // cached.
        activity.finish()
        goOffline()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val cached = current() as DriverHomeFragment
        waitUntil("the cached trips") { cached.binding!!.tripsContainer.childCount == 3 }
        assertEquals("TRP-2026-0101", cached.binding!!.titleText.text.toString())
        assertEquals(listOf("Tue, Dec 15  •  7:00 AM", "RenlaNo Head Office  →  Clark International Airport", "NCR-7310  •  Assigned"), cached.row(2))
    }

    @Test
    fun pickedTripStartsAndOpensNavigation() {
        val home = home()
        // Picking a row makes it the next trip and the active trip before anything is sent to the
        // backend.
        home.binding!!.tripsContainer.getChildAt(2).performClick()
        assertEquals("TRP-2026-0103", home.binding!!.titleText.text.toString())
        assertEquals(103L, app().session.prefs.getLong("active_trip", 0))
        try {
            home.binding!!.actionButton.performClick()
            assertFalse(home.binding!!.actionButton.isEnabled)
            assertEquals("Starting trip...", home.binding!!.actionButton.text.toString())
            waitUntil("the navigation screen") { current() is NavigationFragment }
            assertEquals("IN_PROGRESS", backend.trip(103).get("status").asString)
            assertEquals(103L, app().session.prefs.getLong("active_trip", 0))
            activity.onBackPressed()
            assertTrue(current() is DriverHomeFragment)
        } finally {
            backend.trip(103).addProperty("status", "ASSIGNED")
        }
    }

    /**
     * Trip 102 is closed on the backend before the home loads, so the start is refused. The
     * backend's own message must reach the snackbar, and the button must return to its ready
     * state.
     */
    @Test
    fun refusedStartShowsTheBackendMessageAndReenablesTheButton() {
        backend.trip(102).addProperty("status", "COMPLETED")
        try {
            val home = home()
            home.binding!!.tripsContainer.getChildAt(1).performClick()
            home.binding!!.actionButton.performClick()
            waitForText(activity, "Trip TRP-2026-0102 is already closed.")
            assertTrue(home.binding!!.actionButton.isEnabled)
            assertEquals("Start Trip", home.binding!!.actionButton.text.toString())
            assertTrue(current() is DriverHomeFragment)
        } finally {
            backend.trip(102).addProperty("status", "ASSIGNED")
        }
    }

    @Test
    fun tripInProgressOpensNavigationDirectly() {
        backend.trip(101).addProperty("status", "IN_PROGRESS")
        try {
            val home = home()
            assertEquals("View Current Trip", home.binding!!.actionButton.text.toString())
            backend.trip(101).addProperty("status", "ASSIGNED")
            home.binding!!.actionButton.performClick()
            // Runs the fragment transaction the click committed.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(current() is NavigationFragment)
            assertEquals("ASSIGNED", backend.trip(101).get("status").asString)
        } finally {
            backend.trip(101).addProperty("status", "ASSIGNED")
        }
    }
}
