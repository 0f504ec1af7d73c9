/*
 * One payment to a teacher; the JSON key payment_date fills date.
 */
package com.example.studntapp

import com.google.gson.annotations.SerializedName

data class TeacherWithdrawal(
    val amount: Double,
    @SerializedName("payment_date") val date: String? = null,
    val notes: String?
)
