package com.welvilin.resalaty;

import io.livekit.android.events.RoomEvent;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;

/**
 * Passes each emitted value to renderCallState; any value that is not a RoomEvent
 * fails the cast.
 */
final class CallStateCollector<T> implements FlowCollector<T> {
    final CallActivity activity;

    @Override
    public final Object emit(T value, Continuation<? super Unit> continuation) {
        this.activity.renderCallState((RoomEvent) value);
        return Unit.INSTANCE;
    }

    public CallStateCollector(CallActivity activity) {
        this.activity = activity;
    }
}
