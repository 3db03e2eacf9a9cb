package com.obvoro.renlano.network

import json.JsonName

/**
 * Body for a trip status change; the status is sent as a plain string.
 */
data class TripStatusRequest(
    @JsonName("status")
    val status: String
)
