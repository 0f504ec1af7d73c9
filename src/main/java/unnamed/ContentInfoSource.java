package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * Read access to received content (a platform ContentInfo): its clip, flags, source and the
 * wrapped object itself.
 */
public interface ContentInfoSource {
    ClipData getClip2();

    int getFlags2();

    int getSource2();

    ContentInfo getContent();
}
