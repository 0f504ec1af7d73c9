/*
 * Opens raw resources as AssetFileDescriptor objects, closes them, and builds a loader chosen by
 * the type code set at construction. inflate and writeTo form the open and close pair for one
 * descriptor, and create4 reads type to pick a RawResourceLoader or ContextLoader.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;

public final class AssetFileDescriptorLoader implements ResponseFactory, ResourceSerializer {
    public final int type;
    public final Context context;

    public AssetFileDescriptorLoader(androidx.fragment.app.FragmentActivity fragment) {
        type = 0;
        context = fragment.getApplicationContext();
    }

    @Override
    public Object inflate(int resourceId, Resources.Theme theme, Resources resources) {
        return resources.openRawResourceFd(resourceId);
    }

    @Override
    public void writeTo(Object data) throws IOException {
        ((AssetFileDescriptor) data).close();
    }

    @Override
    public ChildRenderer create4(ModelRequest multiFactory) {
        int type = this.type;
        Context context = this.context;
        // Type 1 gives this object to RawResourceLoader as its source, and type 3 gives a
        // ContextLoader built with 2. Any other value, including the 0 set by the activity
        // constructor, uses the factory's Integer-to-InputStream loader.
        switch (type) {
            case 1:
                return new RawResourceLoader(context, this);
            case 3:
                return new ContextLoader(context, 2);
            default:
                return new RawResourceLoader(context, multiFactory.buildLoader(Integer.class, InputStream.class));
        }
    }

    @Override
    public Class getType() {
        return AssetFileDescriptor.class;
    }

    public AssetFileDescriptorLoader(Context context, int type) {
        this.type = type;
        this.context = context;
    }
}
