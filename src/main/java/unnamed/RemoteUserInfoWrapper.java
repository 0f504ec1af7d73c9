/*
 * Wraps a remote controller's package name, pid and uid in an Impl that defines equality and
 * hashing, and the wrapper delegates both to it. It is built either from raw values or from a
 * platform RemoteUserInfo, which is read only on API 28 and up.
 */
package unnamed;

import android.media.session.MediaSessionManager;
import android.os.Build;

// Identity of a remote controller (package, pid, uid); equal when all three match.
public final class RemoteUserInfoWrapper {
    public final Impl impl;

    public RemoteUserInfoWrapper(String packageName, int pid, int uid) {
        this.impl = new Impl(packageName, pid, uid);
    }

    public RemoteUserInfoWrapper(MediaSessionManager.RemoteUserInfo info) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.impl = new Impl(info.getPackageName(), info.getPid(), info.getUid());
        } else {
            // Below P the platform object is not read. The null package and -1 ids make equals
            // fall back to comparing package names, so any two wrappers built here are equal.
            this.impl = new Impl(null, -1, -1);
        }
    }

    public String getPackageName() {
        return impl.packageName;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof RemoteUserInfoWrapper && impl.equals(((RemoteUserInfoWrapper) o).impl));
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    public static final class Impl {
        public final String packageName;
        public final int pid;
        public final int uid;

        public Impl(String packageName, int pid, int uid) {
            this.packageName = packageName;
            this.pid = pid;
            this.uid = uid;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Impl)) return false;
            Impl other = (Impl) o;
            // An unknown pid or uid (negative) matches on the package name alone.
            if (pid < 0 || other.pid < 0) {
                return java.util.Objects.equals(packageName, other.packageName);
            }
            return pid == other.pid && uid == other.uid && java.util.Objects.equals(packageName, other.packageName);
        }

        @Override
        public int hashCode() {
            // Hashes the package name only, because equal Impls may differ in pid and uid when one
            // side is unknown. Hashing those too would give equal objects different hash codes.
            return java.util.Objects.hashCode(packageName);
        }
    }
}
