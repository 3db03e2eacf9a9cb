/*
 * Generic server reply carrying a success flag and an optional message.
 */
package com.obvoro.renlano.network

data class BasicResponse(
    val ok: Boolean,
    val message: String?
)
