/*
 * Resolves the shaded protobuf ExtensionRegistry class once, by reflection, when this class loads.
 * extensionRegistryClass is null when that class is absent, so readers must check for null.
 */
package unnamed;

public abstract class ExtensionRegistryLoader {
    public static final Class extensionRegistryClass;

    static {
        Class cls;
        try {
            cls = Class.forName("com.google.crypto.tink.shaded.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException ignored) {
            // Left null when the class is not available.
            cls = null;
        }
        extensionRegistryClass = cls;
    }
}
