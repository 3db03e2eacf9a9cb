/*
 * Gson request body for asking for a trip. Pickup and destination each have an address, latitude
 * and longitude, and times are sent as strings. It also carries a passenger count and free-text
 * fields. Properties without an annotation use their Kotlin names as JSON keys.
 */
package com.obvoro.renlano.network

import com.google.gson.annotations.SerializedName as JsonName

data class TripRequestPayload(
    @JsonName("pickup_address")
    val pickupAddress: String,
    @JsonName("pickup_latitude")
    val pickupLatitude: Double,
    @JsonName("pickup_longitude")
    val pickupLongitude: Double,
    @JsonName("destination_address")
    val destinationAddress: String,
    @JsonName("destination_latitude")
    val destinationLatitude: Double,
    @JsonName("destination_longitude")
    val destinationLongitude: Double,
    @JsonName("pickup_datetime")
    val pickupDatetime: String,
    @JsonName("expected_return_datetime")
    val returnDatetime: String?,
    @JsonName("passenger_count")
    val passengers: Int,
    val purpose: String,
    val remarks: String,
    val priority: String
)
