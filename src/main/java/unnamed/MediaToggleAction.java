/*
 * Boolean callback that acts only when its id equals the activity's current index. It passes the
 * flag to the pager-swipe setter in mode 0 and to the color-panel setter in any other mode. It
 * returns the ez5.a value in every case.
 */
package unnamed;

import com.welvilin.resalaty.MediaEditorActivity;

public final class MediaToggleAction implements fs1 {
    public final int id;
    public final MediaEditorActivity activity;
    public final int mode;

    public MediaToggleAction(int id, MediaEditorActivity activity, int mode) {
        this.mode = mode;
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final Object b(Object obj) {
        int mode = this.mode;
        ez5 unit = ez5.a;
        MediaEditorActivity activity = this.activity;
        int id = this.id;
        // The cast is unconditional, so a non-Boolean argument throws ClassCastException and a
        // null one throws NullPointerException.
        boolean shown = ((Boolean) obj).booleanValue();
        switch (mode) {
            case 0:
                if (id == MediaEditorActivity.getCurrentIndex(activity)) {
                    activity.setPagerSwipe(shown);
                }
                return unit;
            default:
                if (id == MediaEditorActivity.getCurrentIndex(activity)) {
                    activity.setColorPanel(shown);
                }
                return unit;
        }
    }
}
