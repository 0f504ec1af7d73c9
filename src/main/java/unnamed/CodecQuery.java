/*
 * Gives indexed access to MediaCodecInfo entries with a count, plus checks on codec support, codec
 * profile support and hardware acceleration.
 */
package unnamed;

import android.media.MediaCodecInfo;

public interface CodecQuery {
    MediaCodecInfo getCodecInfo(int index);

    int getCodecCount();

    boolean supportsCodec(String codecName, MediaCodecInfo.CodecCapabilities capabilities);

    boolean supportsProfile(String codecName, String profileDescription, MediaCodecInfo.CodecCapabilities capabilities);

    boolean isHardwareAccelerated();
}
