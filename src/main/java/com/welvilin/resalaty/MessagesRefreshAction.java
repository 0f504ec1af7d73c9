/*
 * The filter and render function are shared through Ref.ObjectRef boxes. This lets render be
 * assigned after this action is built, but it must be assigned before invoke runs. The adapter
 * always gets the same messages list that was given at construction.
 */
package com.welvilin.resalaty;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MessagesRefreshAction implements Function0 {
    public final Ref.ObjectRef filter;
    public final MessagesActivity.MessageAdapter adapter;
    public final List messages;
    public final Ref.ObjectRef render;

    public MessagesRefreshAction(Ref.ObjectRef filter, MessagesActivity.MessageAdapter adapter, List messages, Ref.ObjectRef render) {
        this.filter = filter;
        this.adapter = adapter;
        this.messages = messages;
        this.render = render;
    }

    // Resets the filter to all messages and renders the list again.
    @Override
    public final Object invoke() {
        this.filter.element = "all";
        adapter.setItems(messages);
        Object renderer = render.element;
        // If render was never assigned, invoke throws Kotlin's uninitialized-property exception
        // naming "render" before anything is drawn.
        if (renderer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("render");
            throw null;
        }
        ((Function0) renderer).invoke();
        return Unit.INSTANCE;
    }
}
