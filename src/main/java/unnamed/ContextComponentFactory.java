package unnamed;

import android.content.Context;

/**
 * Builds a LibraryVersion component from the container's Context: the library name plus the
 * version the extractor reads from that Context. kind is the merged-factory case (10).
 */
public final class ContextComponentFactory implements ComponentFactory {
    public final String libraryName;
    public final int kind;
    public final VersionExtractor extractor;

    public ContextComponentFactory(String libraryName, int kind, VersionExtractor extractor) {
        this.libraryName = libraryName;
        this.kind = kind;
        this.extractor = extractor;
    }

    @Override
    public Object create(SdpCompletion container) {
        Context context = (Context) container.get(Context.class);
        return new LibraryVersion(libraryName, extractor.extract(context));
    }
}
