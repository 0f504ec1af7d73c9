/*
 * Watches the announcement list's scrolling. The start of a user drag records the uptime in
 * userScrolledAt, which AutoAdvanceRunnable reads to postpone its next step. When scrolling stops,
 * the dot of the item that getCurrentIndex reports is selected through
 * AnnouncementBanner.selectDot. The same holders are passed to that runnable, so both update one
 * current index and one animation holder.
 */
package unnamed;

import android.os.SystemClock;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilin.resalaty.AnnouncementBanner;

import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * Scroll listener of the announcement list: a drag by the user stamps userScrolledAt (so the
 * auto-advance waits), and when the list settles the dot of the item now shown is selected.
 */
public final class AutoAdvanceListener extends RecyclerView.OnScrollListener {
    private final DurationHolder userScrolledAt;
    private final ScrollCenterHelper helper;
    private final LinearLayoutManager llm;
    private final Ref.IntRef currentIdx;
    private final List dotViews;
    private final Ref.ObjectRef animHolder;
    private final float dp;

    public AutoAdvanceListener(DurationHolder userScrolledAt, ScrollCenterHelper helper, LinearLayoutManager llm,
                               Ref.IntRef currentIdx, List dotViews, Ref.ObjectRef animHolder, float dp) {
        this.userScrolledAt = userScrolledAt;
        this.helper = helper;
        this.llm = llm;
        this.currentIdx = currentIdx;
        this.dotViews = dotViews;
        this.animHolder = animHolder;
        this.dp = dp;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Uses uptime rather than wall time, so the value compares directly with the
            // runnable's SystemClock.uptimeMillis readings.
            userScrolledAt.value = SystemClock.uptimeMillis();
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The list settles after user flings and after the runnable's smooth scrolls alike, so
            // the dot follows either kind of move.
            AnnouncementBanner.selectDot(currentIdx, dotViews, animHolder, dp,
                    AnnouncementBanner.getCurrentIndex(helper, llm));
        }
    }
}
