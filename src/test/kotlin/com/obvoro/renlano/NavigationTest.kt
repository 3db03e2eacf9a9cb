/*
 * Runs the driver navigation screen in Robolectric against the class's test backend. screen()
 * signs in, waits for the home's trip list, sets the active trip, opens item 3 and waits for the
 * trip and map style. fix() feeds GPS positions through the shadow LocationManager. navigating()
 * adds a fix at the head office and a loaded route. The tests then check route guidance, voice,
 * camera, tracking service intents, SOS and permission handling, and that pending replies cannot
 * crash the app once the screen is gone.
 */
package com.obvoro.renlano

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import app.renlano.coroutines.DriverHomeFragment
import app.renlano.coroutines.NavigationFragment
import com.obvoro.renlano.service.LocationTrackingService
import com.obvoro.renlano.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NavigationTest : BackendTest() {
    /**
     * The head office position, used both as the driver's fix and as the latitude an SOS alert
     * must carry.
     */
    companion object {
        const val OFFICE_LATITUDE = 14.5547
        const val OFFICE_LONGITUDE = 121.0244
    }

    private lateinit var activity: MainActivity
    /**
     * A getter, so each use shadows the LocationManager of the current application.
     */
    private val locations get() = shadowOf(app().getSystemService(LocationManager::class.java))

    // The driver's navigation screen with its map config and active trip loaded.
    private fun screen(permission: Boolean = true, activeTrip: Long = 0): NavigationFragment {
        storeSession("driver", "Drive#2026")
        if (permission) shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The driver's home marks its first trip active when its list arrives, so the test's
        // trip is set after that.
        val home = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as DriverHomeFragment
        waitUntil("the driver's trips") { home.binding!!.tripsContainer.childCount == 3 }
        app().session.setActiveTrip(activeTrip)
        // Item 3 is the driver's Live GPS tab.
        activity.binding.bottomNav.selectedItemId = 3
        activity.supportFragmentManager.executePendingTransactions()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavigationFragment
        // Tests read the style's route source and the camera, so both the trip and the style must
        // be loaded.
        waitUntil("the active trip") { fragment.activeTrip != null && fragment.styleLoaded }
        return fragment
    }

    private fun current() = activity.supportFragmentManager.also { it.executePendingTransactions() }.findFragmentById(R.id.fragmentContainer)

    /**
     * Advances the looper clock two seconds before each fix. It then delivers a GPS fix with 5 m
     * accuracy, stamped with the present wall-clock and elapsed-realtime times, and idles so
     * main-thread listeners handle it.
     */
    private fun fix(latitude: Double, longitude: Double) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    // Navigation from the head office with a fix there, once the route is loaded.
    private fun navigating(): NavigationFragment {
        val fragment = screen()
        fix(OFFICE_LATITUDE, OFFICE_LONGITUDE)
        fragment.binding!!.navigateButton.performClick()
        waitUntil("the route") { fragment.route != null && fragment.binding!!.instructionCard.visibility == View.VISIBLE }
        return fragment
    }

    /**
     * Gives the last text passed to the fragment's TextToSpeech; the cast requires that field to
     * hold a real TextToSpeech.
     */
    private fun spoken(fragment: NavigationFragment) = shadowOf(fragment.textToSpeech as TextToSpeech).lastSpokenText

    @Test
    fun openingLoadsMapStyleAndTheActiveTrip() {
        val fragment = screen(permission = false)
        val binding = fragment.binding!!
        assertEquals("TRP-2026-0101", binding.tripNumberText.text.toString())
        assertEquals("NAIA Terminal 3, Pasay", binding.destinationText.text.toString())
        assertEquals(View.VISIBLE, binding.navigateButton.visibility)
        assertNotNull(fragment.map!!.style!!.getSource(NavigationFragment.ROUTE_SOURCE_ID))
        assertEquals(14.5204, fragment.map!!.cameraPosition.target.latitude, 0.0001)
        assertEquals(101L, app().session.prefs.getLong("active_trip", 0))
    }

    @Test
    fun tripWithoutCoordinatesHidesNavigate() {
        val fragment = screen(permission = false, activeTrip = 102)
        assertEquals(View.GONE, fragment.binding!!.navigateButton.visibility)
        assertEquals("No destination coordinates are available for this trip.", fragment.binding!!.destinationText.text.toString())
    }

    @Test
    fun refusedPermissionStopsNavigation() {
        val fragment = screen(permission = false)
        fragment.binding!!.navigateButton.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        // Answers the request with PERMISSION_DENIED for every permission asked.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        waitForText(activity, "Precise location is required for trip navigation.")
        assertFalse(fragment.pendingStart)
        assertEquals(null, fragment.route)
    }

    @Test
    fun navigationGuidesToTheDestination() {
        val fragment = navigating()
        val binding = fragment.binding!!
        assertEquals("renlano.START_TRACKING", shadowOf(app()).nextStartedService.action)
        // The summary shows total distance and time, then the final instruction on a second line.
        // The regex allows any tenth of a kilometre between 4.0 and 4.9 and any whole number of
        // minutes.
        assertTrue(binding.routeSummaryText.text.toString().matches(Regex("4\\.\\d km  \\|  \\d+ min\nYou have arrived at your destination")))
        assertEquals("Start onto Westbound Road", binding.instructionText.text.toString())
        assertEquals("Refresh route", binding.navigateButton.text.toString())
        assertEquals(View.GONE, activity.binding.bottomNav.visibility)
        assertEquals(View.GONE, binding.tripCard.visibility)

        // A second fix at the same spot moves guidance on to the next maneuver and speaks it.
        // Distance left now reads 3.8 km.
        fix(OFFICE_LATITUDE, OFFICE_LONGITUDE)
        assertEquals("Turn left onto Southbound Avenue", binding.instructionText.text.toString())
        assertEquals("Turn left onto Southbound Avenue", spoken(fragment))
        assertEquals("3.8 km remaining", binding.distanceText.text.toString())
        assertTrue(binding.etaText.text.toString().matches(Regex("\\d+ min")))

        // This fix counts as arrival, changing the instruction, ETA and distance texts and the
        // spoken message together.
        fix(14.5205, 121.0199)
        assertEquals("You have arrived", binding.instructionText.text.toString())
        assertEquals("Arrived", binding.etaText.text.toString())
        assertEquals("Trip destination reached", binding.distanceText.text.toString())
        assertEquals("You have arrived at your destination", spoken(fragment))
    }

    @Test
    fun offRouteFixRequestsANewRoute() {
        val fragment = navigating()
        val first = fragment.route
        // Backdates the last update by 11 000 ms before the off-route fix. The test relies on that
        // gap for the new route request to go out.
        fragment.lastUpdateTime = System.currentTimeMillis() - 11_000
        fix(14.5400, 121.0400)
        waitUntil("the new route") { fragment.route !== first && !fragment.routeRequested }
        // The new route starts at the off-route fix's longitude 121.04, so it was requested from
        // the current position.
        assertEquals(121.04, fragment.route!!.points.first().longitude, 0.0001)
    }

    @Test
    fun routingFailureShowsItsMessage() {
        val fragment = screen()
        fix(OFFICE_LATITUDE, OFFICE_LONGITUDE)
        // An http URL must be turned down with its own message. The later https URL to port 1 gets
        // the general failure, after which the button is ready again.
        fragment.mapConfig = fragment.mapConfig!!.copy(routingUrl = "http://localhost:1")
        fragment.binding!!.navigateButton.performClick()
        waitForText(activity, "A secure routing service is not configured.")
        fragment.mapConfig = fragment.mapConfig!!.copy(routingUrl = "https://localhost:1")
        fragment.binding!!.navigateButton.performClick()
        waitForText(activity, "Unable to calculate the route. Please try again.")
        assertTrue(fragment.binding!!.navigateButton.isEnabled)
        assertEquals("Navigate to destination", fragment.binding!!.navigateButton.text.toString())
    }

    @Test
    fun controlsSteerTrackingCameraVoiceAndStop() {
        val fragment = navigating()
        val binding = fragment.binding!!
        binding.overviewButton.performClick()
        // 14.5375 is within 0.001 of the midpoint of the office latitude 14.5547 and the 14.5204
        // shown on opening: (14.5547 + 14.5204) / 2 = 14.53755.
        assertEquals(14.5375, fragment.map!!.cameraPosition.target.latitude, 0.001)
        binding.recenterButton.performClick()
        waitUntil("the camera on the current fix") { Math.abs(fragment.map!!.cameraPosition.target.latitude - OFFICE_LATITUDE) < 0.001 }
        binding.muteButton.performClick()
        waitForText(activity, "Voice guidance muted.")
        assertEquals("Voice off", binding.muteButton.text.toString())
        binding.repeatButton.performClick()
        assertEquals(binding.instructionText.text.toString(), spoken(fragment))
        binding.gpsButton.performClick()
        // Drains the queue of started services, so the last element is the most recent one.
        val services = generateSequence { shadowOf(app()).nextStartedService }.toList()
        assertEquals("renlano.STOP_TRACKING", services.last().action)
        assertEquals(LocationTrackingService::class.java.name, services.last().component!!.className)
        assertEquals("Start GPS", binding.gpsButton.text.toString())
        binding.stopButton.performClick()
        assertEquals(View.VISIBLE, binding.tripCard.visibility)
        assertEquals(View.GONE, binding.instructionCard.visibility)
        assertEquals(View.VISIBLE, activity.binding.bottomNav.visibility)
        val instruction = binding.instructionText.text.toString()
        // After Stop, even the arrival fix must leave the instruction as it was.
        fix(14.5205, 121.0199)
        assertEquals(instruction, binding.instructionText.text.toString())
    }

    @Test
    fun sosSendsThePositionWithTheActiveTrip() {
        val fragment = screen()
        fragment.binding!!.sosButton.performClick()
        waitForText(activity, "Waiting for a GPS position.")
        fix(OFFICE_LATITUDE, OFFICE_LONGITUDE)
        fragment.binding!!.sosButton.performClick()
        waitForText(activity, "SOS received. The dispatcher has your position.")
        val alert = backend.sosAlerts.last()
        assertEquals(101L, alert.get("trip_id").asLong)
        assertEquals(OFFICE_LATITUDE, alert.get("latitude").asDouble, 0.0)
        assertEquals("SOS from Android driver app", alert.get("message").asString)
    }

    @Test
    fun leavingTheScreenWithAReplyPendingOrOnTheBackStackKeepsTheAppRunning() {
        val fragment = screen(permission = false)
        // With trip 101 in progress, the home's button reads View Current Trip and opens
        // navigation, which the second phase relies on.
        backend.trip(101).addProperty("status", "IN_PROGRESS")
        try {
            val crashes = crashesDuring {
                // The Home tab replaces the screen while the reply to its trip request waits.
                fragment.withQueuedReply { fragment.fetchTrips() }
                activity.binding.bottomNav.selectedItemId = 1
                val home = current() as DriverHomeFragment
                waitUntil("the driver's trips") { home.binding!!.tripsContainer.childCount == 3 }
                // View Current Trip puts the screen on the back stack; the Trips tab replaces it
                // while its map config loads, and the activity then saves its state.
                home.binding!!.actionButton.performClick()
                assertTrue(current() is NavigationFragment)
                activity.binding.bottomNav.selectedItemId = 2
                val trips = current() as DriverHomeFragment
                waitUntil("the Trips list") { trips.binding?.tripsContainer?.childCount == 3 }
                InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, Bundle())
            }
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            backend.trip(101).addProperty("status", "ASSIGNED")
        }
    }
}
