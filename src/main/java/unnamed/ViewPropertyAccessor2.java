/*
 * Reads and writes one View property chosen by the constructor's integer: 0 alpha, 1 scaleX, 2
 * scaleY, 3 rotation, 4 rotationX and any other value rotationY.
 */
package unnamed;

import android.view.View;

public final class ViewPropertyAccessor2 extends BytesUtil {

    public ViewPropertyAccessor2(int discriminator) {
        super();
        this.discriminator = discriminator;
    }
    @Override
    public final float getValue(ProgressDrawable view) {
        switch (discriminator) {
                // The argument is cast through Object to View, so an object that is not a View
                // throws ClassCastException.
                case 0: return ((View) (Object) view).getAlpha();
                case 1: return ((View) (Object) view).getScaleX();
                case 2: return ((View) (Object) view).getScaleY();
                case 3: return ((View) (Object) view).getRotation();
                case 4: return ((View) (Object) view).getRotationX();
                default: return ((View) (Object) view).getRotationY();
        }
    }
    @Override
    public final void setValue(ProgressDrawable view, float value) {
        float value2 = value;
        switch (discriminator) {
                case 0: ((View) (Object) view).setAlpha(value2); return;
                case 1: ((View) (Object) view).setScaleX(value2); return;
                case 2: ((View) (Object) view).setScaleY(value2); return;
                case 3: ((View) (Object) view).setRotation(value2); return;
                case 4: ((View) (Object) view).setRotationX(value2); return;
                default: ((View) (Object) view).setRotationY(value2); return;
        }
    }
    public final int discriminator;
}
