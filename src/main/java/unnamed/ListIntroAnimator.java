package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Entry animation of a list: the visible rows fade and slide up one after another. It runs once
 * per list key while the app runs, and only when the caller asks for it (new content); onEnd runs
 * after the last row, or at once when nothing is animated.
 */
public final class ListIntroAnimator {
    public static final ListIntroAnimator INSTANCE = new ListIntroAnimator();
    private static final Set<String> played = new HashSet<>();

    private ListIntroAnimator() {
    }

    /**
     * onRow is called with each animated row; bit 8 of defaults means the caller left it at its
     * default (nothing per row).
     */
    public static void play(ListIntroAnimator self, RecyclerView rv, String key, boolean animate,
                            Function1 onRow, Function0 onEnd, int defaults) {
        if (!animate || !played.add(key)) {
            onEnd.invoke();
            return;
        }
        rv.post(() -> {
            int count = rv.getChildCount();
            if (count == 0) {
                onEnd.invoke();
                return;
            }
            float dy = 24f * rv.getResources().getDisplayMetrics().density;
            for (int i = 0; i < count; i++) {
                View row = rv.getChildAt(i);
                if ((defaults & 8) == 0) onRow.invoke(row);
                row.setAlpha(0f);
                row.setTranslationY(dy);
                android.view.ViewPropertyAnimator anim = row.animate().alpha(1f).translationY(0f)
                        .setStartDelay(i * 40L).setDuration(260L);
                if (i == count - 1) anim.withEndAction(onEnd::invoke);
                anim.start();
            }
        });
    }
}
