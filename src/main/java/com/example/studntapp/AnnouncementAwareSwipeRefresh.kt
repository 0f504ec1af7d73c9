/*
 * A SwipeRefreshLayout that ignores gestures starting over the rvAnnouncements list. On
 * ACTION_DOWN, dispatchTouchEvent records whether the touch fell within that list's on-screen
 * bounds. While that flag is set, onInterceptTouchEvent and onTouchEvent return false, so a pull
 * never starts the refresh. The flag is cleared once UP or CANCEL has been dispatched.
 */
package com.example.studntapp

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * SwipeRefreshLayout لا يعترض اللمسات التي تبدأ داخل قائمة الإعلانات، فلا يبدأ التحديث عند تمريرها.
 */
class AnnouncementAwareSwipeRefresh @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    /**
     * Reused buffer for getLocationOnScreen, so a touch-down does not allocate a new array.
     */
    private val loc = IntArray(2)
    private var announcements: View? = null

    private var gestureStartedInAnnouncements = false

    private fun announcementsView(): View? {
        // The cached view is reused only while it is attached; otherwise it is looked up again, so
        // a recreated list is picked up.
        announcements?.let { if (it.isAttachedToWindow) return it }
        val found = findViewById<RecyclerView?>(R.id.rvAnnouncements)
        if (found != null) announcements = found
        return found
    }

    private fun startedInsideAnnouncements(rawX: Float, rawY: Float): Boolean {
        val view = announcementsView() ?: return false
        // A hidden or zero-sized list never counts as a hit.
        if (view.visibility != View.VISIBLE || view.width == 0 || view.height == 0) return false
        view.getLocationOnScreen(loc)
        val left = loc[0].toFloat()
        val top = loc[1].toFloat()
        // Both the bounds and ev.rawX/rawY are in screen coordinates, and the edges are inclusive.
        return rawX in left..(left + view.width) && rawY in top..(top + view.height)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                gestureStartedInAnnouncements = startedInsideAnnouncements(ev.rawX, ev.rawY)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The flag is reset only after super has handled the final event, so that event
                // still follows this gesture's rule.
                val out = super.dispatchTouchEvent(ev)
                gestureStartedInAnnouncements = false
                return out
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (gestureStartedInAnnouncements) {
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (gestureStartedInAnnouncements) {
            return false
        }
        return super.onTouchEvent(ev)
    }
}
