/*
 * Reports whether a throwable is a MediaDrmResetException, that is, the platform reset the
 * MediaDrm instance.
 */
package unnamed;

import android.media.MediaDrmResetException;

public abstract class MediaDrmUtil {

	public static boolean isMediaDrmReset(Throwable error) {
		return error instanceof MediaDrmResetException;
	}
}
