/*
 * Sends an SOS with the given location and any active trip id, and shows the server's message or a
 * fallback. SendSosCoroutine wraps this as a suspend function value that takes a CoroutineScope.
 */
package app.renlano.coroutines

import android.location.Location
import com.obvoro.renlano.network.SosRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope

private suspend fun NavigationFragment.sendSosCoroutine(location: Location) {
    runCatching {
        // The trip id comes from the "active_trip" preference. A missing value defaults to 0, and
        // 0 or any negative value is sent as null.
        renlaNoApp.api.service.sos(
            SosRequest(
                tripId = renlaNoApp.session.prefs.getLong("active_trip", 0L).takeIf { it > 0 },
                null,
                latitude = location.latitude,
                longitude = location.longitude,
                message = "SOS from Android driver app"
            )
        )
    }.onSuccess { result ->
        showMessage(result.message ?: "SOS sent.")
    }.onFailure {
        // Cancellation propagates; any other failure only shows the fallback message.
        if (it is CancellationException) throw it
        showMessage("Unable to send SOS. Call emergency services if needed.")
    }
}

class SendSosCoroutine(
    private val fragment: NavigationFragment,
    private val location: Location,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.sendSosCoroutine(location)
}
