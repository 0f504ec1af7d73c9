/*
 * Shows the institute's announcements in a vertical list: it reads the signed-in user id from the
 * AppSession preferences, requests the announcements for it, and hands the list and the
 * empty-state text to AnnouncementsCallback to fill.
 */
package com.welvilin.resalaty

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AllAnnouncementsActivity : BaseActivity() {

    companion object {
        const val OPEN_ANN_ID = "OPEN_ANN_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_announcements)
        supportActionBar?.setTitle("إعلانات المعهد")

        val rv    = findViewById<RecyclerView>(R.id.rvAllAnnouncements)
        val tvEmpty: TextView = findViewById(R.id.tvAllAnnEmpty)
        rv.layoutManager            = LinearLayoutManager(this)
        rv.isNestedScrollingEnabled = false

        val sp  = getSharedPreferences("AppSession", MODE_PRIVATE)
        // When no USER_ID is stored, uid falls back to 0 and the request is still sent with it.
        val uid = sp.getInt("USER_ID", 0)

        ApiClient.getApiService().getAnnouncements(userId = uid).enqueue(
            AnnouncementsCallback(this, tvEmpty, rv)
        )
    }
}
