package com.welvilin.resalaty;

import java.util.List;

import unnamed.NoValue;
import unnamed.ValueHolder;
import kotlin.jvm.functions.Function0;
import unnamed.Objects2;

public final class MessagesRefreshAction implements Function0 {
    public final ValueHolder filter;
    public final MessagesActivity.MessageAdapter adapter;
    public final List messages;
    public final ValueHolder render;

    public MessagesRefreshAction(ValueHolder filter, MessagesActivity.MessageAdapter adapter, List messages, ValueHolder render) {
        this.filter = filter;
        this.adapter = adapter;
        this.messages = messages;
        this.render = render;
    }

    // Resets the filter to all messages and renders the list again.
    @Override
    public final Object invoke() {
        // The filter is set before the items and the render, so the renderer sees "all".
        this.filter.value = "all";
        adapter.setItems(messages);
        Object renderer = render.value;
        // The render holder is filled after construction. Running this before that throws instead
        // of skipping the render.
        if (renderer == null) {
            Objects2.throwUninitializedPropertyAccessException("render");
            throw null;
        }
        ((Function0) renderer).invoke();
        return NoValue.INSTANCE;
    }
}
