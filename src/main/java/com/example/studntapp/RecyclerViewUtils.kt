/*
 * Configures horizontal RecyclerViews that sit inside a scrolling parent. Each touch listener
 * waits for the first movement past a small slop and classifies the gesture as horizontal or
 * vertical. It then tells the parent whether it may intercept, and it always returns false, so the
 * RecyclerView still handles its own scrolling. tuneHorizontalCarousel and setupFreeCarousel also
 * set caching, prefetch and overscroll. On Android 10 and later, both also remove a left-edge
 * strip from the system back-gesture zone.
 */
package com.example.studntapp

import android.graphics.Rect
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs
import kotlin.math.min

private const val ADVANCE_FRACTION = 0.4f
/**
 * A move counts as horizontal unless the vertical travel is more than 1.5 times the horizontal
 * travel.
 */
private const val VERTICAL_BIAS = 1.5f

fun attachHorizontalSwipeFix(rv: RecyclerView) {
    // Half the system slop, but at least 4 px, so the direction is settled early; for example, a
    // slop of 16 gives 8.
    val touchSlop = (ViewConfiguration.get(rv.context).scaledTouchSlop / 2).coerceAtLeast(4)
    // These values are captured by the listener and reset on each ACTION_DOWN, and decided limits
    // classification to once per gesture.
    var downX = 0f
    var downY = 0f
    var decided = false

    rv.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {

        override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean {
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = e.x
                    downY = e.y
                    decided = false
                    // Touching a list that is still flinging halts it, so the new gesture starts
                    // from rest.
                    if (view.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                        view.stopScroll()
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!decided) {
                        val dx = abs(e.x - downX)
                        val dy = abs(e.y - downY)
                        if (dx > touchSlop || dy > touchSlop) {
                            decided = true
                            // For example, dx 10 and dy 14 counts as horizontal because 14 <= 15,
                            // while dy 16 counts as vertical.
                            val isHorizontal = dy <= VERTICAL_BIAS * dx
                            // Passing true blocks the parent from taking the drag, while false
                            // leaves the parent free to intercept the vertical movement.
                            view.parent?.requestDisallowInterceptTouchEvent(isHorizontal)
                            if (!isHorizontal) {
                                // Halts any remaining scroll so the list stays still while the
                                // user drags vertically.
                                view.stopScroll()
                            }
                        }
                    }
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    // Releases the parent so the next gesture starts with interception allowed.
                    view.parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
            return false  // never steal touch — only advise pager
        }

        override fun onTouchEvent(view: RecyclerView, e: MotionEvent) {}
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    })
}

fun tuneHorizontalCarousel(rv: RecyclerView, prefetch: Int = 3) {
    // Keeps up to six scrolled-off item views ready for reuse without rebinding.
    rv.setItemViewCacheSize(6)
    (rv.layoutManager as? LinearLayoutManager)?.initialPrefetchItemCount = prefetch
    rv.overScrollMode = RecyclerView.OVER_SCROLL_NEVER

    // Exclude the left edge from the system gesture zone (API 29+)
    excludeSystemBackGesture(rv)
}

fun setupFreeCarousel(rv: RecyclerView) {
    // Force a horizontal LinearLayoutManager
    rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.HORIZONTAL, false)
    // Assumes that changes to the items never change the RecyclerView's own size.
    rv.setHasFixedSize(true)
    rv.setItemViewCacheSize(8)
    (rv.layoutManager as LinearLayoutManager).initialPrefetchItemCount = 3
    rv.overScrollMode = RecyclerView.OVER_SCROLL_NEVER

    // Exclude the left edge from the system back-gesture zone
    excludeSystemBackGesture(rv)

    // Uses the same slop and per-gesture state as attachHorizontalSwipeFix, plus isHorizontal,
    // which is remembered after the decision.
    val touchSlop = (ViewConfiguration.get(rv.context).scaledTouchSlop / 2).coerceAtLeast(4)
    var downX = 0f
    var downY = 0f
    var decided = false
    var isHorizontal = false

    rv.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean {
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = e.x; downY = e.y; decided = false; isHorizontal = false
                    if (view.scrollState == RecyclerView.SCROLL_STATE_SETTLING) view.stopScroll()
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!decided) {
                        val dx = abs(e.x - downX); val dy = abs(e.y - downY)
                        if (dx > touchSlop || dy > touchSlop) {
                            decided = true
                            isHorizontal = dy <= VERTICAL_BIAS * dx
                            view.parent?.requestDisallowInterceptTouchEvent(isHorizontal)
                            if (!isHorizontal) view.stopScroll()
                        }
                    } else if (isHorizontal) {
                        // On each later move of a horizontal drag, the block is asserted again in
                        // case the flag was cleared in between.
                        view.parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    view.parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
            return false
        }
        override fun onTouchEvent(view: RecyclerView, e: MotionEvent) {}
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    })
}

/**
 * Tells Android that touches in the leftmost 48dp of [v] should NOT be
 * interpreted as a system back gesture.
 */
private fun excludeSystemBackGesture(v: View) {
    // Gesture exclusion rectangles are only available from API 29.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return

    // Converts 48dp to pixels; for example, a density of 2.75 gives 132.
    val stripW = (48f * v.resources.displayMetrics.density).toInt()

    fun apply(w: Int, h: Int) {
        // Skips views that are not yet measured, since their zero size would give an empty
        // rectangle.
        if (w <= 0 || h <= 0) return
        // The strip is clipped to the view's width and covers its full height.
        val rect = Rect(0, 0, min(stripW, w), h)
        v.systemGestureExclusionRects = listOf(rect)
    }

    // Apply once laid out, and again whenever size changes
    v.addOnLayoutChangeListener { view, l, t, r, b, ol, ot, or2, ob ->
        if (r - l != or2 - ol || b - t != ob - ot || view.systemGestureExclusionRects.isEmpty()) {
            // Re-applied when the size changes, or when the exclusion list has become empty.
            apply(r - l, b - t)
        }
    }
    // Also apply immediately if already measured
    apply(v.width, v.height)
}
