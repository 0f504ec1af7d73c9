package unnamed;

/**
 * Holds a single Config2 reference set at construction.
 */
public final class ConfigHolder {
    public final Config2 config;

    public ConfigHolder(Config2 config) {
        this.config = config;
    }
}
