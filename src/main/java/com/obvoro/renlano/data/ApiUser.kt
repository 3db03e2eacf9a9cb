/*
 * User record parsed from JSON with Gson. Snake_case keys are mapped to camelCase fields, and the
 * nullable fields accept missing or null values.
 */
package com.obvoro.renlano.data

import com.google.gson.annotations.SerializedName as JsonName

data class ApiUser(
    val id: Long,
    @field:JsonName("employee_id") val employeeId: Long?,
    val username: String,
    @field:JsonName("role_code") val roleCode: String,
    @field:JsonName("role_name") val roleName: String?,
    @field:JsonName("full_name") val fullName: String?,
)
