/*
 * A Parcelable whose extra hooks default to returning null or doing nothing, so implementers
 * override only what they need.
 */
package unnamed;

import android.os.Parcelable;

public interface ParcelableWithData extends Parcelable {
    default androidx.media3.common.Format getExtras() {
        return null;
    }
    
    default void setSubtitle(androidx.media3.common.MediaMetadata.Builder music) {
    }

    default byte[] getPayload() {
        return null;
    }
}
