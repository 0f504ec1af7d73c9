/*
 * A single run action that may throw VideoFrameProcessingException or GlUtil.GlException to its
 * caller.
 */
package unnamed;
import androidx.media3.common.util.GlUtil;
import androidx.media3.common.VideoFrameProcessingException;

public interface ThrowingRunnable {
    void run() throws VideoFrameProcessingException, GlUtil.GlException;
}
