package unnamed;

/**
 * A shared default callback object; kind is the merged-class case it stands for (28: the default
 * handed to a capacity-limited channel, see ThemeAndResourceUtils.createLimited).
 */
public final class DefaultCallback {
    public final int kind;

    public DefaultCallback(int kind) {
        this.kind = kind;
    }
}
