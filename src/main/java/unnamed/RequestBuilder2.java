/*
 * Collects a URI, flags and an extras bundle, then produces a Request through build.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface RequestBuilder2 {
    Request build();

    void setExtras(Bundle bundle);

    void setFlags(int i);

    void setUri(Uri uri);
}
