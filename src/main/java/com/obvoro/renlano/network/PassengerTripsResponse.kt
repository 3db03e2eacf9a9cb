/*
 * Pairs an ok flag with the trip_requests list, which defaults to empty.
 */
package com.obvoro.renlano.network

import com.google.gson.annotations.SerializedName

data class PassengerTripsResponse(
    val ok: Boolean,
    @SerializedName("trip_requests") val tripRequests: List<PassengerTrip> = emptyList()
)
