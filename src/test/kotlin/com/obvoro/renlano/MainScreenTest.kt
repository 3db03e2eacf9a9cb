/*
 * Checks MainActivity's routing by role in Robolectric: which bottom navigation items each role
 * gets, which fragment each item shows, and how sign-out ends the session. open() stores a session
 * through the real API before the activity is built, so the activity finds a token and role when
 * it starts.
 */
package com.obvoro.renlano

import android.os.Looper
import app.renlano.coroutines.HomeFragment
import app.renlano.coroutines.DriverHomeFragment
import app.renlano.coroutines.NavigationFragment
import app.renlano.coroutines.TripRequestFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obvoro.renlano.ui.LoginActivity
import com.obvoro.renlano.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class MainScreenTest : BackendTest() {
    private fun open(username: String, password: String): MainActivity {
        storeSession(username, password)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Reads the menu titles in item order, which need not follow item ids.
     */
    private fun MainActivity.items(): List<String> {
        val menu = findViewById<BottomNavigationView>(R.id.bottom_nav).menu
        return (0 until menu.size()).map { menu.getItem(it).title.toString() }
    }

    /**
     * Setting selectedItemId fires the navigation listener like a tap. Idling the looper applies
     * the resulting transaction before the container is read.
     */
    private fun MainActivity.select(itemId: Int): Any? {
        binding.bottomNav.selectedItemId = itemId
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.findFragmentById(R.id.fragmentContainer)
    }

    @Test
    fun noTokenReturnsToSignIn() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun driverNavigationShowsEachFragment() {
        val activity = open("driver", "Drive#2026")
        assertEquals(listOf("Home", "Trips", "Live GPS"), activity.items())
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is DriverHomeFragment)
        assertTrue(activity.select(3) is NavigationFragment)
        assertTrue(activity.select(2) is DriverHomeFragment)
        assertTrue(activity.select(1) is DriverHomeFragment)
    }

    @Test
    fun passengerNavigationShowsEachFragment() {
        val activity = open("passenger", "Ride#2026")
        assertEquals(listOf("Home", "Request", "Current Trip"), activity.items())
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is HomeFragment)
        assertTrue(activity.select(4) is TripRequestFragment)
        assertTrue(activity.select(3) is NavigationFragment)
        assertTrue(activity.select(1) is HomeFragment)
    }

    @Test
    fun signOutEndsTheBackendSessionAndReturnsToSignIn() {
        val activity = open("driver", "Drive#2026")
        val token = app().session.prefs.getString("token", null)
        activity.binding.toolbar.menu.performIdentifierAction(99, 0)
        waitUntil("the sign-in screen") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(app().session.prefs.getString("token", null))
        app().session.prefs.edit().putString("token", token).commit()
        val refused = runCatching { runBlocking { app().api.service.driverTrips() } }.exceptionOrNull()
        assertEquals(401, (refused as HttpException).code())
    }

    @Test
    fun signOutWithoutBackendStillReturnsToSignIn() {
        val activity = open("passenger", "Ride#2026")
        goOffline()
        activity.binding.toolbar.menu.performIdentifierAction(99, 0)
        waitUntil("the sign-in screen") { shadowOf(activity).peekNextStartedActivity() != null }
        assertTrue(activity.isFinishing)
        assertNull(app().session.prefs.getString("role", null))
    }
}
