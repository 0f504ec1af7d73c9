/*
 * Keeps personal calendar events as one JSON list in the "AppSession" shared preferences under a
 * single key. Each change loads the whole list, edits it in memory and writes it back. Events made
 * from To-Do tasks carry a sourceTaskId; syncFromTasks rebuilds all of those from the task list
 * and leaves manual events untouched. The read helpers filter by exact date or by date prefix.
 */
package com.example.studntapp

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object PersonalEvents {
    private const val KEY = "PERSONAL_EVENTS_V1"
    private val gson = Gson()

    data class PEvent(
        val id: Long = System.currentTimeMillis() + (0..999).random(),
        val date: String,
        val title: String,
        val time: String = "16:00",
        val sourceTaskId: Long? = null,   // gekoppeld aan To-Do taak als deze daaruit kwam
        val allDay: Boolean = true,
        val done: Boolean = false         // afgevinkt
    )

    fun load(ctx: Context): MutableList<PEvent> {
        val raw = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
            .getString(KEY, null) ?: return mutableListOf()
        // An unparsable payload, or a stored JSON null, gives an empty list instead of an error.
        return try {
            gson.fromJson(raw, object : TypeToken<MutableList<PEvent>>() {}.type) ?: mutableListOf()
        } catch (e: Exception) { mutableListOf() }
    }

    private fun persist(ctx: Context, list: List<PEvent>) {
        ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
            .edit().putString(KEY, gson.toJson(list)).apply()
    }

    fun add(
        ctx: Context, date: String, title: String, time: String = "16:00",
        sourceTaskId: Long? = null, allDay: Boolean = true, done: Boolean = false
    ) {
        val list = load(ctx)
        // A second event with the same date and title is ignored, whatever its time or other
        // fields.
        if (list.any { it.date == date && it.title == title }) return
        list.add(PEvent(date = date, title = title, time = time,
            sourceTaskId = sourceTaskId, allDay = allDay, done = done))
        persist(ctx, list)
    }

    fun setDoneBySourceTaskId(ctx: Context, taskId: Long, done: Boolean) {
        val list = load(ctx)
        var changed = false
        for (i in list.indices) {
            // Only events whose done flag actually differs are replaced, so nothing is written
            // when every event already matches.
            if (list[i].sourceTaskId == taskId && list[i].done != done) {
                list[i] = list[i].copy(done = done); changed = true
            }
        }
        if (changed) persist(ctx, list)
    }

    fun remove(ctx: Context, id: Long) {
        val list = load(ctx)
        if (list.removeAll { it.id == id }) persist(ctx, list)
    }

    fun removeBySourceTaskId(ctx: Context, taskId: Long) {
        val list = load(ctx)
        if (list.removeAll { it.sourceTaskId == taskId }) persist(ctx, list)
    }

    /** Hersynchroniseer taak-gebeurtenissen vanuit To-Do (verwijderde/afgevinkte taken) */
    fun syncFromTasks(ctx: Context, tasks: List<TodoTask>) {
        // Every task-linked event is dropped here and rebuilt below. A task that was deleted
        // therefore loses its event, and done always follows the task.
        val manual = load(ctx).filter { it.sourceTaskId == null }
        val fromTasks = tasks
            .filter { !it.due.isNullOrBlank() && !it.fromSchedule }
            .map { t ->
                val s = buildString {
                    // A task titled Essay with subject History that is done becomes "📌 Essay —
                    // History ✓".
                    append("📌 "); append(t.title)
                    if (!t.subject.isNullOrBlank()) append(" — ${t.subject}")
                    if (t.done) append(" ✓")
                }
                // Each sync creates a fresh PEvent, so task-linked events get a new id every time.
                PEvent(date = t.due!!, title = s, sourceTaskId = t.id, allDay = true, done = t.done)
            }
        persist(ctx, manual + fromTasks)
    }

    fun forDate(ctx: Context, date: String): List<PEvent> =
        load(ctx).filter { it.date == date }

    /**
     * The ym prefix is matched against the start of the date string. The result maps each date to
     * its event titles in stored order.
     */
    fun forMonth(ctx: Context, ym: String): Map<String, List<String>> =
        load(ctx).filter { it.date.startsWith(ym) }.groupBy({ it.date }, { it.title })
}
