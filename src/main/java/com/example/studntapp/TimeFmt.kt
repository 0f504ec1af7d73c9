/*
 * Converts hour-minute text into twelve-hour text, singly or as a range; an unparsable hour
 * returns the input unchanged.
 */
package com.example.studntapp

/**
 * Formats "HH:mm" 24h values into "hh:mm ص"/"hh:mm م"
 * (12-hour, Arabic AM/PM).
 */
object TimeFmt {
    fun hm12(raw: String?): String {
        val t = raw?.trim().orEmpty()
        if (t.isBlank()) return ""
        val p = t.split(":")
        val h = p.getOrNull(0)?.toIntOrNull() ?: return raw ?: ""
        val m = p.getOrNull(1)?.toIntOrNull() ?: 0
        val suf = if (h < 12) "ص" else "م"
        // For example, "00:05" gives 12:05 ص and "13" gives 01:00 م.
        var hh = h % 12
        if (hh == 0) hh = 12
        return "%02d:%02d %s".format(hh, m, suf)
    }

    fun range12(start: String?, end: String?): String {
        val s = hm12(start); val e = hm12(end)
        // An end time without a start time yields an empty string.
        return if (s.isNotEmpty() && e.isNotEmpty()) "$s - $e"
        else if (s.isNotEmpty()) s else ""
    }
}
