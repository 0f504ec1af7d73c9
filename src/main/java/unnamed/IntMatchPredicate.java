/*
 * Tests a value against a fixed integer. In mode 0 it compares a PlayerItem's id, in any other
 * mode a Checkpoint's step, and it returns the result boxed as a Boolean.
 */
package unnamed;

import com.welvilin.resalaty.VideoPlayerActivity;

public final class IntMatchPredicate implements UnaryFunction {
    public final int mode;
    public final int target;

    /**
     * Mind the argument order: the first argument is the target, the second the mode.
     */
    public IntMatchPredicate(int i, int i2) {
        this.mode = i2;
        this.target = i;
    }

    @Override
    public final Object test(Object obj) {
        boolean matches;
        switch (this.mode) {
            case 0:
                int i = VideoPlayerActivity.DEFAULT_ZERO;
                PlayerItem model = (PlayerItem) obj;
                matches = model.getId() == this.target;
                break;
            default:
                int i2 = VideoPlayerActivity.DEFAULT_ZERO;
                Checkpoint it = (Checkpoint) obj;
                matches = it.getStep() == this.target;
                break;
        }
        return Boolean.valueOf(matches);
    }
}
