package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.welvilin.resalaty.AmbientSoundPlayer;
import com.welvilin.resalaty.R;

/**
 * Deferred step of the weather dialog. Kind 6, scheduled for rain and storm scenes: once the
 * dialog is still showing, a drop sound plays as the first drops hit the glass.
 */
public final class DelayedDismiss implements Runnable {
    private final Dialog dialog;
    private final int kind;
    private final Context context;

    public DelayedDismiss(Dialog dialog, int kind, Context context) {
        this.dialog = dialog;
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void run() {
        if (!dialog.isShowing()) return;
        AmbientSoundPlayer.playSound(AmbientSoundPlayer.INSTANCE, context, R.raw.sfx_wx_drop, 0f, 12);
    }
}
