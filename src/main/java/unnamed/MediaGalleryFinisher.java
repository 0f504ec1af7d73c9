/*
 * Runnable that acts on a MediaGalleryActivity according to its action code. Code 0 finishes the
 * activity with a fade-out exit. Any other code hides its video controls through the static
 * hideVideoControls helper.
 */
package unnamed;

import com.welvilin.resalaty.MediaGalleryActivity;

public final class MediaGalleryFinisher implements Runnable {

    public MediaGalleryFinisher(MediaGalleryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action = this.action;
        MediaGalleryActivity activity = this.activity;
        switch (action) {
            case 0: {
                // Static field read; the value is not used.
                int marker = MediaGalleryActivity.initMarker;
                activity.finish();
                // Called right after finish so the closing uses no enter animation and the
                // platform fade-out for the exit.
                activity.overridePendingTransition(0, android.R.anim.fade_out);
                return;
            }
            default:
                MediaGalleryActivity.hideVideoControls(activity);
                return;
        }
    }

    public final int action;
    public final MediaGalleryActivity activity;
}
