package com.welvilin.resalaty

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import unnamed.ThemedActivity

/**
 * Lists the enrolled subjects of the stored user. An empty SubjectsAdapter is attached first, then
 * getEnrolledSubjects is enqueued with a SubjectsLoadCallback that receives the RecyclerView. Each
 * swipe-to-refresh sends the same request again with a new callback.
 */
class SubjectsActivity : ThemedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subjects)

        val rvS = findViewById<RecyclerView>(R.id.rvSubjects)
        rvS.layoutManager = LinearLayoutManager(this)

        SubjectsAdapter(emptyList()).also { rvS.adapter = it }

        // A missing USER_ID falls back to 0, and that 0 is sent as the student id.
        val uId = getSharedPreferences("AppSession", MODE_PRIVATE).getInt("USER_ID", 0)
        ApiClient.apiService.getEnrolledSubjects(studentId = uId).enqueue(SubjectsLoadCallback(this, rvS))
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.setOnRefreshListener {
            ApiClient.apiService.getEnrolledSubjects(studentId = uId).enqueue(SubjectsLoadCallback(this, rvS))
        }
    }
}
