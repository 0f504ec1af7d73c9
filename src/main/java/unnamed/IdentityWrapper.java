/*
 * Wraps a RemoteUserInfoWrapper as a PlaybackServiceCallback whose equality uses
 * CompatUtil.areEqual on the wrapped value and whose hash is Objects.hash of it.
 */
package unnamed;

import java.util.Objects;

public final class IdentityWrapper implements PlaybackServiceCallback {
    public final RemoteUserInfoWrapper userInfo;

    public IdentityWrapper(RemoteUserInfoWrapper userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Rejects null and any other class before comparing the wrapped values.
        if (object != null && object.getClass() == IdentityWrapper.class) {
            IdentityWrapper other = (IdentityWrapper) object;
            return CompatUtil.areEqual(this.userInfo, other.userInfo);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.userInfo);
    }
}
