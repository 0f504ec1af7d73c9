/*
 * Function0 whose result depends on kind, computed from an OfficeViewerActivity. Kind 0 tells
 * whether the file extension is a presentation type, 1 makes a name from the first non-null
 * source, 2 returns an office subdirectory of the cache, and any other kind returns the intent's
 * PATH extra.
 */
package unnamed;

import com.welvilin.resalaty.OfficeViewerActivity;

import java.io.File;
import kotlin.jvm.functions.Function0;

public final class OfficeViewerTask implements Function0 {
    public final int kind;
    public final OfficeViewerActivity activity;

    public OfficeViewerTask(OfficeViewerActivity officeViewerActivity, int i) {
        this.kind = i;
        this.activity = officeViewerActivity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        OfficeViewerActivity activity = this.activity;
        switch (kind) {
            case 0: {
                int marker = OfficeViewerActivity.classMarker;
                // Whether the document is a presentation
                return java.util.Arrays.asList("ppt", "pptx", "pps", "ppsx").contains(activity.getFileExtension());
            }
            case 1: {
                int marker = OfficeViewerActivity.classMarker;
                // The first non-null of the three sources is hashed; for example, a hash of
                // -123456 becomes m123456, while positive hashes stay as plain digits.
                String source = activity.getPrimarySource();
                if (source == null) {
                    source = activity.getSecondarySource();
                    // getFallbackSource must not return null here, or hashCode throws
                    // NullPointerException.
                    if (source == null) {
                        source = activity.getFallbackSource();
                    }
                }
                // Name derived from the source's hash, with '-' replaced by 'm'
                return String.valueOf(source.hashCode()).replace('-', 'm');
            }
            case 2: {
                int marker = OfficeViewerActivity.classMarker;
                File file = new File(activity.getCacheDir(), "office");
                // The result of mkdirs is ignored, so the File is returned whether or not the
                // directory could be created.
                file.mkdirs();
                return file;
            }
            default: {
                int marker = OfficeViewerActivity.classMarker;
                // Returns null when the intent has no PATH extra.
                return activity.getIntent().getStringExtra("PATH");
            }
        }
    }
}
