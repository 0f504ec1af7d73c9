/*
 * Forwards to the settings screen from another package, and calling finish right after
 * startActivity means Back from settings does not return here.
 */
package com.example.studntapp

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import com.welvilin.resalaty.SettingsActivity

/**
 * Thin redirect that opens [SettingsActivity] and closes itself.
 */
class ProfileActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, SettingsActivity::class.java))
        finish()
    }
}
