package app.renlano.coroutines

suspend fun TripRequestFragment.loadLocations(type: String) {
    // Any failure, including network errors, is shown as one generic message rather than thrown.
    val result = runCatching { renlaNoApp().api.service.locations(type) }
    result.onSuccess { response ->
        showLocationOptions(if (type == "saved") "Saved Locations" else "Recent Locations", response.locations)
    }
    result.onFailure {
        showMessage("Unable to load locations.")
    }
}
