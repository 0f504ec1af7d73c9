/*
 * Receives a Bitmap as a Kotlin one-argument function, shows it in the captured ImageView, and
 * returns Unit as such a function must.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welvilin.resalaty.MessagesActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BitmapViewSetter implements Function1 {
    public final int kind;
    public final ImageView imageView;

    public BitmapViewSetter(ImageView imageView, int i) {
        this.kind = i;
        this.imageView = imageView;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both kinds run the same steps, so the kind value changes nothing in the outcome.
        switch (this.kind) {
            case 0:
                // A non-Bitmap argument throws ClassCastException here, while null passes the
                // cast.
                Bitmap bitmap = (Bitmap) obj;
                int i = MessagesActivity.initMarker;
                // A null bitmap leaves whatever the view already shows in place.
                if (bitmap != null) {
                    this.imageView.setImageBitmap(bitmap);
                }
                return Unit.INSTANCE;
            default:
                Bitmap bitmap2 = (Bitmap) obj;
                int i2 = MessagesActivity.initMarker;
                if (bitmap2 != null) {
                    this.imageView.setImageBitmap(bitmap2);
                }
                return Unit.INSTANCE;
        }
    }
}
