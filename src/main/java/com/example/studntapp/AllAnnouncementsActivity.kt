/*
 * Shows the current user's announcements in a vertical RecyclerView, newest first, and opens a
 * detail screen when one is tapped. onCreate sets up the views and reads the user id from the
 * "AppSession" preferences. loadAll then makes an asynchronous call through RetrofitClient, and
 * its callback shows either the sorted list or the empty label. openArticle copies the tapped
 * item's fields into intent extras for AnnouncementDetailActivity.
 */
package com.example.studntapp

import com.welvilin.resalaty.AnnouncementAdapter
import com.welvilin.resalaty.AnnouncementDetailActivity
import com.welvilin.resalaty.BaseActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.AnnouncementItem
import unnamed.AnnouncementsResponse

class AllAnnouncementsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_announcements)

        supportActionBar?.title = "إعلانات المعهد"

        val rv = findViewById<RecyclerView>(R.id.rvAllAnnouncements)
        val empty = findViewById<TextView>(R.id.tvAllAnnEmpty)
        rv.layoutManager = LinearLayoutManager(this)
        rv.isNestedScrollingEnabled = false

        val appPref = getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        // When no session value is stored, the id falls back to 0, and that 0 is still sent with
        // the request.
        val userId = appPref.getInt("USER_ID", 0)

        loadAll(userId, rv, empty)
    }

    private fun loadAll(userId: Int, rv: RecyclerView, empty: TextView) {
        RetrofitClient.instance.getAnnouncements(userId = userId).enqueue(object : Callback<AnnouncementsResponse> {
            override fun onResponse(call: Call<AnnouncementsResponse>, response: Response<AnnouncementsResponse>) {
                // The reply can arrive after the screen has begun closing, so this returns early
                // rather than updating views of a finished activity.
                if (isFinishing || isDestroyed) return
                // A null body, as Retrofit gives for a non-success response, or null data both
                // become an empty list, so such replies show the empty label.
                val list = response.body()?.data ?: emptyList()
                if (list.isEmpty()) {
                    empty.visibility = View.VISIBLE
                    rv.visibility = View.GONE
                } else {
                    empty.visibility = View.GONE
                    rv.visibility = View.VISIBLE
                    // createdAt is compared as text, not parsed, and a missing date sorts as "" at
                    // the end; equal dates fall back to the higher id first, so ids 3 and 7 come
                    // out as 7, 3.
                    val sorted = list.sortedWith(compareByDescending<AnnouncementItem> { it.createdAt ?: "" }.thenByDescending { it.id })
                    // Flags 6 leave horizontal and pager at their defaults (vertical list), as AnnouncementsCallback does.
                    rv.adapter = AnnouncementAdapter(sorted, { item: Any? -> openArticle(item as AnnouncementItem) }, 6)
                }
            }

            override fun onFailure(call: Call<AnnouncementsResponse>, t: Throwable) {
                // On a network or parse failure, the empty label's text is swapped for an error
                // message and the list is hidden.
                empty.text = "تعذّر تحميل الإعلانات"
                empty.visibility = View.VISIBLE
                rv.visibility = View.GONE
            }
        })
    }

    private fun openArticle(item: AnnouncementItem) {
        val intent = Intent(this, AnnouncementDetailActivity::class.java)
        intent.putExtra("title", item.title)
        // A missing tag is sent as a fixed label and a missing date as "", while the other fields
        // are passed through as they are, nulls included.
        intent.putExtra("tag", item.tag ?: "إعلان")
        intent.putExtra("date", item.createdAt ?: "")
        intent.putExtra("image", item.image)
        intent.putExtra("content", item.content)
        intent.putExtra("article_url", item.articleUrl)
        intent.putExtra("video", item.video)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
    }
}
