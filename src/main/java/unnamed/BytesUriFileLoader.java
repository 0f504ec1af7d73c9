package unnamed;

import java.io.File;

/**
 * kind 0 loads byte arrays, 1 loads strings starting with "data:image", and any other value loads
 * Files. factory must match the fetcher type for that kind, or the cast fails.
 */
public final class BytesUriFileLoader implements ChildRenderer {
    public final int kind;
    public final Object factory;

    public BytesUriFileLoader(int kind, Object factory) {
        this.kind = kind;
        this.factory = factory;
    }

    @Override
    public final boolean matches(Object obj) {
        // Only kind 1 inspects the value. The other kinds cast first, throw ClassCastException on
        // a wrong type, and otherwise match anything.
        int kind = this.kind;
        if (kind == 0) {
            byte[] bytes = (byte[]) obj;
            return true;
        } else if (kind == 1) {
            return obj.toString().startsWith("data:image");
        } else {
            File file = (File) obj;
            return true;
        }
    }

    @Override
    public final LoadResult createRenderer(Object obj, int width, int height, LoadOptions options) {
        int kind = this.kind;
        Object factory = this.factory;
        if (kind == 0) {
            byte[] bytes = (byte[]) obj;
            return new LoadResult(new Transform(bytes), new InlineDataFetcher(bytes, 1, (BytesConverter) factory));
        } else if (kind != 1) {
            File file = (File) obj;
            return new LoadResult(new Transform(file), new FileFetcher(0, file, (FileSerializer) factory));
        } else {
            return new LoadResult(new Transform(obj), new InlineDataFetcher(obj.toString(), (PesPayloadFactory) factory));
        }
    }
}
