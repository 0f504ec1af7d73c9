package com.welvilin.resalaty

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import java.util.Locale

/**
 * Generic file viewer entry ("file_url", "file_name"): PDFs and images open in the in-app
 * PdfViewerActivity; any other file type goes to an installed app that can view it.
 */
class FileViewerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("file_url")
        val name = intent.getStringExtra("file_name")
        if (url.isNullOrBlank()) {
            Toast.makeText(this, "الملف غير متوفر", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val path = url.substringBefore('?').lowercase(Locale.ROOT)
        val inApp = path.endsWith(".pdf") || Regex("\\.(jpe?g|png|webp|gif|bmp)$").containsMatchIn(path)
        try {
            if (inApp) {
                startActivity(Intent(this, PdfViewerActivity::class.java)
                    .putExtra("FILE_URL", url)
                    .putExtra("TITLE", name ?: "ملف"))
            } else {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(this, "لا يوجد تطبيق لفتح هذا الملف", Toast.LENGTH_SHORT).show()
        }
        finish()
    }
}
