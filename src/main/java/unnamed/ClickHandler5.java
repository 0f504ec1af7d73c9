package unnamed;

import android.view.View;

import com.welvilin.resalaty.TeacherLiveLogActivity;
import com.welvilin.resalaty.WidgetConfigActivity;

import kotlin.jvm.functions.Function0;

/**
 * One click listener shared by several screens; kind picks the action and target is cast to that
 * action's type. Only the cases whose callers are in the build are written here; the others
 * (3, 5, 10, 11) join with their screens.
 */
public final class ClickHandler5 implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickHandler5(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 15:
                // The live log's error box: a tap anywhere on it reloads the log.
                ((TeacherLiveLogActivity) this.target).loadLog();
                return;
            case 16:
                // A live log subject tab: the task switches to that subject.
                ((Function0) this.target).invoke();
                return;
            case 23:
                // The widget settings' save button.
                ((WidgetConfigActivity) this.target).saveConfig();
                return;
            default:
                return;
        }
    }
}
