/*
 * Captures nine values so that a call to ItemOverlay.updateViews can be passed around as a Kotlin
 * Function0 and run later. invoke forwards every captured field unchanged, in constructor order.
 * It returns Unit.INSTANCE because Function0 must return an object. Each further call repeats the
 * same update with the same values.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.welvilin.resalaty.ItemOverlay;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredViewUpdate implements Function0 {
    public final ItemOverlay controller;
    public final boolean enabled;
    public final Context context;
    public final TextView titleView;
    public final TextView subtitleView;
    public final boolean highlighted;
    public final String label;
    public final SharedPreferences prefs;
    public final View rootView;

    public DeferredViewUpdate(ItemOverlay controller, boolean enabled, Context context, TextView
            titleView, TextView subtitleView, boolean highlighted, String label, SharedPreferences
    prefs, View rootView) {
        this.controller = controller;
        this.enabled = enabled;
        this.context = context;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.highlighted = highlighted;
        this.label = label;
        this.prefs = prefs;
        this.rootView = rootView;
    }

    @Override
    public final Object invoke() {
        ItemOverlay.updateViews(this.controller, this.enabled, this.context, this.titleView, this.subtitleView, this.highlighted, this.label, this.prefs, this.rootView);
        return Unit.INSTANCE;
    }
}
