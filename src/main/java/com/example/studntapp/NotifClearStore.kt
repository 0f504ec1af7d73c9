/*
 * Remembers cleared notification ids as strings in one private preferences set.
 */
package com.example.studntapp

import android.content.Context

object NotifClearStore {
    private const val PREF = "notif_cleared"
    private fun ids(ctx: Context): Set<String> =
        ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).getStringSet("ids", emptySet()) ?: emptySet()
    fun isCleared(ctx: Context, id: Int): Boolean = ids(ctx).contains(id.toString())
    fun clear(ctx: Context, list: List<Int>) {
        // Copies the stored set before adding, because the set returned by getStringSet must not
        // be changed in place; duplicate ids merge, and apply() writes in the background.
        val cur = HashSet(ids(ctx)); cur.addAll(list.map { it.toString() })
        ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putStringSet("ids", cur).apply()
    }
}
