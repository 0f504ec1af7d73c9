package com.welvilin.resalaty

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import unnamed.FocusRegistry
import unnamed.SupAccountsResponse

/** بحث في الحسابات. */
class SupportAccountsActivity : SupportListActivity() {
    override fun getScreenTitle() = "الحسابات"
    /**
     * The order must match the chip labels, because the chip index is used directly as an index
     * into this list.
     */
    private  val kinds = listOf("all", "student", "parent", "teacher", "staff")
    private var kind = 0
    private lateinit var et: EditText

    fun selectKind(index: Int) {
        kind = index
        reload()
    }

    override fun reload() {
        // Whitespace-only input counts as empty, so no request is sent and only the refresh
        // spinner is stopped.
        val q = et.text?.toString()?.trim().orEmpty()
        if (q.isEmpty()) { swipe.isRefreshing = false; return }
        swipe.isRefreshing = true
        ApiClient.apiService.supAccounts(q = q, kind = kinds[kind])
            .enqueue(ReloadCallback(this, null) { showResults(it) })
    }

    /** نتائج البحث: كل حسابٍ صفٌّ بشارة وحالة، واللمس يفتح بطاقته. */
    fun showResults(page: SupAccountsResponse) {
        list.removeAllViews()
        val rows = page.items ?: emptyList()
        setEmptyText(if (rows.isEmpty()) page.message ?: "لا نتائج" else null)
        for (row in rows) {
            val color = getColor(if (row.isActive) R.color.success_green else R.color.error_red)
            addListItem(buildListRow(buildInitialBadge(avatarColorFor(row.name), 44, row.name), row.name ?: "",
                row.sub, buildPill(color, this, if (row.isActive) "نشط" else "موقوف")) {
                startActivity(Intent(this, SupportAccountActivity::class.java)
                    .putExtra("type", row.type).putExtra("id", row.id))
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // et is lateinit, so it must be assigned before any reload, including the one triggered by
        // the "q" extra.
        et = EditText(this).apply {
            FocusRegistry.register(this)
            hint = "ابحث بالاسم أو الرقم أو الهاتف…"; textSize = 14.5f; setSingleLine(true)
            setTextColor(getColor(R.color.ink)); setHintTextColor(getColor(R.color.ink_faint))
            setPadding(dp(14), dp(10), dp(14), dp(10))
            background = buildRoundedBackground(dp(14).toFloat(), getColor(R.color.surface_alt), getColor(R.color.line), dp(1))
            // FIRST_STRONG lets a Latin name or a number lay out left-to-right inside the
            // right-to-left screen.
            imeOptions = EditorInfo.IME_ACTION_SEARCH; textDirection = View.TEXT_DIRECTION_FIRST_STRONG
            // Every editor action runs a search and is consumed.
            setOnEditorActionListener { _, _, _ -> reload(); true }
        }
        top.addView(et, createBottomMarginParams(4))
        top.addView(buildChipRow(this, listOf("الكل", "طلاب", "أولياء أمور", "مدرّسون", "موظّفون"), 0,
            listener = { selectKind(it) }
        ))
        setEmptyText("اكتب اسماً أو رقماً ثمّ ابحث")
        intent.getStringExtra("q")?.let { et.setText(it); reload() }
    }

}
