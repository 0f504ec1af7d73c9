/*
 * A single Runnable type carries many small posted actions, each made of a target object and one
 * int, and kind chooses how run uses them. Most kinds hand the int to a screen, store or listener.
 * Kind 1 applies an Android audio focus change to a player, and kind 7 resizes a WebView to a
 * content height. Nothing happens until run, so the target and value are used at that moment, on
 * whichever thread executes it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.welvilin.resalaty.BaseActivity;
import com.welvilin.resalaty.CalendarActivity;
import com.welvilin.resalaty.CalendarFragment;
import com.welvilin.resalaty.HomeShellActivity;
import com.welvilin.resalaty.LiveRoomActivity;
import com.welvilin.resalaty.MascotStore;
import com.welvilin.resalaty.MediaGroupOverlay;
import com.welvilin.resalaty.ParentHomeShellActivity;
import com.welvilin.resalaty.SelfTestSessionActivity;
import com.welvilin.resalaty.TeacherHomeShellActivity;

import livekit.org.webrtc.SurfaceTextureHelper;

public final class SwitchRunnable2 implements Runnable {
    // selects which posted action runs
    public final int kind;
    /**
     * How it is read depends on kind: for example, a page for selectPage, a focus change for kind
     * 1, or a height that kind 7 scales by display density.
     */
    public final int value;
    /**
     * Cast in run to the type that kind expects, so a target that does not match its kind fails
     * with ClassCastException.
     */
    public final Object target;

    // resizes the given WebView to the content height in value
    public SwitchRunnable2(int value, WebView target) {
        this.kind = 7;
        this.value = value;
        this.target = target;
    }

    /**
     * Takes the target first, then the value, then the kind.
     */
    public SwitchRunnable2(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    /**
     * When an object implementing interface <code>Runnable</code> is used
     * to create a thread, starting the thread causes the object's
     * <code>run</code> method to be called in that separately executing
     * thread.
     * <p>
     * The general contract of the method <code>run</code> is that it may
     * take any action whatsoever.
     *
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {
        switch(this.kind) {
            case 0: {
                MediaGroupOverlay.fadeItemAt((MediaGroupOverlay)this.target, this.value);
                return;
            }
            case 1: {
                AudioFocusHandler audioFocusManager = ((AudioFocusChangeRelay)this.target).target;
                int focusChange = this.value;
                // Focus values follow AudioManager: 1 is gain, -1 is permanent loss, -2 is
                // transient loss, and -3 is transient loss that allows ducking; any other value is
                // only logged.
                if (focusChange != -3 && focusChange != -2) {
                    if (focusChange != -1) {
                        if (focusChange != 1) {
                            androidx.media3.common.util.Log.w("AudioFocusManager", "Unknown focus change type: " + focusChange);
                        } else {
                            // On gain, the state is set before the player is told, and the
                            // player's current playWhenReady is passed through.
                            audioFocusManager.setAudioFocusState(2);
                            PlayerFocusListener listener = audioFocusManager.listener;
                            if (listener != null) {
                                PlayerController player = listener.player;
                                player.updatePlayWhenReady(1, 1, player.getPlayWhenReady());
                            }
                        }
                    } else {
                        // On permanent loss, the player is updated first, then focus is abandoned
                        // and the state is changed, in that order.
                        PlayerFocusListener listener = audioFocusManager.listener;
                        if (listener != null) {
                            PlayerController player = listener.player;
                            player.updatePlayWhenReady(-1, 2, player.getPlayWhenReady());
                        }
                        audioFocusManager.abandonAudioFocus();
                        audioFocusManager.setAudioFocusState(1);
                    }
                } else {
                    // A -3 change only sets state 4 and leaves the player alone, unless attributes
                    // exist with content type 1; in that case it goes the same way as -2, so the
                    // player is updated and the state becomes 3.
                    if (focusChange != -2) {
                        androidx.media3.common.AudioAttributes audioAttributes = audioFocusManager.audioAttributes;
                        if (audioAttributes == null || audioAttributes.contentType != 1) {
                            audioFocusManager.setAudioFocusState(4);
                            return;
                        }
                    }
                    PlayerFocusListener listener = audioFocusManager.listener;
                    if (listener != null) {
                        PlayerController player = listener.player;
                        player.updatePlayWhenReady(0, 1, player.getPlayWhenReady());
                    }
                    audioFocusManager.setAudioFocusState(3);
                }
                return;
            }
            case 2: {
                CalendarActivity.onPostedValue((CalendarActivity)this.target, this.value);
                return;
            }
            case 3: {
                CalendarFragment.onPostedValue((CalendarFragment)this.target, this.value);
                return;
            }
            case 4: {
                BaseActivity homeShellActivity = (HomeShellActivity)this.target;
                int defaultPage = HomeShellActivity.DEFAULT_PAGE;
                homeShellActivity.selectPage(this.value);
                return;
            }
            case 5: {
                LiveRoomActivity.onPostedValue((LiveRoomActivity)this.target, this.value);
                return;
            }
            case 6: {
                // Here the target is used as the Context for the sync.
                MascotStore.INSTANCE.syncSafely(this.value, (Context)this.target);
                return;
            }
            case 7: {
                WebView webView = (WebView)this.target;
                // Scales the value by display density, truncates it, then adds 2 pixels: 300 at
                // density 2.75 gives 825 + 2 = 827.
                int heightPx = (int)(this.value * webView.getResources().getDisplayMetrics().density) + 2;
                ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                // New params are set only when the height differs, which avoids a fresh layout
                // pass on every repeated report; the new FrameLayout params, with width
                // MATCH_PARENT, replace the old ones entirely.
                if (layoutParams == null || layoutParams.height != heightPx) {
                    webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
                }
                return;
            }
            case 8: {
                ((PlayerState)this.target).commandQueue.items.remove(this.value);
                return;
            }
            case 9: {
                BaseActivity parentHomeShellActivity = (ParentHomeShellActivity)this.target;
                int defaultPage = ParentHomeShellActivity.DEFAULT_PAGE;
                parentHomeShellActivity.selectPage(this.value);
                return;
            }
            case 10: {
                ((ChangeListener3)this.target).onValueChanged(this.value);
                return;
            }
            case 11: {
                ((SelfTestSessionActivity)this.target).animateProgress(this.value);
                return;
            }
            case 13: {
                ((SurfaceTextureHelper)this.target).setFrameRotation(this.value);
                return;
            }
            default: {
                // Every kind without its own case, including 12, lands here and needs a
                // TeacherHomeShellActivity target.
                BaseActivity teacherHomeShellActivity = (TeacherHomeShellActivity)this.target;
                int defaultPage = TeacherHomeShellActivity.DEFAULT_PAGE;
                teacherHomeShellActivity.selectPage(this.value);
                return;
            }
        }
    }
}
