/*
 * Holds map and navigation settings that Gson reads from JSON under the snake_case keys in the
 * annotations: the tile, style, routing and geocoding endpoints, the starting camera, a search
 * bounding box and the navigation camera and reroute values, all in one immutable object.
 */
package com.obvoro.renlano.network

import com.google.gson.annotations.SerializedName

data class MapConfig(
    @SerializedName("tile_url") val tileUrl: String,
    @SerializedName("style_url") val styleUrl: String = "https://tiles.openfreemap.org/styles/liberty",
    @SerializedName("routing_url") val routingUrl: String,
    @SerializedName("geocoding_url") val geocodingUrl: String,
    @SerializedName("default_latitude") val latitude: Double,
    @SerializedName("default_longitude") val longitude: Double,
    @SerializedName("default_zoom") val zoom: Int,
    @SerializedName("search_south") val searchSouth: Double = 12.0,
    @SerializedName("search_west") val searchWest: Double = 119.5,
    @SerializedName("search_north") val searchNorth: Double = 19.8,
    @SerializedName("search_east") val searchEast: Double = 123.0,
    @SerializedName("navigation_camera_tilt") val navigationCameraTilt: Double = 60.0,
    @SerializedName("navigation_default_zoom") val navigationDefaultZoom: Double = 17.5,
    @SerializedName("navigation_reroute_seconds") val navigationRerouteSeconds: Int = 30
)
