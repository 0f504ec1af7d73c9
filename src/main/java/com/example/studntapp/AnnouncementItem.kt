package com.example.studntapp

import com.google.gson.annotations.SerializedName

/**
 * حقول الإعلان؛ الصورة والفيديو يُقبلان بعدة أسماء بديلة في استجابة الـ API.
 */
data class AnnouncementItem(
    val id: Int,
    val title: String?,
    @SerializedName("summary") val summary: String? = null,
    @SerializedName(
        "image",
        alternate = [
            "image_url",
            "img",
            "photo",
            "banner",
            "news_image",
            "cover",
            "thumbnail",
        ],
    )
    val image: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("article_url") val articleUrl: String? = null,
    @SerializedName(
        "video",
        alternate = ["video_url", "clip", "media", "video_path"],
    )
    val video: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    val tag: String? = null
)
