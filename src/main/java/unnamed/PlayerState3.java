package unnamed;

import android.os.Bundle;
import androidx.media3.session.IMediaSession;

/**
 * A token for a connected session: the session's UID and package, its interface and library
 * versions, its binder and extras. impl holds the identifying values.
 */
public final class PlayerState3 {
    public final Impl impl;
    public final int interfaceVersion;
    public final int libraryVersion;
    public final IMediaSession sessionBinder;
    public final Bundle extras;

    public PlayerState3(int uid, int interfaceVersion, int libraryVersion, String packageName, IMediaSession sessionBinder, Bundle extras) {
        this.impl = new Impl(uid, packageName);
        this.interfaceVersion = interfaceVersion;
        this.libraryVersion = libraryVersion;
        this.sessionBinder = sessionBinder;
        this.extras = extras;
    }

    /** The session's app: UID and package name. */
    public static final class Impl {
        private final int uid;
        private final String packageName;

        public Impl(int uid, String packageName) {
            this.uid = uid;
            this.packageName = packageName;
        }

        public int getUid() {
            return uid;
        }

        public String getPackageName() {
            return packageName;
        }
    }
}
