package unnamed;

import android.graphics.Typeface;

import androidx.annotation.RequiresApi;

/** Typeface weights, which Typeface.create takes from API 28. */
public final class TypefaceCompat {
    private TypefaceCompat() {
    }

    /**
     * The face of the weather banner's large temperature, drawn beside a bold headline and a
     * regular line. Light (300) is a guess: the caller shows neither the weight nor a name for it.
     */
    @RequiresApi(28)
    public static Typeface weighted(Typeface family) {
        return Typeface.create(family, 300, false);
    }
}
