package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
    // The main settings list (playback speed at 0, audio track at 1) and the popup showing it.
    public final SettingsListAdapter settingsAdapter;
    public final PopupWindow settingsWindow;
    // The player these controls drive; null until one is attached (the track lists then show nothing).
    public PlayerControl player;

    public AnchoredPopup(Context context) {
        super(context);
        settingsAdapter = new SettingsListAdapter(
                new String[]{context.getString(R.string.exo_controls_playback_speed), context.getString(R.string.exo_track_selection_title_audio)},
                new Drawable[]{ContextCompat.getDrawable(context, R.drawable.exo_styled_controls_speed), ContextCompat.getDrawable(context, R.drawable.exo_styled_controls_audiotrack)});
        RecyclerView settingsView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.exo_styled_settings_list, null);
        settingsView.setAdapter(settingsAdapter);
        settingsView.setLayoutManager(new LinearLayoutManager(context));
        settingsWindow = new PopupWindow(settingsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
