package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A media session's token as handed to controllers: the framework token (inner), the session's
 * extra binder (session) and its newer-session token (playbackState), the last two guarded by lock.
 * It parcels as the framework token alone.
 */
public final class MediaControllerState implements Parcelable {
    public final Object lock = new Object();
    public final Object inner;
    public Object session;
    public Object playbackState;

    public MediaControllerState(Object inner) {
        this.inner = inner;
    }

    /** The session's extra binder, once known (null before). */
    public androidx.media3.session.legacy.IMediaSession getExtraBinder() {
        synchronized (this.lock) {
            return (androidx.media3.session.legacy.IMediaSession) this.session;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable((Parcelable) this.inner, flags);
    }

    @Override
    public int hashCode() {
        return this.inner == null ? 0 : this.inner.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MediaControllerState)) return false;
        Object other = ((MediaControllerState) obj).inner;
        return this.inner == null ? other == null : this.inner.equals(other);
    }

    public static final Parcelable.Creator<MediaControllerState> CREATOR = new Parcelable.Creator<MediaControllerState>() {
        @Override
        public MediaControllerState createFromParcel(Parcel in) {
            return new MediaControllerState(in.readParcelable(null));
        }

        @Override
        public MediaControllerState[] newArray(int size) {
            return new MediaControllerState[size];
        }
    };
}
