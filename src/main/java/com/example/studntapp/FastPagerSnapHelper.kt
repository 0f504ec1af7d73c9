/*
 * Snaps a horizontal RecyclerView to pages but lets it move at most one item away from the page it
 * last settled on. A scroll listener records currentPos each time scrolling becomes idle.
 * findSnapView and findTargetSnapPosition then pick either that page or its direct neighbour, and
 * they use the layout direction so left and right map to the correct index in RTL. createScroller
 * returns a smooth scroller whose snap time is clamped to 80–220 ms. Attaching through
 * attachToRecyclerView moves the listener and resets the cached state.
 */
package com.example.studntapp

import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSmoothScroller
import kotlin.math.abs
import kotlin.math.max

/**
 * A PagerSnapHelper that moves at most one page per fling and snaps quickly.
 */
class FastPagerSnapHelper : PagerSnapHelper() {

    /**
     * createScroller reads its Context and layout manager from here.
     */
    private var attachedRv: RecyclerView? = null
    private var orientationHelper: OrientationHelper? = null
    /**
     * The layout manager that the cached helper was built for; a different manager causes a new
     * helper to be built.
     */
    private var orientationHelperLm: RecyclerView.LayoutManager? = null

    /**
     * Position of the page the list last settled on, or NO_POSITION.
     */
    private var currentPos = RecyclerView.NO_POSITION

    private val idleWatcher = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            val lm = recyclerView.layoutManager ?: return
            // Calls the parent's findSnapView for the view nearest the centre, because this
            // class's override itself depends on currentPos.
            super@FastPagerSnapHelper.findSnapView(lm)?.let { currentPos = lm.getPosition(it) }
        }
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        // Detaches the listener from the previous list so it stops updating currentPos.
        attachedRv?.removeOnScrollListener(idleWatcher)
        attachedRv = recyclerView
        orientationHelper = null
        currentPos = RecyclerView.NO_POSITION
        recyclerView?.addOnScrollListener(idleWatcher)
        super.attachToRecyclerView(recyclerView)
    }

    private fun helperFor(lm: RecyclerView.LayoutManager): OrientationHelper {
        val cached = orientationHelper
        if (cached != null && orientationHelperLm === lm) return cached
        return OrientationHelper.createHorizontalHelper(lm)
            .also { orientationHelper = it; orientationHelperLm = lm }
    }

    /**
     * Positive when the child's centre lies right of the container's centre: for example, start
     * 100 and width 300 give centre 250, and with no padding and a total width of 400 the
     * container centre is 200, so the offset is 50.
     */
    private fun offsetOf(view: View, lm: RecyclerView.LayoutManager): Int {
        val h = helperFor(lm)
        val childCenter = h.getDecoratedStart(view) + h.getDecoratedMeasurement(view) / 2
        val containerCenter = h.startAfterPadding + h.totalSpace / 2
        return childCenter - containerCenter
    }

    /**
     * In LTR the physical right neighbour is index +1, in RTL it is −1. The result is clamped to
     * the valid range, so at either end it returns the end index itself.
     */
    private fun neighbor(lm: LinearLayoutManager, from: Int, towardPhysicalRight: Boolean): Int {
        val rtl = lm.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val step = if (towardPhysicalRight != rtl) 1 else -1

        return (from + step).coerceIn(0, (lm.itemCount - 1).coerceAtLeast(0))
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val lm = layoutManager as? LinearLayoutManager
            ?: return super.findSnapView(layoutManager)
        val current = (if (currentPos != RecyclerView.NO_POSITION) lm.findViewByPosition(currentPos) else null)
            ?: return super.findSnapView(layoutManager)

        val width = helperFor(lm).getDecoratedMeasurement(current)
        // A zero width would make the ratio below divide by zero.
        if (width <= 0) return current
        val offset = offsetOf(current, lm)

        // Stays on the current page unless it has moved more than 40% of its width. For example,
        // with width 400 and offset −200 the ratio is 0.5, and the neighbour on the physical right
        // is chosen.
        if (abs(offset) / width.toFloat() <= 0.4f) return current
        val target = neighbor(lm, currentPos, towardPhysicalRight = offset < 0)
        // A neighbour that is not laid out yet leaves the snap on the current page.
        return lm.findViewByPosition(target) ?: current
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        val lm = layoutManager as? LinearLayoutManager ?: return RecyclerView.NO_POSITION
        if (lm.itemCount == 0) return RecyclerView.NO_POSITION
        // Before any idle state has been recorded, the parent's centred view serves as the base.
        val base = when {
            currentPos != RecyclerView.NO_POSITION -> currentPos
            else -> lm.getPosition(super.findSnapView(lm) ?: return RecyclerView.NO_POSITION)
        }
        // Only the sign of velocityX is used, so every fling handled here moves exactly one page,
        // or stays put at the ends of the list.
        return neighbor(lm, base, towardPhysicalRight = velocityX > 0)
    }

    override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
        if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) return null
        val rv = attachedRv ?: return null

        return object : LinearSmoothScroller(rv.context) {
            override fun onTargetFound(
                targetView: View,
                state: RecyclerView.State,
                action: RecyclerView.SmoothScroller.Action
            ) {
                val lm = rv.layoutManager ?: return
                val dist = calculateDistanceToFinalSnap(lm, targetView) ?: return
                val dx = dist[0]
                val dy = dist[1]
                // The time comes from the larger axis distance and is clamped so that short and
                // long snaps both finish within 80–220 ms.
                val time = calculateTimeForDeceleration(max(abs(dx), abs(dy))).coerceIn(80, 220)
                if (time > 0) action.update(dx, dy, time, mDecelerateInterpolator)
            }

            /**
             * Gives 40 ms per inch; at 400 dpi that is 0.1 ms per pixel.
             */
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                40f / displayMetrics.densityDpi
        }
    }
}
