package unnamed;

import android.os.SystemClock;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilin.resalaty.AnnouncementBanner;

import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * One auto-advance step of the announcement list, reposted every 8 s while the list is attached:
 * it moves to the next item (wrapping to the first) and selects its dot. A user drag within the
 * last 8 s postpones the step.
 */
public final class AutoAdvanceRunnable implements Runnable {
    private static final long STEP_MS = 8000L;

    private final RecyclerView rv;
    private final DurationHolder userScrolledAt;
    private final ScrollCenterHelper helper;
    private final LinearLayoutManager llm;
    private final Ref.IntRef currentIdx;
    private final List dotViews;
    private final Ref.ObjectRef animHolder;
    private final float dp;

    public AutoAdvanceRunnable(RecyclerView rv, DurationHolder userScrolledAt, ScrollCenterHelper helper,
                               LinearLayoutManager llm, Ref.IntRef currentIdx, List dotViews,
                               Ref.ObjectRef animHolder, float dp) {
        this.rv = rv;
        this.userScrolledAt = userScrolledAt;
        this.helper = helper;
        this.llm = llm;
        this.currentIdx = currentIdx;
        this.dotViews = dotViews;
        this.animHolder = animHolder;
        this.dp = dp;
    }

    @Override
    public void run() {
        if (!rv.isAttachedToWindow()) return;
        long sinceDrag = SystemClock.uptimeMillis() - userScrolledAt.value;
        if (sinceDrag < STEP_MS) {
            rv.postDelayed(this, STEP_MS - sinceDrag);
            return;
        }
        int count = dotViews.size();
        if (count >= 2 && rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            int next = (AnnouncementBanner.getCurrentIndex(helper, llm) + 1) % count;
            rv.smoothScrollToPosition(next);
            AnnouncementBanner.selectDot(currentIdx, dotViews, animHolder, dp, next);
        }
        rv.postDelayed(this, STEP_MS);
    }
}
