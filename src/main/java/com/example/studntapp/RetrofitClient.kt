package com.example.studntapp

import com.welvilin.resalaty.ApiService
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    val BASE_URL: String = System.getProperty("resalaty.backend", "https://school.example/")

    // Public file bases used by fileUrl()
    val FILES_HOST: String = System.getProperty("resalaty.backend", "http://203.0.113.10:32769/")
    val FILES_BASE_URL = FILES_HOST + "files/debian/LMS/"

    // News images live here on the server: <FILES_BASE_URL>uploads/news/<filename>
    const val NEWS_DIR = "uploads/news/"

    /**
     * Resolves DB/API file paths to absolute URLs. Handles absolute URLs,
     * "files/..." paths, relative paths, and bare filenames (prefixed with
     * [defaultDir], e.g. "uploads/news/").
     */
    fun fileUrl(path: String?, defaultDir: String = ""): String? {
        if (path.isNullOrBlank()) return null
        if (path.startsWith("http")) return path

        val p = path.trimStart(*charArrayOf())
        if (p.startsWith("files/")) return FILES_HOST + p
        return if (p.contains('/')) {
            FILES_BASE_URL + p
        } else {
            FILES_BASE_URL + defaultDir + p
        }
    }

    /**
     * Ordered candidate URLs for the News carousel image, most-likely first, without duplicates.
     */
    fun newsImageCandidates(img: String?): List<String> {
        if (img.isNullOrBlank()) return emptyList()
        if (img.startsWith("http")) return listOf(img)
        val p = img.trimStart(*charArrayOf())
        val base = p.substringAfterLast('/') // bare filename
        return listOf(
            FILES_BASE_URL + p,                   // files/debian/LMS/ + stored path
            FILES_BASE_URL + NEWS_DIR + base,     // files/debian/LMS/uploads/news/<file>
            FILES_HOST + p,                       // http://host/ + stored path
            BASE_URL + p                          // API host + stored path
        ).distinct()
    }

    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val request = chain.request().newBuilder()
                .header("User-Agent", "StudntApp-Android")
            TokenStore.get()?.let { token ->
                request.header("Authorization", "Bearer $token")
            }
            try {
                val response = chain.proceed(request.build())
                ServerStatus.report(false)
                if (response.code == 401) TokenStore.onUnauthorized()
                response
            } catch (e: IOException) {
                ServerStatus.report(true)
                throw e
            }
        }
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    val instance: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
            .create(ApiService::class.java)
    }
}
