/*
 * Trip record read from the network with Gson; each snake_case JSON key is mapped onto a camelCase
 * property through SerializedName, while status and vehicle rely on keys matching their names.
 */
package com.obvoro.renlano.network

import com.google.gson.annotations.SerializedName

/**
 * Scheduled start, plate, vehicle and both destination coordinates are nullable, so a trip may
 * lack any of them.
 */
data class ApiTrip(
    @SerializedName("id") val id: Long,
    @SerializedName("trip_no") val tripNo: String,
    @SerializedName("destination_address") val destination: String,
    @SerializedName("pickup_address") val pickup: String,
    @SerializedName("scheduled_start") val scheduledStart: String?,
    val status: String,
    @SerializedName("plate_no") val plateNo: String?,
    val vehicle: String?,
    @SerializedName("destination_latitude") val destinationLatitude: Double?,
    @SerializedName("destination_longitude") val destinationLongitude: Double?
)
