/*
 * Supplies a view outline taken from one of three targets, chosen by type: a Chip's drawable for
 * 0, a rounded rectangle from OutlineState for 1, and a path from NavigationOutlineStyle for any
 * other type. target must belong to the class its type expects, or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public final class ClipOutlineProvider extends ViewOutlineProvider {
    public final int type;
    public final Object target;

    public ClipOutlineProvider(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void getOutline(View view, Outline outline){
        switch(type){

            case 0:
                TextOwner textOwner = ((Chip)this.target).chipDrawable;
                if (textOwner != null) {
                    textOwner.getOutline(outline);
                } else {
                    // With no chip drawable, outline alpha 0 makes the outline fully transparent,
                    // so it casts no visible shadow.
                    outline.setAlpha(0.0f);
                }
                break;

            case 1:
                OutlineState outlineState = (OutlineState)this.target;
                // Nothing is set when there is no shape or the bounds are empty, so the outline
                // stays as it was passed in.
                if (outlineState.shape != null && !outlineState.bounds.isEmpty()) {
                    RectF rect = outlineState.bounds;
                    // The float bounds are truncated to int, so a left edge of 2.9 becomes 2.
                    outline.setRoundRect((int)rect.left, (int)rect.top, (int)rect.right, (int)rect.bottom, outlineState.radius);
                }
                break;

            default:
                Path path = ((NavigationOutlineStyle)this.target).path;
                if (!path.isEmpty()) {
                    outline.setPath(path);
                }
                break;
        }
    }
}
