/*
 * Copies an item's id, text fields, artwork uri and media uri into a legacy description. It
 * attaches the loaded artwork bitmap when there is one, and carries the folder type and media type
 * as long extras so the platform side keeps them.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.session.legacy.MediaDescriptionCompat;

/**
 * Library internal (media3 session legacy conversions): turns a MediaItem and its loaded artwork
 * into the legacy media description that a platform media session understands.
 */
public final class MediaItemMapper {
    private static final String EXTRAS_KEY_MEDIA_TYPE_COMPAT =
            "androidx.media3.session.EXTRAS_KEY_MEDIA_TYPE_COMPAT";

    private MediaItemMapper() {}

    public static MediaDescriptionCompat toDescription(MediaItem item, Bitmap artworkBitmap) {
        // The placeholder DEFAULT_MEDIA_ID is sent as no id, mirroring MediaConverter, which reads
        // a null id back as that placeholder.
        MediaDescriptionCompat.Builder builder = new MediaDescriptionCompat.Builder()
                .setMediaId(item.mediaId.equals(MediaItem.DEFAULT_MEDIA_ID) ? null : item.mediaId);
        MediaMetadata metadata = item.mediaMetadata;
        if (artworkBitmap != null) {
            builder.setIconBitmap(artworkBitmap);
        }
        Bundle extras = metadata.extras;
        if (extras != null) {
            // The bundle is copied so the keys added below never land in the item's own metadata
            // extras.
            extras = new Bundle(extras);
        }
        // The media3 folder types 0..6 match the Bluetooth folder types one to one.
        boolean hasFolderType = metadata.folderType != null && metadata.folderType != MediaMetadata.FOLDER_TYPE_NONE;
        boolean hasMediaType = metadata.mediaType != null;
        // A bundle is created only when a key must be added; with no extras, folder type or media
        // type, the description gets null extras.
        if (hasFolderType || hasMediaType) {
            if (extras == null) {
                extras = new Bundle();
            }
            if (hasFolderType) {
                extras.putLong(MediaDescriptionCompat.EXTRA_BT_FOLDER_TYPE, metadata.folderType.longValue());
            }
            if (hasMediaType) {
                extras.putLong(EXTRAS_KEY_MEDIA_TYPE_COMPAT, metadata.mediaType.longValue());
            }
        }
        return builder
                .setTitle(metadata.title)
                .setSubtitle(metadata.subtitle)
                .setDescription(metadata.description)
                .setIconUri(metadata.artworkUri)
                .setMediaUri(item.requestMetadata.mediaUri)
                .setExtras(extras)
                .build();
    }
}
