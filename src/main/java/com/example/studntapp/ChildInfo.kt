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
    // Row kind in the account picker: 1 tags the row as the parent's own child.
    val kind: Int = 0,
) {
    /**
     * The account picker's row form (name first). The subtitle is kept as the grade, which the
     * picker shows as the row's detail line.
     */
    constructor(
        name: String?, id: Int, imageUrl: String? = null, kind: Int = 0,
        subtitle: String? = null, gender: String? = null,
    ) : this(id, name, imageUrl, subtitle, gender, kind)

    val userId: Int get() = id
    val imageUrl: String? get() = image
    val detail: String? get() = grade
}
