/*
 * Fetches the map configuration, stores it on the fragment and hands it to the map view, then
 * starts camera tracking if requested.
 */
package app.renlano.coroutines

import kotlin.coroutines.cancellation.CancellationException

internal suspend fun NavigationFragment.loadMapConfig(moveCamera: Boolean) {
    runCatching { renlaNoApp.api.service.mapConfig() }
        .onSuccess { result ->
            mapConfig = result.config
            binding!!.mapView.getMapAsync(MapReadyCallback(this, result.config))
            if (moveCamera) {
                startTracking()
            }
        }
        .onFailure {
            // Cancellation is rethrown so the coroutine still stops; other errors only show a
            // message.
            if (it is CancellationException) throw it
            showMessage("Map configuration is unavailable.")
        }
}
