package com.welvilin.resalaty;

import unnamed.BaseSeekableExtractor;
import unnamed.ContextHolder;
import unnamed.CoroutineScopeState;
import kotlin.Unit;

/**
 * Passes each emitted value to renderCallState; any value that is not a BaseSeekableExtractor
 * fails the cast.
 */
final class CallStateCollector<T> implements CoroutineScopeState {
    final CallActivity activity;

    @Override
    public final Object emit(ContextHolder holder, Object value) {
        this.activity.renderCallState((BaseSeekableExtractor) value);
        return Unit.INSTANCE;
    }

    public CallStateCollector(CallActivity activity) {
        this.activity = activity;
    }
}
