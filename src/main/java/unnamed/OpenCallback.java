package unnamed;

import java.io.File;

/** Told when a downloaded file is ready to open (OfficeViewerActivity's download tasks). */
public interface OpenCallback {
    void onFileReady(File file);
}
