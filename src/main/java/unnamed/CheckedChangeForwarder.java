package unnamed;

import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.welvilin.resalaty.WidgetConfigActivity;
import kotlin.jvm.functions.Function1;

/**
 * Forwards a checked change to a callback: a switch passes its checked state; a radio group of
 * the widget settings passes the checked id and then refreshes the widget preview.
 */
public final class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener,
        RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final Function1 callback;
    public final WidgetConfigActivity activity;

    public CheckedChangeForwarder(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.activity = null;
    }

    public CheckedChangeForwarder(Function1 callback, WidgetConfigActivity activity) {
        this.kind = 0;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        callback.invoke(checked);
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        callback.invoke(checkedId);
        if (activity != null) {
            activity.updatePreview();
        }
    }
}
