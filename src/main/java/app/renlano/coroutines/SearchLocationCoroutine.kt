/*
 * Searches for the query and passes every returned location to showLocationOptions under a "Search
 * Results" title. Unlike geocode, it has no delay and no five-row cap, and it reports failures
 * other than cancellation with a message.
 */
package app.renlano.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope

internal suspend fun TripRequestFragment.searchLocation(query: String) {
    runCatching { TripRequestFragment.from(this).api.service.geocode(query) }
        .onSuccess { response -> showLocationOptions("Search Results", response.locations) }
        .onFailure { if (it is CancellationException) throw it else showMessage("Location search is unavailable.") }
}

class SearchLocationCoroutine(
    private val fragment: TripRequestFragment,
    private val query: String,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.searchLocation(query)
}
