package unnamed;

import android.graphics.Bitmap;

import com.welvilin.resalaty.MediaGroupOverlay;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * A video tile's thumbnail frame (MediaCache.getThumbnail) arriving in the media group overlay:
 * shown and used to size the tile, only while the tile still shows the same url (its tag). A null
 * frame leaves the tile empty.
 */
public final class ThumbnailCallback implements Function1 {
    private final MediaGroupOverlay.MediaAdapter.MediaViewHolder holder;
    private final String url;
    private final MediaGroupOverlay overlay;
    private final int kind;

    public ThumbnailCallback(MediaGroupOverlay.MediaAdapter.MediaViewHolder holder, String url, MediaGroupOverlay overlay, int kind) {
        this.holder = holder;
        this.url = url;
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object frame) {
        Bitmap bitmap = (Bitmap) frame;
        if (bitmap != null && Intrinsics.areEqual(holder.getMediaView().getTag(), url)) {
            holder.getMediaView().setImageBitmap(bitmap);
            overlay.updateAspectRatio(holder.getMediaView(), bitmap.getWidth(), bitmap.getHeight());
        }
        return Unit.INSTANCE;
    }
}
