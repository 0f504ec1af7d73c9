package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps text fields visible above the keyboard. ActivityFocusTracker attaches the fields that
 * take focus in each started activity (trackedActivities holds those activities, once each);
 * fields built in dialogs and sheets, outside the activity's view tree, are registered when
 * created. Behaviour inferred from the callers (guess): once a field has focus and the keyboard
 * has opened, the field asks its parents to scroll it fully on screen.
 */
public final class FocusRegistry {
    public static final FocusRegistry INSTANCE = new FocusRegistry();

    /** Delay for the keyboard to open and the window to resize before scrolling. */
    private static final long REVEAL_DELAY_MS = 300L;

    private static final Map<Activity, Boolean> trackedActivities = new WeakHashMap<>();

    private FocusRegistry() {
    }

    public static Map<Activity, Boolean> getTrackedActivities() {
        return trackedActivities;
    }

    /** A field created outside an activity's own tree: revealed whenever it takes focus. */
    public static void register(EditText field) {
        // A listener the caller set already keeps priority; the field is then revealed only when
        // attached by focus tracking.
        if (field.getOnFocusChangeListener() == null) {
            field.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) attach((EditText) v);
            });
        }
        if (field.hasFocus()) attach(field);
    }

    /** A field that has just taken focus: scrolled fully on screen once the keyboard is up. */
    public static void attach(EditText field) {
        field.postDelayed(() -> {
            if (!field.hasFocus() || !field.isAttachedToWindow()) return;
            field.requestRectangleOnScreen(new Rect(0, 0, field.getWidth(), field.getHeight()), false);
        }, REVEAL_DELAY_MS);
    }
}
