/*
 * Routes one result-listener value to an AvatarRequestActivity. The fixed index decides how the
 * value is read: a picked image Uri, a camera Boolean, a camera-permission Boolean, or a gallery
 * ActivityResult.
 */
package unnamed;

import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import com.welvilin.resalaty.AppToast;
import com.welvilin.resalaty.AvatarRequestActivity;

public final class AvatarCallback implements ValueListener {
    public final int index;
    public final AvatarRequestActivity activity;

    public AvatarCallback(AvatarRequestActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onValueChanged(Object result) {
        AvatarRequestActivity activity = this.activity;
        // Indexes 0, 1 and 2 have their own cases. Every other index, negative ones included, goes
        // to the gallery branch, which casts the value to ActivityResult.
        switch (this.index) {
            case 0: {
                Uri uri = (Uri) result;
                int noRequest = AvatarRequestActivity.NO_REQUEST;
                // A null Uri means no image came back, so the activity closes instead of opening
                // the editor.
                if (uri == null) {
                    activity.finish();
                } else {
                    activity.openEditor(uri);
                }

                break;
            }
            case 1:
                AvatarRequestActivity.handleCameraResult(activity, (Boolean) result);
                break;
            case 2: {
                boolean granted = (Boolean) result;
                int noRequest = AvatarRequestActivity.NO_REQUEST;
                // If camera permission is refused, a short toast is shown and the activity
                // finishes, so the camera is never launched.
                if (granted) {
                    activity.launchCamera();
                } else {
                    AppToast.makeText(activity, "التقاط صورة يحتاج إذن الكاميرا", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
                break;
            }
            default:
                AvatarRequestActivity.handleGalleryResult(activity, (ActivityResult) result);
        }

    }
}
