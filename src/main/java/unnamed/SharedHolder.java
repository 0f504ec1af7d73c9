/*
 * Immutable wrapper around one MetadataHolder, with a shared DEFAULT built from a fresh holder.
 */
package unnamed;

public final class SharedHolder {

    public static final SharedHolder DEFAULT = new SharedHolder(new MetadataHolder());

    public final MetadataHolder source;

    public SharedHolder(MetadataHolder source) {

        this.source = source;
    }

}
