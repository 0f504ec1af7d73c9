package com.welvilin.resalaty;

import unnamed.ez5;
import unnamed.fs1;

public final class MessagesIntHandler implements fs1 {
    public final MessagesActivity.MessageAdapter adapter;
    public final MessagesActivity.MessageRefresher refresher;

    public MessagesIntHandler(MessagesActivity.MessageAdapter adapter,
                              MessagesActivity.MessageRefresher refresher) {
        this.adapter = adapter;
        this.refresher = refresher;
    }

    /**
     * Passes the Integer argument to handleIndex together with the captured adapter and refresher.
     * A non-Integer argument throws ClassCastException.
     */
    @Override
    public final Object b(Object value) {
        int index = (Integer) value;
        MessagesActivity.MessageAdapter.handleIndex(adapter, refresher, index);
        return ez5.a;
    }
}
