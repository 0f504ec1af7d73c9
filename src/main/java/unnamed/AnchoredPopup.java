package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.core.content.ContextCompat;
import com.welvilin.resalaty.R;

/**
 * Library internal (media3 ui): the player controls view that anchors the settings popups.
 * update is its posted refresh: it redraws the controls. Only the members the tree's runnables
 * call are written; the app's player screens use media3's own PlayerView.
 */
public class AnchoredPopup extends FrameLayout {
    // The subtitle (text track) button and its on/off looks.
    public ImageView trackButton;
    public final Drawable trackOnDrawable;
    public final Drawable trackOffDrawable;
    public final String trackOnDescription;
    public final String trackOffDescription;

    public AnchoredPopup(Context context) {
        super(context);
        trackButton = findViewById(R.id.exo_subtitle);
        trackOnDrawable = ContextCompat.getDrawable(context, R.drawable.exo_styled_controls_subtitle_on);
        trackOffDrawable = ContextCompat.getDrawable(context, R.drawable.exo_styled_controls_subtitle_off);
        trackOnDescription = context.getString(R.string.exo_controls_cc_enabled_description);
        trackOffDescription = context.getString(R.string.exo_controls_cc_disabled_description);
    }

    public final void update() {
        invalidate();
    }
}
