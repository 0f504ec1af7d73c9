package unnamed;

import android.view.View;
import kotlin.jvm.functions.Function0;

/**
 * Click listener that runs a zero-argument action; the PDF viewer's toolbar icons, icon buttons
 * and menu rows (kinds 27, 28, 29) all hand their action over this way.
 */
public final class CallbackClickListener implements View.OnClickListener {
    public final int kind;
    public final Function0 action;

    public CallbackClickListener(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        action.invoke();
    }
}
