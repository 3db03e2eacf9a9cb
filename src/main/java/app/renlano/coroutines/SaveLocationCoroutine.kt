/*
 * Sends a named location with its address and coordinates to the service and reports the result
 * through showMessage. SaveLocationCoroutine holds the arguments and forwards them when invoked.
 */
package app.renlano.coroutines

import com.obvoro.renlano.network.SaveLocationPayload
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import org.osmdroid.util.GeoPoint

internal suspend fun TripRequestFragment.saveLocation(name: String, address: String, location: GeoPoint) {
    runCatching {
        TripRequestFragment.from(this).api.service.saveLocation(
            SaveLocationPayload(name, address, location.latitude, location.longitude)
        )
    }.onSuccess { response ->
        showMessage(response.message ?: "Location saved.")
    }.onFailure {
        // runCatching also catches cancellation, so it is rethrown to let cancellation propagate
        // instead of showing the failure message.
        if (it is CancellationException) throw it
        showMessage("Unable to save location.")
    }
}

class SaveLocationCoroutine(
    private val fragment: TripRequestFragment,
    private val name: String,
    private val address: String,
    private val location: GeoPoint,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.saveLocation(name, address, location)
}
