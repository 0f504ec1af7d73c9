package com.welvilin.resalaty

import android.os.Bundle
import unnamed.AlertsResponse
import unnamed.SupPrivacyResponse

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
                        f = kind).enqueue(ReloadCallback(this, null) { showAlerts(kind, it) })

    /**
     * reset sends is_all "1"; reload always passes false and page 0.
     */
    fun fetchPrivacy(page: Int, filter: String, reset: Boolean) =
        ApiClient.apiService.supPrivacy().enqueue(ReloadCallback(this, null) { showPrivacy(it) })

    /** تنبيهات الرقابة: كل تنبيهٍ راشدٌ وطالب ويومٌ وعدد رسائله ومكالماته. */
    fun showAlerts(kind: String, result: AlertsResponse) {
        list.removeAllViews()
        val rows = result.alerts() ?: emptyList()
        setSummaryText(null)
        setEmptyText(if (rows.isEmpty()) result.message ?: (if (kind == "new") "لا تنبيهات للمراجعة" else "لا تنبيهات") else null)
        for (row in rows) {
            val meta = listOfNotNull(row.day, "${row.msgs} رسالة", "${row.calls} مكالمة", row.rules)
                .filter { it.isNotBlank() }.joinToString(" · ")
            val pending = row.status == "new"
            addListItem(buildListRow(
                buildIconCircle(R.drawable.ic_fx_shield, getColor(if (pending) R.color.gold else R.color.success_green), 40),
                "${row.adult ?: "راشد"} ← ${row.student ?: "طالب"}", meta,
                buildPill(getColor(if (pending) R.color.gold else R.color.success_green), this,
                    if (pending) "للمراجعة" else "روجع")))
        }
    }

    /** من يُخفي إيصال قراءته؛ الزرّ يرفع الإخفاء عن صاحبه. */
    fun showPrivacy(result: SupPrivacyResponse) {
        list.removeAllViews()
        val rows = result.rows ?: emptyList()
        setSummaryText("من هنا يُرفع الإخفاء؛ ويُمنح من بطاقة أيّ حساب («الحسابات»)")
        setEmptyText(if (rows.isEmpty()) "لا أحد يُخفي إيصال قراءته — الجميع يُظهر الأزرق" else null)
        for (row in rows) {
            val label = when (row.type) { "teacher" -> "مدرّس"; "staff" -> "الإدارة"; else -> "طالب ووليّه" }
            addListItem(buildListRow(buildInitialBadge(avatarColorFor(row.name), 44, row.name), row.name ?: "", label,
                buildPill(getPrimaryColor(this), this, "إظهار القراءة")) {
                swipe.isRefreshing = true
                ApiClient.apiService.supPrivacy(set = "1", type = row.type ?: "", id = row.id, hide = "0")
                    .enqueue(ReloadCallback(this, null) { reload() })
            })
        }
    }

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
