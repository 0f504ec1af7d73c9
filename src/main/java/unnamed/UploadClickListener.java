package unnamed;

import android.view.View;

import com.welvilin.resalaty.MediaGroupOverlay;

/** The action button on one pending media item: kind 0 retries its upload, kind 1 cancels it. */
public final class UploadClickListener implements View.OnClickListener {
    public final int kind;
    public final MediaGroupOverlay overlay;
    public final String serverId;

    public UploadClickListener(int kind, MediaGroupOverlay overlay, String serverId) {
        this.kind = kind;
        this.overlay = overlay;
        this.serverId = serverId;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            MediaGroupOverlay.retryItem(overlay, serverId);
        } else {
            MediaGroupOverlay.cancelItem(overlay, serverId);
        }
    }
}
