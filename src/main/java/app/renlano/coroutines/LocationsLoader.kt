/*
 * Loads saved or recent locations for a TripRequestFragment and shows them as options.
 * LocationsLoader wraps that call as a suspend function of a CoroutineScope.
 */
package app.renlano.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope

suspend fun TripRequestFragment.loadLocations(type: String) {
    // Any failure but a cancellation, including network errors, is shown as one generic message
    // rather than thrown.
    val result = runCatching { TripRequestFragment.from(this).api.service.locations(type) }
    result.onSuccess { response ->
        showLocationOptions(if (type == "saved") "Saved Locations" else "Recent Locations", response.locations)
    }
    result.onFailure {
        // A cancellation is rethrown so that coroutine cancellation propagates instead of showing
        // the message.
        if (it is CancellationException) throw it
        showMessage("Unable to load locations.")
    }
}

class LocationsLoader(
    private val fragment: TripRequestFragment,
    private val type: String,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.loadLocations(type)
}
