package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ByteArrayLoader;
import com.bumptech.glide.load.model.DataUrlLoader;
import com.bumptech.glide.load.model.FileLoader;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.File;

/**
 * kind 0 loads byte arrays, 1 loads strings starting with "data:image", and any other value loads
 * Files. factory must match the fetcher type for that kind (Glide's byte array converter, data
 * URI decoder or file opener), or the cast fails. The load data comes from Glide's own loaders.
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
    public final ModelLoader.LoadData createRenderer(Object obj, int width, int height, Options options) {
        int kind = this.kind;
        Object factory = this.factory;
        if (kind == 0) {
            byte[] bytes = (byte[]) obj;
            return new ByteArrayLoader((ByteArrayLoader.Converter) factory).buildLoadData(bytes, width, height, options);
        } else if (kind != 1) {
            File file = (File) obj;
            return new FileLoader((FileLoader.FileOpener) factory).buildLoadData(file, width, height, options);
        } else {
            return new DataUrlLoader((DataUrlLoader.DataDecoder) factory).buildLoadData(obj, width, height, options);
        }
    }
}
