package unnamed;

import android.graphics.Typeface;

/**
 * Outcome of a font request: the loaded typeface with status 0, or no typeface and a failure
 * status (-1 font not found, -3 load failed, or a provider status).
 */
public final class StatusResult {
    public final Typeface typeface;
    public final int status;

    public StatusResult(Typeface typeface) {
        this.typeface = typeface;
        this.status = 0;
    }

    public StatusResult(int status) {
        this.typeface = null;
        this.status = status;
    }
}
