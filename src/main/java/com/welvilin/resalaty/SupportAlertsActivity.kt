package com.welvilin.resalaty

import android.os.Bundle
import android.widget.LinearLayout
import unnamed.AlertsCallback
import unnamed.ResultDispatcher

/**
 * التنبيهات وخصوصية القراءة في مكانٍ واحد.
 * [tab]: 0 مراجعة · 1 الكل · 2 الخصوصية.
 */
class SupportAlertsActivity : SupportListActivity() {

    override fun getScreenTitle() = "التنبيهات والخصوصية"

    private var tab = 0
    private lateinit var chips: LinearLayout

    override fun selectTab(index: Int): Boolean {
        tab = index
        ViewFactory2.updateChipStates(chips, this, index)
        reload()
        return true
    }

    override fun reload() {
        swipe.isRefreshing = true
        // Tab 2 loads privacy, tab 1 loads "all", and every other value, including out-of-range
        // ones, loads "new".
        when (tab) {
            2 -> fetchPrivacy(0, "", false)
            else -> fetchAlerts(0, if (tab == 1) "all" else "new", "")
        }
    }

    /**
     * The alerts of one filter (ResultDispatcher kind 13 draws them); a non-empty mark first sets
     * alert id to that status (NavigateAction kind 20).
     */
    fun fetchAlerts(id: Int, kind: String, mark: String) =
        ApiClient.apiService.supAlerts(f = kind, mark = mark, id = id)
            .enqueue(ReloadCallback(this, null, ResultDispatcher(this, 13, kind)))

    /**
     * reset sends is_all "1"; reload always passes false and page 0. AlertsCallback draws who
     * hides read receipts.
     */
    fun fetchPrivacy(page: Int, filter: String, reset: Boolean) =
        ApiClient.apiService.supPrivacy().enqueue(ReloadCallback(this, null, AlertsCallback(this, 1)))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tab is read before the chip row is built, so the row opens with the same chip
        // selected.
        tab = intent.getIntExtra("tab", 0)
        chips = buildChipRow(this, listOf("للمراجعة", "كل التنبيهات", "خصوصية القراءة"),
            tab, listener = AlertsCallback(this, 0)::invoke)
        top.addView(chips)
        reload()
    }

    companion object {
        /** A tapped tab chip (AlertsCallback kind 0). */
        @JvmStatic
        fun handleIntResult(activity: SupportAlertsActivity, index: Int) = activity.selectTab(index)
    }
}
