/*
 * Color.alpha keeps only the top byte of 0x99000000, so DIM_ALPHA is 0x99, or 153, computed once
 * when the class loads.
 */
package unnamed;

import android.graphics.Color;

public abstract class ScrimColors {

    public static final int DIM_ALPHA = Color.alpha((int)0x99000000);
}
