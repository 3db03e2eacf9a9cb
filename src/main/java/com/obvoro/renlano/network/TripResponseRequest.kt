/*
 * Gson body that carries one answer string under the key response.
 */
package com.obvoro.renlano.network

import com.google.gson.annotations.SerializedName as JsonName

data class TripResponseRequest(
    @JsonName("response")
    val response: String
)
