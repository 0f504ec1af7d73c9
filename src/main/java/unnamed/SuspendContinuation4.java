/*
 * Continuation frame for a suspending call that also holds a flow and a room. n stores the resumed
 * result, sets the sign bit of mode, and calls sk4.a again with this frame.
 */
package unnamed;

public final class SuspendContinuation4 extends hq0 {
    public Object object;
    public int mode;
    public eu4 flow;
    public io.livekit.android.room.a room;
    public SuspendContinuation4(fq0 continuation) {
        super(continuation);
    }

    @Override
    public final Object n(Object object) {
        this.object = object;
        this.mode |= Integer.MIN_VALUE;
        return sk4.a(null, null, this);
    }
}
