/*
 * Keeps news bitmaps in a process-wide concurrent map keyed by string; empty keys are never stored
 * or found, and entries stay until clear().
 */
package com.example.studntapp

// ── In-memory image cache ──────────────────────────────────────────────────
object NewsImageCache {
    private val map = java.util.concurrent.ConcurrentHashMap<String, android.graphics.Bitmap>()
    fun get(key: String): android.graphics.Bitmap? = if (key.isEmpty()) null else map[key]
    fun put(key: String, bmp: android.graphics.Bitmap) { if (key.isNotEmpty()) map[key] = bmp }
    fun clear() { map.clear() }
}
