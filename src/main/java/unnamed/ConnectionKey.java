package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

/**
 * Identifies one shared service binding: either an intent action within a package, or an explicit
 * component. Equal keys share one BoundServiceConnection.
 */
public final class ConnectionKey {
    public final String action;
    public final String packageName;
    public final ComponentName componentName;

    public ConnectionKey(String action, String packageName) {
        this.action = action;
        this.packageName = packageName;
        this.componentName = null;
    }

    public ConnectionKey(ComponentName componentName) {
        this.action = null;
        this.packageName = componentName.getPackageName();
        this.componentName = componentName;
    }

    /** The intent to bind with: the explicit component, or the action limited to the package. */
    public final Intent createIntent(Context context) {
        if (this.action == null) {
            return new Intent().setComponent(this.componentName);
        }
        return new Intent(this.action).setPackage(this.packageName);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ConnectionKey)) return false;
        ConnectionKey other = (ConnectionKey) obj;
        return Objects.equals(this.action, other.action) && Objects.equals(this.packageName, other.packageName)
                && Objects.equals(this.componentName, other.componentName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.action, this.packageName, this.componentName);
    }

    @Override
    public String toString() {
        return this.action == null ? String.valueOf(this.componentName) : this.action;
    }
}
