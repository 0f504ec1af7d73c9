package unnamed;

/**
 * Codec fallbacks: the MIME type of a codec that can also play a format.
 */
public final class CodecLookup {
    private CodecLookup() {
    }

    /**
     * E-AC3 JOC plays on an E-AC3 decoder; Dolby Vision profiles with an HEVC or AVC base layer
     * (dvhe/dvh1 profiles 4, 7, 8 and dvav/dva1 profile 9) play on that decoder. Otherwise null.
     */
    public static String getAlternativeMimeType(ChunkData format) {
        if ("audio/eac3-joc".equals(format.sampleMimeType)) {
            return "audio/eac3";
        }
        if ("video/dolby-vision".equals(format.sampleMimeType) && format.codecs != null) {
            String[] parts = format.codecs.trim().split("\\.");
            if (parts.length >= 2) {
                int profile;
                try {
                    profile = Integer.parseInt(parts[1]);
                } catch (NumberFormatException e) {
                    return null;
                }
                String type = parts[0];
                if ((type.equals("dvhe") || type.equals("dvh1")) && (profile == 4 || profile == 7 || profile == 8)) {
                    return "video/hevc";
                }
                if ((type.equals("dvav") || type.equals("dva1")) && profile == 9) {
                    return "video/avc";
                }
            }
        }
        return null;
    }
}
