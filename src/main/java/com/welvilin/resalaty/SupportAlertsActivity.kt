package com.welvilin.resalaty

import android.os.Bundle

/**
 * التنبيهات وخصوصية القراءة في مكانٍ واحد.
 * [tab]: 0 مراجعة · 1 الكل · 2 الخصوصية.
 */
class SupportAlertsActivity : SupportListActivity() {

    override fun getScreenTitle() = "التنبيهات والخصوصية"

    private var tab = 0

    override fun selectTab(index: Int): Boolean {
        tab = index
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

    fun fetchAlerts(page: Int, kind: String, query: String) =
        ApiClient.apiService.supAlerts(
                        status = kind,
                        q = query,
                        page =  page).enqueue(ReloadCallback(this, null) { showAlerts(kind, it) })

    /**
     * reset sends is_all "1"; reload always passes false and page 0.
     */
    fun fetchPrivacy(page: Int, filter: String, reset: Boolean) =
        ApiClient.apiService.supPrivacy(
            is_all = if (reset) "1" else "0",
            search = filter,
            page = page,
            scope = "0").enqueue(ReloadCallback(this, null) { showPrivacy(it) })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tab is read before the chip row is built, so the row opens with the same chip
        // selected.
        tab = intent.getIntExtra("tab", 0)
        top.addView(buildChipRow(this, listOf("للمراجعة", "كل التنبيهات", "خصوصية القراءة"),
            tab, listener = { selectTab(it) }))
        reload()
    }
}
