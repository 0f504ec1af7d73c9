package unnamed;

import android.content.Context;
import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * A selectable chip (kind 2: ScheduleViews.createChip): a haptic tick, then the chip's selection
 * action.
 */
public final class ChipClickListener implements View.OnClickListener {
    public final Context context;
    public final Function0 onSelect;
    public final int kind;

    public ChipClickListener(Context context, Function0 onSelect, int kind) {
        this.context = context;
        this.onSelect = onSelect;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        VibratorHelper.vibrate(context);
        onSelect.invoke();
    }
}
