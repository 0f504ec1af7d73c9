/*
 * Completion callback for an image load. The bitmap it receives is shown only if the image view
 * still carries the tag captured at construction, and it is pixelated first when requested. A
 * layout refresh is then posted to the container when MessageAdapter reports a changed aspect
 * ratio.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvilin.resalaty.MediaCache;
import com.welvilin.resalaty.MessageAdapter;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapLoadCallback2 implements Function1 {
    public final Context context;
    public final boolean pixelate;
    public final ImageView imageView;
    public final List items;
    public final MessageAdapter adapter;
    public final LinearLayout container;
    public final String tag;

    public BitmapLoadCallback2(ImageView imageView, String tag, boolean pixelate, MessageAdapter messageAdapter, Context context, LinearLayout linearLayout, List list) {
        this.imageView = imageView;
        this.tag = tag;
        this.pixelate = pixelate;
        this.adapter = messageAdapter;
        this.context = context;
        this.container = linearLayout;
        this.items = list;
    }

    @Override
    public final Object invoke(Object result) {
        Bitmap bitmap = (Bitmap) result;
        ImageView imageView = this.imageView;
        Object tag = imageView.getTag();
        String str = this.tag;
        // A tag mismatch means the view has been given another tag since this callback was made,
        // so the result is dropped; a null bitmap also leaves the view untouched.
        if (Intrinsics.areEqual(tag, str) && bitmap != null) {
            Bitmap shownBitmap;
            if (this.pixelate) {
                MediaCache.INSTANCE.getClass();
                shownBitmap = MediaCache.pixelateBitmap(bitmap);
            } else {
                shownBitmap = bitmap;
            }
            imageView.setImageBitmap(shownBitmap);
            // The ratio is measured from the loaded bitmap, not the one shown; posting defers the
            // refresh until after this call returns.
            if (MessageAdapter.updateAspectRatio(bitmap.getWidth(), bitmap.getHeight(), this.context, str)) {
                this.container.post(new TaskRunnable7(this.adapter, 0, this.items));
            }
        }
        return Unit.INSTANCE;
    }
}
