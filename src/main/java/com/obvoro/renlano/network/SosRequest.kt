/*
 * Holds an SOS body with coordinates and a message; trip_id may be null, and vehicle_id defaults
 * to null.
 */
package com.obvoro.renlano.network

import com.google.gson.annotations.SerializedName

data class SosRequest(
    @SerializedName("trip_id") val tripId: Long?,
    @SerializedName("vehicle_id") val vehicleId: Long? = null,
    val latitude: Double,
    val longitude: Double,
    val message: String
)
