package unnamed;

import android.content.Context;
import android.view.View;

import kotlin.jvm.functions.Function0;

/** "Open the full log" under a shortened list: runs the screen's open-all action. */
public final class OpenAllClickListener implements View.OnClickListener {
    public final Context context;
    public final Function0 onOpenAll;

    public OpenAllClickListener(Context context, Function0 onOpenAll) {
        this.context = context;
        this.onOpenAll = onOpenAll;
    }

    @Override
    public void onClick(View view) {
        onOpenAll.invoke();
    }
}
