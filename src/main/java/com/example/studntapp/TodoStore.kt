/*
 * Keeps the to-do list as one Gson-encoded JSON string under a single SharedPreferences key. Each
 * save replaces the stored list as a whole.
 */
package com.example.studntapp

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object TodoStore {
    private const val KEY = "TODO_TASKS_V1"
    private val gson = Gson()

    fun load(ctx: Context): MutableList<TodoTask> {
        // Tasks share the "AppSession" file, where TokenStore.onUnauthorized() removes only the
        // session's keys, so they stay.
        val sp = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        val raw = sp.getString(KEY, null) ?: return mutableListOf()
        return try {
            // Unreadable JSON or a null result gives an empty list rather than an error.
            gson.fromJson(raw, object : TypeToken<MutableList<TodoTask>>() {}.type) ?: mutableListOf()
        } catch (e: Exception) { mutableListOf() }
    }

    fun save(ctx: Context, list: List<TodoTask>) {
        ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
            .edit().putString(KEY, gson.toJson(list)).apply()
    }
}
