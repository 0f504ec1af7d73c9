/*
 * Value object pairing a Resources instance with a Theme; equality and hashing both use exactly
 * these two fields.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

public final class ResourcesThemeKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ResourcesThemeKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Checks for null and for exactly the same class before casting. theme may be null and is
        // compared through Objects.equals, while resources uses its own equals.
        if (other == null || ResourcesThemeKey.class != other.getClass()) {
            return false;
        }
        ResourcesThemeKey key = (ResourcesThemeKey) other;
        if (!this.resources.equals(key.resources)) {
            return false;
        }
        return Objects.equals(this.theme, key.theme);
    }

    @Override
    public final int hashCode() {
        // Objects.hash over the same two fields keeps hashCode consistent with equals.
        return Objects.hash(this.resources, this.theme);
    }
}
