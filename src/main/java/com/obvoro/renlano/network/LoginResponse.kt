/*
 * Login reply with a success flag plus token, user and message, each of which may be null.
 */
package com.obvoro.renlano.network

import com.obvoro.renlano.data.ApiUser

data class LoginResponse(
    val ok: Boolean,
    val token: String?,
    val user: ApiUser?,
    val message: String?
)
