/*
 * Builds a media3 MediaItem from a legacy description. Title, subtitle, description and icon uri
 * go into MediaMetadata, the media uri goes into request metadata, and the id becomes the item id.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.session.legacy.MediaDescriptionCompat;

// Converts a legacy media description into a MediaItem.
public final class MediaConverter {
    private MediaConverter() {
    }

    public static MediaItem toMediaItem(MediaDescriptionCompat description) {
        String mediaId = description.getMediaId();
        MediaMetadata.Builder metadata = new MediaMetadata.Builder()
                .setTitle(description.getTitle())
                .setSubtitle(description.getSubtitle())
                .setDescription(description.getDescription())
                .setArtworkUri(description.getIconUri());
        Bundle extras = description.getExtras();
        // Extras are set only when present, so a description without them leaves the metadata
        // extras unset.
        if (extras != null) {
            metadata.setExtras(extras);
        }
        Uri mediaUri = description.getMediaUri();
        MediaItem.RequestMetadata request = new MediaItem.RequestMetadata.Builder().setMediaUri(mediaUri).build();
        // A null legacy id becomes DEFAULT_MEDIA_ID, which MediaItemMapper turns back into null.
        return new MediaItem.Builder()
                .setMediaId(mediaId == null ? MediaItem.DEFAULT_MEDIA_ID : mediaId)
                .setMediaMetadata(metadata.build())
                .setRequestMetadata(request)
                .build();
    }
}
