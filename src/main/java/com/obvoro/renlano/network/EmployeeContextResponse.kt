/*
 * Reply holding a success flag and a department name that may be null.
 */
package com.obvoro.renlano.network

import com.google.gson.annotations.SerializedName

data class EmployeeContextResponse(
    val ok: Boolean,
    @SerializedName("department_name") val departmentName: String?
)
