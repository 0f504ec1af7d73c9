package unnamed;

public abstract class PlayerDefaults {
    public static final AudioConfig defaultLevel;
    public static final MainLooperContext defaultFormat = MainLooperContext.MAIN;

    static {
        // Reading this field makes LevelConstants initialize first.
        int defaultLevelValue = LevelConstants.DEFAULT_LEVEL;
        // Assigned only after LevelConstants has been initialized above.
        defaultLevel = AudioConfig.DEFAULT;
    }
}
