/*
 * Robolectric tests of LocationTrackingService. startService() stores the driver session,
 * optionally grants fine location, and runs onCreate and onStartCommand with the start action.
 * fix() then sends a GPS fix through the shadow LocationManager. Posted positions are checked in
 * the backend's list, and shutdown through isStoppedBySelf, the remaining location requests and
 * the service scope's Job. The active trip is set on the shared session before each fix. Counts
 * are compared with the size taken before sending, so earlier positions do not matter.
 */
package com.obvoro.renlano

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.obvoro.renlano.network.ApiClient
import com.obvoro.renlano.service.LocationTrackingService
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TrackingServiceTest : BackendTest() {
    private val locations get() = shadowOf(app().getSystemService(LocationManager::class.java))

    /**
     * Always uses startId 1; the stop test later sends startId 2 to the same instance.
     */
    private fun startService(permission: Boolean = true, action: String = "renlano.START_TRACKING"): LocationTrackingService {
        storeSession("driver", "Drive#2026")
        if (permission) shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val intent = Intent(app(), LocationTrackingService::class.java).setAction(action)
        return Robolectric.buildService(LocationTrackingService::class.java, intent).create().startCommand(0, 1).get()
    }

    private fun fix(latitude: Double, speed: Float) {
        // The main looper moves 11 s ahead, past the 10 s interval the service requests, before
        // the provider is enabled and the fix is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            longitude = 121.0244
            this.speed = speed
            bearing = 90f
            accuracy = 4f
            time = System.currentTimeMillis()
            // Wall time and elapsed realtime are both set to now.
            elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
        })
    }

    @Test
    fun serviceRunsInTheForegroundWithItsNotification() {
        val service = startService()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("RenlaNo trip tracking", shadowOf(notification).contentTitle)
        assertEquals("renlano_location", notification.channelId)
        assertEquals("Stop", notification.actions.single().title)
        val channel = app().getSystemService(NotificationManager::class.java).getNotificationChannel("renlano_location")
        assertEquals("Trip tracking", channel.name)
        // Exactly one GPS request, every 10,000 ms.
        assertEquals(10_000L, locations.getLocationRequests(LocationManager.GPS_PROVIDER).single().intervalMillis)
    }

    @Test
    fun eachFixIsPostedWithTheActiveTrip() {
        val service = startService()
        val before = backend.positions.size
        app().session.setActiveTrip(101)
        fix(14.5547, 10f)
        waitUntil("the posted position") { backend.positions.size == before + 1 }
        val posted = backend.positions.last()
        assertEquals(101L, posted.get("trip_id").asLong)
        // Speed goes from m/s to km/h: 10 × 3.6 = 36.
        assertEquals(36.0, posted.get("speed_kph").asDouble, 0.001)
        assertEquals(90.0, posted.get("heading_degrees").asDouble, 0.0)
        assertTrue(posted.get("recorded_at").asString.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))
        // Trip 0 clears the active trip, so the next position has no trip_id.
        app().session.setActiveTrip(0)
        fix(14.5550, 0f)
        waitUntil("the second position") { backend.positions.size == before + 2 }
        assertTrue(backend.positions.last().get("trip_id") == null)
        // Each fix carries its own event_uuid.
        assertTrue(posted.get("event_uuid").asString != backend.positions.last().get("event_uuid").asString)
        assertFalse(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun failedPostKeepsTheServiceRunning() {
        val service = startService()
        val before = backend.positions.size
        goOffline()
        fix(14.5547, 5f)
        // The pause gives the offline post time to fail; a fresh ApiClient then replaces the one
        // used while offline.
        Thread.sleep(500)
        app().api = ApiClient(app().session)
        fix(14.5560, 5f)
        // Only one new position is expected in total, so the failed post was not stored.
        waitUntil("the position after the failure") { backend.positions.size == before + 1 }
        assertFalse(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun withoutPermissionTheServiceStopsItself() {
        // Without fine location the service stops at start and registers no request.
        val service = startService(permission = false)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(locations.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())
    }

    @Test
    fun stopActionAndDestroyRemoveTheUpdates() {
        val service = startService()
        // The stop action with startId 2 removes the updates and stops the service.
        service.onStartCommand(Intent(app(), LocationTrackingService::class.java).setAction("renlano.STOP_TRACKING"), 0, 2)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(locations.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())
        val running = startService()
        // onDestroy alone also removes the updates and cancels the scope's Job.
        running.onDestroy()
        assertTrue(locations.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())
        assertTrue(running.scope.coroutineContext[Job]!!.isCancelled)
    }
}
