package com.example.studntapp

import com.google.gson.annotations.SerializedName

/**
 * Each field accepts its alternate JSON keys. If several are present, the last one read wins.
 */
data class ChildInfo(
    val id: Int,
    val name: String? = null,
    @SerializedName(value = "image", alternate = ["photo", "photo_path"])
    val image: String? = null,
    // مرحلة الطفل الدراسية
    @SerializedName(value = "grade", alternate = ["class", "class_name", "level", "stage", "grade_name"])
    val grade: String? = null,
    @SerializedName(value = "gender", alternate = ["sex", "student_gender"])
    val gender: String? = null,
)
