/*
 * Each override first resolves the weak reference and stops if the owner has been collected.
 * Framework objects are converted into the owner's own types before delivery. PlaybackInfo becomes
 * an n83 and MediaMetadata becomes an rb3 through a Parcel round trip. PlaybackState goes through
 * fa4.d and the queue list through uc3.d.
 */
package unnamed;

/* MediaController.Callback that forwards its events to a weakly held k93. */
public final class MediaControllerCallback extends android.media.session.MediaController.Callback {

    /**
     * Being weak, this reference alone does not keep the k93 reachable.
     */
    public final java.lang.ref.WeakReference<unnamed.k93> ownerRef;

    public MediaControllerCallback(unnamed.k93 owner) {
        super();
        this.ownerRef = new java.lang.ref.WeakReference(owner);
    }

    @Override
    public void onAudioInfoChanged(android.media.session.MediaController.PlaybackInfo info) {
        unnamed.k93 owner = (unnamed.k93)this.ownerRef.get();
        // A null PlaybackInfo is dropped, not forwarded.
        if (owner != null && info != null) {
            unnamed.n83 wrapped = new unnamed.n83(
                info.getPlaybackType(),
                sm.a(info.getAudioAttributes()),
                info.getVolumeControl(),
                info.getMaxVolume(),
                info.getCurrentVolume());
            owner.a(wrapped);
        }
    }

    @Override
    public void onExtrasChanged(android.os.Bundle extras) {
        // xc3.a runs on the extras before the owner check, so it happens even when the owner is
        // gone; onSessionEvent does the same.
        xc3.a(extras);
        unnamed.k93 owner = (unnamed.k93)this.ownerRef.get();
        if (owner != null) {
            owner.c(extras);
        }
    }

    @Override
    public void onMetadataChanged(android.media.MediaMetadata metadata) {
        unnamed.k93 owner = (unnamed.k93)this.ownerRef.get();
        if (owner != null) {
            Object mediaInfo = null;
            if (metadata != null) {
                Object buf = unnamed.rb3.h;
                android.os.Parcel parcel = android.os.Parcel.obtain();
                // Writes the metadata into the Parcel and resets the position to 0 so
                // createFromParcel reads from the start. The Parcel is recycled after reading, and
                // the original MediaMetadata is kept in the result's d field.
                metadata.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                rb3 parcelItem = (rb3)rb3.CREATOR.createFromParcel(parcel);
                parcel.recycle();
                parcelItem.d = metadata;
                mediaInfo = parcelItem;
            }
            // A null metadata is forwarded as a null rb3.
            owner.d((rb3)mediaInfo);
        }
    }

    @Override
    public void onPlaybackStateChanged(android.media.session.PlaybackState playbackState) {
        unnamed.k93 owner = (unnamed.k93)this.ownerRef.get();
        // Playback state updates are skipped while the owner's c field is non-null.
        if (owner != null && owner.c == null) {
            owner.e(fa4.d(playbackState));
        }
    }

    @Override
    public void onQueueChanged(java.util.List queue) {
        unnamed.k93 owner = (unnamed.k93)this.ownerRef.get();
        if (owner != null) {
            owner.f(uc3.d(queue));
        }
    }

    @Override
    public void onQueueTitleChanged(CharSequence title) {
        unnamed.k93 owner = (unnamed.k93)this.ownerRef.get();
        if (owner != null) {
            owner.g(title);
        }
    }

    @Override
    public void onSessionDestroyed() {
        unnamed.k93 owner = (unnamed.k93)this.ownerRef.get();
        if (owner != null) {
            // Session destruction is reported by calling c0 on the owner's e.b.
            owner.e.b.c0();
        }
    }

    @Override
    public void onSessionEvent(String event, android.os.Bundle extras) {
        xc3.a(extras);
        unnamed.k93 owner = (unnamed.k93)this.ownerRef.get();
        if (owner != null) {
            owner.h(event, extras);
        }
    }
}
