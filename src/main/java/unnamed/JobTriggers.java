/*
 * Static pass-throughs that return the content authorities and content Uris which triggered a
 * JobScheduler job, read from its JobParameters.
 */
package unnamed;

import android.app.job.JobParameters;
import android.net.Uri;

public abstract class JobTriggers {

    public static String[] triggeredAuthorities(JobParameters jobParameters) {
        return jobParameters.getTriggeredContentAuthorities();
    }

    public static Uri[] triggeredUris(JobParameters jobParameters) {
        return jobParameters.getTriggeredContentUris();
    }
}
