package unnamed;

/**
 * One-method factory; each call receives the configuration the Presenter is built from.
 */
public interface ProviderFactory {
    Presenter createPresenter(ConfigurationData configuration);
}
