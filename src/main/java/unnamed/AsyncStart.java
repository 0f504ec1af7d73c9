package unnamed;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A screen action picked by kind; 24 (the back button of a viewer) closes the activity. */
public final class AsyncStart implements Function0<Unit> {
    private final int kind;
    private final Activity activity;

    public AsyncStart(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            default:
                activity.finish();
                return Unit.INSTANCE;
        }
    }
}
