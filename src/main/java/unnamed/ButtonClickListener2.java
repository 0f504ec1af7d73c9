package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** A click that runs the given action; kind tells the call sites apart and changes nothing. */
public final class ButtonClickListener2 implements View.OnClickListener {
    final int kind;
    final Function0 action;

    public ButtonClickListener2(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action != null) action.invoke();
    }
}
