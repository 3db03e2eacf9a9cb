/*
 * Login request body, serialized under the username and password keys.
 */
package com.obvoro.renlano.network

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("username") val username: String,
    @SerializedName("password") val password: String
)
