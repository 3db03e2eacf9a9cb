/*
 * Reply listing location options; the empty-list default applies when built in Kotlin without that
 * argument.
 */
package com.obvoro.renlano.network

data class LocationsResponse(
    val ok: Boolean,
    val locations: List<LocationOption> = emptyList()
)
