package unnamed;

import com.welvilin.resalaty.UpdateActivity;

/**
 * A delayed or posted step, chosen by kind. Kind 19 is VisibilityObserver's check after layout or
 * scroll has settled; kind 16 UpdateActivity's haptic as the download's done mark pops in. What
 * the other kinds callers post do is not known (0 RadialViewGroup, which is not in the build,
 * 3 SelfTestResultActivity), so they do nothing; kind 14 (TodoActivity's schedule switch) needs
 * nothing, as the screen reloads on the preference change itself.
 */
public final class MatchDelayRunner implements Runnable {
    public final int kind;
    public final Object target;

    public MatchDelayRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 19) {
            ((VisibilityObserver) target).checkSizeAndNotify();
        } else if (kind == 16) {
            UpdateActivity.performDoneHaptic((UpdateActivity) target);
        }
    }
}
