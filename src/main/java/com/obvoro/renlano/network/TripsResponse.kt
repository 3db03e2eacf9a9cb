/*
 * Trip-list reply with a success flag, trips defaulting to empty and an optional message.
 */
package com.obvoro.renlano.network

data class TripsResponse(
    val ok: Boolean,
    val trips: List<ApiTrip> = emptyList(),
    val message: String?
)
