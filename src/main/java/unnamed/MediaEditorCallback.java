/*
 * Forwards a single callback value to a MediaEditorActivity, with the type chosen at construction
 * deciding how the value is cast and used. Type 0 applies a text colour from an Integer, type 1
 * applies a pen width from a Float, and any other type finishes the activity with a Map of
 * results. Every branch returns Unit.
 */
package unnamed;

import com.welvilin.resalaty.MediaEditorActivity;

import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MediaEditorCallback implements Function1 {
    public final MediaEditorActivity activity;

    @Override
    public Object invoke(Object it) {
        Unit unit = Unit.INSTANCE;
        MediaEditorActivity mediaEditorActivity = activity;
        int i = type;
        if (i != 0) {
            if (i != 1) {
                // If the value does not match the type this branch expects, the cast throws
                // ClassCastException.
                Map results = (Map) it;
                int i2 = MediaEditorActivity.requestCode;
                mediaEditorActivity.finishWithResults(results);
            } else {
                MediaEditorActivity.applyPenWidth(mediaEditorActivity, (Float) it);
            }
            return unit;
        } else {
            MediaEditorActivity.applyTextColor(mediaEditorActivity, (Integer) it);
            return unit;
        }
    }

    public final int type;

    public MediaEditorCallback(MediaEditorActivity mediaEditorActivity, int i) {
        this.type = i;
        this.activity = mediaEditorActivity;
    }
}
