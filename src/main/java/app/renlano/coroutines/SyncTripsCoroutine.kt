package app.renlano.coroutines

import androidx.room.RoomSQLiteQuery
import app.session.CachedTrip
import app.session.ClearTripsCallable
import app.session.TripQueryCallable
import i0.d_2
import i0.f_2
import kotlinx.coroutines.flow.Flow
import shared.TapListener

internal suspend fun HomeFragment2.syncTrips() {
    val result = runCatching { app.api.service.driverTrips() }
    // A network or parse failure falls back to the cache; a response with ok set to false changes
    // nothing.
    if (result.isFailure) {
        // Without a server answer the locally cached trips are shown instead.
        val dao = app.database.tripDao()
        val query = RoomSQLiteQuery.acquire("SELECT * FROM cached_trips ORDER BY scheduledStart", 0)
        (TapListener(28, d_2(dao.database, arrayOf("cached_trips"), TripQueryCallable(dao, query, 1), null))
            as Flow<List<CachedTrip>>)
            .collect { showTrips(it) }
        return
    }

    val response = result.getOrThrow()
    if (!response.ok) {
        return
    }
    val trips = response.trips.map {
        CachedTrip(
            id = it.id,
            tripNo = it.tripNo,
            pickup = it.pickup,
            destination = it.destination,
            scheduledStart = it.scheduledStart,
            status = it.status,
            vehicle = it.plateNo ?: it.vehicle,
            syncedAt = System.currentTimeMillis(),
        )
    }
    val clearDao = app.database.tripDao()
    // The old rows are cleared before the new ones are inserted, so trips the server no longer
    // returns are dropped from the cache.
    f_2.a(clearDao.database, ClearTripsCallable(clearDao))
    val insertDao = app.database.tripDao()
    f_2.a(insertDao.database, TripQueryCallable(insertDao, trips, 0))
    // The list that was just mapped is shown directly, without reading it back from the database.
    showTrips(trips)
}
