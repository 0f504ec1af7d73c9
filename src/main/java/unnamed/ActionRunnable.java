/*
 * Packs up to three objects and one boolean so that run() can later cast them by kind and carry
 * out one of nine actions. The actions are a snackbar, a request, a live-room peer action, a
 * session dispatch, a media command, an office file download with a UI-thread callback, a PDF
 * load, a bottom-panel layout pass, or starting weather ambient sound. The constructors differ
 * only in parameter order and all fill the same five fields. The Dialog constructor fixes kind to
 * 8. Each branch casts first, second and third to exact types and throws ClassCastException if
 * they don't match.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;

import com.welvilin.resalaty.AmbientSoundPlayer;
import com.welvilin.resalaty.Snackbar;
import com.welvilin.resalaty.BaseActivity;
import com.welvilin.resalaty.LiveRoomActivity;
import com.welvilin.resalaty.OfficeViewerActivity;
import com.welvilin.resalaty.PdfViewerActivity;
import com.welvilin.resalaty.R;
import com.welvilin.resalaty.RequestHelper;
import com.welvilin.resalaty.WeatherDialogs;
import com.welvilin.resalaty.WeatherView;

import java.io.File;
import kotlin.jvm.functions.Function1;
import androidx.media3.common.util.Assertions;

/**
 * Runs one of several deferred actions, selected by {@code kind}.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch of run(). Values 0 to 7 have their own branch, and every other value,
     * including 8, falls to the default weather branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Its meaning depends on kind. It is passed as the snackbar's last argument, decides whether
     * kind 4 starts playback, and decides whether kind 7 draws a rounded background.
     */
    public final boolean flag;

    /**
     * Builds the weather-sound action. At run time the ambient sound starts only if the dialog is
     * still showing.
     */
    public ActionRunnable(Dialog dialog, Context context, WeatherView.SceneType sceneType, boolean flag) {
        this.kind = 8;
        this.first = dialog;
        this.second = context;
        this.third = sceneType;
        this.flag = flag;
    }

    /**
     * General form: kind picks the branch, and first, second and third must be what that branch
     * casts them to.
     */
    public ActionRunnable(Object second, boolean flag, Object first, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
    }

    @Override
    public final void run() {
        boolean succeeded = true;
        boolean flag = this.flag;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            case 0: {
                Context context = (Context) second;
                CharSequence text = (CharSequence) first;
                Snackbar.Severity severity = (Snackbar.Severity) third;
                Snackbar.INSTANCE.getClass();
                Snackbar.show(context, text, severity, flag);
                return;
            }
            // Kinds 1, 2, 3 and 6 cast their fields and forward them unchanged to a single call.
            case 1:
                RequestHelper.request((String) second, flag, (String) first, (Function1) third);
                return;
            case 2:
                LiveRoomActivity.runPeerAction((LiveRoomActivity) second, (String) first, (String) third, flag);
                return;
            case 3:
                ((SessionStub) second).dispatch((CommandRequest) first, (CommandTask) third, flag);
                return;
            case 4: {
                MediaSessionCore core = (MediaSessionCore) second;
                androidx.media3.session.MediaSession.MediaItemsWithStartPosition command =
                        (androidx.media3.session.MediaSession.MediaItemsWithStartPosition) first;
                CommandRequest request = (CommandRequest) third;
                DrawTarget player = core.player;
                SharedUtils.applyCommand(player, command);
                int state = player.getPlaybackState();
                // After the items are applied, a player in state 1 is prepared and one in state 4
                // is moved to its default position. Each step happens only when isCommandAvailable
                // reports the matching command.
                if (state == 1) {
                    if (player.isCommandAvailable(2)) {
                        player.prepare();
                    }
                } else if (state == 4 && player.isCommandAvailable(4)) {
                    player.seekToDefaultPosition();
                }
                // Playback starts only when flag is set and command 1 is available.
                if (flag && player.isCommandAvailable(1)) {
                    player.play();
                }
                SparseBooleanArray commands = new SparseBooleanArray();
                for (int commandCode : new int[]{31, 2}) {
                    Assertions.checkState(!false);
                    commands.append(commandCode, true);
                }
                if (flag) {
                    Assertions.checkState(!false);
                    commands.append(1, true);
                }
                Object emptyCommands = androidx.media3.common.Player.Commands.EMPTY;
                Assertions.checkState(!false);
                // The request goes to the session core last, after the player has been updated.
                core.handleRequest(request);
                return;
            }
            case 5: {
                File file = (File) second;
                OfficeViewerActivity activity = (OfficeViewerActivity) first;
                String source = (String) third;
                int screenId = OfficeViewerActivity.SCREEN_ID;
                try {
                    // The download runs only when the local file is missing or empty, so a
                    // non-empty file on disk is reused. It runs on the thread that calls run(),
                    // not the UI thread.
                    if (!file.exists() || file.length() == 0L) {
                        OfficeViewerActivity.downloadFile(source, file, !flag);
                    }
                } catch (Exception exc) {
                    succeeded = false;
                }
                boolean result = succeeded;
                // onFileReady is posted to the UI thread whether or not a download took place.
                activity.runOnUiThread(() -> OfficeViewerActivity.onFileReady(activity, result, flag, file));
                return;
            }
            case 6:
                PdfViewerActivity.loadDocument((PdfViewerActivity) second, flag, (String) first, (ProgressBar) third);
                return;
            case 7: {
                BaseActivity activity = (BaseActivity) second;
                View panel = (View) first;
                View content = (View) third;
                View barBackground = activity.findViewById(R.id.barBackground);
                float density = activity.getResources().getDisplayMetrics().density;
                // Lift the panel above the visible bottom bar, if any.
                int bottomInset;
                // A bar with zero height has not been laid out yet, so it gives no inset.
                if (barBackground != null && barBackground.getVisibility() == View.VISIBLE && barBackground.getHeight() > 0) {
                    ViewParent parent = panel.getParent();
                    // Dereferencing the parent makes a detached panel fail here with
                    // NullPointerException.
                    parent.getClass();
                    View container = (View) parent;
                    int[] containerLocation = new int[2];
                    int[] barLocation = new int[2];
                    container.getLocationOnScreen(containerLocation);
                    barBackground.getLocationOnScreen(barLocation);
                    int containerTop = containerLocation[1];
                    // The inset is how far the container's bottom edge reaches below the bar's top
                    // edge on screen. For example, a container at y 100 with height 1800 and a bar
                    // starting at y 1780 gives 100 + 1800 − 1780 = 120 pixels.
                    bottomInset = container.getHeight() + containerTop - barLocation[1];
                    // A bar that starts below the container's bottom gives a negative value, which
                    // is clamped to zero.
                    if (bottomInset < 0) {
                        bottomInset = 0;
                    }
                } else {
                    bottomInset = 0;
                }
                ViewGroup.LayoutParams layoutParams = panel.getLayoutParams();
                layoutParams.getClass();
                ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = bottomInset;
                GradientDrawable background;
                // Without flag the panel's background is cleared to null. With flag a new drawable
                // is built on each run.
                if (!flag) {
                    background = null;
                } else {
                    background = new GradientDrawable();
                    float radius = 22.0F * density;
                    // The first four values round the top-left and top-right corners, and the last
                    // four leave the bottom corners square. At density 2 the radius is 44 pixels.
                    background.setCornerRadii(new float[]{radius, radius, radius, radius, 0.0F, 0.0F, 0.0F, 0.0F});
                    background.setColor(activity.getColor(R.color.surface));
                    background.setStroke((int) (1.0F * density), activity.getColor(R.color.line));
                }
                panel.setBackground(background);
                panel.requestLayout();
                // Posting defers the follow-up until after the layout requested above, and passes
                // it the same inset and density.
                panel.post(new BottomInsetRunnable(content, bottomInset, panel, density));
                return;
            }
            default: {
                Dialog dialog = (Dialog) first;
                Context weather = (Context) second;
                WeatherView.SceneType scene = (WeatherView.SceneType) third;
                WeatherDialogs sceneHelper = WeatherDialogs.INSTANCE;
                if (dialog.isShowing()) {
                    AmbientSoundPlayer.INSTANCE.startWeatherAmbient(weather, scene, flag);
                }
                return;
            }
        }
    }

    /**
     * Same five fields as the general constructor in a different parameter order; kind is taken as
     * given.
     */
    public ActionRunnable(Object second, Object first, Object third, boolean flag, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.third = third;
        this.flag = flag;
    }

    public ActionRunnable(Object second, Object first, boolean flag, Object third, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.flag = flag;
        this.third = third;
    }

    /**
     * Typed variant whose first argument must be a String, as branches 1, 2 and 6 cast it.
     */
    public ActionRunnable(Object second, boolean flag, String first, Object third, int kind) {
        this.kind = kind;
        this.second = second;
        this.flag = flag;
        this.first = first;
        this.third = third;
    }
}
