/*
 * Gson body that carries a trip's new status string under the key status.
 */
package com.obvoro.renlano.network

import com.google.gson.annotations.SerializedName as JsonName

data class TripStatusRequest(
    @JsonName("status")
    val status: String
)
