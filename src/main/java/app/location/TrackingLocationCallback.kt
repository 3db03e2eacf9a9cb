/*
 * A location callback that serves one of two owners, chosen by kind. Kind 0 uploads the newest fix
 * from the tracking service to the API. Any other kind drives the navigation fragment: it snaps
 * the fix to the route, trims the drawn route line to the part still ahead, and advances the step
 * index past nearby steps. It then detects arrival once, refreshes the ETA, distance and arrival
 * texts, and asks for a new route when the fix is off route or the route is stale. The fragment
 * fields stepIndex, navigationFinished, routeRequested and lastUpdateTime are read or written
 * here.
 */
package app.location

import android.content.ComponentCallbacks
import android.speech.tts.TextToSpeech
import app.renlano.coroutines.NavigationFragment
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.obvoro.renlano.RenlaNoApp
import com.obvoro.renlano.network.LocationPayload
import com.obvoro.renlano.service.LocationTrackingService
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID
import kotlin.math.max
import kotlinx.coroutines.launch
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.LineString
import org.maplibre.geojson.Point

/**
 * The owner is cast according to kind: 0 needs a LocationTrackingService and any other value needs
 * a NavigationFragment, otherwise the first result throws ClassCastException.
 */
class TrackingLocationCallback(
    private val owner: ComponentCallbacks,
    private val kind: Int,
) : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        when (kind) {
            0 -> {
                // Only the last location of a batch is used, and an empty batch does nothing.
                val location = result.locations.lastOrNull() ?: return
                val service = owner as LocationTrackingService
                val app = service.application as RenlaNoApp
                service.scope.launch {
                    // Any error from the upload is caught and dropped, so a failed send is not
                    // retried here.
                    runCatching {
                        val api = app.api.service
                        // A stored trip id of 0 or less, or a missing one read as 0, becomes null,
                        // so the fix is sent without a trip.
                        val tripId = app.session.prefs.getLong("active_trip", 0L).takeIf { it > 0L }
                        // recordedAt is the device's local time at send, not the fix's own time,
                        // and each send gets a fresh eventUuid; a speed of 10 m/s is sent as 36.0
                        // km/h.
                        api.location(
                            LocationPayload(
                                tripId = tripId,
                                latitude = location.latitude,
                                longitude = location.longitude,
                                // m/s to km/h
                                speedKph = location.speed * 3.6,
                                heading = location.bearing.toDouble(),
                                accuracy = location.accuracy.toDouble(),
                                recordedAt = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                                eventUuid = UUID.randomUUID().toString(),
                            ),
                        )
                    }
                }
            }

            else -> {
                val location = result.locations.lastOrNull() ?: return
                val fragment = owner as NavigationFragment
                // With no binding, or with overview disabled, the fix is ignored entirely,
                // including the camera update.
                val binding = fragment.binding ?: return
                if (!fragment.overviewEnabled) {
                    return
                }
                // snap may be null when no route point is found; the camera is updated in either
                // case.
                val snap = fragment.nearestRoutePoint(location)
                fragment.updateCamera(location, snap)

                // The line is trimmed only within 150 m of the route: the snapped point plus every
                // route point after its segment, so a snap on segment 3 of a 10-point route leaves
                // 7 points.
                if (snap != null && snap.distanceMeters <= 150f) {
                    fragment.route?.let { route ->
                        val remainingPoints =
                            buildList {
                                add(snap.point)
                                addAll(route.points.drop(snap.segmentIndex + 1))
                            }
                        // Fewer than two points cannot form a LineString, so the previous geometry
                        // is kept.
                        if (remainingPoints.size >= 2) {
                            (fragment.map?.style?.getSource(NavigationFragment.ROUTE_SOURCE_ID) as GeoJsonSource?)
                                ?.setGeoJson(
                                    Feature.fromGeometry(
                                        LineString.fromLngLats(
                                            remainingPoints.map { Point.fromLngLat(it.longitude, it.latitude) },
                                        ),
                                    ),
                                )
                        }
                    }
                }

                fragment.route?.also { route ->
                    if (route.steps.isNotEmpty()) {
                        // Skips every step whose point is within 35 m, possibly several in one
                        // fix, but never moves past the last step.
                        while (
                            fragment.stepIndex < route.steps.size - 1 &&
                            fragment.distanceTo(location, route.steps[fragment.stepIndex].point) < 35f
                        ) {
                            fragment.stepIndex++
                        }
                        fragment.updateInstruction(location)
                    }

                    fragment.destinationPoint()?.also { destination ->
                        val distance = fragment.distanceTo(location, destination).coerceAtLeast(0f)
                        // navigationFinished latches, so the arrival text and voice prompt happen
                        // only once.
                        if (distance <= 30f && !fragment.navigationFinished) {
                            fragment.navigationFinished = true
                            binding.instructionTitle.text = "Destination"
                            binding.instructionText.text = "You have arrived"
                            if (!fragment.muteVoice) {
                                fragment.textToSpeech?.speak(
                                    "You have arrived at your destination",
                                    TextToSpeech.QUEUE_FLUSH,
                                    null,
                                    "arrived",
                                )
                            }
                        }
                        // Scales route.minutes by the share of route length left: 3,000 m left on
                        // a 12 km, 24-minute route gives 6 min; max(…, 1.0) avoids dividing by a
                        // zero-length route, and before arrival the result is at least 1.
                        val minutes =
                            if (fragment.navigationFinished) {
                                0
                            } else {
                                ((distance / max(route.km * 1_000.0, 1.0)) * route.minutes)
                                    .toInt()
                                    .coerceAtLeast(1)
                            }
                        binding.etaText.text = if (fragment.navigationFinished) "Arrived" else "$minutes min"
                        binding.distanceText.text =
                            when {
                                fragment.navigationFinished -> "Trip destination reached"
                                // For example, 850.6 m shows "850 m remaining" and 2,345 m shows
                                // "2.3 km remaining".
                                distance < 1_000f -> "${distance.toInt()} m remaining"
                                else -> String.format(Locale.US, "%.1f km remaining", distance / 1_000f)
                            }
                        binding.arrivalText.text =
                            if (fragment.navigationFinished) {
                                "At destination"
                            } else {
                                "Arrival ${LocalTime.now().plusMinutes(minutes.toLong()).format(DateTimeFormatter.ofPattern("h:mm a"))}"
                            }

                        val elapsed = System.currentTimeMillis() - fragment.lastUpdateTime
                        // Takes the configured reroute seconds (30 when absent) and clamps them to
                        // 15–120, so 200 gives 120,000 ms.
                        val rerouteMs =
                            (fragment.mapConfig?.navigationRerouteSeconds ?: 30).coerceIn(15, 120) * 1_000L
                        // Between 65 m and 150 m the line is still trimmed but the fix already
                        // counts as off route.
                        val offRoute = snap == null || snap.distanceMeters > 65f
                        // Reroutes only while not arrived and with no request pending: after 10 s
                        // when off route, or after the full interval in any case.
                        if (!fragment.navigationFinished && !fragment.routeRequested &&
                            ((offRoute && elapsed > 10_000L) || elapsed > rerouteMs)
                        ) {
                            fragment.requestRoute(location, destination)
                        }
                    }
                }
            }
        }
    }
}
