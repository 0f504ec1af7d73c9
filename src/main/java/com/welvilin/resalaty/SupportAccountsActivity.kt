/*
 * Searches accounts by free text and kind. The query field's search action and the kind chips both
 * lead to reload, which sends the trimmed text with the key of the selected kind. kind is an index
 * shared by the kinds list and the chip labels, so index 2 searches parents. Nothing is sent while
 * the field is blank, and an incoming q extra fills the field and searches at once.
 */
package com.welvilin.resalaty

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import unnamed.FocusRegistry
import unnamed.SupportAccountsCallback

/** بحث في الحسابات. */
class SupportAccountsActivity : SupportListActivity() {
    override fun getScreenTitle() = "الحسابات"
    /**
     * Server keys in the same order as the chip labels in onCreate. kind indexes into this list,
     * with 0 meaning all.
     */
    private  val kinds = listOf("all", "student", "parent", "teacher", "staff")
    private var kind = 0
    private lateinit var et: EditText
    private lateinit var chips: LinearLayout

    /**
     * Called through the chip listener. A kind change re-runs the current query, or only stops the
     * spinner if the field is blank.
     */
    fun selectKind(index: Int) {
        kind = index
        ViewFactory2.updateChipStates(chips, this, index)
        reload()
    }

    override fun reload() {
        val q = et.text?.toString()?.trim().orEmpty()
        // A blank or whitespace-only query only stops the spinner, so any results already shown
        // stay on screen.
        if (q.isEmpty()) { swipe.isRefreshing = false; return }
        swipe.isRefreshing = true
        // Each account is a row with its state; a tap opens its card (SupportAccountsCallback).
        ApiClient.apiService.supAccounts(q = q, kind = kinds[kind])
            .enqueue(ReloadCallback(this, null, SupportAccountsCallback(this, 1)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        et = EditText(this).apply {
            FocusRegistry.register(this)
            hint = "ابحث بالاسم أو الرقم أو الهاتف…"; textSize = 14.5f; setSingleLine(true)
            setTextColor(getColor(R.color.ink)); setHintTextColor(getColor(R.color.ink_faint))
            setPadding(dp(14), dp(10), dp(14), dp(10))
            background = buildRoundedBackground(dp(14).toFloat(), getColor(R.color.surface_alt), getColor(R.color.line), dp(1))
            imeOptions = EditorInfo.IME_ACTION_SEARCH; textDirection = View.TEXT_DIRECTION_FIRST_STRONG
            // The keyboard's search action runs reload and returns true to consume the event.
            setOnEditorActionListener { _, _, _ -> reload(); true }
        }
        top.addView(et, createBottomMarginParams(4))
        chips = buildChipRow(this, listOf("الكل", "طلاب", "أولياء أمور", "مدرّسون", "موظّفون"), 0,
            listener = SupportAccountsCallback(this, 0)::invoke
        )
        top.addView(chips)
        setEmptyText("اكتب اسماً أو رقماً ثمّ ابحث")
        // The text is set before reload because reload reads the query from the field.
        intent.getStringExtra("q")?.let { et.setText(it); reload() }
    }

    companion object {
        /** A tapped kind chip (SupportAccountsCallback kind 0). */
        @JvmStatic
        fun onKindSelected(activity: SupportAccountsActivity, index: Int) = activity.selectKind(index)
    }

}
