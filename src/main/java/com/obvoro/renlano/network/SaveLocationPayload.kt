/*
 * Carries a named place with its address and coordinates as JSON; its location_type defaults to
 * PERSONAL.
 */
package com.obvoro.renlano.network

import com.google.gson.annotations.SerializedName

data class SaveLocationPayload(
    val name: String,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    @SerializedName("location_type") val locationType: String = "PERSONAL"
)
