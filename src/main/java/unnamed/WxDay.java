package unnamed;

/**
 * One forecast day of WeatherResponse. No caller reads a field yet, so none is mapped.
 */
public final class WxDay {

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WxDay)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "WxDay()";
    }
}
