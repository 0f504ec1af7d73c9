/*
 * Click handler that saves the chosen archive-return option as "arch_return_new" in the
 * "ChatListPrefs" preferences. It then rebuilds the settings rows inside the container through
 * ArchiveSettings.populate and runs the callback.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.welvilin.resalaty.ArchiveSettings;
import kotlin.jvm.functions.Function0;

public final class ArchiveReturnClickListener implements View.OnClickListener {

    public final Context context;
    public final boolean archReturnNew;
    public final Function0 callback;
    public final LinearLayout container;
    public final float padding;

    public ArchiveReturnClickListener(Context context, boolean archReturnNew, Function0 callback, LinearLayout container, float padding) {
        this.context = context;
        this.archReturnNew = archReturnNew;
        this.callback = callback;
        this.container = container;
        this.padding = padding;
    }

    @Override
    public final void onClick(View view) {
        ArchiveSettings settings = ArchiveSettings.INSTANCE;
        Context ctx = context;
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so later reads in this process already see the new value.
        ctx.getSharedPreferences("ChatListPrefs", Context.MODE_PRIVATE).edit().putBoolean("arch_return_new", archReturnNew).apply();
        // The same callback is handed to populate and then invoked once more directly below.
        ArchiveSettings.populate(container, ctx, padding, callback);
        callback.invoke();
        return;
    }
}
