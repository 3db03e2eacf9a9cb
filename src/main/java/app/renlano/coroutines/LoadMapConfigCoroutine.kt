/*
 * Fetches map settings and the employee's department, and applies them to the fragment's map and
 * label. The two requests run in sequence and fail independently: a failed map request is
 * swallowed by runCatching, and the department request still runs.
 */
package app.renlano.coroutines

import com.obvoro.renlano.network.MapConfig
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapController

internal suspend fun TripRequestFragment.loadMapConfig() {
    runCatching { TripRequestFragment.from(this).api.service.mapConfig() }
        .onSuccess { response ->
            applyMapConfig(response.config)
        }

    runCatching { TripRequestFragment.from(this).api.service.employeeContext() }
        .onSuccess { context ->
            binding.departmentText.text = context.departmentName ?: "Unassigned"
        }
}

private fun TripRequestFragment.applyMapConfig(config: MapConfig) {
    val tileSource = TileUrlSource(
        "RenlaNo",
        0,
        20,
        256,
        "",
        arrayOf(config.tileUrl),
        0
    )

    // The box is stored in the fragment's serviceArea before the scroll limit below reads it, so
    // this assignment must come first.
    serviceArea = BoundingBox(
        config.searchNorth,
        config.searchEast,
        config.searchSouth,
        config.searchWest
    )

    binding.mapView.setTileSource(tileSource)
    // Scrolling is clamped to the service area that came from the config.
    binding.mapView.setScrollableAreaLimitDouble(serviceArea)
    binding.mapView.setMinZoomLevel(6.0)
    (binding.mapView.controller as MapController).setZoom(config.zoom.toDouble())
    (binding.mapView.controller as MapController).setCenter(
        GeoPoint(config.latitude, config.longitude)
    )
}
