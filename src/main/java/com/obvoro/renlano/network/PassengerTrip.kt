/*
 * Holds one passenger trip request read from JSON; destination comes from the destination_address
 * key, and the pickup time and status stay raw strings.
 */
package com.obvoro.renlano.network

import com.google.gson.annotations.SerializedName

data class PassengerTrip(
    @SerializedName("id") val id: Long,
    @SerializedName("request_no") val requestNo: String,
    @SerializedName("destination_address") val destination: String,
    @SerializedName("pickup_datetime") val pickupDatetime: String,
    val status: String
)
