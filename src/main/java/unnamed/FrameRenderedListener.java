/*
 * MediaCodec frame-rendered callback that forwards each presentation timestamp to target. When
 * s16.a is below 30, it posts a message at the front of target.c's queue; otherwise it calls
 * target.a directly on the calling thread. Both mode branches behave the same, and the projector
 * argument is not kept.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.Message;

public final class FrameRenderedListener implements MediaCodec.OnFrameRenderedListener {
    public final int mode;
    public final c83 target;

    public FrameRenderedListener(i73 projector, c83 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        int mode = this.mode;
        c83 target = this.target;
        switch (mode) {
            case 0:
                Handler handler = target.c;
                if (s16.a < 30) {
                    // A Message carries only two int arguments, so the 64-bit timestamp is split
                    // into its high and low halves; 0x100000005 becomes arg1 = 1 and arg2 = 5.
                    handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 0, (int) (presentationTimeUs >> 32), (int) presentationTimeUs));
                } else {
                    target.a(presentationTimeUs);
                }
                break;
            default:
                Handler handler2 = target.c;
                if (s16.a < 30) {
                    handler2.sendMessageAtFrontOfQueue(Message.obtain(handler2, 0, (int) (presentationTimeUs >> 32), (int) presentationTimeUs));
                } else {
                    target.a(presentationTimeUs);
                }
                break;
        }
    }
}
