package com.example.studntapp

import unnamed.ReportData

/* ===== تمثيل استجابة التقرير ===== */
data class ReportResponse(
    val status: String,
    val data: ReportData?
)
