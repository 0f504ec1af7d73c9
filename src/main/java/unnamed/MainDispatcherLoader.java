/*
 * Chooses the delay dispatcher once, when the class loads. DefaultDelay is used unless the
 * kotlinx.coroutines.main.delay system property parses as true. In that case the main dispatcher
 * from MainDispatcherFactory is used, falling back to DefaultDelay when none exists.
 */
package unnamed;

public abstract class MainDispatcherLoader {

    /**
     * The default dispatcher, or the main dispatcher when the `kotlinx.coroutines.main.delay`
     * property is set to true and a main dispatcher is present.
     */
    public static final CoroutineDispatcher delayDispatcher;

    static {
        int propsValue = CoroutineSystemProps.value;
        // A SecurityException while reading the property makes it count as unset.
        String delayProperty = safeGetSystemProperty("kotlinx.coroutines.main.delay");
        // Unset, or any value other than "true" (case-insensitive, via parseBoolean), selects
        // DefaultDelay.
        delayDispatcher = (delayProperty != null ? !Boolean.parseBoolean(delayProperty) : true)
                ? DefaultDelay.INSTANCE
                : initMainDispatcher();
    }

    private static CoroutineDispatcher initMainDispatcher() {
        CoroutineDispatcher dispatcher;
        kotlinx.coroutines.CoroutineDispatcher looperContext = PlayerDefaults.defaultFormat;
        MainDispatcherImpl delegateHolder = MainDispatcherFactory.dispatcher;
        dispatcher = delegateHolder;
        MainDispatcherImpl immediate = delegateHolder != null ? delegateHolder.immediate : null;
        // A null factory dispatcher falls back to DefaultDelay.
        dispatcher = dispatcher == null ? DefaultDelay.INSTANCE : dispatcher;
        return dispatcher;
    }

    /**
     * Returns null instead of throwing when reading the property is forbidden.
     */
    private static String safeGetSystemProperty(String propertyName) {
        try {
            return System.getProperty(propertyName);
        } catch (SecurityException e) {
            return null;
        }
    }
}
