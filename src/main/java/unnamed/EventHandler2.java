package unnamed;

public abstract class EventHandler2 {
    /**
     * Each subclass decides what handling obj means (a launcher: launch with obj as input and the given options, may be null).
     */
    public abstract void handle(Object obj, androidx.core.app.ActivityOptionsCompat options);
}
