/*
 * Runs one of four fixed actions chosen by an int code when the Kotlin runtime invokes it as a
 * no-argument function. The constructor stores the code and the single object the action works on.
 * invoke() then casts that object to the type its case expects, so a code paired with the wrong
 * kind of object fails with ClassCastException.
 */
package unnamed;

import android.media.MediaPlayer;

import com.welvilin.resalaty.AmbientSoundPlayer;
import com.welvilin.resalaty.TeamTeachersActivity;
import com.welvilin.resalaty.TodoActivity;
import com.welvilin.resalaty.WidgetConfigActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityCallable implements Function0 {
    public final int kind;
    public final Object target;

    public ActivityCallable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Code 0 finishes the activity, 1 reloads its tasks, and 2 hands the MediaPlayer to the
        // sound player; each of these returns Unit. Every other code, negative ones too, returns
        // the screen density as a boxed Float.
        switch (this.kind) {
            case 0:
                TeamTeachersActivity teamTeachersActivity = (TeamTeachersActivity) this.target;
                TeamTeachersActivity.Companion companion = TeamTeachersActivity.Companion;
                teamTeachersActivity.finish();
                return Unit.INSTANCE;
            case 1:
                TodoActivity.loadTasks((TodoActivity) this.target);
                return Unit.INSTANCE;
            case 2:
                AmbientSoundPlayer.onPlayerFinished((MediaPlayer) this.target);
                return Unit.INSTANCE;
            default:
                WidgetConfigActivity widgetConfigActivity = (WidgetConfigActivity) this.target;
                int i = WidgetConfigActivity.NO_WIDGET_ID;
                return widgetConfigActivity.getResources().getDisplayMetrics().density;
        }
    }
}
