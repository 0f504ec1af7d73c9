/*
 * Finishes the activity it was given each time back is pressed; super(true) starts the callback
 * enabled, so it handles back at once.
 */
package unnamed;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/** Back closes the screen that registered it (ChatListenerRegistrar). */
public final class ChatListener2 extends OnBackPressedCallback {
    private final Activity activity;

    public ChatListener2(Activity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finish();
    }
}
