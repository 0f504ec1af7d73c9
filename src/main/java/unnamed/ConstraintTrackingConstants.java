/*
 * Holds the log tag, built with WorkManager's Logger prefix helper.
 */
package unnamed;

public abstract class ConstraintTrackingConstants {
	
    public static final String TAG = androidx.work.Logger.tagWithPrefix("ConstraintTrkngWrkr");
}
