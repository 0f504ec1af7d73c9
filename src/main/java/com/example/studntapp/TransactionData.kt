/*
 * Transaction record; debit and credit default to 0.0, while date and balance are required.
 */
package com.example.studntapp

data class TransactionData(
    val description: String? = null,
    val debit: Double = 0.0,
    val credit: Double = 0.0,
    val date: String?,
    val balance: Double?
)
