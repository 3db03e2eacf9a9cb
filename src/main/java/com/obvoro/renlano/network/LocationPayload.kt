/*
 * Outgoing position report serialized with snake_case keys; trip id, speed, heading and accuracy
 * may be null, while recordedAt and eventUuid must always be given as strings.
 */
package com.obvoro.renlano.network

import com.google.gson.annotations.SerializedName

data class LocationPayload(
    @SerializedName("trip_id") val tripId: Long?,
    val latitude: Double,
    val longitude: Double,
    @SerializedName("speed_kph") val speedKph: Double?,
    @SerializedName("heading_degrees") val heading: Double?,
    @SerializedName("accuracy_meters") val accuracy: Double?,
    @SerializedName("recorded_at") val recordedAt: String,
    @SerializedName("event_uuid") val eventUuid: String
)
