package unnamed;

import com.welvilin.resalaty.MediaEditorActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * "Yes" action of the editor's leave-confirmation dialog. Modes 4 (avatar), 5 (material upload)
 * and 6 (chat send) all drop the selection and edits and close the editor without a result.
 */
public final class MediaEditorAction implements Function0<Unit> {
    public final MediaEditorActivity activity;
    public final int mode;

    public MediaEditorAction(MediaEditorActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public Unit invoke() {
        activity.setResult(android.app.Activity.RESULT_CANCELED);
        activity.finish();
        return Unit.INSTANCE;
    }
}
