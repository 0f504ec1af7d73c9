/*
 * Passes each change of the watched text to the message adapter's filter as a String. A null
 * sequence becomes an empty query, and the before and after callbacks do nothing.
 */
package com.welvilin.resalaty;

import android.text.Editable;
import android.text.TextWatcher;

/** Forwards search-field edits to {@link MessagesActivity.MessageAdapter#filter}. */
public final class MessageSearchTextWatcher implements TextWatcher {
    final MessagesActivity.MessageAdapter adapter;

    public MessageSearchTextWatcher(MessagesActivity.MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Called on every edit, so the list is re-filtered once per keystroke, and clearing the
        // field filters with "".
        adapter.filter(s != null ? s.toString() : "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
