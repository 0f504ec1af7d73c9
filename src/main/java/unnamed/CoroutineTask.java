/*
 * Calling i builds a fresh copy through a, which keeps first and second and stores the incoming
 * receiver in argument, then runs n on that copy. n casts argument to a PeerConnection for variant
 * 0 or to a scope for variant 1, so it relies on argument having been set by a.
 */
package unnamed;

import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.RTCStatsCollectorCallback;
import livekit.org.webrtc.RtpReceiver;

// Variant 0 fetches the stats of a receiver, variant 1 launches two RoomConnectCoroutine jobs.
public final class CoroutineTask extends ci5 implements ts1 {
    /**
     * Assigned only in a, on the new copy; stays null on instances made by the constructor alone.
     */
    public Object argument;
    public final int variant;
    public final Object first;
    public final Object second;

    public CoroutineTask(Object obj, Object obj2, fq0 continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final fq0 a(fq0 continuation, Object obj) {
        switch (this.variant) {
            case 0:
                CoroutineTask task = new CoroutineTask((RtpReceiver) this.first, (RTCStatsCollectorCallback) this.second, continuation, 0);
                task.argument = obj;
                return task;
            default:
                CoroutineTask task2 = new CoroutineTask((eu4) this.first, (io.livekit.android.room.a) this.second, continuation, 1);
                task2.argument = obj;
                return task2;
        }
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        int i = this.variant;
        ez5 unit = ez5.a;
        switch (i) {
            case 0:
                // Variant 0 ignores what n returns and answers unit; variant 1 returns n's result,
                // which is whatever the second c00.t call returns.
                CoroutineTask task = (CoroutineTask) a((fq0) obj2, (PeerConnection) obj);
                task.n(unit);
                return unit;
            default:
                return ((CoroutineTask) a((fq0) obj2, (hr0) obj)).n(unit);
        }
    }

    @Override
    public final Object n(Object obj) {
        switch (this.variant) {
            case 0:
                se6.J(obj);
                ((PeerConnection) this.argument).getStats((RtpReceiver) this.first, (RTCStatsCollectorCallback) this.second);
                return ez5.a;
            default:
                se6.J(obj);
                hr0 coroutineScope = (hr0) this.argument;
                // Both jobs share the scope and the same first and second, differing only in
                // variant, 0 then 1; the first call's result is dropped.
                c00.t(coroutineScope, null, new RoomConnectCoroutine((eu4) this.first, (io.livekit.android.room.a) this.second, null, 0), 3);
                return c00.t(coroutineScope, null, new RoomConnectCoroutine((eu4) this.first, (io.livekit.android.room.a) this.second, null, 1), 3);
        }
    }
}
