package app.renlano.coroutines

import com.obvoro.renlano.network.SaveLocationPayload
import org.osmdroid.util.GeoPoint

internal suspend fun TripRequestFragment.saveLocation(name: String, address: String, location: GeoPoint) {
    runCatching {
        // The payload takes longitude before latitude, the reverse of GeoPoint's constructor
        // order.
        getRenlaNoApp(this).api().service.saveLocation(
            SaveLocationPayload(name, address, location.longitude, location.latitude)
        )
    }.onSuccess { response ->
        showMessage(response.message ?: "Location saved.")
    }.onFailure {
        // Any thrown error, network or parsing, ends up with this one message.
        showMessage("Unable to save location.")
    }
}
