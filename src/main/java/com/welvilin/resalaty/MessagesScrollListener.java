/*
 * Drives the message list's scroll-linked UI: a floating date label shown during scrolling and
 * hidden a second after it stops, a jump-to-latest button toggled by distance from the bottom, and
 * the activity's following-latest flag. Each scroll event also notifies the activity through
 * onListScrolled, and each stop notifies it through onScrollIdle.
 */
package com.welvilin.resalaty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public final class MessagesScrollListener extends RecyclerView.OnScrollListener {
    final MessagesActivity messagesActivity;

    final View container;

    @Override
    public void onScrollStateChanged(RecyclerView rv, int s) {
        // 0 is RecyclerView.SCROLL_STATE_IDLE.
        if (s == 0) {
            // Hide the floating date one second after scrolling stops
            View tvDate = messagesActivity.findViewById(ResourceIds.IdRes.tvFloatDate);
            if (tvDate != null) {
                // Removing the callback first keeps only one hide pending, so the delay restarts
                // from the latest stop.
                tvDate.removeCallbacks(MessagesActivity.getHideFloatDateRunnable(messagesActivity));
                tvDate.postDelayed(MessagesActivity.getHideFloatDateRunnable(messagesActivity), 1000L);
            }
            messagesActivity.onScrollIdle();
        }
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        RecyclerView recycler = rv;
        MessagesActivity mainActivity = messagesActivity;
        int i = MessagesActivity.staticState;
        boolean nearBottom = mainActivity.isNearBottom();
        boolean canDown = recycler.canScrollVertically(1);
        // State 1 is SCROLL_STATE_DRAGGING: only a finger drag upward stops following, and an
        // upward fling leaves the flag alone; reaching the end, where canScrollVertically(1) is
        // false, turns following back on.
        if (recycler.getScrollState() == 1 && dy < 0) {
            MessagesActivity.setFollowingLatest(messagesActivity, false);
        } else if (!canDown) {
            MessagesActivity.setFollowingLatest(messagesActivity, true);
        }
        // Suppression hides the jump button without calling onReachedBottom.
        if (nearBottom || MessagesActivity.isJumpSuppressed(messagesActivity)) {
            View chatJump = container;
            chatJump.setVisibility(View.GONE);
            if (nearBottom) messagesActivity.onReachedBottom();
        } else {
            container.setVisibility(View.VISIBLE);
        }
        // RecyclerView also calls onScrolled with dy 0 after layout changes; those calls and calls
        // in the idle state do not show the date.
        if (dy != 0 && rv.getScrollState() != 0) messagesActivity.showFloatDate();
        messagesActivity.onListScrolled();
    }

    public MessagesScrollListener(MessagesActivity messagesActivity, View jumpRoot) {
        super();
        this.messagesActivity = messagesActivity;
        this.container = jumpRoot;
    }
}
