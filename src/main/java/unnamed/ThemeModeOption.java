package unnamed;

/**
 * One theme mode offered in the settings (THEME_MODE: its id, such as "system", and the label shown).
 */
public final class ThemeModeOption {
    private final String id;
    private final String label;

    public ThemeModeOption(String id, String label) {
        this.id = id;
        this.label = label;
    }

    public final String getId() {
        return id;
    }

    public final String getLabel() {
        return label;
    }
}
