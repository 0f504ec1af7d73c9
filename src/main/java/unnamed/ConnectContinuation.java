/*
 * Holds the resumable state of a suspended call to owner.c. When resumed, it stores the delivered
 * value in result and calls owner.c again with itself as the continuation.
 */
package unnamed;

import java.net.ConnectException;

public final class ConnectContinuation extends InterceptedContinuation {
	public io.livekit.android.room.a room;
	public Object savedState;
	public long startTimeMs;
	public Object result;
	public int label;
	public final io.livekit.android.room.a owner;

	public ConnectContinuation(io.livekit.android.room.a owner, InterceptedContinuation interceptedContinuation) {
		super(interceptedContinuation);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object obj) throws ConnectException, LectureDetailCallback {
		this.result = obj;
		// Sets the top bit of label and keeps its lower bits.
		this.label |= Integer.MIN_VALUE;
		return this.owner.c(null, this);
	}
}
