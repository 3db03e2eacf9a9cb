/*
 * Starts a trip by asking the server to set its status to IN_PROGRESS. On success the trip becomes
 * the session's active trip, a snackbar confirms and NavigationFragment replaces this screen. A
 * thrown error or a response that is not ok goes to showTripError. StartTripCoroutine runs
 * startTrip as a suspend block.
 */
package app.renlano.coroutines

import app.session.CachedTrip
import com.google.android.material.snackbar.Snackbar
import com.obvoro.renlano.R
import com.obvoro.renlano.network.TripStatusRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import retrofit2.HttpException

suspend fun DriverHomeFragment.startTrip(trip: CachedTrip) {
    val response = try {
        getApp().api.service.tripStatus(trip.id, TripStatusRequest("IN_PROGRESS"))
    } catch (exception: Throwable) {
        showTripError(startTripErrorMessage(exception))
        // On failure the session's active trip is left unchanged.
        return
    }

    if (response.ok) {
        getApp().session.setActiveTrip(trip.id)
        Snackbar.make(binding!!.root, response.message ?: "Trip started. GPS tracking is ready.", Snackbar.LENGTH_SHORT).show()
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, NavigationFragment())
            .addToBackStack(null)
            .commit()
    } else {
        showTripError(response.message ?: "Unable to start trip.")
    }
}

private fun startTripErrorMessage(exception: Throwable): String {
    if (exception is HttpException) {
        val backendMessage = runCatching {
            JSONObject(exception.response()?.errorBody()?.string().orEmpty()).optString("message")
        }.getOrNull()
        if (!backendMessage.isNullOrBlank()) return backendMessage
        return "Unable to start trip (${exception.code()})."
    }
    // Non-HTTP errors show the exception's own message when it has one.
    return exception.message ?: "Unable to start trip. Check your connection."
}

class StartTripCoroutine(
    private val fragment: DriverHomeFragment,
    private val trip: CachedTrip,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.startTrip(trip)
}
