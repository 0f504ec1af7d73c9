/*
 * Suspend-function state object for room method h. invokeSuspend stores the resumed value, sets
 * the sign bit of labelBits to mark a resumption, and re-enters roomHost.h with this same
 * continuation so that the call picks up its saved state.
 */
package unnamed;

import java.net.ConnectException;

import livekit.LivekitModels$DataPacket;

public final class SendDataContinuation extends InterceptedContinuation {
    public io.livekit.android.room.a room;
    public LivekitModels$DataPacket packet;
    public Object result;
    public int labelBits;
    public final io.livekit.android.room.a roomHost;

    public SendDataContinuation(io.livekit.android.room.a roomHost, InterceptedContinuation $completion) {
        super($completion);
        this.roomHost = roomHost;
    }

    @Override
    public final Object invokeSuspend(Object $result) throws ConnectException, LectureDetailCallback, PublishException {
        this.result = $result;
        this.labelBits |= Integer.MIN_VALUE;
        return this.roomHost.h(null, this);
    }
}
