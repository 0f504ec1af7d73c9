/*
 * Holds one controller's identity, versions, trust flag, callback and hints as fields fixed at
 * construction. Equality decides whether two records name the same controller: it compares
 * callbacks when either side has one, and the remote user info otherwise. toString reads the
 * package and uid from that info.
 */
package unnamed;

import android.os.Bundle;

// One connected controller of a media session: who it is, its library and interface versions,
// whether it is trusted, its callback and its connection hints.
public final class CommandRequest {
    public final RemoteUserInfoWrapper info;
    public final int libraryVersion;
    public final int interfaceVersion;
    public final boolean trusted;
    public final Object callback;
    public final Bundle connectionHints;

    public CommandRequest(RemoteUserInfoWrapper info, int libraryVersion, int interfaceVersion, boolean trusted, Object callback, Bundle connectionHints) {
        this.info = info;
        this.libraryVersion = libraryVersion;
        this.interfaceVersion = interfaceVersion;
        this.trusted = trusted;
        this.callback = callback;
        this.connectionHints = connectionHints;
    }

    public String getPackageName() {
        return info.getPackageName();
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(callback, info);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CommandRequest)) return false;
        CommandRequest other = (CommandRequest) o;
        // When either callback is set, only the callbacks decide equality, so a record with a
        // callback never equals one without. Two null callbacks fall back to comparing the user
        // info.
        if (callback != null || other.callback != null) {
            return java.util.Objects.equals(callback, other.callback);
        }
        return info.equals(other.info);
    }

    @Override
    public String toString() {
        return "ControllerInfo {pkg=" + info.getPackageName() + ", uid=" + info.impl.uid + "}";
    }
}
