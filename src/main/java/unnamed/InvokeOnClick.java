package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** A click that runs a no-argument action (kind 0; the kind is kept for the callers' numbering). */
public final class InvokeOnClick implements View.OnClickListener {
    public final int kind;
    public final Function0 action;

    public InvokeOnClick(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        action.invoke();
    }
}
