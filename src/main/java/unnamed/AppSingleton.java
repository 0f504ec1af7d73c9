/*
 * Holds one shared AppSingleton, built on the first getInstance call and returned to every later
 * caller, next to a static ThreadDispatcher; each instance carries its own ObjectCache.
 */
package unnamed;

public final class AppSingleton extends Objects2 {

    public static final ThreadDispatcher dispatcher = new ThreadDispatcher(0);
    public static volatile AppSingleton instance = null;

    public final ObjectCache cache = new ObjectCache();

    public AppSingleton() {

        super(19);

    }

    // Lazily creates the shared instance with double-checked locking
    public static AppSingleton getInstance() {

        // The volatile field lets this unlocked read see only a fully built instance.
        if (AppSingleton.instance != null) {

            return AppSingleton.instance;

        }

        synchronized (AppSingleton.class) {

            AppSingleton current = AppSingleton.instance;
            if (current == null) {

                current = new AppSingleton();
                AppSingleton.instance = current;

            }

            return current;

        }

    }

}
