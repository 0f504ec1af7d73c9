package unnamed;

import java.util.logging.Logger;

/**
 * The crypto library's FIPS switch, as HashUtils' algorithm checks use it. FIPS-only mode is a
 * build-time choice of that library and the app's build leaves it off, so isFipsOnly is false.
 */
public final class FipsUtil {
    public static final Logger logger = Logger.getLogger(FipsUtil.class.getName());

    private FipsUtil() {
    }

    public static boolean isFipsOnly() {
        return false;
    }
}
