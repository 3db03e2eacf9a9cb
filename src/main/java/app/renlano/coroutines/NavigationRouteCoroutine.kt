/*
 * Fetches a route on the IO dispatcher. On success it resets navigation to the first step and
 * draws the route. It then swaps the trip controls for the navigation panel and raises location
 * updates to navigation rate. On failure it clears the request flag and shows an error.
 */
package app.renlano.coroutines

import android.os.Looper
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import com.obvoro.renlano.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

internal suspend fun NavigationFragment.fetchRoute(destination: String) {
    // withContext resumes on the caller's dispatcher once FetchRouteCoroutine returns, so the view
    // updates below run there rather than on IO.
    runCatching { withContext(Dispatchers.IO, FetchRouteCoroutine(this, destination, null) as suspend CoroutineScope.() -> Route) }
        .onSuccess { route ->
            val binding = binding!!
            // This flag is cleared on both success and failure.
            routeRequested = false
            this.route = route
            stepIndex = 0
            drawRoute(route)
            lastUpdateTime = System.currentTimeMillis()
            updateInstruction(null)
            // With km 12.34, minutes 18 and a last step "Arrive", this reads "12.3 km  |  18 min"
            // with "Arrive" on the next line. Locale.US keeps the decimal point fixed whatever the
            // device locale.
            binding.routeSummaryText.text = String.format(
                Locale.US,
                "%.1f km  |  %d min\n%s",
                route.km,
                route.minutes,
                route.steps.lastOrNull()?.instruction ?: "Follow the highlighted route"
            )
            binding.routeSummaryText.isVisible = true
            binding.navigateButton.text = "Refresh route"
            binding.navigateButton.isEnabled = true
            overviewEnabled = true
            navigationFinished = false
            binding.root.keepScreenOn = true
            (activity as? MainActivity)?.setFullscreen(true)
            // Show nav panel, hide search and trip controls
            binding.tripCard.isGone = true
            binding.tripActions.isGone = true
            binding.routeInfoCard.isVisible = true
            binding.instructionCard.isVisible = true
            binding.offRouteText.isVisible = true
            // -1 matches no step index, since stepIndex was just reset to 0.
            lastSpokenStep = -1
            setStatusText(null)
            // Restart location updates at navigation rate
            val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1500L)
                .setMinUpdateIntervalMillis(750L)
                .setMinUpdateDistanceMeters(2.0f)
                .build()
            // The old registration is removed first so locationCallback is tied only to the new
            // 1.5 s request. That request also has a 750 ms minimum interval and a 2 m minimum
            // distance.
            fused.removeLocationUpdates(locationCallback)
            fused.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
        }
        .onFailure {
            routeRequested = false
            showError("Unable to calculate the route. Please try again.")
        }
}
