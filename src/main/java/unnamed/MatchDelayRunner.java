package unnamed;

/**
 * A delayed or posted step, chosen by kind. Kind 19 is VisibilityObserver's check after layout or
 * scroll has settled. The other kinds callers post (0 RadialViewGroup, 3 SelfTestResultActivity,
 * 14 TodoActivity) join once those classes are in the build.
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
        }
    }
}
