/*
 * Reruns the messages screen's search on every text change, passing the whole current text to
 * applySearch.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.welvilin.resalaty.MessagesActivity;

public final class MessageSearchWatcher2 implements TextWatcher {
    final MessagesActivity activity;

    public MessageSearchWatcher2(MessagesActivity messagesActivity) {
        this.activity = messagesActivity;
    }

    /**
     * Only onTextChanged reacts; the other two callbacks do nothing.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        MessagesActivity messagesActivity = this.activity;
        // String.valueOf turns a null sequence into the text "null" instead of throwing.
        String query = String.valueOf(charSequence);
        int role = MessagesActivity.SCREEN_ID;
        messagesActivity.applySearch(query, false);
    }
}
