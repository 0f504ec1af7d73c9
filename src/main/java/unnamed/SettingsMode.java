package unnamed;

/**
 * Lists three settings modes: PRESET, ADVANCED and OPTIONS_NOT_SET.
 */
public enum SettingsMode {
    PRESET,
    ADVANCED,
    OPTIONS_NOT_SET;
}
