package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.welvilin.resalaty.UpdateActivity;

/** Back leaves the update screen as the exit button does: a required update closes the app. */
public final class UpdateBackCallback extends OnBackPressedCallback {
    final UpdateActivity activity;

    public UpdateBackCallback(UpdateActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        UpdateActivity.closeUpdate(activity);
    }
}
