package unnamed;

import android.media.MediaCodecInfo;
import android.os.Build;

/**
 * Tests a codec for a MIME type. Kind 1 accepts hardware-accelerated codecs: as reported from
 * API 29, and before that every codec that is not one of the platform's software codecs.
 */
public final class MimeTypePredicate implements FilterPredicate {
    public final int kind;
    public final String mimeType;

    public MimeTypePredicate(int kind, String mimeType) {
        this.kind = kind;
        this.mimeType = mimeType;
    }

    @Override
    public boolean apply(Object value) {
        MediaCodecInfo info = (MediaCodecInfo) value;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return info.isHardwareAccelerated();
        }
        String name = info.getName().toLowerCase(java.util.Locale.ROOT);
        return !(name.startsWith("arc.") || name.startsWith("omx.google.") || name.startsWith("omx.ffmpeg.")
                || (name.startsWith("omx.sec.") && name.contains(".sw.")) || name.equals("omx.qcom.video.decoder.hevcswvdec")
                || name.startsWith("c2.android.") || name.startsWith("c2.google.")
                || (!name.startsWith("omx.") && !name.startsWith("c2.")));
    }
}
