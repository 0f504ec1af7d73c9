/*
 * Lists all groups for support staff, filtered by a chip row that also shows counts. The filter
 * index chooses the query value sent by reload, and each response rebuilds both the chips and the
 * list. Tapping a group opens its monitor screen with the group's id and name as extras.
 */
package com.welvilin.resalaty

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import unnamed.SupGroupsResponse

/** كل المجموعات: إحصاءات + تصفية (الكل/بلاغات/كتم). */
class SupportGroupsActivity : SupportListActivity() {
    /**
     * Index into filters below: 0 all, 1 with reports, 2 with mutes.
     */
    private var filter = 0

    override fun getScreenTitle() = "كل المجموعات"

    private val filters = listOf("all", "reports", "mutes")
    override fun reload() {
        swipe.isRefreshing = true
        ApiClient.build().supGroups(f = filters[filter])
            .enqueue(ReloadCallback(this, null) { renderGroupsPage(it) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra gives 0; out-of-range values are clamped, so 5 becomes 2 and -1 becomes
        // 0.
        filter = intent.getIntExtra("filter", 0).coerceIn(0, 2)
        reload()
    }

    /**
     * The value is used as an index into filters without clamping. It comes from the chip row,
     * which has three chips.
     */
    fun applyFilter(n: Int) {
        filter = n; reload()
    }

    fun renderGroupsPage(page: SupGroupsResponse) {
        // The chip row is rebuilt on each load, so the counts refresh and the chip matching filter
        // is the selected one.
        top.removeAllViews()
        top.addView(
            ViewFactory2.buildChipRow(
                this, listOf(
                    "الكل " + page.total, "فيها بلاغات " + page.withReports,
                    "كتم " + page.muted
                ), filter
            ) { applyFilter(it) }
        )
        list.removeAllViews()
        val items = page.items ?: emptyList()
        setEmptyText(if (items.isEmpty()) "لا مجموعات هنا" else null)
        for (group in items) {
            val av = ImageView(this)
            av.layoutParams = LinearLayout.LayoutParams(
                ViewFactory2.dp(44, this), ViewFactory2.dp(44, this)
            )
            MediaHelper.setIconImage(av, group.title, group.iconUrl, group.iconKey, 10)
            // A null createdAt is dropped, leaving only the member count.
            val meta = listOfNotNull(
                "${group.memberCount} عضواً",
                group.createdAt?.let {
                    ViewFactory2.formatMessageTime(it)
                }
            ).joinToString(" · ")
            // Reports take priority over mutes. For example, reportCount 2 with mutedCount 1 shows
            // only "⚑ 2".
            val badge = if (group.reportCount > 0)
                ViewFactory2.buildPill(
                    getColor(ResourceIds.ColorRes.error_red),
                    this,
                    "⚑ " + group.reportCount
                )
            else if (group.mutedCount > 0)
                ViewFactory2.buildPill(
                    getColor(ResourceIds.ColorRes.gold),
                    this,
                    "كتم"
                )
            else null
            addListItem(
                ViewFactory2.buildListRow(
                    this, av, group.title ?: "مجموعة",
                    meta, badge, onClick = {
                        startActivity(
                            Intent(this, SupportGroupMonitorActivity::class.java)
                                .putExtra("group_id", group.id)
                                .putExtra("group_name", group.title)
                        )
                    })
            )
        }
    }
}
