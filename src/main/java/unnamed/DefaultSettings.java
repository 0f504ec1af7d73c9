/*
 * Provides defaultInstance, a shared DefaultSettings built at class load from an untouched
 * SettingsBuilder.
 */
package unnamed;

public final class DefaultSettings extends BaseSettings {
  public static final DefaultSettings defaultInstance;

  public DefaultSettings(SettingsBuilder builder) {
    super(builder);
  }

  static {
    SettingsBuilder builder = new SettingsBuilder();
    defaultInstance = new DefaultSettings(builder);
  }
}
