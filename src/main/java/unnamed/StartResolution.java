/*
 * Resolution step that launches the stored Intent from the GoogleApiActivity with request code 2,
 * so the answer comes back to that activity's onActivityResult. A null intent launches nothing.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiActivity;

public final class StartResolution extends RedirectAction {
    public final Intent intent;
    public final GoogleApiActivity activity;

    public StartResolution(Intent intent, GoogleApiActivity activity) {
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public final void startResolution() {
        Intent intent = this.intent;
        if (intent != null) {
            this.activity.startActivityForResult(intent, 2);
        }
    }
}
