package com.example.studntapp

import java.util.concurrent.CopyOnWriteArraySet

/**
 * 📡 رصد توفر السيرفر.
 * نتائج الاتصال تُبلَّغ عبر [report]،
 * والمستمع يُنفَّذ فوراً بالحالة الحالية ثم مع كل تغيّر.
 */
object ServerStatus {

    @Volatile
    private var isDown = false
    /**
     * Iteration works on a snapshot, so listeners may add or remove themselves during report.
     */
    private val listeners = CopyOnWriteArraySet<(Boolean) -> Unit>()

    fun isDown(): Boolean = isDown

    /** يُستدعى فوراً بالحالة الحالية، ثم مع كل تغيّر. */
    fun addListener(l: (Boolean) -> Unit) {
        listeners.add(l)
        // Runs on the caller's thread before returning.
        l(isDown)
    }

    fun removeListener(l: (Boolean) -> Unit) {
        listeners.remove(l)
    }

    /** أبلغ عن نتيجة اتصال: true = السيرفر متوقف، false = يعمل بنجاح. */
    @Synchronized
    fun report(down: Boolean) {
        // Listeners fire only on a state change.
        if (down == isDown) return   // لا تكرار عند تساوي الحالة
        isDown = down
        listeners.forEach { it(down) }
    }
}
