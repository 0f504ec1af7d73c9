/*
 * Reacts to a tap on one cache-size option. It records the option's index in the shared
 * Ref.IntRef, saves it through MediaCache, and redraws the tabs, usage label and usage bar from
 * that shared state. It then runs the dialog action. Handlers holding the same IntRef see each
 * other's writes, so the last tap decides what every redraw shows.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilin.resalaty.MediaCache;
import com.welvilin.resalaty.StorageUsageViews;
import kotlin.jvm.internal.Ref;

/**
 * Click handler for one option of a cache-size selector. The shared Ref.IntRef holds the current
 * selection.
 */
public final class ClickHandler3 implements View.OnClickListener {
    public final int selectedAccent;
    public final int selectedBg;
    public final MediaCache.CacheUsage option;
    public final int selectedIndex;
    public final int inkSoft;
    public final Activity activity;
    public final Ref.IntRef state;
    public final SettingsAction dialog;
    public final LinearLayout container;
    public final TextView label;
    public final LinearLayout holder;

    public ClickHandler3(int selectedIndex, Ref.IntRef numberHolder, Activity settingsActivity, SettingsAction layoutDialog, LinearLayout linearLayout, int selectedAccent, int selectedBg, TextView textView, MediaCache.CacheUsage cacheUsage, int inkSoft, LinearLayout linearLayout2) {
        this.selectedIndex = selectedIndex;
        this.state = numberHolder;
        this.activity = settingsActivity;
        this.dialog = layoutDialog;
        this.container = linearLayout;
        this.selectedAccent = selectedAccent;
        this.selectedBg = selectedBg;
        this.label = textView;
        this.option = cacheUsage;
        this.inkSoft = inkSoft;
        this.holder = linearLayout2;
    }

    @Override
    public final void onClick(View view) {
        StorageUsageViews diskUsageViews = StorageUsageViews.INSTANCE;
        Ref.IntRef numberHolder = this.state;
        int current = numberHolder.element;
        int selected = this.selectedIndex;
        // Tapping the option that is already selected returns before anything is saved or redrawn.
        if (selected == current) {
            return;
        }
        // The shared index has to change before the style and render calls below, because each of
        // them receives this.state and reads the selection from it.
        numberHolder.element = selected;
        MediaCache mediaCacheController = MediaCache.INSTANCE;
        Activity settingsActivity = this.activity;
        // The option's index itself is what gets passed to setCacheLimitMb, along with the
        // activity.
        mediaCacheController.setCacheLimitMb(selected, settingsActivity);
        StorageUsageViews.styleUsageTabs(this.container, this.state, settingsActivity, this.selectedAccent, this.selectedBg);
        StorageUsageViews.setUsageText(this.label, this.option, this.state, this.inkSoft);
        StorageUsageViews.renderUsageBar(this.holder, settingsActivity, this.option, this.state);
        // The dialog action runs last, once storage and all three views reflect the new selection.
        this.dialog.invoke();
    }
}
