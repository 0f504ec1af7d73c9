package unnamed;

import android.util.Log;

/**
 * The background-work logger: one shared instance that writes to logcat at or above minLevel
 * (a Log priority, 3 = DEBUG by default), and the tag builders that prefix a component name
 * with "WM-" and cut the result to logcat's 23-character tag limit.
 */
public class ResourceTagFormatter {
    private static final int MAX_TAG_LENGTH = 23;
    private static final String TAG_PREFIX = "WM-";
    private static final ResourceTagFormatter INSTANCE = new ResourceTagFormatter(Log.DEBUG);

    public final int minLevel;

    public ResourceTagFormatter(int minLevel) {
        this.minLevel = minLevel;
    }

    public static ResourceTagFormatter get() {
        return INSTANCE;
    }

    public static ResourceTagFormatter getInstance() {
        return INSTANCE;
    }

    public static ResourceTagFormatter getLogger() {
        return INSTANCE;
    }

    public static String tag(String name) {
        StringBuilder sb = new StringBuilder(MAX_TAG_LENGTH);
        sb.append(TAG_PREFIX);
        int room = MAX_TAG_LENGTH - TAG_PREFIX.length();
        sb.append(name.length() >= room ? name.substring(0, room) : name);
        return sb.toString();
    }

    public static String createTag(String name) {
        return tag(name);
    }

    public static String formatTag(String name) {
        return tag(name);
    }

    public static String makeTag(String name) {
        return tag(name);
    }

    public static String create(String name) {
        return tag(name);
    }

    public static String tagFor(String name) {
        return tag(name);
    }

    public static String prefixedTag(String name) {
        return tag(name);
    }

    /** Debug-level message. */
    public void log(String tag, String message) {
        debug(tag, message);
    }

    public void debug(String tag, String message) {
        if (this.minLevel <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    public void error(String tag, String message, Throwable throwable) {
        if (this.minLevel <= Log.ERROR) {
            Log.e(tag, message, throwable);
        }
    }
}
