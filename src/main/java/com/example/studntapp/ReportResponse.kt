package com.example.studntapp

/* ===== تمثيل استجابة التقرير ===== */
data class ReportResponse(
    val status: String,
    val data: ReportData?
)
