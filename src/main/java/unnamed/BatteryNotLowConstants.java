/*
 * Holds the tag string for the battery-not-low tracker, built once by ResourceTagFormatter.
 */
package unnamed;

public abstract class BatteryNotLowConstants {
    public static final String TAG = ResourceTagFormatter.makeTag("BatteryNotLowTracker");
}
