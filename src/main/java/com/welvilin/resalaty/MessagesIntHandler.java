/*
 * Adapts MessageAdapter.handleIndex to a Kotlin Function1, unboxing an Integer argument and
 * returning Unit.
 */
package com.welvilin.resalaty;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
public final class MessagesIntHandler implements Function1 {
    public final MessageAdapter adapter;
    public final MessagesActivity.MessageRefresher refresher;

    public MessagesIntHandler(MessageAdapter adapter,
                              MessagesActivity.MessageRefresher refresher) {
        this.adapter = adapter;
        this.refresher = refresher;
    }

    @Override
    public final Object invoke(Object value) {
        // Any argument that is not an Integer throws ClassCastException here.
        int index = (Integer) value;
        MessageAdapter.handleIndex(adapter, refresher, index);
        return Unit.INSTANCE;
    }
}
