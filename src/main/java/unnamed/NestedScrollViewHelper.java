package unnamed;

import androidx.core.widget.NestedScrollView;

public abstract class NestedScrollViewHelper {

    public static void setContentVelocity(NestedScrollView nestedScrollView, float velocity) {
        // LinkageError includes NoSuchMethodError; other exceptions still reach the caller.
        try {
            nestedScrollView.setFrameContentVelocity(velocity);
        } catch (LinkageError e) {
            // Ignored when the method is unavailable at runtime.
        }
    }
}
