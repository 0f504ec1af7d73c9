/*
 * Body source whose content type comes from one of two payload kinds, with a fixed duration and a
 * typed source. Kind 0 stores the type as a string to parse; any other kind stores a ready
 * MediaType2.
 */
package unnamed;

public final class MediaSource extends BaseSource {
    /**
     * Selects how payload and source are read; it must match the payload's runtime type or the
     * casts below throw ClassCastException.
     */
    public final int kind;
    public final Object payload;
    public final long time;
    public final Payload source;

    public MediaSource(Object payload, long time, Payload source, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.time = time;
        this.source = source;
    }

    @Override // unnamed.BaseSource
    public final MediaType2 getContentType() {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                // A null string skips parsing and returns null, the same result as a string that
                // fails to parse.
                String value = (String) payload;
                MediaType2 type = null;
                if (value != null) {
                    try {
                        type = EmptySets.parse(value);
                    } catch (IllegalArgumentException e) {
                        // an unparseable value yields no content type
                    }
                }
                return type;
            default:
                return (MediaType2) payload;
        }
    }

    @Override // unnamed.BaseSource
    public final long getDuration() {
        // Both kinds return the stored time unchanged.
        switch (this.kind) {
            case 0:
                return this.time;
            default:
                return this.time;
        }
    }

    @Override // unnamed.BaseSource
    public final Payload getSource() {
        int kind = this.kind;
        Payload source = this.source;
        // Kind 0 expects a ByteSource and other kinds a BinaryPayload; the cast fails if the
        // caller passed the other type.
        switch (kind) {
            case 0:
                return (ByteSource) source;
            default:
                return (BinaryPayload) source;
        }
    }
}
