/*
 * Location choice with name, address, coordinates and source; property names double as JSON keys.
 */
package com.obvoro.renlano.network

data class LocationOption(
    val name: String,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val source: String
)
