package unnamed;

import android.os.Parcelable;

public interface ParcelableWithData extends Parcelable {
    /**
     * Every default returns null or does nothing, so implementers override only what they carry.
     */
    default ChunkData getExtras() {
        return null;
    }
    
    default void setSubtitle(MediaInfoBuilder music) {
    }

    default byte[] getPayload() {
        return null;
    }
}
