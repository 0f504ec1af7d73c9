package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilin.resalaty.MessagesActivity;

import java.util.ArrayList;

/**
 * page, limit and offset are fixed when the listener is built, so every click passes the same
 * values to addChecklistItemRow.
 */
public final class MessageLoadClickListener implements View.OnClickListener {

    public final ArrayList messages;
    public final TextView moreButton;
    public final LinearLayout container;
    public final MessagesActivity activity;
    public final int page;
    public final int limit;
    public final float offset;

    public MessageLoadClickListener(final ArrayList messages, final TextView moreButton, final LinearLayout container, final MessagesActivity activity, final int page, final int limit, final float offset) {

        this.messages = messages;
        this.moreButton = moreButton;
        this.container = container;
        this.activity = activity;
        this.page = page;
        this.limit = limit;
        this.offset = offset;

    }

    @Override
    public final void onClick(final View view) {

        final int limit = this.limit;
        final float offset = this.offset;

        final ArrayList messages = this.messages;
        final LinearLayout container = this.container;
        final MessagesActivity activity = this.activity;
        final int page = this.page;

        MessagesActivity.addChecklistItemRow(messages, container, activity, page, limit, offset);

        // The size is read after addChecklistItemRow, so the click that brings the list to 15 or
        // beyond also hides the button, freeing its space in the layout.
        final int size = messages.size();

        // Hide the button once the list holds 15 entries
        if (size >= 15) {

            this.moreButton.setVisibility(View.GONE);

        }

    }

}
