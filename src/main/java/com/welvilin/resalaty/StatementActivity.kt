/*
 * Shows the account statement for the stored user. It reuses the subjects layout, hides its filter
 * bar and attaches an empty StatementAdapter, so the list has an adapter before any data arrives.
 * getStatement is then enqueued, and StatementResponseCallback receives the RecyclerView to fill.
 * Pull-to-refresh goes to CompositeCallbackHandler with the same user id and list.
 */
package com.welvilin.resalaty

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import unnamed.CompositeCallbackHandler

class StatementActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subjects)
        
        supportActionBar?.setTitle("كشف الحساب المالي")
        
        findViewById<View>(R.id.filterBar)?.visibility = View.GONE
        val rvS = findViewById<RecyclerView>(R.id.rvSubjects)
        rvS.layoutManager = LinearLayoutManager(this)
        StatementAdapter(this, emptyList()).also { rvS.adapter = it }
        
        
        // With no stored session, USER_ID falls back to 0 and the request is still sent with 0.
        val uId = getSharedPreferences("AppSession", MODE_PRIVATE).getInt("USER_ID", 0)
        ApiClient.apiService.getStatement(studentId = uId).enqueue(StatementResponseCallback(this, rvS))
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.setOnRefreshListener(CompositeCallbackHandler(this, uId, rvS, 3))
    }
}
