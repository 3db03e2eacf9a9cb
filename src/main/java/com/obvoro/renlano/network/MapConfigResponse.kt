/*
 * Wraps a MapConfig together with an ok flag as a JSON envelope.
 */
package com.obvoro.renlano.network

data class MapConfigResponse(
    val ok: Boolean,
    val config: MapConfig
)
