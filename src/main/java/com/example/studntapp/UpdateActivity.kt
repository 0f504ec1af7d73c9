/*
 * Shows a blocking update prompt built from intent extras: an optional message and an update link.
 * The link is read once in onCreate and passed to openUpdateUrl when the update button is tapped.
 * Both the exit button and system back call finishAffinity rather than only finishing this screen.
 */
package com.example.studntapp

import android.net.Uri
import android.os.Bundle
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import android.content.Intent

class UpdateActivity : AppCompatActivity() {

    companion object {
        /**
         * These keys are read from the starting intent in onCreate.
         */
        const val EXTRA_MESSAGE = "extra_update_message"
        const val EXTRA_URL = "extra_update_url"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update)

        val updateUrl = intent.getStringExtra(EXTRA_URL)
        val message = intent.getStringExtra(EXTRA_MESSAGE)

        val logoCard = findViewById<CardView>(R.id.cvUpdateLogo)
        val tvMessage = findViewById<TextView>(R.id.tvUpdateMessage)
        val btnUpdate = findViewById<TextView>(R.id.btnUpdateNow)
        val btnExit = findViewById<TextView>(R.id.btnUpdateExit)

        // A null or blank extra keeps the text the layout defines.
        if (!message.isNullOrBlank()) {
            tvMessage.text = message
        }

        // Simple splash-like entrance animation on the logo.
        logoCard.alpha = 0f
        // The logo starts transparent at 60% size, then grows over 600 ms with a slight overshoot
        // past full size.
        logoCard.scaleX = 0.6f
        logoCard.scaleY = 0.6f
        logoCard.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(600)
            .setInterpolator(OvershootInterpolator(1.4f))
            .start()

        btnUpdate.setOnClickListener {
            openUpdateUrl(updateUrl)
        }

        btnExit.setOnClickListener {
            finishAffinity()
        }

        // Back closes the app instead of returning to a previous screen
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishAffinity()
            }
        })
    }

    private fun openUpdateUrl(url: String?) {
        // Without a URL extra, the store page for this app's own package is opened.
        val target = if (url.isNullOrEmpty()) {
            "https://play.google.com/store/apps/details?id=$packageName"
        } else url
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(target))
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(this, "تعذّر فتح رابط التحديث", Toast.LENGTH_SHORT).show()
        }
    }
}
