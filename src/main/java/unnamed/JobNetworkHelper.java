/*
 * Static helper that returns the Network which JobParameters reports for a job.
 */
package unnamed;

import android.app.job.JobParameters;
import android.net.Network;

public abstract class JobNetworkHelper {
    public static Network networkFrom(JobParameters jobParameters) {
        return jobParameters.getNetwork();
    }
}
