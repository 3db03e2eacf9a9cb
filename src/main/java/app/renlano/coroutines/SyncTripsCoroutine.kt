/*
 * Refreshes the driver's trip list from the server and keeps the local Room cache in step with it.
 * If the request fails, it shows the cached trips ordered by scheduled start instead. If the
 * server answers but is not ok, nothing changes. On success, it clears the cache, stores the new
 * trips and shows them.
 */
package app.renlano.coroutines

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.session.CachedTrip
import app.session.ClearTripsCallable
import app.session.TripQueryCallable
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow

internal suspend fun DriverHomeFragment.syncTrips() {
    // runCatching would also catch coroutine cancellation, so a CancellationException is rethrown
    // to let cancellation go through.
    val result = runCatching { getApp().api.service.driverTrips() }.onFailure { if (it is CancellationException) throw it }
    if (result.isFailure) {
        // Without a server answer the locally cached trips are shown instead.
        val dao = getApp().database.getCachedTripDao()
        val query = RoomSQLiteQuery.acquire("SELECT * FROM cached_trips ORDER BY scheduledStart", 0)
        (CoroutinesRoom.createFlow(dao.database, false, arrayOf("cached_trips"), TripQueryCallable(dao, query, 1))
            as Flow<List<CachedTrip>>)
            .collect(SearchResultsCollector(this))
        // A Room flow emits again whenever cached_trips changes, so the collect above keeps
        // running until the coroutine is cancelled.
        return
    }

    val response = result.getOrThrow()
    if (!response.ok) {
        return
    }
    val trips = response.trips.map {
        CachedTrip(
            it.id,
            it.tripNo,
            it.pickup,
            it.destination,
            it.scheduledStart,
            it.status,
            it.plateNo ?: it.vehicle,
            System.currentTimeMillis(),
        )
    }
    val clearDao = getApp().database.getCachedTripDao()
    // The clear runs before the insert, so the cache ends up holding only the trips in this
    // response.
    CoroutinesRoom.execute(clearDao.database, true, ClearTripsCallable(clearDao))
    val insertDao = getApp().database.getCachedTripDao()
    CoroutinesRoom.execute(insertDao.database, true, TripQueryCallable(insertDao, trips, 0))
    // The list shown is the freshly mapped one, not a re-read of the cache.
    showTrips(trips)
}
