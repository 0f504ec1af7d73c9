package com.welvilin.resalaty

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * The end-to-end chat's messages kept on this device, per thread. The server keeps no readable
 * copy, so this store is the history the chat shows: SharedPreferences "e2e_messages", one JSON
 * array per thread, oldest first.
 */
object MessageState {

    /** One message: kind "text" or "voice"; a voice message has its audio (base64) and duration in ms. */
    data class Entry(
        val id: String,
        val mine: Boolean,
        val sender: String,
        val kind: String,
        val body: String,
        val audio: String,
        val duration: Long,
        val ts: Long
    )

    private const val PREFS = "e2e_messages"

    /** The thread's stored messages in time order; an unreadable store reads as empty. */
    @JvmStatic
    fun load(context: Context, thread: String): List<Entry> {
        val raw = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(thread, null) ?: return emptyList()
        return try {
            val arr = JSONArray(raw)
            (0 until arr.length()).map { i ->
                val o = arr.getJSONObject(i)
                Entry(o.optString("id"), o.optBoolean("mine"), o.optString("sender"), o.optString("kind", "text"),
                    o.optString("body"), o.optString("audio"), o.optLong("duration"), o.optLong("ts"))
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /** Adds a message to its thread, or replaces the stored one with the same id. */
    @JvmStatic
    fun store(context: Context, thread: String, entry: Entry) {
        val list = load(context, thread).filter { it.id != entry.id } + entry
        val arr = JSONArray()
        list.sortedBy { it.ts }.forEach { e ->
            arr.put(JSONObject().put("id", e.id).put("mine", e.mine).put("sender", e.sender).put("kind", e.kind)
                .put("body", e.body).put("audio", e.audio).put("duration", e.duration).put("ts", e.ts))
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(thread, arr.toString()).apply()
    }
}
