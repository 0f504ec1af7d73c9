/*
 * Response wrapper pairing a status string with a DailyReportData payload that may be null.
 */
package com.example.studntapp

data class DailyReportResponse(val status: String, val data: DailyReportData?)
