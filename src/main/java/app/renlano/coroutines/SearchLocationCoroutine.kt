package app.renlano.coroutines

internal suspend fun TripRequestFragment.searchLocation(query: String) {
    // Unlike geocode, this runs without delay and reports failure to the user.
    runCatching { getRenlaNoApp(this).api().service.geocode(query) }
        .onSuccess { response -> showLocationOptions("Search Results", response.locations) }
        .onFailure { showMessage("Location search is unavailable.") }
}
